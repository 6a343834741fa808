/*
 * Receives activation results, device-block notices and verify-server responses from the SDK and
 * hands each one to a managed peer through a native method. The static block registers the class
 * with the Mono runtime when the class loads, the constructor then activates the managed peer, and
 * every callback after that forwards its argument unchanged.
 */
package md5fb46fb06bf8e94d90e4e1fecbd31b19d;

public class ActivationVerifyListener
	extends md5fb46fb06bf8e94d90e4e1fecbd31b19d.ListenerPeerBase
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.ActivationInterfaceListener,
		com.velsafen.sdk.VerifyServerInterfaceListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each line holds the native name, its JNI signature, the managed handler getter, then the
		// invoker type and assembly; the trailing empty string only closes the concatenation.
		__md_methods = 
			"n_onReceiveActivationResponse:(Ljava/util/HashMap;)V:GetOnReceiveActivationResponse_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.IActivationInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveDeviceBlock:(I)V:GetOnReceiveDeviceBlock_IHandler:Com.Velsafen.Sdk.IActivationInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveVerifyServerResponse:(I)V:GetOnReceiveVerifyServerResponse_IHandler:Com.Velsafen.Sdk.IVerifyServerInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Payment.Android.b, Intersoft.Crosslight.Services.Payment.Android", ActivationVerifyListener.class, __md_methods);
	}

	public ActivationVerifyListener ()
	{
		super ();
		// Activation runs only when the object is exactly this class, so a subclass is not
		// activated here; the empty signature and empty array select a parameterless managed
		// constructor.
		if (getClass () == ActivationVerifyListener.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Payment.Android.b, Intersoft.Crosslight.Services.Payment.Android", "", this, new java.lang.Object [] {  });
	}


	@Override
	public void onReceiveActivationResponse (java.util.HashMap response)
	{
		n_onReceiveActivationResponse (response);
	}

	private native void n_onReceiveActivationResponse (java.util.HashMap response);


	@Override
	public void onReceiveDeviceBlock (int status)
	{
		n_onReceiveDeviceBlock (status);
	}

	private native void n_onReceiveDeviceBlock (int status);


	@Override
	public void onReceiveVerifyServerResponse (int response)
	{
		n_onReceiveVerifyServerResponse (response);
	}

	private native void n_onReceiveVerifyServerResponse (int response);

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
