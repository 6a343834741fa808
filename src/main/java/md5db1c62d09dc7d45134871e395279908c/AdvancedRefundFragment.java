/*
 * Extends RecyclerViewFragment_1 rather than FormFragment_1 and binds to a managed type when the
 * class loads, with no overridden methods; construction activates the managed peer.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class AdvancedRefundFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.RecyclerViewFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.AdvancedRefundFragment, iSellerExpress.Phone.Android", AdvancedRefundFragment.class, __md_methods);
	}


	public AdvancedRefundFragment ()
	{
		super ();
		// The exact-class test keeps activation away from subclass instances.
		if (getClass () == AdvancedRefundFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.AdvancedRefundFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Each added object is held until monodroidClearReferences empties the list.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// Nothing happens if no reference was ever added.
		if (refList != null)
			refList.clear ();
	}
}
