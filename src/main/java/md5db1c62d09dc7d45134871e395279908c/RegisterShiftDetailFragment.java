/*
 * Binds a RecyclerViewFragment_1 subclass to a managed type through the Mono runtime and keeps
 * objects handed to it reachable; it bridges no methods of its own.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class RegisterShiftDetailFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.RecyclerViewFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.RegisterShiftDetailFragment, iSellerExpress.Phone.Android", RegisterShiftDetailFragment.class, __md_methods);
	}


	public RegisterShiftDetailFragment ()
	{
		super ();
		// Activation happens only for an instance of exactly this class, so a subclass instance
		// skips it here.
		if (getClass () == RegisterShiftDetailFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.RegisterShiftDetailFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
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
