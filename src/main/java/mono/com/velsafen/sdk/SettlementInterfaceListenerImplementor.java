/*
 * Bridges com.velsafen.sdk.SettlementInterfaceListener to a managed .NET peer. Class loading
 * registers a two-entry callback table, and construction activates the managed object. The int and
 * HashMap callbacks each forward their argument unchanged to a native method bound through that
 * table.
 */
package mono.com.velsafen.sdk;

public class SettlementInterfaceListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.SettlementInterfaceListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onReceiveFailedVerifyFgsPin:(I)V:GetOnReceiveFailedVerifyFgsPin_IHandler:Com.Velsafen.Sdk.ISettlementInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveSettlementResponse:(Ljava/util/HashMap;)V:GetOnReceiveSettlementResponse_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.ISettlementInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Velsafen.Sdk.ISettlementInterfaceListenerImplementor, GoVelsafenBinding", SettlementInterfaceListenerImplementor.class, __md_methods);
	}

	public SettlementInterfaceListenerImplementor ()
	{
		super ();
		if (getClass () == SettlementInterfaceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.ISettlementInterfaceListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}


	public void onReceiveFailedVerifyFgsPin (int p0)
	{
		// No range check happens here, so any int reaches the managed handler as given.
		n_onReceiveFailedVerifyFgsPin (p0);
	}

	private native void n_onReceiveFailedVerifyFgsPin (int p0);


	public void onReceiveSettlementResponse (java.util.HashMap p0)
	{
		n_onReceiveSettlementResponse (p0);
	}

	private native void n_onReceiveSettlementResponse (java.util.HashMap p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Clears the list in place and keeps it for later adds; a list that was never created is left
	 * null.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
