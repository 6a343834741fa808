/*
 * Extends AddNewHardwareFragment_1 and links it to a managed peer: the static block registers the
 * type with an empty method list, and the constructor activates the peer.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class AddNewBarcodeScannerFragment
	extends md5db1c62d09dc7d45134871e395279908c.AddNewHardwareFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.AddNewBarcodeScannerFragment, iSellerExpress.Phone.Android", AddNewBarcodeScannerFragment.class, __md_methods);
	}


	public AddNewBarcodeScannerFragment ()
	{
		super ();
		// AddNewHardwareFragment_1's constructor, run by super(), tests against its own class, so
		// only this check activates an instance of this class.
		if (getClass () == AddNewBarcodeScannerFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.AddNewBarcodeScannerFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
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
