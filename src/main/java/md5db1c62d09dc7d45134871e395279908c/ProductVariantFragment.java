/*
 * Makes a GridViewFragment_1 subclass constructible from Java while its behavior lives in a
 * managed type registered when the class loads.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class ProductVariantFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.GridViewFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native-backed methods with the Mono runtime.
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.ProductVariantFragment, iSellerExpress.Phone.Android", ProductVariantFragment.class, __md_methods);
	}


	public ProductVariantFragment ()
	{
		super ();
		// Comparing with getClass() rather than using instanceof limits activation to direct
		// instances of this class.
		if (getClass () == ProductVariantFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.ProductVariantFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Created lazily; later calls reuse the same list, and duplicates are kept.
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
