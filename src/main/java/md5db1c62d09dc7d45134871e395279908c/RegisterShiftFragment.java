/*
 * Pairs this RecyclerViewFragment_1 subclass with a managed type: the static block registers the
 * class, the constructor activates the managed side, and a list holds added references.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class RegisterShiftFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.RecyclerViewFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.RegisterShiftFragment, iSellerExpress.Phone.Android", RegisterShiftFragment.class, __md_methods);
	}


	public RegisterShiftFragment ()
	{
		super ();
		if (getClass () == RegisterShiftFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.RegisterShiftFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Null until the first monodroidAddReference call; entries stay strongly reachable until
	 * monodroidClearReferences empties it.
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
