/*
 * Registers this split-layout fragment class with the Mono runtime, with no routed methods, and
 * activates its managed type when an exact instance is built. refList keeps objects given to
 * monodroidAddReference strongly reachable until monodroidClearReferences clears the list.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class VoidInvalidPendingChangesMasterDetailFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.SplitFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.VoidInvalidPendingChangesMasterDetailFragment, iSellerExpress.Phone.Android", VoidInvalidPendingChangesMasterDetailFragment.class, __md_methods);
	}


	public VoidInvalidPendingChangesMasterDetailFragment ()
	{
		super ();
		if (getClass () == VoidInvalidPendingChangesMasterDetailFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.VoidInvalidPendingChangesMasterDetailFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Created on first use; repeated adds of the same object each add another entry.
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
