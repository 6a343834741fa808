/*
 * Relays a single signature-result callback into managed code: the static block registers the
 * native method, the constructor activates a managed peer only for this exact class, and the
 * callback hands its map to native code untouched.
 */
package mono.com.velsafen.sdk;

public class sendSignatureInterfaceListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.sendSignatureInterfaceListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onReceiveSendSignatureResult:(Ljava/util/HashMap;)V:GetOnReceiveSendSignatureResult_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.ISendSignatureInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Velsafen.Sdk.ISendSignatureInterfaceListenerImplementor, GoVelsafenBinding", sendSignatureInterfaceListenerImplementor.class, __md_methods);
	}


	public sendSignatureInterfaceListenerImplementor ()
	{
		if (getClass () == sendSignatureInterfaceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.ISendSignatureInterfaceListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}


	public void onReceiveSendSignatureResult (java.util.HashMap map)
	{
		// The map reference is passed as it is, without being inspected, so a null map reaches
		// native code as null.
		n_onReceiveSendSignatureResult (map);
	}

	private native void n_onReceiveSendSignatureResult (java.util.HashMap map);

	/**
	 * Lazily created holder of strong references that the managed side adds and later clears.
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
