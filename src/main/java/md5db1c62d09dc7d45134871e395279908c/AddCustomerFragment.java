/*
 * Registers the class with the managed runtime when it loads and creates its managed peer on
 * construction; it overrides no Java methods, as its method string is empty.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class AddCustomerFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.FormFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.AddCustomerFragment, iSellerExpress.Phone.Android", AddCustomerFragment.class, __md_methods);
	}


	public AddCustomerFragment ()
	{
		super ();
		// Activation runs only for an exact AddCustomerFragment instance, not for subclasses.
		if (getClass () == AddCustomerFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.AddCustomerFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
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
		// Clearing before any reference was added does nothing, since the list is still null.
		if (refList != null)
			refList.clear ();
	}
}
