/*
 * Ties this SearchableRecyclerViewFragment_1 subclass to a managed type: registration on class
 * load, activation per instance, and a list that keeps passed objects reachable.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class TableListFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.SearchableRecyclerViewFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// The method table is empty, so nothing here calls native code.
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.TableListFragment, iSellerExpress.Phone.Android", TableListFragment.class, __md_methods);
	}


	public TableListFragment ()
	{
		super ();
		if (getClass () == TableListFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.TableListFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Appends without checks; duplicates accumulate until cleared.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
