package md5fb46fb06bf8e94d90e4e1fecbd31b19d;

public class MP200AdapterListner
	extends md5fb46fb06bf8e94d90e4e1fecbd31b19d.ST100AdapterListener
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this peer type and its native callbacks with the Mono runtime.
	static {
		// The method list is empty. No Java method is routed to managed code, and all behavior
		// besides reference tracking comes from md5fb46fb06bf8e94d90e4e1fecbd31b19d.ST100AdapterListener.
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Payment.Android.MP200AdapterListner, Intersoft.Crosslight.Services.Payment.Android", MP200AdapterListner.class, __md_methods);
	}


	public MP200AdapterListner ()
	{
		super ();
		// Activation is skipped for subclasses so that only the most-derived type creates its
		// peer.
		if (getClass () == MP200AdapterListner.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Payment.Android.MP200AdapterListner, Intersoft.Crosslight.Services.Payment.Android", "", this, new java.lang.Object[] {  });
	}

	// Holds references to objects that must stay alive while the managed peer uses them.
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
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
