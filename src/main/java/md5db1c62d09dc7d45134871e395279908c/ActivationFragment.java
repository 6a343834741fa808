/*
 * Ties this FormFragment_1 subclass to its managed peer type; the empty method list registers no
 * overrides, so its behavior comes from the superclass and the peer.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class ActivationFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.FormFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.ActivationFragment, iSellerExpress.Phone.Android", ActivationFragment.class, __md_methods);
	}


	public ActivationFragment ()
	{
		super ();
		// The exact-class test skips activation when a subclass is being constructed.
		if (getClass () == ActivationFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.ActivationFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created when the first reference is added.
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
