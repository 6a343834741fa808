/*
 * Ties this SearchableRecyclerViewFragment_1 subclass to a managed type through the Mono runtime;
 * it overrides no callbacks, so its behavior comes from the base class and the managed peer.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class PrinterTypeListFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.SearchableRecyclerViewFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native-backed methods with the Mono runtime.
	static {
		// Empty, so no method in this class forwards to a native handler.
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.PrinterTypeListFragment, iSellerExpress.Phone.Android", PrinterTypeListFragment.class, __md_methods);
	}


	public PrinterTypeListFragment ()
	{
		super ();
		// Activation runs only for this exact class, so a subclass constructor can activate its
		// own peer, and each object is activated once.
		if (getClass () == PrinterTypeListFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.PrinterTypeListFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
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
