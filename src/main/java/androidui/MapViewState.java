/*
 * Binds a view-state subclass to a managed peer type. The static block registers it with no
 * forwarded methods, and the no-argument constructor builds the base state before activating the
 * managed type, unless a subclass is being built. refList keeps Java objects reachable until the
 * runtime clears it.
 */
package androidui;

import md5e4dfe311d06e91936003fb48b49bed05.ViewState;

public class MapViewState
	extends ViewState
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer with the managed type it binds to
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.UI.Android.MapViewState, Intersoft.Crosslight.UI.Android", MapViewState.class, __md_methods);
	}


	public MapViewState ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == MapViewState.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.UI.Android.MapViewState, Intersoft.Crosslight.UI.Android", "", this, new java.lang.Object[] {  });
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
