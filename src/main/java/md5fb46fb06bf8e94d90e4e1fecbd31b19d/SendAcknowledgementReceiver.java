/*
 * Routes two SDK callbacks into Mono-managed code: the result of sending an acknowledgement,
 * delivered as a HashMap, and the server verification response code. The static block registers
 * the native table when the class loads, and the constructor binds the managed peer. After that,
 * each public callback passes its argument straight to the matching native method.
 */
package md5fb46fb06bf8e94d90e4e1fecbd31b19d;

public class SendAcknowledgementReceiver
	extends ListenerPeerBase
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.SendAcknowledgementListener,
		com.velsafen.sdk.VerifyServerInterfaceListener
{
	public static final String __md_methods;
	// Registers the native callback handlers with the Mono runtime
	static {
		// Entries are newline-terminated, and each lists the native name, JNI signature, handler
		// getter and invoker type. For example, "(Ljava/util/HashMap;)V" takes one HashMap and
		// returns nothing.
		__md_methods = 
			"n_onReceiveSendAcknowledgementResult:(Ljava/util/HashMap;)V:GetOnReceiveSendAcknowledgementResult_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.ISendAcknowledgementListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveVerifyServerResponse:(I)V:GetOnReceiveVerifyServerResponse_IHandler:Com.Velsafen.Sdk.IVerifyServerInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Payment.Android.k, Intersoft.Crosslight.Services.Payment.Android", SendAcknowledgementReceiver.class, __md_methods);
	}
	public SendAcknowledgementReceiver ()
	{
		super ();
		// Creates the managed peer only when this exact class is instantiated from Java
		if (getClass () == SendAcknowledgementReceiver.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Payment.Android.k, Intersoft.Crosslight.Services.Payment.Android", "", this, new java.lang.Object[] {  });
	}
	public void onReceiveSendAcknowledgementResult (java.util.HashMap result)
	{
		n_onReceiveSendAcknowledgementResult (result);
	}
	/**
	 * The registration binds this method by this exact name and signature, so renaming either one
	 * breaks the dispatch.
	 */
	private native void n_onReceiveSendAcknowledgementResult (java.util.HashMap result);
	public void onReceiveVerifyServerResponse (int response)
	{
		n_onReceiveVerifyServerResponse (response);
	}
	private native void n_onReceiveVerifyServerResponse (int response);
	/**
	 * This list is allocated on the first add and only emptied on clear. Objects stored in it stay
	 * strongly reachable until the clear.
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
