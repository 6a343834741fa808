/*
 * Passes three transaction lookup callbacks from Java to Mono-managed code: settled transaction
 * info, transaction history and transaction status. All three share the shape of a code String, a
 * message String and an ArrayList of items. Unlike the other receivers, this class extends
 * java.lang.Object directly. Loading it registers the native table, constructing it binds the
 * managed peer, and each callback forwards its three arguments unchanged and in order.
 */
package md5fb46fb06bf8e94d90e4e1fecbd31b19d;

public class TransactionStatusReceiver
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.TransactionStatusListener
{
	public static final String __md_methods;
	// Registers the native callback handlers with the Mono runtime
	static {
		// Each entry lists the native name, the JNI signature, the handler getter and the invoker
		// type. All three signatures read
		// "(Ljava/lang/String;Ljava/lang/String;Ljava/util/ArrayList;)V", which means two Strings
		// and an ArrayList in, void out.
		__md_methods = 
			"n_onReceiveGetSettledTransactionInfoByTransRef:(Ljava/lang/String;Ljava/lang/String;Ljava/util/ArrayList;)V:GetOnReceiveGetSettledTransactionInfoByTransRef_Ljava_lang_String_Ljava_lang_String_Ljava_util_ArrayList_Handler:Com.Velsafen.Sdk.ITransactionStatusListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveGetTransactionHistoryByTransRef:(Ljava/lang/String;Ljava/lang/String;Ljava/util/ArrayList;)V:GetOnReceiveGetTransactionHistoryByTransRef_Ljava_lang_String_Ljava_lang_String_Ljava_util_ArrayList_Handler:Com.Velsafen.Sdk.ITransactionStatusListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveGetTransactionStatus:(Ljava/lang/String;Ljava/lang/String;Ljava/util/ArrayList;)V:GetOnReceiveGetTransactionStatus_Ljava_lang_String_Ljava_lang_String_Ljava_util_ArrayList_Handler:Com.Velsafen.Sdk.ITransactionStatusListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Payment.Android.f, Intersoft.Crosslight.Services.Payment.Android", TransactionStatusReceiver.class, __md_methods);
	}
	public TransactionStatusReceiver ()
	{
		super ();
		// Creates the managed peer only when this exact class is instantiated from Java
		if (getClass () == TransactionStatusReceiver.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Payment.Android.f, Intersoft.Crosslight.Services.Payment.Android", "", this, new java.lang.Object[] {  });
	}
	/**
	 * The code, message and items arguments reach the native method in the same order. That order
	 * must match the registered descriptor.
	 */
	public void onReceiveGetSettledTransactionInfoByTransRef (java.lang.String code, java.lang.String message, java.util.ArrayList items)
	{
		n_onReceiveGetSettledTransactionInfoByTransRef (code, message, items);
	}
	/**
	 * Registration binds this method by its exact name and signature, so both must stay aligned
	 * with the table entry above.
	 */
	private native void n_onReceiveGetSettledTransactionInfoByTransRef (java.lang.String code, java.lang.String message, java.util.ArrayList items);
	public void onReceiveGetTransactionHistoryByTransRef (java.lang.String code, java.lang.String message, java.util.ArrayList items)
	{
		n_onReceiveGetTransactionHistoryByTransRef (code, message, items);
	}
	private native void n_onReceiveGetTransactionHistoryByTransRef (java.lang.String code, java.lang.String message, java.util.ArrayList items);
	public void onReceiveGetTransactionStatus (java.lang.String code, java.lang.String message, java.util.ArrayList items)
	{
		n_onReceiveGetTransactionStatus (code, message, items);
	}
	private native void n_onReceiveGetTransactionStatus (java.lang.String code, java.lang.String message, java.util.ArrayList items);
	/**
	 * Keeps objects supplied by the runtime strongly reachable from Java. The list is created
	 * lazily on the first add.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}
	/**
	 * Clearing drops the held references but keeps the list. If nothing was ever added, the list
	 * is still null and the call does nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
