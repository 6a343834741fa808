/*
 * Registers a RecyclerViewFragment_1 subclass with the Mono runtime and activates its managed peer
 * in the no-arg constructor that Android uses to recreate fragments.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class RefundFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.RecyclerViewFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native-backed methods with the Mono runtime.
	static {
		// Empty, as no Java method here is implemented natively.
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.RefundFragment, iSellerExpress.Phone.Android", RefundFragment.class, __md_methods);
	}


	public RefundFragment ()
	{
		super ();
		if (getClass () == RefundFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.RefundFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Strong references held on the managed peer's behalf, created on the first add.
	 */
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
