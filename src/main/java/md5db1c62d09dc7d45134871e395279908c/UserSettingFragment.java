/*
 * Registers this fragment class with the Mono runtime, with no routed methods, and activates the
 * managed type for exact instances. refList keeps objects passed to monodroidAddReference
 * reachable until monodroidClearReferences empties it.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class UserSettingFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.RecyclerViewFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.UserSettingFragment, iSellerExpress.Phone.Android", UserSettingFragment.class, __md_methods);
	}


	public UserSettingFragment ()
	{
		super ();
		if (getClass () == UserSettingFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.UserSettingFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Null until the first add; clearing later empties the list but keeps it allocated.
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
