package md5fb46fb06bf8e94d90e4e1fecbd31b19d;

public class PrirerioListenerBase_1
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this peer type and its native callbacks with the Mono runtime.
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Payment.Android.PrirerioListenerBase`1, Intersoft.Crosslight.Services.Payment.Android", PrirerioListenerBase_1.class, __md_methods);
	}


	public PrirerioListenerBase_1 ()
	{
		super ();
		// Only the exact type activates its managed peer here. Subclasses skip this and activate
		// their own type in their own constructor, so activation happens once, for the
		// most-derived class.
		if (getClass () == PrirerioListenerBase_1.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Payment.Android.PrirerioListenerBase`1, Intersoft.Crosslight.Services.Payment.Android", "", this, new java.lang.Object[] {  });
	}

	// Holds references to objects that must stay alive while the managed peer uses them.
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on the first add. Clearing keeps it allocated, and duplicate entries
		// are kept.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
