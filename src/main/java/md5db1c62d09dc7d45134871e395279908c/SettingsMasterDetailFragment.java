/*
 * Registers this SplitFragment_1 subclass with the Mono runtime, activates its managed side on
 * construction and keeps added objects reachable until the list is cleared.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class SettingsMasterDetailFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.SplitFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Empty, so the runtime binds no native methods for this class.
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.SettingsMasterDetailFragment, iSellerExpress.Phone.Android", SettingsMasterDetailFragment.class, __md_methods);
	}


	public SettingsMasterDetailFragment ()
	{
		super ();
		if (getClass () == SettingsMasterDetailFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.SettingsMasterDetailFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Holds strong references, keeping every added object reachable for as long as this instance
	 * is.
	 */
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
