/*
 * Routes the four developer-initialization callbacks to managed code: login responses, merchant
 * settings and an OS version update result. Registration in the static block binds each listed
 * native method to its handler, and the constructor creates the managed peer only for exact
 * instances. Each interface method is a one-line pass-through, so any real work or threading lives
 * on the managed side.
 */
package mono.com.velsafen.sdk;

public class InitializeDeveloperInterfaceListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.InitializeDeveloperInterfaceListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The signatures must match the natives exactly. (Ljava/lang/Boolean;)V takes a boxed
		// Boolean, so it is distinct from a primitive (Z)V. The MerchantSettings entry writes its
		// class name with slashes, as in com/velsafen/sdk/MerchantSettings.
		__md_methods = 
			"n_onReceiveFGSLoginServerResponse:(Ljava/lang/Boolean;)V:GetOnReceiveFGSLoginServerResponse_Ljava_lang_Boolean_Handler:Com.Velsafen.Sdk.IInitializeDeveloperInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveGetMerchantSettings:(Ljava/lang/String;Ljava/lang/String;Lcom/velsafen/sdk/MerchantSettings;)V:GetOnReceiveGetMerchantSettings_Ljava_lang_String_Ljava_lang_String_Lcom_velsafen_sdk_MerchantSettings_Handler:Com.Velsafen.Sdk.IInitializeDeveloperInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveLoginServerResponse:(I)V:GetOnReceiveLoginServerResponse_IHandler:Com.Velsafen.Sdk.IInitializeDeveloperInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveUpdateOSVersionResult:(Ljava/lang/String;Ljava/lang/String;)V:GetOnReceiveUpdateOSVersionResult_Ljava_lang_String_Ljava_lang_String_Handler:Com.Velsafen.Sdk.IInitializeDeveloperInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		// This must run after __md_methods is assigned, since the list is passed in. The first
		// string names the managed type and assembly that back this class.
		mono.android.Runtime.register ("Com.Velsafen.Sdk.IInitializeDeveloperInterfaceListenerImplementor, GoVelsafenBinding", InitializeDeveloperInterfaceListenerImplementor.class, __md_methods);
	}
	
	public InitializeDeveloperInterfaceListenerImplementor ()
	{
		super ();
		// A subclass skips activation here, so the empty signature and empty argument array only
		// ever describe this class's no-argument constructor.
		if (getClass () == InitializeDeveloperInterfaceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.IInitializeDeveloperInterfaceListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}
	
	@Override
	public void onReceiveFGSLoginServerResponse (java.lang.Boolean p0)
	{
		// A null Boolean can reach the handler, which a primitive boolean parameter could not
		// carry.
		n_onReceiveFGSLoginServerResponse (p0);
	}
	
	private native void n_onReceiveFGSLoginServerResponse (java.lang.Boolean p0);
	
	@Override
	public void onReceiveGetMerchantSettings (java.lang.String p0, java.lang.String p1, com.velsafen.sdk.MerchantSettings p2)
	{
		n_onReceiveGetMerchantSettings (p0, p1, p2);
	}
	
	private native void n_onReceiveGetMerchantSettings (java.lang.String p0, java.lang.String p1, com.velsafen.sdk.MerchantSettings p2);
	
	@Override
	public void onReceiveLoginServerResponse (int p0)
	{
		n_onReceiveLoginServerResponse (p0);
	}
	
	private native void n_onReceiveLoginServerResponse (int p0);
	
	@Override
	public void onReceiveUpdateOSVersionResult (java.lang.String p0, java.lang.String p1)
	{
		n_onReceiveUpdateOSVersionResult (p0, p1);
	}
	
	private native void n_onReceiveUpdateOSVersionResult (java.lang.String p0, java.lang.String p1);
	
	/**
	 * The list is created on the first add only. Instances that never receive a reference keep it
	 * null, which monodroidClearReferences tolerates.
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
