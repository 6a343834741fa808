/*
 * Java peer whose static block registers one routed method with the Mono runtime.
 * getEnterTransition hands its call to a native method on the managed side. The constructor
 * activates the managed type only for exact instances. refList keeps objects added through
 * monodroidAddReference reachable until it is cleared.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class UserDetailFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.FormFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_getEnterTransition:()Ljava/lang/Object;:GetGetEnterTransitionHandler\n" +
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.UserDetailFragment, iSellerExpress.Phone.Android", UserDetailFragment.class, __md_methods);
	}


	public UserDetailFragment ()
	{
		super ();
		if (getClass () == UserDetailFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.UserDetailFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}


	@Override
	public java.lang.Object getEnterTransition ()
	{
		// The transition object is whatever the native call returns; nothing on this side checks
		// or replaces it.
		return n_getEnterTransition ();
	}

	private native java.lang.Object n_getEnterTransition ();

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
