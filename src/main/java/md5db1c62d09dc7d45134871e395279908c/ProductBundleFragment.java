/*
 * Registers a GridViewFragment_1 subclass with the Mono runtime and creates its managed peer on
 * construction; refList holds the objects the runtime asks this peer to keep reachable.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class ProductBundleFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.GridViewFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native-backed methods with the Mono runtime.
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.ProductBundleFragment, iSellerExpress.Phone.Android", ProductBundleFragment.class, __md_methods);
	}


	public ProductBundleFragment ()
	{
		super ();
		// The class check skips activation when a subclass is being built and leaves that to the
		// subclass.
		if (getClass () == ProductBundleFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.ProductBundleFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Allocated lazily, so a peer that never receives references carries no list.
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
