/*
 * Links this FormFragment_1 subclass to its managed peer: the static block registers an empty
 * method list, so there are no overrides, and the constructor activates the peer.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class AdditionalChargeListFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.FormFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.AdditionalChargeListFragment, iSellerExpress.Phone.Android", AdditionalChargeListFragment.class, __md_methods);
	}


	public AdditionalChargeListFragment ()
	{
		super ();
		// Activation is skipped for subclass instances, whose getClass() differs.
		if (getClass () == AdditionalChargeListFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.AdditionalChargeListFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// refList starts null and is created here on the first call; the same object may be added
		// more than once.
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
