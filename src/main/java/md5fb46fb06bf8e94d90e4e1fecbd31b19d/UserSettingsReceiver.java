/*
 * Relays user-settings callbacks from Java into Mono-managed code. A settings HashMap arrives on
 * success, and an int error code with a message arrives on failure. The static block registers the
 * native method table, and the constructor binds the managed peer. Each callback passes its
 * arguments unchanged to a private native method.
 */
package md5fb46fb06bf8e94d90e4e1fecbd31b19d;

public class UserSettingsReceiver
	extends ListenerPeerBase
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.GetUserSettingListener
{
	public static final String __md_methods;
	// Registers the native callback handlers with the Mono runtime
	static {
		// Entries are newline-terminated: native name, JNI signature, handler getter and invoker
		// type. "(ILjava/lang/String;)V" takes an int then a String, the same order as the error
		// callback's parameters.
		__md_methods = 
			"n_onReceiveUserSettings:(Ljava/util/HashMap;)V:GetOnReceiveUserSettings_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.IGetUserSettingListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveUserSettingsError:(ILjava/lang/String;)V:GetOnReceiveUserSettingsError_ILjava_lang_String_Handler:Com.Velsafen.Sdk.IGetUserSettingListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Payment.Android.i, Intersoft.Crosslight.Services.Payment.Android", UserSettingsReceiver.class, __md_methods);
	}
	public UserSettingsReceiver ()
	{
		super ();
		// Creates the managed peer only when this exact class is instantiated from Java
		if (getClass () == UserSettingsReceiver.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Payment.Android.i, Intersoft.Crosslight.Services.Payment.Android", "", this, new java.lang.Object[] {  });
	}
	public void onReceiveUserSettings (java.util.HashMap settings)
	{
		n_onReceiveUserSettings (settings);
	}
	private native void n_onReceiveUserSettings (java.util.HashMap settings);
	public void onReceiveUserSettingsError (int errorCode, java.lang.String message)
	{
		n_onReceiveUserSettingsError (errorCode, message);
	}
	/**
	 * The parameter order, int then String, must stay in step with the registered descriptor.
	 */
	private native void n_onReceiveUserSettingsError (int errorCode, java.lang.String message);
	/**
	 * Created on the first add and emptied, not discarded, on clear. It keeps the runtime's
	 * objects reachable in between.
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
