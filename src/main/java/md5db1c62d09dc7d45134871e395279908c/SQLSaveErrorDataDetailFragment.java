/*
 * Ties a RecyclerViewFragment_1 subclass to a managed type and keeps objects passed to
 * monodroidAddReference reachable from the instance; it bridges no methods itself.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class SQLSaveErrorDataDetailFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.RecyclerViewFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Runs once when the class loads, before any constructor, with the managed type name, this
		// class and the empty method table.
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.SQLSaveErrorDataDetailFragment, iSellerExpress.Phone.Android", SQLSaveErrorDataDetailFragment.class, __md_methods);
	}


	public SQLSaveErrorDataDetailFragment ()
	{
		super ();
		if (getClass () == SQLSaveErrorDataDetailFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.SQLSaveErrorDataDetailFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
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
