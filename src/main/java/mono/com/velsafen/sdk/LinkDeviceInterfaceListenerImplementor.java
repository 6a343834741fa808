/*
 * Carries five link-device callbacks from Java to managed code: account-added success, add failure
 * code, failed link and PIN verification, and the link result map. The static block registers all
 * five natives, and the constructor activates the managed peer for exact instances. Each override
 * forwards its arguments unchanged, including the argument-less success callback.
 */
package mono.com.velsafen.sdk;

public class LinkDeviceInterfaceListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.LinkDeviceInterfaceListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// ()V marks a method with no parameters and no return, so the success handler receives
		// nothing. The two (I)V entries each take one int.
		__md_methods = 
			"n_onReceiveAddAccountSuccessful:()V:GetOnReceiveAddAccountSuccessfulHandler:Com.Velsafen.Sdk.ILinkDeviceInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveAddFailed:(I)V:GetOnReceiveAddFailed_IHandler:Com.Velsafen.Sdk.ILinkDeviceInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveFailedVerifyFgsLink:(Ljava/lang/String;)V:GetOnReceiveFailedVerifyFgsLink_Ljava_lang_String_Handler:Com.Velsafen.Sdk.ILinkDeviceInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveFailedVerifyFgsPin:(I)V:GetOnReceiveFailedVerifyFgsPin_IHandler:Com.Velsafen.Sdk.ILinkDeviceInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveLinkDeviceResult:(Ljava/util/HashMap;)V:GetOnReceiveLinkDeviceResult_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.ILinkDeviceInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Velsafen.Sdk.ILinkDeviceInterfaceListenerImplementor, GoVelsafenBinding", LinkDeviceInterfaceListenerImplementor.class, __md_methods);
	}
	
	public LinkDeviceInterfaceListenerImplementor ()
	{
		super ();
		// getClass is compared rather than using instanceof, so a subclass instance does not
		// activate the managed type named here.
		if (getClass () == LinkDeviceInterfaceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.ILinkDeviceInterfaceListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}
	
	@Override
	public void onReceiveAddAccountSuccessful ()
	{
		n_onReceiveAddAccountSuccessful ();
	}
	
	private native void n_onReceiveAddAccountSuccessful ();
	
	@Override
	public void onReceiveAddFailed (int p0)
	{
		n_onReceiveAddFailed (p0);
	}
	
	private native void n_onReceiveAddFailed (int p0);
	
	@Override
	public void onReceiveFailedVerifyFgsLink (java.lang.String p0)
	{
		n_onReceiveFailedVerifyFgsLink (p0);
	}
	
	private native void n_onReceiveFailedVerifyFgsLink (java.lang.String p0);
	
	@Override
	public void onReceiveFailedVerifyFgsPin (int p0)
	{
		n_onReceiveFailedVerifyFgsPin (p0);
	}
	
	private native void n_onReceiveFailedVerifyFgsPin (int p0);
	
	@Override
	public void onReceiveLinkDeviceResult (java.util.HashMap p0)
	{
		n_onReceiveLinkDeviceResult (p0);
	}
	
	private native void n_onReceiveLinkDeviceResult (java.util.HashMap p0);
	
	/**
	 * Keeps strong references from this listener to objects added by the runtime;
	 * monodroidClearReferences releases them all together.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// The list grows until cleared, since nothing here removes single entries.
		refList.add (obj);
	}
	
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
