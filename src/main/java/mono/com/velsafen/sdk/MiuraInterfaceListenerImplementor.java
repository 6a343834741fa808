/*
 * Delivers ten card-reader callbacks from Java to managed handlers. They cover device address and
 * name, reader status, mag-swipe, PIN-block, go-online, TRM and reader responses, the SW string,
 * and AID selection. Registration in the static block pairs each private native with a handler
 * getter on the managed invoker type, and the constructor activates the managed peer. Every
 * interface method passes its arguments unchanged to its native, so this class holds no state
 * beyond the reference list.
 */
package mono.com.velsafen.sdk;

public class MiuraInterfaceListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.MiuraInterfaceListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Adding a callback takes three matching pieces: an entry here, a private native with the
		// same name and JNI signature, and a public override that calls it. For example,
		// n_onReceiveRequestGoOnline pairs with (Ljava/util/HashMap;Ljava/lang/String;)V, a map
		// followed by a string.
		__md_methods = 
			"n_onReceiveDeviceAddress:(Ljava/lang/String;)V:GetOnReceiveDeviceAddress_Ljava_lang_String_Handler:Com.Velsafen.Sdk.IMiuraInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveMagSwipeResponse:(Ljava/util/HashMap;)V:GetOnReceiveMagSwipeResponse_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.IMiuraInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveMiuraStatus:(I)V:GetOnReceiveMiuraStatus_IHandler:Com.Velsafen.Sdk.IMiuraInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveNameConnectedDevice:(Ljava/lang/String;)V:GetOnReceiveNameConnectedDevice_Ljava_lang_String_Handler:Com.Velsafen.Sdk.IMiuraInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceivePinBlockResponse:(Ljava/util/HashMap;)V:GetOnReceivePinBlockResponse_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.IMiuraInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveRequestGoOnline:(Ljava/util/HashMap;Ljava/lang/String;)V:GetOnReceiveRequestGoOnline_Ljava_util_HashMap_Ljava_lang_String_Handler:Com.Velsafen.Sdk.IMiuraInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveResponseReader:(Ljava/util/HashMap;)V:GetOnReceiveResponseReader_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.IMiuraInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveSW:(Ljava/lang/String;)V:GetOnReceiveSW_Ljava_lang_String_Handler:Com.Velsafen.Sdk.IMiuraInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveSelectAIDs:(Ljava/util/LinkedHashMap;)V:GetOnReceiveSelectAIDs_Ljava_util_LinkedHashMap_Handler:Com.Velsafen.Sdk.IMiuraInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveTRMResponse:(Ljava/util/HashMap;)V:GetOnReceiveTRMResponse_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.IMiuraInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		// This runs once, when the class is initialised, so the natives are bound before any
		// constructor or callback can call them.
		mono.android.Runtime.register ("Com.Velsafen.Sdk.IMiuraInterfaceListenerImplementor, GoVelsafenBinding", MiuraInterfaceListenerImplementor.class, __md_methods);
	}
	
	public MiuraInterfaceListenerImplementor ()
	{
		super ();
		// Activation passes an empty constructor signature and no arguments, matching this class's
		// only constructor.
		if (getClass () == MiuraInterfaceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.IMiuraInterfaceListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}
	
	@Override
	public void onReceiveDeviceAddress (java.lang.String p0)
	{
		n_onReceiveDeviceAddress (p0);
	}
	
	private native void n_onReceiveDeviceAddress (java.lang.String p0);
	
	@Override
	public void onReceiveMagSwipeResponse (java.util.HashMap p0)
	{
		n_onReceiveMagSwipeResponse (p0);
	}
	
	private native void n_onReceiveMagSwipeResponse (java.util.HashMap p0);
	
	@Override
	public void onReceiveMiuraStatus (int p0)
	{
		// The int status is handed on as is; its values are not checked here.
		n_onReceiveMiuraStatus (p0);
	}
	
	private native void n_onReceiveMiuraStatus (int p0);
	
	@Override
	public void onReceiveNameConnectedDevice (java.lang.String p0)
	{
		n_onReceiveNameConnectedDevice (p0);
	}
	
	private native void n_onReceiveNameConnectedDevice (java.lang.String p0);
	
	@Override
	public void onReceivePinBlockResponse (java.util.HashMap p0)
	{
		n_onReceivePinBlockResponse (p0);
	}
	
	private native void n_onReceivePinBlockResponse (java.util.HashMap p0);
	
	@Override
	public void onReceiveRequestGoOnline (java.util.HashMap p0, java.lang.String p1)
	{
		n_onReceiveRequestGoOnline (p0, p1);
	}
	
	private native void n_onReceiveRequestGoOnline (java.util.HashMap p0, java.lang.String p1);
	
	@Override
	public void onReceiveResponseReader (java.util.HashMap p0)
	{
		n_onReceiveResponseReader (p0);
	}
	
	private native void n_onReceiveResponseReader (java.util.HashMap p0);
	
	@Override
	public void onReceiveSW (java.lang.String p0)
	{
		n_onReceiveSW (p0);
	}
	
	private native void n_onReceiveSW (java.lang.String p0);
	
	@Override
	public void onReceiveSelectAIDs (java.util.LinkedHashMap p0)
	{
		n_onReceiveSelectAIDs (p0);
	}
	
	/**
	 * The signature names LinkedHashMap rather than HashMap, so the registered entry must keep
	 * that exact type for this native to be bound.
	 */
	private native void n_onReceiveSelectAIDs (java.util.LinkedHashMap p0);
	
	@Override
	public void onReceiveTRMResponse (java.util.HashMap p0)
	{
		n_onReceiveTRMResponse (p0);
	}
	
	private native void n_onReceiveTRMResponse (java.util.HashMap p0);
	
	/**
	 * Null until the first monodroidAddReference call; both reference methods check for null
	 * before use.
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
