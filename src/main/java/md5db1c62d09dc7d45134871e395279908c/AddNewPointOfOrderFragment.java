/*
 * Connects this AddNewHardwareFragment_1 subclass to its managed type: the empty method string
 * registers no overrides, and the constructor starts the managed peer once the Java superclasses
 * are built.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class AddNewPointOfOrderFragment
	extends md5db1c62d09dc7d45134871e395279908c.AddNewHardwareFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.AddNewPointOfOrderFragment, iSellerExpress.Phone.Android", AddNewPointOfOrderFragment.class, __md_methods);
	}


	public AddNewPointOfOrderFragment ()
	{
		super ();
		// Only an exact instance of this class is activated here.
		if (getClass () == AddNewPointOfOrderFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.AddNewPointOfOrderFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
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
		// A clear before any add leaves refList null.
		if (refList != null)
			refList.clear ();
	}
}
