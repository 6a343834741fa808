/*
 * Forwards each listener callback from Java into managed code. Each public callback passes its
 * arguments unchanged to a matching private native method, and the static block binds those
 * methods by registering the method table with the runtime when the class loads. The constructor
 * activates a managed peer only when this exact class is instantiated. The reference list keeps
 * Java objects reachable on behalf of the managed side until they are cleared.
 */
package mono.com.velsafen.sdk;

public class WisepadInterfaceListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.WisepadInterfaceListener
{
	/**
	 * Newline-separated entries, each giving a native method name, its JNI signature, the handler
	 * getter and the managed invoker type.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onReceiveConnectionStatus:(Lcom/velsafen/sdk/WisepadInterfaceListener$ConnectionStatus;)V:GetOnReceiveConnectionStatus_Lcom_velsafen_sdk_WisepadInterfaceListener_ConnectionStatus_Handler:Com.Velsafen.Sdk.IWisepadInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveErrorStatus:(Lcom/velsafen/sdk/WisepadInterfaceListener$ErrorStatus;)V:GetOnReceiveErrorStatus_Lcom_velsafen_sdk_WisepadInterfaceListener_ErrorStatus_Handler:Com.Velsafen.Sdk.IWisepadInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveMagSwipeResponse:(Ljava/util/HashMap;)V:GetOnReceiveMagSwipeResponse_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.IWisepadInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveReaderStatus:(Lcom/velsafen/sdk/WisepadInterfaceListener$ReaderStatus;)V:GetOnReceiveReaderStatus_Lcom_velsafen_sdk_WisepadInterfaceListener_ReaderStatus_Handler:Com.Velsafen.Sdk.IWisepadInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveRequestGoOnline:(Ljava/util/HashMap;Ljava/lang/String;)V:GetOnReceiveRequestGoOnline_Ljava_util_HashMap_Ljava_lang_String_Handler:Com.Velsafen.Sdk.IWisepadInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveResponseReader:(Ljava/util/HashMap;)V:GetOnReceiveResponseReader_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.IWisepadInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveSelectAIDs:(Ljava/util/ArrayList;)V:GetOnReceiveSelectAIDs_Ljava_util_ArrayList_Handler:Com.Velsafen.Sdk.IWisepadInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		// Runs once at class load, so the native methods are registered before any instance can
		// forward a callback to them.
		mono.android.Runtime.register ("Com.Velsafen.Sdk.IWisepadInterfaceListenerImplementor, GoVelsafenBinding", WisepadInterfaceListenerImplementor.class, __md_methods);
	}


	public WisepadInterfaceListenerImplementor ()
	{
		// A subclass instance fails this exact-class check and so skips this activation call.
		if (getClass () == WisepadInterfaceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.IWisepadInterfaceListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Each callback is a pass-through: nothing is checked here, so a null status or map reaches
	 * native code as null.
	 */
	public void onReceiveConnectionStatus (com.velsafen.sdk.WisepadInterfaceListener.ConnectionStatus status)
	{
		n_onReceiveConnectionStatus (status);
	}

	private native void n_onReceiveConnectionStatus (com.velsafen.sdk.WisepadInterfaceListener.ConnectionStatus status);


	public void onReceiveErrorStatus (com.velsafen.sdk.WisepadInterfaceListener.ErrorStatus status)
	{
		n_onReceiveErrorStatus (status);
	}

	private native void n_onReceiveErrorStatus (com.velsafen.sdk.WisepadInterfaceListener.ErrorStatus status);


	public void onReceiveMagSwipeResponse (java.util.HashMap map)
	{
		n_onReceiveMagSwipeResponse (map);
	}

	private native void n_onReceiveMagSwipeResponse (java.util.HashMap map);


	public void onReceiveReaderStatus (com.velsafen.sdk.WisepadInterfaceListener.ReaderStatus status)
	{
		n_onReceiveReaderStatus (status);
	}

	private native void n_onReceiveReaderStatus (com.velsafen.sdk.WisepadInterfaceListener.ReaderStatus status);


	/**
	 * Both the map and the string go to native code in the same order, neither one inspected.
	 */
	public void onReceiveRequestGoOnline (java.util.HashMap map, java.lang.String value)
	{
		n_onReceiveRequestGoOnline (map, value);
	}

	private native void n_onReceiveRequestGoOnline (java.util.HashMap map, java.lang.String value);


	public void onReceiveResponseReader (java.util.HashMap map)
	{
		n_onReceiveResponseReader (map);
	}

	private native void n_onReceiveResponseReader (java.util.HashMap map);


	public void onReceiveSelectAIDs (java.util.ArrayList list)
	{
		n_onReceiveSelectAIDs (list);
	}

	private native void n_onReceiveSelectAIDs (java.util.ArrayList list);

	/**
	 * Created lazily on the first added reference; it holds strong references, so added objects
	 * stay reachable as long as this peer does.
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
		// Clearing keeps the list object itself, and a null list means nothing was ever added, so
		// there is nothing to clear.
		if (refList != null)
			refList.clear ();
	}
}
