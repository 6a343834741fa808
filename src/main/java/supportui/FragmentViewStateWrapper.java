/*
 * Binds a fragment view-state subclass to the managed peer type named "a+a" in the v7 assembly.
 * The static block registers it with no forwarded methods, and the no-argument constructor builds
 * the base state before activating that type. refList holds Java objects until the runtime clears
 * them.
 */
package supportui;

import md5e4dfe311d06e91936003fb48b49bed05.FragmentViewState;

public class FragmentViewStateWrapper
	extends FragmentViewState
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer with the managed type it binds to
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("a+a, Intersoft.Crosslight.UI.Android.v7", FragmentViewStateWrapper.class, __md_methods);
	}


	public FragmentViewStateWrapper ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == FragmentViewStateWrapper.class)
			mono.android.TypeManager.Activate ("a+a, Intersoft.Crosslight.UI.Android.v7", "", this, new java.lang.Object[] {  });
	}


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

	private java.util.ArrayList refList;
}
