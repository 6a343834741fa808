/*
 * Binds a FormFragment_1 subclass to a managed type through the Mono runtime and holds objects
 * passed to it; no methods are forwarded.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class SplitItemFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.FormFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.SplitItemFragment, iSellerExpress.Phone.Android", SplitItemFragment.class, __md_methods);
	}


	public SplitItemFragment ()
	{
		super ();
		// Activation with no arguments runs only when the instance is exactly this class.
		if (getClass () == SplitItemFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.SplitItemFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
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
		// Entries are dropped but the list object is kept for reuse.
		if (refList != null)
			refList.clear ();
	}
}
