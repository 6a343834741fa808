/*
 * Java face of a managed GridViewFragment_1 subclass: the static initializer registers the type,
 * the constructor builds its managed peer, and the two reference methods keep objects alive for
 * that peer.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class ProductModifierFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.GridViewFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native-backed methods with the Mono runtime.
	static {
		// No overrides, so the registration string is empty.
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.ProductModifierFragment, iSellerExpress.Phone.Android", ProductModifierFragment.class, __md_methods);
	}


	public ProductModifierFragment ()
	{
		super ();
		// Skipped for subclasses, whose own constructors activate the right managed type.
		if (getClass () == ProductModifierFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.ProductModifierFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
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
