/*
 * Exposes a managed RecyclerViewFragment_1 subclass to Android; the class body only wires up
 * registration, peer creation and reference keeping.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class RefundModeFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.RecyclerViewFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native-backed methods with the Mono runtime.
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.RefundModeFragment, iSellerExpress.Phone.Android", RefundModeFragment.class, __md_methods);
	}


	public RefundModeFragment ()
	{
		super ();
		// Happens after super() returns, once the Java base part is built.
		if (getClass () == RefundModeFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.RefundModeFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The first add allocates the list, and later adds append in order.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// Clears the contents without dropping the list, so refList stays non-null afterwards.
		if (refList != null)
			refList.clear ();
	}
}
