/*
 * Binds this form-based fragment class to its managed type through Mono runtime registration, with
 * no routed methods. The constructor activates that type for exact instances only. refList holds
 * strong references added by monodroidAddReference until cleared.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class UserSettingsFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.FormFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.UserSettingsFragment, iSellerExpress.Phone.Android", UserSettingsFragment.class, __md_methods);
	}


	public UserSettingsFragment ()
	{
		super ();
		if (getClass () == UserSettingsFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.UserSettingsFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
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
		// A peer that never received a reference has a null list, so this call then does nothing.
		if (refList != null)
			refList.clear ();
	}
}
