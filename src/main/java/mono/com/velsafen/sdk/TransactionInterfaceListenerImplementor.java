/*
 * Forwards the SDK's TransactionInterfaceListener callbacks into the Mono runtime. Each interface
 * method hands its arguments unchanged to a native method, which dispatches to the managed invoker
 * type named in the static block. The static initializer binds those natives when the class loads,
 * and the constructor then activates a managed peer for direct instances. refList, filled and
 * emptied through the IGCUserPeer methods, is the only instance state.
 */
package mono.com.velsafen.sdk;

public class TransactionInterfaceListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.TransactionInterfaceListener
{
	public static final String __md_methods;
	static {
		// Each newline-terminated entry has four colon-separated parts: native method name, JNI
		// signature, handler getter name, and managed invoker type with its assembly. Each entry
		// must match a native declaration below by both name and signature, so changing a callback
		// means changing both places together.
		__md_methods = 
			"n_onProgressUpdate:(Lcom/velsafen/sdk/TransactionInterfaceListener$TRANXPROGRESS;)V:GetOnProgressUpdate_Lcom_velsafen_sdk_TransactionInterfaceListener_TRANXPROGRESS_Handler:Com.Velsafen.Sdk.ITransactionInterfaceListenerInvoker, GoVelsafenBinding\nn_onReceiveFailedVerifyFgsPin:(I)V:GetOnReceiveFailedVerifyFgsPin_IHandler:Com.Velsafen.Sdk.ITransactionInterfaceListenerInvoker, GoVelsafenBinding\nn_onReceivePassVerifyFgsPin:(Z)V:GetOnReceivePassVerifyFgsPin_ZHandler:Com.Velsafen.Sdk.ITransactionInterfaceListenerInvoker, GoVelsafenBinding\nn_onReceiveRateInquiryResult:(Ljava/lang/String;Ljava/lang/String;Lcom/velsafen/sdk/DCCDetails;)V:GetOnReceiveRateInquiryResult_Ljava_lang_String_Ljava_lang_String_Lcom_velsafen_sdk_DCCDetails_Handler:Com.Velsafen.Sdk.ITransactionInterfaceListenerInvoker, GoVelsafenBinding\nn_onReceiveTransactionResult:(Ljava/util/HashMap;)V:GetOnReceiveTransactionResult_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.ITransactionInterfaceListenerInvoker, GoVelsafenBinding\nn_onReceiveVerifyError:(I)V:GetOnReceiveVerifyError_IHandler:Com.Velsafen.Sdk.ITransactionInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		// Runs once when the class is initialized, so the n_ methods are bound to managed handlers
		// before any instance can call them.
		mono.android.Runtime.register ("Com.Velsafen.Sdk.ITransactionInterfaceListenerImplementor, GoVelsafenBinding", TransactionInterfaceListenerImplementor.class, __md_methods);
	}


	public TransactionInterfaceListenerImplementor ()
	{
		// Only a direct instance activates here; a subclass fails the equality test and is left to
		// activate its own managed type. The empty signature string and empty argument array
		// select the parameterless managed constructor.
		if (getClass () == TransactionInterfaceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.ITransactionInterfaceListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onProgressUpdate (com.velsafen.sdk.TransactionInterfaceListener.TRANXPROGRESS p0)
	{
		// Pure pass-through: the enum value, null included, reaches the managed handler unchanged,
		// and anything the handler throws surfaces here.
		n_onProgressUpdate (p0);
	}

	private native void n_onProgressUpdate (com.velsafen.sdk.TransactionInterfaceListener.TRANXPROGRESS p0);


	@Override
	public void onReceiveFailedVerifyFgsPin (int p0)
	{
		n_onReceiveFailedVerifyFgsPin (p0);
	}

	private native void n_onReceiveFailedVerifyFgsPin (int p0);


	@Override
	public void onReceivePassVerifyFgsPin (boolean p0)
	{
		n_onReceivePassVerifyFgsPin (p0);
	}

	private native void n_onReceivePassVerifyFgsPin (boolean p0);


	@Override
	public void onReceiveRateInquiryResult (java.lang.String p0, java.lang.String p1, com.velsafen.sdk.DCCDetails p2)
	{
		n_onReceiveRateInquiryResult (p0, p1, p2);
	}

	private native void n_onReceiveRateInquiryResult (java.lang.String p0, java.lang.String p1, com.velsafen.sdk.DCCDetails p2);


	/**
	 * The HashMap is passed by reference, so changes the managed side makes to it are visible to
	 * the SDK caller.
	 */
	@Override
	public void onReceiveTransactionResult (java.util.HashMap p0)
	{
		n_onReceiveTransactionResult (p0);
	}

	private native void n_onReceiveTransactionResult (java.util.HashMap p0);


	@Override
	public void onReceiveVerifyError (int p0)
	{
		n_onReceiveVerifyError (p0);
	}

	private native void n_onReceiveVerifyError (int p0);

	/**
	 * Holds objects added through monodroidAddReference so they stay reachable from this Java
	 * peer; it stays null until the first add.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Lazy creation means a peer that never receives a reference allocates no list.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// Clearing before any add finds the list still null, so the guard makes that call a no-op.
		if (refList != null)
			refList.clear ();
	}
}
