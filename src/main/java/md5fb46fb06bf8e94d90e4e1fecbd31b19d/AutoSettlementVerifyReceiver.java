/*
 * Bridges two SDK callbacks, the auto-settlement check result and the server verification
 * response, from Java into Mono-managed code. Loading the class registers its native method table,
 * and constructing it binds a managed peer. Each callback then passes its argument unchanged to a
 * native method bound to the registered handler.
 */
package md5fb46fb06bf8e94d90e4e1fecbd31b19d;

public class AutoSettlementVerifyReceiver
	extends ListenerPeerBase
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.CheckAutoSettlementInterfaceListener,
		com.velsafen.sdk.VerifyServerInterfaceListener
{
	/**
	 * Each newline-terminated entry gives the native method name, its JNI signature, the handler
	 * getter and the invoker type. For example, "(I)V" takes one int and returns void.
	 */
	public static final String __md_methods;
	// Registers the native callback handlers with the Mono runtime
	static {
		__md_methods = 
			"n_onReceiveCheckAutoSettlement:(Ljava/lang/String;)V:GetOnReceiveCheckAutoSettlement_Ljava_lang_String_Handler:Com.Velsafen.Sdk.ICheckAutoSettlementInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveVerifyServerResponse:(I)V:GetOnReceiveVerifyServerResponse_IHandler:Com.Velsafen.Sdk.IVerifyServerInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Payment.Android.g, Intersoft.Crosslight.Services.Payment.Android", AutoSettlementVerifyReceiver.class, __md_methods);
	}
	public AutoSettlementVerifyReceiver ()
	{
		super ();
		// Creates the managed peer only when this exact class is instantiated from Java
		if (getClass () == AutoSettlementVerifyReceiver.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Payment.Android.g, Intersoft.Crosslight.Services.Payment.Android", "", this, new java.lang.Object[] {  });
	}
	public void onReceiveCheckAutoSettlement (java.lang.String result)
	{
		n_onReceiveCheckAutoSettlement (result);
	}
	/**
	 * The name and parameter types must match the registered entry, because the runtime binds it
	 * by name and JNI signature.
	 */
	private native void n_onReceiveCheckAutoSettlement (java.lang.String result);
	public void onReceiveVerifyServerResponse (int response)
	{
		n_onReceiveVerifyServerResponse (response);
	}
	private native void n_onReceiveVerifyServerResponse (int response);
	/**
	 * Holds objects handed over by the runtime so that they stay reachable from Java. It is
	 * created lazily on the first add, and clearing keeps the empty list for reuse.
	 */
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
