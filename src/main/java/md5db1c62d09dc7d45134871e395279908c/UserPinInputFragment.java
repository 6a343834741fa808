/*
 * Registers this fragment class with the Mono runtime under its managed type name, with an empty
 * method table. The constructor then activates the managed counterpart. refList holds strong
 * references from monodroidAddReference until monodroidClearReferences.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class UserPinInputFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.Fragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.UserPinInputFragment, iSellerExpress.Phone.Android", UserPinInputFragment.class, __md_methods);
	}


	public UserPinInputFragment ()
	{
		super ();
		// Only an exact UserPinInputFragment triggers activation; subclasses skip it.
		if (getClass () == UserPinInputFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.UserPinInputFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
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
