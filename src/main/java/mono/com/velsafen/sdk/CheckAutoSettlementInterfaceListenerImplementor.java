/*
 * Passes the auto-settlement check result, a String, from Java into managed code: the static block
 * registers one native method, and the callback forwards its argument untouched.
 */
package mono.com.velsafen.sdk;

public class CheckAutoSettlementInterfaceListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.CheckAutoSettlementInterfaceListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onReceiveCheckAutoSettlement:(Ljava/lang/String;)V:GetOnReceiveCheckAutoSettlement_Ljava_lang_String_Handler:Com.Velsafen.Sdk.ICheckAutoSettlementInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		// Runs at class load, before any instance can receive a callback.
		mono.android.Runtime.register ("Com.Velsafen.Sdk.ICheckAutoSettlementInterfaceListenerImplementor, GoVelsafenBinding", CheckAutoSettlementInterfaceListenerImplementor.class, __md_methods);
	}
	
	public CheckAutoSettlementInterfaceListenerImplementor ()
	{
		super ();
		// The exact-class test stops a subclass instance from being activated here as this type.
		if (getClass () == CheckAutoSettlementInterfaceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.ICheckAutoSettlementInterfaceListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}
	
	public void onReceiveCheckAutoSettlement (java.lang.String p0)
	{
		n_onReceiveCheckAutoSettlement (p0);
	}
	
	private native void n_onReceiveCheckAutoSettlement (java.lang.String p0);
	
	/**
	 * Lazily created; monodroidClearReferences empties it without discarding it and does nothing
	 * if nothing was ever added.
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
