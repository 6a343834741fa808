/*
 * Java half of a searchable recycler-view fragment whose logic is managed; it only registers the
 * type, activates its peer and keeps the references the runtime passes in.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class PromotionListFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.SearchableRecyclerViewFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native-backed methods with the Mono runtime.
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.PromotionListFragment, iSellerExpress.Phone.Android", PromotionListFragment.class, __md_methods);
	}


	public PromotionListFragment ()
	{
		super ();
		// A subclass of this class fails this check and activates its own type instead.
		if (getClass () == PromotionListFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.PromotionListFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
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
		// Calling this before any add does nothing, because the list is still null.
		if (refList != null)
			refList.clear ();
	}
}
