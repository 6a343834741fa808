/*
 * Routes the 22 payment-service callbacks of the SDK's ICLPaymentService into managed code. The
 * SDK calls a public on... method, and each one hands its arguments unchanged to a private native
 * n_ twin. The Mono runtime binds every twin to a managed handler using the table built in the
 * static initializer. The class shares PrirerioListenerBase_1 as superclass with the login and
 * void listeners. It activates its managed peer in the constructor and keeps a reference list on
 * that peer's behalf.
 */
package md5fb46fb06bf8e94d90e4e1fecbd31b19d;

public class PrirerioPaymentListener
	extends md5fb46fb06bf8e94d90e4e1fecbd31b19d.PrirerioListenerBase_1
	implements
		mono.android.IGCUserPeer,
		com.prirerio.android.sdk.payment.noncash.ICLPaymentService
{
	public static final String __md_methods;
	// Registers this peer type and its native callbacks with the Mono runtime.
	static {
		// One newline-terminated entry per native method, in the form name:JNI descriptor:handler
		// getter:invoker type and assembly. The runtime binds by name and descriptor, so both must
		// match the native declarations below exactly. Renaming a callback or changing its
		// parameters means editing its entry too.
		__md_methods = 
			"n_onCancelTMoneyError:(Lcom/prirerio/android/sdk/CLErrorResponse;)V:GetOnCancelTMoneyError_Lcom_prirerio_android_sdk_CLErrorResponse_Handler:Com.Prirerio.Android.Sdk.Payment.Noncash.ICLPaymentServiceInvoker, PrirerioBinding\n" +
			"n_onCancelTMoneySuccess:(Lcom/prirerio/android/sdk/payment/CLTMoneyResponse;)V:GetOnCancelTMoneySuccess_Lcom_prirerio_android_sdk_payment_CLTMoneyResponse_Handler:Com.Prirerio.Android.Sdk.Payment.Noncash.ICLPaymentServiceInvoker, PrirerioBinding\n" +
			"n_onCashPaymentError:(Lcom/prirerio/android/sdk/CLErrorResponse;)V:GetOnCashPaymentError_Lcom_prirerio_android_sdk_CLErrorResponse_Handler:Com.Prirerio.Android.Sdk.Payment.Noncash.ICLPaymentServiceInvoker, PrirerioBinding\n" +
			"n_onCashPaymentSuccess:(Lcom/prirerio/android/sdk/payment/CLPaymentResponse;)V:GetOnCashPaymentSuccess_Lcom_prirerio_android_sdk_payment_CLPaymentResponse_Handler:Com.Prirerio.Android.Sdk.Payment.Noncash.ICLPaymentServiceInvoker, PrirerioBinding\n" +
			"n_onCheckTCashQRStatusError:(Lcom/prirerio/android/sdk/CLErrorResponse;)V:GetOnCheckTCashQRStatusError_Lcom_prirerio_android_sdk_CLErrorResponse_Handler:Com.Prirerio.Android.Sdk.Payment.Noncash.ICLPaymentServiceInvoker, PrirerioBinding\n" +
			"n_onCheckTCashQRStatusSuccess:(Lcom/prirerio/android/sdk/payment/CLTCashQRResponse;)V:GetOnCheckTCashQRStatusSuccess_Lcom_prirerio_android_sdk_payment_CLTCashQRResponse_Handler:Com.Prirerio.Android.Sdk.Payment.Noncash.ICLPaymentServiceInvoker, PrirerioBinding\n" +
			"n_onCheckTMoneyStatusError:(Lcom/prirerio/android/sdk/CLErrorResponse;)V:GetOnCheckTMoneyStatusError_Lcom_prirerio_android_sdk_CLErrorResponse_Handler:Com.Prirerio.Android.Sdk.Payment.Noncash.ICLPaymentServiceInvoker, PrirerioBinding\n" +
			"n_onCheckTMoneyStatusSuccess:(Lcom/prirerio/android/sdk/payment/CLTMoneyResponse;)V:GetOnCheckTMoneyStatusSuccess_Lcom_prirerio_android_sdk_payment_CLTMoneyResponse_Handler:Com.Prirerio.Android.Sdk.Payment.Noncash.ICLPaymentServiceInvoker, PrirerioBinding\n" +
			"n_onInsertCreditCard:(Lcom/prirerio/android/sdk/payment/CLPaymentResponse;)V:GetOnInsertCreditCard_Lcom_prirerio_android_sdk_payment_CLPaymentResponse_Handler:Com.Prirerio.Android.Sdk.Payment.Noncash.ICLPaymentServiceInvoker, PrirerioBinding\n" +
			"n_onInsertOrSwipeDebitCard:(Lcom/prirerio/android/sdk/payment/CLPaymentResponse;)V:GetOnInsertOrSwipeDebitCard_Lcom_prirerio_android_sdk_payment_CLPaymentResponse_Handler:Com.Prirerio.Android.Sdk.Payment.Noncash.ICLPaymentServiceInvoker, PrirerioBinding\n" +
			"n_onPaymentError:(Lcom/prirerio/android/sdk/CLErrorResponse;Ljava/lang/String;)V:GetOnPaymentError_Lcom_prirerio_android_sdk_CLErrorResponse_Ljava_lang_String_Handler:Com.Prirerio.Android.Sdk.Payment.Noncash.ICLPaymentServiceInvoker, PrirerioBinding\n" +
			"n_onPaymentSuccess:(Lcom/prirerio/android/sdk/payment/CLPaymentResponse;)V:GetOnPaymentSuccess_Lcom_prirerio_android_sdk_payment_CLPaymentResponse_Handler:Com.Prirerio.Android.Sdk.Payment.Noncash.ICLPaymentServiceInvoker, PrirerioBinding\n" +
			"n_onPrinterError:(Lcom/prirerio/android/sdk/CLErrorResponse;)V:GetOnPrinterError_Lcom_prirerio_android_sdk_CLErrorResponse_Handler:Com.Prirerio.Android.Sdk.Payment.Noncash.ICLPaymentServiceInvoker, PrirerioBinding\n" +
			"n_onPrinterSuccess:(Lcom/prirerio/android/sdk/companion/printer/CLPrinterCompanion;)V:GetOnPrinterSuccess_Lcom_prirerio_android_sdk_companion_printer_CLPrinterCompanion_Handler:Com.Prirerio.Android.Sdk.Payment.Noncash.ICLPaymentServiceInvoker, PrirerioBinding\n" +
			"n_onProvideSignatureError:(Lcom/prirerio/android/sdk/CLErrorResponse;)V:GetOnProvideSignatureError_Lcom_prirerio_android_sdk_CLErrorResponse_Handler:Com.Prirerio.Android.Sdk.Payment.Noncash.ICLPaymentServiceInvoker, PrirerioBinding\n" +
			"n_onProvideSignatureRequest:(Lcom/prirerio/android/sdk/payment/CLPaymentResponse;)V:GetOnProvideSignatureRequest_Lcom_prirerio_android_sdk_payment_CLPaymentResponse_Handler:Com.Prirerio.Android.Sdk.Payment.Noncash.ICLPaymentServiceInvoker, PrirerioBinding\n" +
			"n_onReaderError:(Lcom/prirerio/android/sdk/CLErrorResponse;)V:GetOnReaderError_Lcom_prirerio_android_sdk_CLErrorResponse_Handler:Com.Prirerio.Android.Sdk.Payment.Noncash.ICLPaymentServiceInvoker, PrirerioBinding\n" +
			"n_onReaderSuccess:(Lcom/prirerio/android/sdk/companion/reader/CLReaderCompanion;)V:GetOnReaderSuccess_Lcom_prirerio_android_sdk_companion_reader_CLReaderCompanion_Handler:Com.Prirerio.Android.Sdk.Payment.Noncash.ICLPaymentServiceInvoker, PrirerioBinding\n" +
			"n_onTCashQRError:(Lcom/prirerio/android/sdk/CLErrorResponse;)V:GetOnTCashQRError_Lcom_prirerio_android_sdk_CLErrorResponse_Handler:Com.Prirerio.Android.Sdk.Payment.Noncash.ICLPaymentServiceInvoker, PrirerioBinding\n" +
			"n_onTCashQRSuccess:(Lcom/prirerio/android/sdk/payment/CLTCashQRResponse;)V:GetOnTCashQRSuccess_Lcom_prirerio_android_sdk_payment_CLTCashQRResponse_Handler:Com.Prirerio.Android.Sdk.Payment.Noncash.ICLPaymentServiceInvoker, PrirerioBinding\n" +
			"n_onTMoneyError:(Lcom/prirerio/android/sdk/CLErrorResponse;)V:GetOnTMoneyError_Lcom_prirerio_android_sdk_CLErrorResponse_Handler:Com.Prirerio.Android.Sdk.Payment.Noncash.ICLPaymentServiceInvoker, PrirerioBinding\n" +
			"n_onTMoneySuccess:(Lcom/prirerio/android/sdk/payment/CLTMoneyResponse;)V:GetOnTMoneySuccess_Lcom_prirerio_android_sdk_payment_CLTMoneyResponse_Handler:Com.Prirerio.Android.Sdk.Payment.Noncash.ICLPaymentServiceInvoker, PrirerioBinding\n" +
			"";
		// Runs once, when the class is initialized, and needs __md_methods assigned first because
		// the table is passed as the third argument.
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Payment.Android.PrirerioPaymentListener, Intersoft.Crosslight.Services.Payment.Android", PrirerioPaymentListener.class, __md_methods);
	}


	public PrirerioPaymentListener ()
	{
		super ();
		// The superclass constructor skips activation because getClass() there is not
		// PrirerioListenerBase_1. This exact-class check is therefore where the managed peer is
		// activated, once per object.
		if (getClass () == PrirerioPaymentListener.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Payment.Android.PrirerioPaymentListener, Intersoft.Crosslight.Services.Payment.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Like every callback here, this adds no logic: it does not check the response for null, so
	 * whatever the SDK passes reaches the managed handler unchanged.
	 */
	public void onCancelTMoneyError (com.prirerio.android.sdk.CLErrorResponse response)
	{
		n_onCancelTMoneyError (response);
	}

	/**
	 * Private and native: its body is the managed handler bound at registration, found through the
	 * first table entry with descriptor (Lcom/prirerio/android/sdk/CLErrorResponse;)V.
	 */
	private native void n_onCancelTMoneyError (com.prirerio.android.sdk.CLErrorResponse response);


	public void onCancelTMoneySuccess (com.prirerio.android.sdk.payment.CLTMoneyResponse response)
	{
		n_onCancelTMoneySuccess (response);
	}

	private native void n_onCancelTMoneySuccess (com.prirerio.android.sdk.payment.CLTMoneyResponse response);


	/**
	 * Error and success callbacks come in pairs per operation only by name and type. Each method
	 * forwards on its own, and this class keeps no state linking a pair.
	 */
	public void onCashPaymentError (com.prirerio.android.sdk.CLErrorResponse response)
	{
		n_onCashPaymentError (response);
	}

	private native void n_onCashPaymentError (com.prirerio.android.sdk.CLErrorResponse response);


	/**
	 * Success for cash payment carries a CLPaymentResponse, the same type as onPaymentSuccess, but
	 * it is bound to its own handler entry.
	 */
	public void onCashPaymentSuccess (com.prirerio.android.sdk.payment.CLPaymentResponse response)
	{
		n_onCashPaymentSuccess (response);
	}

	private native void n_onCashPaymentSuccess (com.prirerio.android.sdk.payment.CLPaymentResponse response);


	/**
	 * Every error callback takes the shared CLErrorResponse type, so the error entries differ in
	 * the table only by native name and handler getter.
	 */
	public void onCheckTCashQRStatusError (com.prirerio.android.sdk.CLErrorResponse response)
	{
		n_onCheckTCashQRStatusError (response);
	}

	private native void n_onCheckTCashQRStatusError (com.prirerio.android.sdk.CLErrorResponse response);


	/**
	 * Shares CLTCashQRResponse with onTCashQRSuccess; both descriptors name that class while
	 * keeping separate native twins and handlers.
	 */
	public void onCheckTCashQRStatusSuccess (com.prirerio.android.sdk.payment.CLTCashQRResponse response)
	{
		n_onCheckTCashQRStatusSuccess (response);
	}

	private native void n_onCheckTCashQRStatusSuccess (com.prirerio.android.sdk.payment.CLTCashQRResponse response);


	public void onCheckTMoneyStatusError (com.prirerio.android.sdk.CLErrorResponse response)
	{
		n_onCheckTMoneyStatusError (response);
	}

	private native void n_onCheckTMoneyStatusError (com.prirerio.android.sdk.CLErrorResponse response);


	/**
	 * One of three callbacks taking CLTMoneyResponse, with onCancelTMoneySuccess and
	 * onTMoneySuccess; each has its own native twin.
	 */
	public void onCheckTMoneyStatusSuccess (com.prirerio.android.sdk.payment.CLTMoneyResponse response)
	{
		n_onCheckTMoneyStatusSuccess (response);
	}

	private native void n_onCheckTMoneyStatusSuccess (com.prirerio.android.sdk.payment.CLTMoneyResponse response);


	/**
	 * The card callbacks receive a CLPaymentResponse rather than an error type, in the same
	 * handler family as onPaymentSuccess.
	 */
	public void onInsertCreditCard (com.prirerio.android.sdk.payment.CLPaymentResponse response)
	{
		n_onInsertCreditCard (response);
	}

	private native void n_onInsertCreditCard (com.prirerio.android.sdk.payment.CLPaymentResponse response);


	/**
	 * Forwards to a separate native twin from onInsertCreditCard even though both take
	 * CLPaymentResponse, so managed code can tell the two events apart.
	 */
	public void onInsertOrSwipeDebitCard (com.prirerio.android.sdk.payment.CLPaymentResponse response)
	{
		n_onInsertOrSwipeDebitCard (response);
	}

	private native void n_onInsertOrSwipeDebitCard (com.prirerio.android.sdk.payment.CLPaymentResponse response);


	/**
	 * The only two-argument callback. Its descriptor
	 * (Lcom/prirerio/android/sdk/CLErrorResponse;Ljava/lang/String;)V lists CLErrorResponse then
	 * String, so the native call keeps that argument order.
	 */
	public void onPaymentError (com.prirerio.android.sdk.CLErrorResponse response, java.lang.String message)
	{
		n_onPaymentError (response, message);
	}

	/**
	 * The handler getter name in the table spells both argument types, so changing this parameter
	 * list means changing that entry as well.
	 */
	private native void n_onPaymentError (com.prirerio.android.sdk.CLErrorResponse response, java.lang.String message);


	public void onPaymentSuccess (com.prirerio.android.sdk.payment.CLPaymentResponse response)
	{
		n_onPaymentSuccess (response);
	}

	private native void n_onPaymentSuccess (com.prirerio.android.sdk.payment.CLPaymentResponse response);


	public void onPrinterError (com.prirerio.android.sdk.CLErrorResponse response)
	{
		n_onPrinterError (response);
	}

	private native void n_onPrinterError (com.prirerio.android.sdk.CLErrorResponse response);


	/**
	 * Receives a CLPrinterCompanion rather than a response object; the descriptor names the
	 * companion/printer package accordingly.
	 */
	public void onPrinterSuccess (com.prirerio.android.sdk.companion.printer.CLPrinterCompanion companion)
	{
		n_onPrinterSuccess (companion);
	}

	private native void n_onPrinterSuccess (com.prirerio.android.sdk.companion.printer.CLPrinterCompanion companion);


	/**
	 * The signature flow has an error callback and a request callback instead of a success
	 * callback; both are forwarded the same way.
	 */
	public void onProvideSignatureError (com.prirerio.android.sdk.CLErrorResponse response)
	{
		n_onProvideSignatureError (response);
	}

	private native void n_onProvideSignatureError (com.prirerio.android.sdk.CLErrorResponse response);


	/**
	 * The signature request arrives as a CLPaymentResponse, sharing that type with the card and
	 * payment-success callbacks.
	 */
	public void onProvideSignatureRequest (com.prirerio.android.sdk.payment.CLPaymentResponse response)
	{
		n_onProvideSignatureRequest (response);
	}

	private native void n_onProvideSignatureRequest (com.prirerio.android.sdk.payment.CLPaymentResponse response);


	public void onReaderError (com.prirerio.android.sdk.CLErrorResponse response)
	{
		n_onReaderError (response);
	}

	private native void n_onReaderError (com.prirerio.android.sdk.CLErrorResponse response);


	/**
	 * Like onPrinterSuccess, this success callback passes a companion object, here a
	 * CLReaderCompanion from companion/reader.
	 */
	public void onReaderSuccess (com.prirerio.android.sdk.companion.reader.CLReaderCompanion companion)
	{
		n_onReaderSuccess (companion);
	}

	private native void n_onReaderSuccess (com.prirerio.android.sdk.companion.reader.CLReaderCompanion companion);


	public void onTCashQRError (com.prirerio.android.sdk.CLErrorResponse response)
	{
		n_onTCashQRError (response);
	}

	private native void n_onTCashQRError (com.prirerio.android.sdk.CLErrorResponse response);


	/**
	 * Each TCash QR callback uses a CLTCashQRResponse or CLErrorResponse, matching the table
	 * entries with those class names.
	 */
	public void onTCashQRSuccess (com.prirerio.android.sdk.payment.CLTCashQRResponse response)
	{
		n_onTCashQRSuccess (response);
	}

	private native void n_onTCashQRSuccess (com.prirerio.android.sdk.payment.CLTCashQRResponse response);


	public void onTMoneyError (com.prirerio.android.sdk.CLErrorResponse response)
	{
		n_onTMoneyError (response);
	}

	private native void n_onTMoneyError (com.prirerio.android.sdk.CLErrorResponse response);


	/**
	 * Last of the 22 callbacks. The table's trailing empty string only closes the concatenation
	 * and adds no entry.
	 */
	public void onTMoneySuccess (com.prirerio.android.sdk.payment.CLTMoneyResponse response)
	{
		n_onTMoneySuccess (response);
	}

	private native void n_onTMoneySuccess (com.prirerio.android.sdk.payment.CLTMoneyResponse response);

	// Holds references to objects that must stay alive while the managed peer uses them.
	private java.util.ArrayList refList;
	/**
	 * Creates the list on first use; duplicates and null are kept, since ArrayList accepts both.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it allocated, and does nothing if no reference was ever added.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
