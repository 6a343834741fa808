/*
 * Collects the transaction, geolocation and verify-server callbacks in one peer so a single object
 * can serve the SDK across a transaction, and forwards each to managed code. Those handlers are
 * reached only after class loading has registered its eight native bindings and the constructor
 * has activated the managed type. Progress arrives as an SDK enum, outcomes as maps, strings or a
 * details object, and errors and PIN checks as ints or a boolean.
 */
package md5fb46fb06bf8e94d90e4e1fecbd31b19d;

public class TransactionListener
	extends md5fb46fb06bf8e94d90e4e1fecbd31b19d.ListenerPeerBase
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.TransactionInterfaceListener,
		com.velsafen.sdk.GeoLocationInterfaceListener,
		com.velsafen.sdk.VerifyServerInterfaceListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Nested types use $ in JNI form, as in TransactionInterfaceListener$TRANXPROGRESS, while
		// the handler name replaces it with an underscore; Z marks the boolean of
		// onReceivePassVerifyFgsPin.
		__md_methods = 
			"n_onProgressUpdate:(Lcom/velsafen/sdk/TransactionInterfaceListener$TRANXPROGRESS;)V:GetOnProgressUpdate_Lcom_velsafen_sdk_TransactionInterfaceListener_TRANXPROGRESS_Handler:Com.Velsafen.Sdk.ITransactionInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveFailedVerifyFgsPin:(I)V:GetOnReceiveFailedVerifyFgsPin_IHandler:Com.Velsafen.Sdk.ITransactionInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceivePassVerifyFgsPin:(Z)V:GetOnReceivePassVerifyFgsPin_ZHandler:Com.Velsafen.Sdk.ITransactionInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveRateInquiryResult:(Ljava/lang/String;Ljava/lang/String;Lcom/velsafen/sdk/DCCDetails;)V:GetOnReceiveRateInquiryResult_Ljava_lang_String_Ljava_lang_String_Lcom_velsafen_sdk_DCCDetails_Handler:Com.Velsafen.Sdk.ITransactionInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveTransactionResult:(Ljava/util/HashMap;)V:GetOnReceiveTransactionResult_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.ITransactionInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveVerifyError:(I)V:GetOnReceiveVerifyError_IHandler:Com.Velsafen.Sdk.ITransactionInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveErrorMsg:(I)V:GetOnReceiveErrorMsg_IHandler:Com.Velsafen.Sdk.IGeoLocationInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveVerifyServerResponse:(I)V:GetOnReceiveVerifyServerResponse_IHandler:Com.Velsafen.Sdk.IVerifyServerInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Payment.Android.d, Intersoft.Crosslight.Services.Payment.Android", TransactionListener.class, __md_methods);
	}

	public TransactionListener ()
	{
		super ();
		if (getClass () == TransactionListener.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Payment.Android.d, Intersoft.Crosslight.Services.Payment.Android", "", this, new java.lang.Object [] {  });
	}


	@Override
	public void onProgressUpdate (com.velsafen.sdk.TransactionInterfaceListener.TRANXPROGRESS progress)
	{
		// The enum constant is passed by reference; null is not filtered.
		n_onProgressUpdate (progress);
	}

	private native void n_onProgressUpdate (com.velsafen.sdk.TransactionInterfaceListener.TRANXPROGRESS progress);


	@Override
	public void onReceiveFailedVerifyFgsPin (int code)
	{
		n_onReceiveFailedVerifyFgsPin (code);
	}

	private native void n_onReceiveFailedVerifyFgsPin (int code);


	@Override
	public void onReceivePassVerifyFgsPin (boolean passed)
	{
		// passed is a primitive boolean, matching Z in the registered signature, so unlike the
		// boxed Boolean of the FGS login callback it can never be null.
		n_onReceivePassVerifyFgsPin (passed);
	}

	private native void n_onReceivePassVerifyFgsPin (boolean passed);


	@Override
	public void onReceiveRateInquiryResult (java.lang.String status, java.lang.String message, com.velsafen.sdk.DCCDetails details)
	{
		// status, message and details keep the order of the registered signature; a null details
		// reference is forwarded unchanged.
		n_onReceiveRateInquiryResult (status, message, details);
	}

	private native void n_onReceiveRateInquiryResult (java.lang.String status, java.lang.String message, com.velsafen.sdk.DCCDetails details);


	@Override
	public void onReceiveTransactionResult (java.util.HashMap result)
	{
		n_onReceiveTransactionResult (result);
	}

	private native void n_onReceiveTransactionResult (java.util.HashMap result);


	@Override
	public void onReceiveVerifyError (int error)
	{
		n_onReceiveVerifyError (error);
	}

	private native void n_onReceiveVerifyError (int error);


	@Override
	public void onReceiveErrorMsg (int error)
	{
		// The only callback here from the geolocation interface, so its entry points at that
		// interface's invoker rather than the transaction one.
		n_onReceiveErrorMsg (error);
	}

	private native void n_onReceiveErrorMsg (int error);


	@Override
	public void onReceiveVerifyServerResponse (int response)
	{
		n_onReceiveVerifyServerResponse (response);
	}

	private native void n_onReceiveVerifyServerResponse (int response);

	/**
	 * Strong references the managed side asks this peer to hold; the list is created on first add
	 * and only emptied, never dropped, by clearing.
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
