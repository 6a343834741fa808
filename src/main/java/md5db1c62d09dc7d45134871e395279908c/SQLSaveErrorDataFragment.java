/*
 * Links this RecyclerViewFragment_1 subclass to a managed type: registration at class load,
 * activation in the constructor, and a reference list the runtime can fill and clear.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class SQLSaveErrorDataFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.RecyclerViewFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.SQLSaveErrorDataFragment, iSellerExpress.Phone.Android", SQLSaveErrorDataFragment.class, __md_methods);
	}


	public SQLSaveErrorDataFragment ()
	{
		super ();
		// The exact-class test keeps this activation from running when the object is an instance
		// of a subclass.
		if (getClass () == SQLSaveErrorDataFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.SQLSaveErrorDataFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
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
		if (refList != null)
			refList.clear ();
	}
}
