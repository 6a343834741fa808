/*
 * Hands FGS message strings from Java to managed code: class loading registers one native method,
 * construction binds a managed peer, and the callback forwards the string as received.
 */
package mono.com.velsafen.sdk;

public class GetFGSInterfaceListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.GetFGSInterfaceListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onReceiveFGSMessage:(Ljava/lang/String;)V:GetOnReceiveFGSMessage_Ljava_lang_String_Handler:Com.Velsafen.Sdk.IGetFGSInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		// Registration at class load binds n_onReceiveFGSMessage before any callback arrives.
		mono.android.Runtime.register ("Com.Velsafen.Sdk.IGetFGSInterfaceListenerImplementor, GoVelsafenBinding", GetFGSInterfaceListenerImplementor.class, __md_methods);
	}
	
	public GetFGSInterfaceListenerImplementor ()
	{
		super ();
		if (getClass () == GetFGSInterfaceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.IGetFGSInterfaceListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}
	
	public void onReceiveFGSMessage (java.lang.String p0)
	{
		n_onReceiveFGSMessage (p0);
	}
	
	private native void n_onReceiveFGSMessage (java.lang.String p0);
	
	/**
	 * Lazily created on the first added reference; monodroidClearReferences empties it without
	 * discarding it.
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
