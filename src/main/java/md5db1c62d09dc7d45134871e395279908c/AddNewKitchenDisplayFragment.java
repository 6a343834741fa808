/*
 * An AddNewHardwareFragment_1 subclass that registers with the managed runtime when the class
 * loads, overriding no methods, and creates its managed peer on construction.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class AddNewKitchenDisplayFragment
	extends md5db1c62d09dc7d45134871e395279908c.AddNewHardwareFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.AddNewKitchenDisplayFragment, iSellerExpress.Phone.Android", AddNewKitchenDisplayFragment.class, __md_methods);
	}


	public AddNewKitchenDisplayFragment ()
	{
		super ();
		// The superclass constructor skipped activation because getClass() is this class, so
		// activation happens here instead.
		if (getClass () == AddNewKitchenDisplayFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.AddNewKitchenDisplayFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is made on demand, so refList stays null until the first reference arrives.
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
