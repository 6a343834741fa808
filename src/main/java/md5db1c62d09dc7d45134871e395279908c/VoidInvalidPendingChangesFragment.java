/*
 * Registers this list-based fragment class with the Mono runtime, with an empty method table. The
 * constructor activates the managed counterpart. refList holds strong references to objects passed
 * to monodroidAddReference until monodroidClearReferences empties it.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class VoidInvalidPendingChangesFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.RecyclerViewFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.VoidInvalidPendingChangesFragment, iSellerExpress.Phone.Android", VoidInvalidPendingChangesFragment.class, __md_methods);
	}


	public VoidInvalidPendingChangesFragment ()
	{
		super ();
		// The exact-class check means a subclass constructor does not activate this managed type.
		if (getClass () == VoidInvalidPendingChangesFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.VoidInvalidPendingChangesFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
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
