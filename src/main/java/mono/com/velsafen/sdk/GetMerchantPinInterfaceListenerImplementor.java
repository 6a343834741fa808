/*
 * Bridges the Java PIN-result callback into a managed handler. The static block registers one
 * native method with the Mono runtime, the constructor activates the managed peer, and
 * onReceivePinResult passes its boolean straight through to that native. The reference list keeps
 * objects that the runtime hands in reachable.
 */
package mono.com.velsafen.sdk;

public class GetMerchantPinInterfaceListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.GetMerchantPinInterfaceListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each entry holds the native name, JNI signature, handler getter, and declaring type with
		// assembly. (Z)V here means one primitive boolean and no return value.
		__md_methods = 
			"n_onReceivePinResult:(Z)V:GetOnReceivePinResult_ZHandler:Com.Velsafen.Sdk.IGetMerchantPinInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Velsafen.Sdk.IGetMerchantPinInterfaceListenerImplementor, GoVelsafenBinding", GetMerchantPinInterfaceListenerImplementor.class, __md_methods);
	}
	
	public GetMerchantPinInterfaceListenerImplementor ()
	{
		super ();
		if (getClass () == GetMerchantPinInterfaceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.IGetMerchantPinInterfaceListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}
	
	@Override
	public void onReceivePinResult (boolean p0)
	{
		n_onReceivePinResult (p0);
	}
	
	private native void n_onReceivePinResult (boolean p0);
	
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
