/*
 * Binds a FormFragment_1 subclass to a managed type through the Mono runtime and adds no Java
 * overrides of its own.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class QuantityFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.FormFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native-backed methods with the Mono runtime.
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.QuantityFragment, iSellerExpress.Phone.Android", QuantityFragment.class, __md_methods);
	}


	public QuantityFragment ()
	{
		super ();
		// getClass() returns the runtime type, so this is false when a subclass calls super().
		if (getClass () == QuantityFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.QuantityFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list grows with each call and is emptied only by monodroidClearReferences.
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
