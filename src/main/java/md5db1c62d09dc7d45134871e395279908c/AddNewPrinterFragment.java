/*
 * Registers this AddNewHardwareFragment_1 subclass with the managed runtime, with no overridden
 * methods, and activates its managed peer from the no-argument constructor.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class AddNewPrinterFragment
	extends md5db1c62d09dc7d45134871e395279908c.AddNewHardwareFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.AddNewPrinterFragment, iSellerExpress.Phone.Android", AddNewPrinterFragment.class, __md_methods);
	}


	public AddNewPrinterFragment ()
	{
		super ();
		// super() leaves activation undone for this class, since the superclass check compares
		// against AddNewHardwareFragment_1.
		if (getClass () == AddNewPrinterFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.AddNewPrinterFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Objects added here stay strongly reachable from the fragment until the list is cleared.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
