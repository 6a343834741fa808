/*
 * Registers this list-based fragment class with the Mono runtime, with no routed methods, and
 * activates its managed type on construction. refList keeps objects passed to
 * monodroidAddReference reachable until monodroidClearReferences runs.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class iSellerPayListFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.RecyclerViewFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.iSellerPayListFragment, iSellerExpress.Phone.Android", iSellerPayListFragment.class, __md_methods);
	}


	public iSellerPayListFragment ()
	{
		super ();
		if (getClass () == iSellerPayListFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.iSellerPayListFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is only allocated once a first reference arrives.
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
