package md5961bc70d5606cea82f4dc570c0cb142f;

/**
 * List fragment peer with a search box; the query callbacks come from FragmentBase.
 */
public class SearchableRecyclerViewFragment_1
	extends md5961bc70d5606cea82f4dc570c0cb142f.RecyclerViewFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.v7.SearchableRecyclerViewFragment`1, Intersoft.Crosslight.Android.v7", SearchableRecyclerViewFragment_1.class, __md_methods);
	}


	public SearchableRecyclerViewFragment_1 ()
	{
		super ();
		if (getClass () == SearchableRecyclerViewFragment_1.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.SearchableRecyclerViewFragment`1, Intersoft.Crosslight.Android.v7", "", this, new java.lang.Object[] {  });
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
