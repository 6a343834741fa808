/*
 * Forwards the three login callbacks of the SDK's ICLLoginService to managed code. The SDK calls a
 * public on... method, which passes its argument unchanged to a private native n_ twin. The Mono
 * runtime binds each twin to a managed handler through the table registered in the static
 * initializer.
 */
package md5fb46fb06bf8e94d90e4e1fecbd31b19d;

public class PrirerioLoginListener
	extends md5fb46fb06bf8e94d90e4e1fecbd31b19d.PrirerioListenerBase_1
	implements
		mono.android.IGCUserPeer,
		com.prirerio.android.sdk.login.ICLLoginService
{
	public static final String __md_methods;
	// Registers this peer type and its native callbacks with the Mono runtime.
	static {
		// Each newline-ended entry reads native name, JNI descriptor, handler getter and invoker
		// type; for example, (Ljava/lang/String;)V means one String argument and a void return,
		// matching n_onStartActivation below.
		__md_methods = 
			"n_onLoginError:(Lcom/prirerio/android/sdk/CLErrorResponse;)V:GetOnLoginError_Lcom_prirerio_android_sdk_CLErrorResponse_Handler:Com.Prirerio.Android.Sdk.Login.ICLLoginServiceInvoker, PrirerioBinding\n" +
			"n_onLoginSuccess:(Lcom/prirerio/android/sdk/login/CLLoginResponse;)V:GetOnLoginSuccess_Lcom_prirerio_android_sdk_login_CLLoginResponse_Handler:Com.Prirerio.Android.Sdk.Login.ICLLoginServiceInvoker, PrirerioBinding\n" +
			"n_onStartActivation:(Ljava/lang/String;)V:GetOnStartActivation_Ljava_lang_String_Handler:Com.Prirerio.Android.Sdk.Login.ICLLoginServiceInvoker, PrirerioBinding\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Payment.Android.PrirerioLoginListener, Intersoft.Crosslight.Services.Payment.Android", PrirerioLoginListener.class, __md_methods);
	}


	public PrirerioLoginListener ()
	{
		super ();
		// The superclass constructor skips activation because getClass() there is not
		// PrirerioListenerBase_1, so only this exact-class check activates the managed peer, once
		// per object.
		if (getClass () == PrirerioLoginListener.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Payment.Android.PrirerioLoginListener, Intersoft.Crosslight.Services.Payment.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * No null check and no logic of its own: whatever the SDK passes reaches the managed handler
	 * unchanged.
	 */
	public void onLoginError (com.prirerio.android.sdk.CLErrorResponse response)
	{
		n_onLoginError (response);
	}

	private native void n_onLoginError (com.prirerio.android.sdk.CLErrorResponse response);


	public void onLoginSuccess (com.prirerio.android.sdk.login.CLLoginResponse response)
	{
		n_onLoginSuccess (response);
	}

	private native void n_onLoginSuccess (com.prirerio.android.sdk.login.CLLoginResponse response);


	public void onStartActivation (java.lang.String value)
	{
		n_onStartActivation (value);
	}

	private native void n_onStartActivation (java.lang.String value);

	// Holds references to objects that must stay alive while the managed peer uses them.
	private java.util.ArrayList refList;
	/**
	 * Creates the list on first use; duplicates and null are kept, since ArrayList accepts both.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it allocated, and does nothing if no reference was ever added.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
