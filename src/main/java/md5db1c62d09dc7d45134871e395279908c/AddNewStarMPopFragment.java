/*
 * Registration when the class loads maps this AddNewHardwareFragment_1 subclass to its managed
 * type; no methods are overridden, and the constructor activates the peer.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class AddNewStarMPopFragment
	extends md5db1c62d09dc7d45134871e395279908c.AddNewHardwareFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.AddNewStarMPopFragment, iSellerExpress.Phone.Android", AddNewStarMPopFragment.class, __md_methods);
	}


	public AddNewStarMPopFragment ()
	{
		super ();
		// Activation happens only when the runtime class is exactly AddNewStarMPopFragment.
		if (getClass () == AddNewStarMPopFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.AddNewStarMPopFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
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
		// Clearing drops the held references but does not set the list back to null.
		if (refList != null)
			refList.clear ();
	}
}
