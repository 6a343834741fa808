/*
 * Forwards the two void-payment results of the SDK's ICLVoidService to managed code.
 * onVoidPaymentError and onVoidPaymentSuccess each pass their response unchanged to a private
 * native twin. The Mono runtime binds each twin through the static registration table.
 */
package md5fb46fb06bf8e94d90e4e1fecbd31b19d;

public class PrirerioVoidListener
	extends md5fb46fb06bf8e94d90e4e1fecbd31b19d.PrirerioListenerBase_1
	implements
		mono.android.IGCUserPeer,
		com.prirerio.android.sdk.payment.voidpayment.ICLVoidService
{
	public static final String __md_methods;
	// Registers this peer type and its native callbacks with the Mono runtime.
	static {
		// Two entries, one per native method. The success descriptor names CLVoidResponse in
		// payment/voidpayment, and the error descriptor names the shared CLErrorResponse; both
		// must match the native declarations exactly.
		__md_methods = 
			"n_onVoidPaymentError:(Lcom/prirerio/android/sdk/CLErrorResponse;)V:GetOnVoidPaymentError_Lcom_prirerio_android_sdk_CLErrorResponse_Handler:Com.Prirerio.Android.Sdk.Payment.Voidpayment.ICLVoidServiceInvoker, PrirerioBinding\n" +
			"n_onVoidPaymentSuccess:(Lcom/prirerio/android/sdk/payment/voidpayment/CLVoidResponse;)V:GetOnVoidPaymentSuccess_Lcom_prirerio_android_sdk_payment_voidpayment_CLVoidResponse_Handler:Com.Prirerio.Android.Sdk.Payment.Voidpayment.ICLVoidServiceInvoker, PrirerioBinding\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Payment.Android.PrirerioVoidListener, Intersoft.Crosslight.Services.Payment.Android", PrirerioVoidListener.class, __md_methods);
	}


	public PrirerioVoidListener ()
	{
		super ();
		// The superclass constructor skips activation because getClass() there is not
		// PrirerioListenerBase_1, so this exact-class check activates the managed peer once per
		// object.
		if (getClass () == PrirerioVoidListener.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Payment.Android.PrirerioVoidListener, Intersoft.Crosslight.Services.Payment.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * No null check and no logic of its own: error and success results reach separate managed
	 * handlers exactly as the SDK supplies them.
	 */
	public void onVoidPaymentError (com.prirerio.android.sdk.CLErrorResponse response)
	{
		n_onVoidPaymentError (response);
	}

	private native void n_onVoidPaymentError (com.prirerio.android.sdk.CLErrorResponse response);


	public void onVoidPaymentSuccess (com.prirerio.android.sdk.payment.voidpayment.CLVoidResponse response)
	{
		n_onVoidPaymentSuccess (response);
	}

	private native void n_onVoidPaymentSuccess (com.prirerio.android.sdk.payment.voidpayment.CLVoidResponse response);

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
