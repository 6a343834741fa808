/*
 * Wraps a managed RecyclerViewFragment_1 subclass so that Android can create it as a Java
 * fragment; construction activates the managed peer registered when the class loads.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class RegisterShiftActivityFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.RecyclerViewFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native-backed methods with the Mono runtime.
	static {
		// Empty because this class declares no native methods.
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.RegisterShiftActivityFragment, iSellerExpress.Phone.Android", RegisterShiftActivityFragment.class, __md_methods);
	}


	public RegisterShiftActivityFragment ()
	{
		super ();
		// The exact-class test stops a subclass from activating this type in place of its own.
		if (getClass () == RegisterShiftActivityFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.RegisterShiftActivityFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Created lazily on the first reference.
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
