/*
 * Links a SearchableRecyclerViewFragment_1 subclass with its managed counterpart; no callbacks are
 * overridden, so Android calls go to inherited methods.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class ProductTypeListFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.SearchableRecyclerViewFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native-backed methods with the Mono runtime.
	static {
		__md_methods = 
			"";
		// This must run before any instance is activated, and the static initializer ensures it
		// does.
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.ProductTypeListFragment, iSellerExpress.Phone.Android", ProductTypeListFragment.class, __md_methods);
	}


	public ProductTypeListFragment ()
	{
		super ();
		if (getClass () == ProductTypeListFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.ProductTypeListFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Holds the references handed over through monodroidAddReference; it stays null until the
	 * first one arrives.
	 */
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
		// Clearing keeps the list object for reuse; a peer that was never used has nothing to
		// clear.
		if (refList != null)
			refList.clear ();
	}
}
