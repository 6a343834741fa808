/*
 * Relays five network-task callbacks from Java into managed handlers: transaction progress, failed
 * PIN verification, network status with a map, the parsed transaction response, and a select-AID
 * command list. The static block binds the five natives, and the constructor activates the managed
 * peer for exact instances. Each override forwards its arguments without change.
 */
package mono.com.velsafen.sdk;

public class NetworkTaskInterfaceListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.NetworkTaskInterfaceListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// A nested type is written with $ in the JNI signature, so
		// TransactionInterfaceListener.TRANXPROGRESS in the Java code appears as
		// TransactionInterfaceListener$TRANXPROGRESS here. The handler name spells the same type
		// with underscores.
		__md_methods = 
			"n_onProgressUpdate:(Lcom/velsafen/sdk/TransactionInterfaceListener$TRANXPROGRESS;)V:GetOnProgressUpdate_Lcom_velsafen_sdk_TransactionInterfaceListener_TRANXPROGRESS_Handler:Com.Velsafen.Sdk.INetworkTaskInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveFailedVerifyFgsPin:(I)V:GetOnReceiveFailedVerifyFgsPin_IHandler:Com.Velsafen.Sdk.INetworkTaskInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveNetworkStatus:(ILjava/util/HashMap;)V:GetOnReceiveNetworkStatus_ILjava_util_HashMap_Handler:Com.Velsafen.Sdk.INetworkTaskInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveParsedTransactionResponse:(Ljava/util/HashMap;)V:GetOnReceiveParsedTransactionResponse_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.INetworkTaskInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveSelectAIDCommand:(Ljava/util/List;)V:GetOnReceiveSelectAIDCommand_Ljava_util_List_Handler:Com.Velsafen.Sdk.INetworkTaskInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Velsafen.Sdk.INetworkTaskInterfaceListenerImplementor, GoVelsafenBinding", NetworkTaskInterfaceListenerImplementor.class, __md_methods);
	}
	
	public NetworkTaskInterfaceListenerImplementor ()
	{
		super ();
		if (getClass () == NetworkTaskInterfaceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.INetworkTaskInterfaceListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}
	
	@Override
	public void onProgressUpdate (com.velsafen.sdk.TransactionInterfaceListener.TRANXPROGRESS p0)
	{
		n_onProgressUpdate (p0);
	}
	
	/**
	 * The progress value crosses as an object reference of the nested type, so it may be null,
	 * unlike the int parameters below.
	 */
	private native void n_onProgressUpdate (com.velsafen.sdk.TransactionInterfaceListener.TRANXPROGRESS p0);
	
	@Override
	public void onReceiveFailedVerifyFgsPin (int p0)
	{
		n_onReceiveFailedVerifyFgsPin (p0);
	}
	
	private native void n_onReceiveFailedVerifyFgsPin (int p0);
	
	@Override
	public void onReceiveNetworkStatus (int p0, java.util.HashMap p1)
	{
		n_onReceiveNetworkStatus (p0, p1);
	}
	
	private native void n_onReceiveNetworkStatus (int p0, java.util.HashMap p1);
	
	@Override
	public void onReceiveParsedTransactionResponse (java.util.HashMap p0)
	{
		n_onReceiveParsedTransactionResponse (p0);
	}
	
	private native void n_onReceiveParsedTransactionResponse (java.util.HashMap p0);
	
	@Override
	public void onReceiveSelectAIDCommand (java.util.List p0)
	{
		n_onReceiveSelectAIDCommand (p0);
	}
	
	/**
	 * Declared with the raw List interface, matching (Ljava/util/List;)V, so any List
	 * implementation may be passed.
	 */
	private native void n_onReceiveSelectAIDCommand (java.util.List p0);
	
	/**
	 * Stays null until the first reference is added. Clearing keeps the list object but drops its
	 * contents.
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
