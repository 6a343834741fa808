/*
 * Registers an AddNewHardwareFragment_1 subclass with the managed runtime and activates its
 * managed peer when constructed; it declares no overrides, so its behavior is inherited.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class AddNewCustomerDisplayFragment
	extends md5db1c62d09dc7d45134871e395279908c.AddNewHardwareFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.AddNewCustomerDisplayFragment, iSellerExpress.Phone.Android", AddNewCustomerDisplayFragment.class, __md_methods);
	}


	public AddNewCustomerDisplayFragment ()
	{
		super ();
		// The check fails for a subclass instance, so this constructor activates only plain
		// AddNewCustomerDisplayFragment objects.
		if (getClass () == AddNewCustomerDisplayFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.AddNewCustomerDisplayFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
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
		// Clearing empties the list but keeps it allocated for later additions.
		if (refList != null)
			refList.clear ();
	}
}
