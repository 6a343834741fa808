/*
 * Relays the SDK's developer-initialisation callbacks, from login outcomes to merchant settings
 * and OS version results, to a managed peer. Class loading registers the four native bindings
 * listed in __md_methods, the constructor activates the peer, and each callback passes its
 * arguments straight to the matching native method. The refList field keeps Java objects reachable
 * for as long as the managed side asks it to.
 */
package md5fb46fb06bf8e94d90e4e1fecbd31b19d;

public class DeveloperInitListener
	extends md5fb46fb06bf8e94d90e4e1fecbd31b19d.ListenerPeerBase
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.InitializeDeveloperInterfaceListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onReceiveFGSLoginServerResponse:(Ljava/lang/Boolean;)V:GetOnReceiveFGSLoginServerResponse_Ljava_lang_Boolean_Handler:Com.Velsafen.Sdk.IInitializeDeveloperInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveGetMerchantSettings:(Ljava/lang/String;Ljava/lang/String;Lcom/velsafen/sdk/MerchantSettings;)V:GetOnReceiveGetMerchantSettings_Ljava_lang_String_Ljava_lang_String_Lcom_velsafen_sdk_MerchantSettings_Handler:Com.Velsafen.Sdk.IInitializeDeveloperInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveLoginServerResponse:(I)V:GetOnReceiveLoginServerResponse_IHandler:Com.Velsafen.Sdk.IInitializeDeveloperInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveUpdateOSVersionResult:(Ljava/lang/String;Ljava/lang/String;)V:GetOnReceiveUpdateOSVersionResult_Ljava_lang_String_Ljava_lang_String_Handler:Com.Velsafen.Sdk.IInitializeDeveloperInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		// Registration binds the four entries above to the managed type named here; it must happen
		// before any n_ method is called, which class initialisation guarantees because it
		// precedes construction.
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Payment.Android.c, Intersoft.Crosslight.Services.Payment.Android", DeveloperInitListener.class, __md_methods);
	}

	public DeveloperInitListener ()
	{
		super ();
		if (getClass () == DeveloperInitListener.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Payment.Android.c, Intersoft.Crosslight.Services.Payment.Android", "", this, new java.lang.Object [] {  });
	}


	@Override
	public void onReceiveFGSLoginServerResponse (java.lang.Boolean success)
	{
		// The Boolean is boxed, so null can reach the native side as well as true or false;
		// nothing here checks it.
		n_onReceiveFGSLoginServerResponse (success);
	}

	private native void n_onReceiveFGSLoginServerResponse (java.lang.Boolean success);


	@Override
	public void onReceiveGetMerchantSettings (java.lang.String status, java.lang.String message, com.velsafen.sdk.MerchantSettings settings)
	{
		// Status, message and settings go out in the same order as the JNI signature in
		// __md_methods; reordering either side would break the binding.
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

	/**
	 * Holds strong references the managed side asks this peer to keep, so the Java garbage
	 * collector cannot reclaim those objects while the peer is alive.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first use; duplicates and null are stored exactly as given.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// Clearing keeps the list for reuse; a peer that never added anything has nothing to
		// clear.
		if (refList != null)
			refList.clear ();
	}
}
