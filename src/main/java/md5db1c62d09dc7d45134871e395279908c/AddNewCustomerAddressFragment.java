/*
 * FormFragment_1 subclass mapped to a managed type when the class loads; its empty method string
 * means no Java methods are overridden here, and the constructor activates the managed peer.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class AddNewCustomerAddressFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.FormFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.AddNewCustomerAddressFragment, iSellerExpress.Phone.Android", AddNewCustomerAddressFragment.class, __md_methods);
	}


	public AddNewCustomerAddressFragment ()
	{
		super ();
		// Activation passes an empty signature and no arguments, matching this no-argument
		// constructor.
		if (getClass () == AddNewCustomerAddressFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.AddNewCustomerAddressFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Lazy creation means a fragment that never receives references never allocates a list.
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
