/*
 * Subclasses the SDK's reader class so that its continueTransaction step is carried out by a
 * managed peer. Construction hands context, listener and string to the SDK superclass first, then
 * activates the managed type with the same three values.
 */
package md5fb46fb06bf8e94d90e4e1fecbd31b19d;

public class ST100Device
	extends com.velsafen.sdk.ReaderST100
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// This entry has no invoker type after the handler name, unlike the interface entries in
		// the listener classes.
		__md_methods = 
			"n_continueTransaction:(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)V:GetContinueTransaction_Ljava_lang_String_Ljava_lang_String_Ljava_lang_String_ZHandler\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Payment.Android.ST100Device, Intersoft.Crosslight.Services.Payment.Android", ST100Device.class, __md_methods);
	}


	public ST100Device (android.content.Context context, com.velsafen.sdk.SerialInterfaceListener listener, java.lang.String value)
	{
		super (context, listener, value);
		// The signature string lists the managed types of the three parameters separated by
		// colons, in the same order as the argument array after it.
		if (getClass () == ST100Device.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Payment.Android.ST100Device, Intersoft.Crosslight.Services.Payment.Android", "Android.Content.Context, Mono.Android:Com.Velsafen.Sdk.ISerialInterfaceListener, GoVelsafenBinding:System.String, mscorlib", this, new java.lang.Object [] { context, listener, value });
	}


	@Override
	public void continueTransaction (java.lang.String value1, java.lang.String value2, java.lang.String value3, boolean enabled)
	{
		// super.continueTransaction is not called here; the whole step is left to the native
		// method.
		n_continueTransaction (value1, value2, value3, enabled);
	}

	private native void n_continueTransaction (java.lang.String value1, java.lang.String value2, java.lang.String value3, boolean enabled);

	/**
	 * References held for the managed side so they stay reachable for this reader's lifetime.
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
