/*
 * Registers this fragment class with the Mono runtime and activates its managed type when
 * constructed. It overrides no framework callbacks. Its only own state is refList, which keeps
 * objects passed to monodroidAddReference strongly reachable until monodroidClearReferences
 * empties the list.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class TransactionStatusFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.RecyclerViewFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Empty table: no Java method of this class is routed to native code.
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.TransactionStatusFragment, iSellerExpress.Phone.Android", TransactionStatusFragment.class, __md_methods);
	}


	public TransactionStatusFragment ()
	{
		super ();
		if (getClass () == TransactionStatusFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.TransactionStatusFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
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
