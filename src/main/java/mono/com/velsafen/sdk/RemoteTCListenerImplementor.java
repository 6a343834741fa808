/*
 * Bridges com.velsafen.sdk.RemoteTCListener callbacks from Java to a managed .NET object in
 * GoVelsafenBinding. When the class loads, it registers the callback table with the Mono runtime.
 * The constructor activates the paired managed object. Each interface method passes its arguments
 * unchanged to a native method, which the runtime routes to the handler named in the table. The
 * reference list keeps Java objects reachable for the managed peer.
 */
package mono.com.velsafen.sdk;

public class RemoteTCListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.RemoteTCListener
{
	/**
	 * One line per callback: native method, JNI signature, handler getter, then managed type and
	 * assembly. Each signature must match its native declaration below, e.g. int, UPDATE_TYPE, two
	 * Strings and boolean returning void give
	 * (ILcom/velsafen/sdk/RemoteTCListener$UPDATE_TYPE;Ljava/lang/String;Ljava/lang/String;Z)V.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onReceiveTerminalStatus:(ILcom/velsafen/sdk/RemoteTCListener$UPDATE_TYPE;Ljava/lang/String;Ljava/lang/String;Z)V:GetOnReceiveTerminalStatus_ILcom_velsafen_sdk_RemoteTCListener_UPDATE_TYPE_Ljava_lang_String_Ljava_lang_String_ZHandler:Com.Velsafen.Sdk.IRemoteTCListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveVerifyServerResponse:(I)V:GetOnReceiveVerifyServerResponse_IHandler:Com.Velsafen.Sdk.IRemoteTCListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Velsafen.Sdk.IRemoteTCListenerImplementor, GoVelsafenBinding", RemoteTCListenerImplementor.class, __md_methods);
	}

	public RemoteTCListenerImplementor ()
	{
		super ();
		// Activation runs only when the runtime class is exactly this one, with an empty signature
		// and no arguments to match this constructor; subclass instances skip it here.
		if (getClass () == RemoteTCListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.IRemoteTCListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}


	public void onReceiveTerminalStatus (int p0, com.velsafen.sdk.RemoteTCListener.UPDATE_TYPE p1, java.lang.String p2, java.lang.String p3, boolean p4)
	{
		// Nothing is checked or converted here, so null strings or a null UPDATE_TYPE reach the
		// managed handler as they are.
		n_onReceiveTerminalStatus (p0, p1, p2, p3, p4);
	}

	private native void n_onReceiveTerminalStatus (int p0, com.velsafen.sdk.RemoteTCListener.UPDATE_TYPE p1, java.lang.String p2, java.lang.String p3, boolean p4);


	public void onReceiveVerifyServerResponse (int p0)
	{
		n_onReceiveVerifyServerResponse (p0);
	}

	private native void n_onReceiveVerifyServerResponse (int p0);

	/**
	 * Stays null until the first reference is added, so peers that never hold one allocate no
	 * list.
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
