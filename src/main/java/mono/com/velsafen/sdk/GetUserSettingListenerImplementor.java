/*
 * Forwards the two user-settings callbacks from Java into their managed handlers: one carries the
 * settings map, the other an error code with a message. The static block registers both native
 * methods before any instance exists. Each instance of exactly this class then activates its
 * managed peer, and each callback hands its arguments unchanged to the matching native method.
 */
package mono.com.velsafen.sdk;

public class GetUserSettingListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.GetUserSettingListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onReceiveUserSettings:(Ljava/util/HashMap;)V:GetOnReceiveUserSettings_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.IGetUserSettingListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveUserSettingsError:(ILjava/lang/String;)V:GetOnReceiveUserSettingsError_ILjava_lang_String_Handler:Com.Velsafen.Sdk.IGetUserSettingListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Velsafen.Sdk.IGetUserSettingListenerImplementor, GoVelsafenBinding", GetUserSettingListenerImplementor.class, __md_methods);
	}
	
	public GetUserSettingListenerImplementor ()
	{
		super ();
		if (getClass () == GetUserSettingListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.IGetUserSettingListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}
	
	@Override
	public void onReceiveUserSettings (java.util.HashMap p0)
	{
		n_onReceiveUserSettings (p0);
	}
	
	private native void n_onReceiveUserSettings (java.util.HashMap p0);
	
	@Override
	public void onReceiveUserSettingsError (int p0, java.lang.String p1)
	{
		n_onReceiveUserSettingsError (p0, p1);
	}
	
	private native void n_onReceiveUserSettingsError (int p0, java.lang.String p1);
	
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
