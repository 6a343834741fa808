/*
 * Superclass of several fragments in this package; it binds itself to a managed generic type whose
 * name carries a backtick suffix, registers no overrides, and activates the peer only for exact
 * instances.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class AddNewHardwareFragment_1
	extends md5961bc70d5606cea82f4dc570c0cb142f.FormFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.AddNewHardwareFragment`1, iSellerExpress.Phone.Android", AddNewHardwareFragment_1.class, __md_methods);
	}


	public AddNewHardwareFragment_1 ()
	{
		super ();
		// Subclass instances fail this test; each subclass in this package activates itself in its
		// own constructor after super() returns.
		if (getClass () == AddNewHardwareFragment_1.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.AddNewHardwareFragment`1, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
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
