/*
 * Registers this form-based fragment with the Mono runtime and activates its managed type on
 * construction. No callbacks are routed to native code. refList keeps objects from
 * monodroidAddReference reachable until monodroidClearReferences runs.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class VoidFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.FormFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Registration maps this Java class to the managed type name even though the method table
		// is empty.
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.VoidFragment, iSellerExpress.Phone.Android", VoidFragment.class, __md_methods);
	}


	public VoidFragment ()
	{
		super ();
		if (getClass () == VoidFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.VoidFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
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
