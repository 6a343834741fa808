/*
 * Delivers cash and cheque transaction results and integer error codes from Java into managed code
 * via the Mono runtime. Registration happens at class load, each new exact instance gets a managed
 * peer, and both callbacks forward their argument unchanged.
 */
package mono.com.velsafen.sdk;

public class CashChequeTransactionInterfaceListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.CashChequeTransactionInterfaceListener
{
	public static final String __md_methods;
	static {
		// One entry per callback; the result arrives as a HashMap and the error as a primitive
		// int, as the signatures (Ljava/util/HashMap;)V and (I)V state.
		__md_methods = 
			"n_onReceiveCashChequeTransactionResult:(Ljava/util/HashMap;)V:GetOnReceiveCashChequeTransactionResult_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.ICashChequeTransactionInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveTransactionError:(I)V:GetOnReceiveTransactionError_IHandler:Com.Velsafen.Sdk.ICashChequeTransactionInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Velsafen.Sdk.ICashChequeTransactionInterfaceListenerImplementor, GoVelsafenBinding", CashChequeTransactionInterfaceListenerImplementor.class, __md_methods);
	}
	
	public CashChequeTransactionInterfaceListenerImplementor ()
	{
		super ();
		// Subclass instances skip this activation; only a direct instance of this class creates
		// its managed peer here.
		if (getClass () == CashChequeTransactionInterfaceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.ICashChequeTransactionInterfaceListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}
	
	public void onReceiveCashChequeTransactionResult (java.util.HashMap p0)
	{
		n_onReceiveCashChequeTransactionResult (p0);
	}
	
	private native void n_onReceiveCashChequeTransactionResult (java.util.HashMap p0);
	

	public void onReceiveTransactionError (int p0)
	{
		n_onReceiveTransactionError (p0);
	}
	
	private native void n_onReceiveTransactionError (int p0);
	
	/**
	 * Null until first use; clearing keeps the list for reuse and does nothing if it was never
	 * created.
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
