/*
 * Forwards TransactionStatusListener callbacks to a managed implementation through native methods
 * that the static block registers with the Mono runtime. All three callbacks take two strings and
 * an ArrayList and pass them on unchanged. The constructor activates the managed peer only for
 * this exact class. refList keeps added Java references alive until monodroidClearReferences
 * empties it.
 */
package mono.com.velsafen.sdk;

public class TransactionStatusListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.TransactionStatusListener
{
	public static final String __md_methods;
	static {
		// Three newline-separated entries of name, JNI signature, handler getter and invoker type;
		// each must match one n_ declaration below exactly.
		__md_methods = 
			"n_onReceiveGetSettledTransactionInfoByTransRef:(Ljava/lang/String;Ljava/lang/String;Ljava/util/ArrayList;)V:GetOnReceiveGetSettledTransactionInfoByTransRef_Ljava_lang_String_Ljava_lang_String_Ljava_util_ArrayList_Handler:Com.Velsafen.Sdk.ITransactionStatusListenerInvoker, GoVelsafenBinding\nn_onReceiveGetTransactionHistoryByTransRef:(Ljava/lang/String;Ljava/lang/String;Ljava/util/ArrayList;)V:GetOnReceiveGetTransactionHistoryByTransRef_Ljava_lang_String_Ljava_lang_String_Ljava_util_ArrayList_Handler:Com.Velsafen.Sdk.ITransactionStatusListenerInvoker, GoVelsafenBinding\nn_onReceiveGetTransactionStatus:(Ljava/lang/String;Ljava/lang/String;Ljava/util/ArrayList;)V:GetOnReceiveGetTransactionStatus_Ljava_lang_String_Ljava_lang_String_Ljava_util_ArrayList_Handler:Com.Velsafen.Sdk.ITransactionStatusListenerInvoker, GoVelsafenBinding\n" +
			"";
		// Binds the natives at class initialization, before the constructor or any callback can
		// run.
		mono.android.Runtime.register ("Com.Velsafen.Sdk.ITransactionStatusListenerImplementor, GoVelsafenBinding", TransactionStatusListenerImplementor.class, __md_methods);
	}


	public TransactionStatusListenerImplementor ()
	{
		// Subclasses skip this so that only one managed peer is created per object; empty
		// signature and arguments select the default managed constructor.
		if (getClass () == TransactionStatusListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.ITransactionStatusListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onReceiveGetSettledTransactionInfoByTransRef (java.lang.String p0, java.lang.String p1, java.util.ArrayList p2)
	{
		// Arguments go through in the same order; a null list or string is forwarded as null.
		n_onReceiveGetSettledTransactionInfoByTransRef (p0, p1, p2);
	}

	private native void n_onReceiveGetSettledTransactionInfoByTransRef (java.lang.String p0, java.lang.String p1, java.util.ArrayList p2);


	@Override
	public void onReceiveGetTransactionHistoryByTransRef (java.lang.String p0, java.lang.String p1, java.util.ArrayList p2)
	{
		n_onReceiveGetTransactionHistoryByTransRef (p0, p1, p2);
	}

	private native void n_onReceiveGetTransactionHistoryByTransRef (java.lang.String p0, java.lang.String p1, java.util.ArrayList p2);


	@Override
	public void onReceiveGetTransactionStatus (java.lang.String p0, java.lang.String p1, java.util.ArrayList p2)
	{
		n_onReceiveGetTransactionStatus (p0, p1, p2);
	}

	private native void n_onReceiveGetTransactionStatus (java.lang.String p0, java.lang.String p1, java.util.ArrayList p2);

	/**
	 * Lazily created list of references kept reachable from this peer for the runtime's collector.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The first add creates the list; later adds append, and duplicates are kept.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// Clear keeps the list object, so a later add reuses it instead of allocating again.
		if (refList != null)
			refList.clear ();
	}
}
