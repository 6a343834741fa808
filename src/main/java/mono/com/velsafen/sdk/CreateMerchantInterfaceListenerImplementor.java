/*
 * Relays merchant creation outcomes, one String for failure and one for success, from Java into
 * managed code. The class registers both native methods when loaded, binds a managed peer in the
 * constructor, and forwards each message as received.
 */
package mono.com.velsafen.sdk;

public class CreateMerchantInterfaceListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.CreateMerchantInterfaceListener
{
	public static final String __md_methods;
	static {
		// Entries list failure before success; each maps its native method and
		// (Ljava/lang/String;)V signature to a handler on the managed invoker.
		__md_methods = 
			"n_onReceiveFailResult:(Ljava/lang/String;)V:GetOnReceiveFailResult_Ljava_lang_String_Handler:Com.Velsafen.Sdk.ICreateMerchantInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveSuccessResult:(Ljava/lang/String;)V:GetOnReceiveSuccessResult_Ljava_lang_String_Handler:Com.Velsafen.Sdk.ICreateMerchantInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Velsafen.Sdk.ICreateMerchantInterfaceListenerImplementor, GoVelsafenBinding", CreateMerchantInterfaceListenerImplementor.class, __md_methods);
	}
	
	public CreateMerchantInterfaceListenerImplementor ()
	{
		super ();
		if (getClass () == CreateMerchantInterfaceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.ICreateMerchantInterfaceListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}
	
	/**
	 * A null message is passed on as is, since no check is made here.
	 */
	public void onReceiveFailResult (java.lang.String p0)
	{
		n_onReceiveFailResult (p0);
	}
	
	private native void n_onReceiveFailResult (java.lang.String p0);
	

	public void onReceiveSuccessResult (java.lang.String p0)
	{
		n_onReceiveSuccessResult (p0);
	}
	
	private native void n_onReceiveSuccessResult (java.lang.String p0);
	
	/**
	 * Null until the first added reference; clearing empties it but keeps the list.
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
