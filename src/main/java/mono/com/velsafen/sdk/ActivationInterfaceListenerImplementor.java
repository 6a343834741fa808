/*
 * Relays activation responses and device-block notices from Java into managed code via the Mono
 * runtime. The static block registers the two native methods, the constructor attaches a managed
 * peer, and each callback hands its argument straight to its native counterpart.
 */
package mono.com.velsafen.sdk;

public class ActivationInterfaceListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.ActivationInterfaceListener
{
	public static final String __md_methods;
	static {
		// Two entries, one per callback, each ending in a newline; the HashMap signature tells the
		// runtime how to marshal the response map.
		__md_methods = 
			"n_onReceiveActivationResponse:(Ljava/util/HashMap;)V:GetOnReceiveActivationResponse_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.IActivationInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveDeviceBlock:(I)V:GetOnReceiveDeviceBlock_IHandler:Com.Velsafen.Sdk.IActivationInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Velsafen.Sdk.IActivationInterfaceListenerImplementor, GoVelsafenBinding", ActivationInterfaceListenerImplementor.class, __md_methods);
	}
	
	public ActivationInterfaceListenerImplementor ()
	{
		super ();
		if (getClass () == ActivationInterfaceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.IActivationInterfaceListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}
	
	public void onReceiveActivationResponse (java.util.HashMap p0)
	{
		n_onReceiveActivationResponse (p0);
	}
	
	private native void n_onReceiveActivationResponse (java.util.HashMap p0);
	

	public void onReceiveDeviceBlock (int p0)
	{
		n_onReceiveDeviceBlock (p0);
	}
	
	private native void n_onReceiveDeviceBlock (int p0);
	
	/**
	 * Holds objects for the garbage collector bridge; it stays null until the first add, and
	 * clearing leaves an empty list behind.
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
