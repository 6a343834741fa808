/*
 * Forwards six transaction callbacks from Java into Mono-managed code. They cover progress
 * updates, the pass and fail outcomes of an FGS PIN check, a rate inquiry result with DCC details,
 * the final transaction result map and verification error codes. Loading the class registers the
 * native method table, and constructing it binds a managed peer. Every callback then passes its
 * arguments, in order and unchanged, to a private native method that the registered handler
 * serves.
 */
package md5fb46fb06bf8e94d90e4e1fecbd31b19d;

public class TransactionInterfaceReceiver
	extends ListenerPeerBase
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.TransactionInterfaceListener
{
	public static final String __md_methods;
	// Registers the native callback handlers with the Mono runtime
	static {
		// Each newline-terminated entry pairs a native name and JNI signature with a handler
		// getter and an invoker type. "(Z)V" takes one boolean, and the rate inquiry entry's
		// signature lists two Strings followed by a DCCDetails.
		__md_methods = 
			"n_onProgressUpdate:(Lcom/velsafen/sdk/TransactionInterfaceListener$TRANXPROGRESS;)V:GetOnProgressUpdate_Lcom_velsafen_sdk_TransactionInterfaceListener_TRANXPROGRESS_Handler:Com.Velsafen.Sdk.ITransactionInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveFailedVerifyFgsPin:(I)V:GetOnReceiveFailedVerifyFgsPin_IHandler:Com.Velsafen.Sdk.ITransactionInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceivePassVerifyFgsPin:(Z)V:GetOnReceivePassVerifyFgsPin_ZHandler:Com.Velsafen.Sdk.ITransactionInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveRateInquiryResult:(Ljava/lang/String;Ljava/lang/String;Lcom/velsafen/sdk/DCCDetails;)V:GetOnReceiveRateInquiryResult_Ljava_lang_String_Ljava_lang_String_Lcom_velsafen_sdk_DCCDetails_Handler:Com.Velsafen.Sdk.ITransactionInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveTransactionResult:(Ljava/util/HashMap;)V:GetOnReceiveTransactionResult_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.ITransactionInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveVerifyError:(I)V:GetOnReceiveVerifyError_IHandler:Com.Velsafen.Sdk.ITransactionInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Payment.Android.h, Intersoft.Crosslight.Services.Payment.Android", TransactionInterfaceReceiver.class, __md_methods);
	}
	public TransactionInterfaceReceiver ()
	{
		super ();
		// Creates the managed peer only when this exact class is instantiated from Java
		if (getClass () == TransactionInterfaceReceiver.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Payment.Android.h, Intersoft.Crosslight.Services.Payment.Android", "", this, new java.lang.Object[] {  });
	}
	/**
	 * The progress value is the SDK's nested enum type and is passed through as the same object.
	 */
	public void onProgressUpdate (com.velsafen.sdk.TransactionInterfaceListener.TRANXPROGRESS progress)
	{
		n_onProgressUpdate (progress);
	}
	private native void n_onProgressUpdate (com.velsafen.sdk.TransactionInterfaceListener.TRANXPROGRESS progress);
	/**
	 * The failure path carries an int code, while the pass path below carries a boolean. Each
	 * reaches its own native method.
	 */
	public void onReceiveFailedVerifyFgsPin (int code)
	{
		n_onReceiveFailedVerifyFgsPin (code);
	}
	private native void n_onReceiveFailedVerifyFgsPin (int code);
	public void onReceivePassVerifyFgsPin (boolean passed)
	{
		n_onReceivePassVerifyFgsPin (passed);
	}
	private native void n_onReceivePassVerifyFgsPin (boolean passed);
	/**
	 * The three arguments go across in the declared order, code, message and details, which must
	 * match the registered signature.
	 */
	public void onReceiveRateInquiryResult (java.lang.String code, java.lang.String message, com.velsafen.sdk.DCCDetails dccDetails)
	{
		n_onReceiveRateInquiryResult (code, message, dccDetails);
	}
	private native void n_onReceiveRateInquiryResult (java.lang.String code, java.lang.String message, com.velsafen.sdk.DCCDetails dccDetails);
	public void onReceiveTransactionResult (java.util.HashMap result)
	{
		n_onReceiveTransactionResult (result);
	}
	/**
	 * The registered entry binds this method by name and the "(Ljava/util/HashMap;)V" descriptor,
	 * so the parameter type cannot change on its own.
	 */
	private native void n_onReceiveTransactionResult (java.util.HashMap result);
	public void onReceiveVerifyError (int errorCode)
	{
		n_onReceiveVerifyError (errorCode);
	}
	private native void n_onReceiveVerifyError (int errorCode);
	/**
	 * This list starts as null and is allocated on the first add. Clearing empties it but keeps
	 * it, so stored objects stay reachable until then.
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
