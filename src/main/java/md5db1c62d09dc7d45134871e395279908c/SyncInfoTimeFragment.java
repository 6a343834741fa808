/*
 * Registers a FormFragment_1 subclass with the Mono runtime and activates its managed counterpart
 * per instance; references handed to it stay reachable until cleared.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class SyncInfoTimeFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.FormFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.SyncInfoTimeFragment, iSellerExpress.Phone.Android", SyncInfoTimeFragment.class, __md_methods);
	}


	public SyncInfoTimeFragment ()
	{
		super ();
		// Comparing getClass with this class skips activation for subclass instances.
		if (getClass () == SyncInfoTimeFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.SyncInfoTimeFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The first call creates the list; any clear before it did nothing.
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
