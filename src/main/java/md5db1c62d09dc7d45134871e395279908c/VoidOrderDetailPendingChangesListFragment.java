/*
 * Registers this list-based fragment class with the Mono runtime, with an empty method table. The
 * constructor activates the managed type for exact instances. refList holds strong references from
 * monodroidAddReference until monodroidClearReferences empties it.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class VoidOrderDetailPendingChangesListFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.RecyclerViewFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// The empty table still lets the runtime bind the class to its managed type name.
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.VoidOrderDetailPendingChangesListFragment, iSellerExpress.Phone.Android", VoidOrderDetailPendingChangesListFragment.class, __md_methods);
	}


	public VoidOrderDetailPendingChangesListFragment ()
	{
		super ();
		if (getClass () == VoidOrderDetailPendingChangesListFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.VoidOrderDetailPendingChangesListFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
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
