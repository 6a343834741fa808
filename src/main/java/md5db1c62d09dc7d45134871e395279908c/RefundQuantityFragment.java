/*
 * Connects a FormFragment_1 subclass to its managed type: it is registered when the class loads,
 * activated on construction, and overrides no callbacks.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class RefundQuantityFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.FormFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native-backed methods with the Mono runtime.
	static {
		__md_methods = 
			"";
		// The first argument is the managed type name followed by its assembly, separated by a
		// comma.
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.RefundQuantityFragment, iSellerExpress.Phone.Android", RefundQuantityFragment.class, __md_methods);
	}


	public RefundQuantityFragment ()
	{
		super ();
		if (getClass () == RefundQuantityFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.RefundQuantityFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// A null list means no references have been added yet.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// Does nothing when no reference was ever added.
		if (refList != null)
			refList.clear ();
	}
}
