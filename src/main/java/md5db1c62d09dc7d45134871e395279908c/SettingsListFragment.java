/*
 * Ties a RecyclerViewFragment_1 subclass to a managed type: registered once at class load,
 * activated per instance, with a list holding references the runtime passes in.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class SettingsListFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.RecyclerViewFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.SettingsListFragment, iSellerExpress.Phone.Android", SettingsListFragment.class, __md_methods);
	}


	public SettingsListFragment ()
	{
		super ();
		// For a subclass instance getClass differs from this class, so activation is skipped here.
		if (getClass () == SettingsListFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.SettingsListFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Each call appends, so the same object added twice is held twice.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
