/*
 * SearchableRecyclerViewFragment_1 subclass tied to its managed type: it is registered with an
 * empty method list when the class loads, and its managed peer is activated during construction.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class AppliedPromotionListFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.SearchableRecyclerViewFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.AppliedPromotionListFragment, iSellerExpress.Phone.Android", AppliedPromotionListFragment.class, __md_methods);
	}


	public AppliedPromotionListFragment ()
	{
		super ();
		// Only an exact AppliedPromotionListFragment runs activation here; a subclass instance
		// fails the test.
		if (getClass () == AppliedPromotionListFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.AppliedPromotionListFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is allocated lazily, so a fragment with no references keeps refList null.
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
