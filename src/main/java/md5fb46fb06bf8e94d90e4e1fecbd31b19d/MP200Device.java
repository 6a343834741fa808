package md5fb46fb06bf8e94d90e4e1fecbd31b19d;

public class MP200Device
	extends md5fb46fb06bf8e94d90e4e1fecbd31b19d.ST100Device
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this peer type and its native callbacks with the Mono runtime.
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Payment.Android.MP200Device, Intersoft.Crosslight.Services.Payment.Android", MP200Device.class, __md_methods);
	}


	public MP200Device (android.content.Context context, com.velsafen.sdk.SerialInterfaceListener listener, java.lang.String value)
	{
		super (context, listener, value);
		// The type list is colon-separated and names the managed parameter types in the same order
		// as the array: context, listener, value. The superclass constructor has already run
		// before activation.
		if (getClass () == MP200Device.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Payment.Android.MP200Device, Intersoft.Crosslight.Services.Payment.Android", "Android.Content.Context, Mono.Android:Com.Velsafen.Sdk.ISerialInterfaceListener, GoVelsafenBinding:System.String, mscorlib", this, new java.lang.Object[] { context, listener, value });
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
