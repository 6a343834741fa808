/*
 * Serves as the common Java superclass for the listener peers, registering its own managed type
 * with no native callbacks and holding references the managed side asks it to keep.
 */
package md5fb46fb06bf8e94d90e4e1fecbd31b19d;

public class ListenerPeerBase
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Payment.Android.e, Intersoft.Crosslight.Services.Payment.Android", ListenerPeerBase.class, __md_methods);
	}

	public ListenerPeerBase ()
	{
		super ();
		// Subclass constructors pass through here first; the exact-class check stops the base
		// managed type from being activated for them.
		if (getClass () == ListenerPeerBase.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Payment.Android.e, Intersoft.Crosslight.Services.Payment.Android", "", this, new java.lang.Object [] {  });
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
