/*
 * Registers a SplitFragment_1 subclass with the Mono runtime and creates its managed counterpart
 * when built; objects handed to it are held until the reference list is cleared.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class SQLSaveErrorDataMasterDetailFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.SplitFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.SQLSaveErrorDataMasterDetailFragment, iSellerExpress.Phone.Android", SQLSaveErrorDataMasterDetailFragment.class, __md_methods);
	}


	public SQLSaveErrorDataMasterDetailFragment ()
	{
		super ();
		// Activate gets an empty signature and an empty argument array, matching this no-argument
		// constructor.
		if (getClass () == SQLSaveErrorDataMasterDetailFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.SQLSaveErrorDataMasterDetailFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// clear keeps the list object, so later additions reuse it.
		if (refList != null)
			refList.clear ();
	}
}
