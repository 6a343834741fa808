/*
 * Forwards charge slip results, passed as a HashMap, from Java into managed code through one
 * native method registered at class load, with a managed peer bound at construction.
 */
package mono.com.velsafen.sdk;

public class ChargeSlipInterfaceListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.ChargeSlipInterfaceListener
{
	public static final String __md_methods;
	static {
		// The lone entry registers n_onReceiveChargeSlipResult; a native method whose name or
		// signature differs from this entry would not be bound.
		__md_methods = 
			"n_onReceiveChargeSlipResult:(Ljava/util/HashMap;)V:GetOnReceiveChargeSlipResult_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.IChargeSlipInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Velsafen.Sdk.IChargeSlipInterfaceListenerImplementor, GoVelsafenBinding", ChargeSlipInterfaceListenerImplementor.class, __md_methods);
	}
	
	public ChargeSlipInterfaceListenerImplementor ()
	{
		super ();
		if (getClass () == ChargeSlipInterfaceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.IChargeSlipInterfaceListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}
	
	public void onReceiveChargeSlipResult (java.util.HashMap p0)
	{
		n_onReceiveChargeSlipResult (p0);
	}
	
	private native void n_onReceiveChargeSlipResult (java.util.HashMap p0);
	
	/**
	 * Keeps references alive for the garbage collector; created on first add.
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
