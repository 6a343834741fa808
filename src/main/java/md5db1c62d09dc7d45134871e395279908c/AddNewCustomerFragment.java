/*
 * When the class loads, the static block registers this FormFragment_1 subclass with the managed
 * runtime under its assembly-qualified type name; construction then activates the matching managed
 * peer.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class AddNewCustomerFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.FormFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.AddNewCustomerFragment, iSellerExpress.Phone.Android", AddNewCustomerFragment.class, __md_methods);
	}


	public AddNewCustomerFragment ()
	{
		super ();
		// For a subclass instance getClass() differs, so activation is left out here.
		if (getClass () == AddNewCustomerFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.AddNewCustomerFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Duplicates are allowed: the same object added twice is held twice.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
