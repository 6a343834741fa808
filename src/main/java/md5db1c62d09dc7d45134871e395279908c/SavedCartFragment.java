/*
 * Connects this SearchableRecyclerViewFragment_1 subclass to a managed type through the Mono
 * runtime and keeps references added to it alive; it forwards no methods.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class SavedCartFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.SearchableRecyclerViewFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.SavedCartFragment, iSellerExpress.Phone.Android", SavedCartFragment.class, __md_methods);
	}


	public SavedCartFragment ()
	{
		super ();
		if (getClass () == SavedCartFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.SavedCartFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Lazy creation means an instance that never receives a reference allocates no list.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// Does nothing if no reference was ever added, because the list is still null.
		if (refList != null)
			refList.clear ();
	}
}
