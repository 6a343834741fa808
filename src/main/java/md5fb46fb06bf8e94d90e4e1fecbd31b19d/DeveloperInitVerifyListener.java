/*
 * Combines the developer-initialisation callbacks with the verify-server response in one peer, so
 * a single object can be given to the SDK for both interfaces. It follows the same sequence as the
 * other listeners: class loading registers five native bindings, construction activates the
 * managed peer, and each callback forwards its arguments unchanged to its native counterpart.
 */
package md5fb46fb06bf8e94d90e4e1fecbd31b19d;

public class DeveloperInitVerifyListener
	extends md5fb46fb06bf8e94d90e4e1fecbd31b19d.ListenerPeerBase
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.InitializeDeveloperInterfaceListener,
		com.velsafen.sdk.VerifyServerInterfaceListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The first four entries point at the initialise-developer invoker and the fifth at the
		// verify-server invoker, matching the interface each method comes from.
		__md_methods = 
			"n_onReceiveFGSLoginServerResponse:(Ljava/lang/Boolean;)V:GetOnReceiveFGSLoginServerResponse_Ljava_lang_Boolean_Handler:Com.Velsafen.Sdk.IInitializeDeveloperInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveGetMerchantSettings:(Ljava/lang/String;Ljava/lang/String;Lcom/velsafen/sdk/MerchantSettings;)V:GetOnReceiveGetMerchantSettings_Ljava_lang_String_Ljava_lang_String_Lcom_velsafen_sdk_MerchantSettings_Handler:Com.Velsafen.Sdk.IInitializeDeveloperInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveLoginServerResponse:(I)V:GetOnReceiveLoginServerResponse_IHandler:Com.Velsafen.Sdk.IInitializeDeveloperInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveUpdateOSVersionResult:(Ljava/lang/String;Ljava/lang/String;)V:GetOnReceiveUpdateOSVersionResult_Ljava_lang_String_Ljava_lang_String_Handler:Com.Velsafen.Sdk.IInitializeDeveloperInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveVerifyServerResponse:(I)V:GetOnReceiveVerifyServerResponse_IHandler:Com.Velsafen.Sdk.IVerifyServerInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Payment.Android.a, Intersoft.Crosslight.Services.Payment.Android", DeveloperInitVerifyListener.class, __md_methods);
	}

	public DeveloperInitVerifyListener ()
	{
		super ();
		// Only an exact instance of this class activates here; for a subclass the check is false
		// and nothing is activated in this constructor.
		if (getClass () == DeveloperInitVerifyListener.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Payment.Android.a, Intersoft.Crosslight.Services.Payment.Android", "", this, new java.lang.Object [] {  });
	}


	@Override
	public void onReceiveFGSLoginServerResponse (java.lang.Boolean success)
	{
		// success is a boxed Boolean and may be null; it is passed on without a check.
		n_onReceiveFGSLoginServerResponse (success);
	}

	private native void n_onReceiveFGSLoginServerResponse (java.lang.Boolean success);


	@Override
	public void onReceiveGetMerchantSettings (java.lang.String status, java.lang.String message, com.velsafen.sdk.MerchantSettings settings)
	{
		n_onReceiveGetMerchantSettings (status, message, settings);
	}

	private native void n_onReceiveGetMerchantSettings (java.lang.String status, java.lang.String message, com.velsafen.sdk.MerchantSettings settings);


	@Override
	public void onReceiveLoginServerResponse (int response)
	{
		n_onReceiveLoginServerResponse (response);
	}

	private native void n_onReceiveLoginServerResponse (int response);


	@Override
	public void onReceiveUpdateOSVersionResult (java.lang.String result, java.lang.String message)
	{
		n_onReceiveUpdateOSVersionResult (result, message);
	}

	private native void n_onReceiveUpdateOSVersionResult (java.lang.String result, java.lang.String message);


	@Override
	public void onReceiveVerifyServerResponse (int response)
	{
		// Same (I)V signature as in ActivationVerifyListener and TransactionListener, each
		// registered against its own managed type.
		n_onReceiveVerifyServerResponse (response);
	}

	private native void n_onReceiveVerifyServerResponse (int response);

	/**
	 * Strong references kept on behalf of the managed side so the Java collector leaves those
	 * objects alone while this peer lives.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Lazily created list; repeated adds of the same object are kept as separate entries.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
