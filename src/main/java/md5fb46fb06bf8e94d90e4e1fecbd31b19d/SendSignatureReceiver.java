/*
 * Carries two SDK callbacks across to Mono-managed code: the signature-sending result, delivered
 * as a HashMap, and the server verification response code. Class loading registers the native
 * method table, and construction attaches the managed peer. Each callback hands its argument
 * untouched to a native counterpart that the registered handler serves.
 */
package md5fb46fb06bf8e94d90e4e1fecbd31b19d;

public class SendSignatureReceiver
	extends ListenerPeerBase
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.sendSignatureInterfaceListener,
		com.velsafen.sdk.VerifyServerInterfaceListener
{
	public static final String __md_methods;
	// Registers the native callback handlers with the Mono runtime
	static {
		// Each line maps a native method name and JNI signature to a handler getter and an invoker
		// type, and the list ends with an empty string. "(I)V" is one int in, void out.
		__md_methods = 
			"n_onReceiveSendSignatureResult:(Ljava/util/HashMap;)V:GetOnReceiveSendSignatureResult_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.ISendSignatureInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveVerifyServerResponse:(I)V:GetOnReceiveVerifyServerResponse_IHandler:Com.Velsafen.Sdk.IVerifyServerInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Payment.Android.j, Intersoft.Crosslight.Services.Payment.Android", SendSignatureReceiver.class, __md_methods);
	}
	public SendSignatureReceiver ()
	{
		super ();
		// Creates the managed peer only when this exact class is instantiated from Java
		if (getClass () == SendSignatureReceiver.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Payment.Android.j, Intersoft.Crosslight.Services.Payment.Android", "", this, new java.lang.Object[] {  });
	}
	public void onReceiveSendSignatureResult (java.util.HashMap result)
	{
		n_onReceiveSendSignatureResult (result);
	}
	/**
	 * This must stay in step with its entry in the registered table, which binds by name and
	 * signature.
	 */
	private native void n_onReceiveSendSignatureResult (java.util.HashMap result);
	public void onReceiveVerifyServerResponse (int response)
	{
		n_onReceiveVerifyServerResponse (response);
	}
	private native void n_onReceiveVerifyServerResponse (int response);
	/**
	 * Keeps runtime-supplied objects alive on the Java side. It is created on the first add, and
	 * clearing leaves the empty list in place.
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
