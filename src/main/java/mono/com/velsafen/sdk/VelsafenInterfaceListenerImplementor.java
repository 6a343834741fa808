/*
 * Connects the SDK's general listener to managed code: the static block registers fifteen native
 * methods, one per callback, under the managed invoker type. Construction activates a managed peer
 * only when the object is exactly this class. Each callback then runs synchronously on the calling
 * Java thread through its n_ native.
 */
package mono.com.velsafen.sdk;

/**
 * Java-side peer for VelsafenInterfaceListener. Every callback only passes its arguments, nulls
 * included, to the managed type registered in the static block. The only state here is refList.
 */
public class VelsafenInterfaceListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.VelsafenInterfaceListener
{
	public static final String __md_methods;
	static {
		// Fifteen entries, one per line, each giving native name, JNI signature, handler getter
		// and invoker type. The JNI signature must agree with the Java parameter list, for example
		// (Ljava/lang/String;Ljava/lang/String;)V for a two-string callback returning void.
		__md_methods = 
			"n_onReceiveChangeMerchantPin:(Ljava/lang/String;Ljava/lang/String;)V:GetOnReceiveChangeMerchantPin_Ljava_lang_String_Ljava_lang_String_Handler:Com.Velsafen.Sdk.IVelsafenInterfaceListenerInvoker, GoVelsafenBinding\nn_onReceiveChangeUserPin:(Ljava/lang/String;Ljava/lang/String;)V:GetOnReceiveChangeUserPin_Ljava_lang_String_Ljava_lang_String_Handler:Com.Velsafen.Sdk.IVelsafenInterfaceListenerInvoker, GoVelsafenBinding\nn_onReceiveCheckAutoSettlement:(Ljava/util/HashMap;)V:GetOnReceiveCheckAutoSettlement_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.IVelsafenInterfaceListenerInvoker, GoVelsafenBinding\nn_onReceiveCheckMerchantResult:(Ljava/lang/String;Ljava/lang/String;)V:GetOnReceiveCheckMerchantResult_Ljava_lang_String_Ljava_lang_String_Handler:Com.Velsafen.Sdk.IVelsafenInterfaceListenerInvoker, GoVelsafenBinding\nn_onReceiveCreateDevice:(Ljava/lang/String;Ljava/lang/String;)V:GetOnReceiveCreateDevice_Ljava_lang_String_Ljava_lang_String_Handler:Com.Velsafen.Sdk.IVelsafenInterfaceListenerInvoker, GoVelsafenBinding\nn_onReceiveCreateUser:(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V:GetOnReceiveCreateUser_Ljava_lang_String_Ljava_lang_String_Ljava_lang_String_Ljava_lang_String_Handler:Com.Velsafen.Sdk.IVelsafenInterfaceListenerInvoker, GoVelsafenBinding\nn_onReceiveDeviceDetail:(Ljava/lang/String;Ljava/lang/String;Lcom/velsafen/sdk/DeviceInfo;)V:GetOnReceiveDeviceDetail_Ljava_lang_String_Ljava_lang_String_Lcom_velsafen_sdk_DeviceInfo_Handler:Com.Velsafen.Sdk.IVelsafenInterfaceListenerInvoker, GoVelsafenBinding\nn_onReceiveDeviceList:(Ljava/lang/String;Ljava/lang/String;Ljava/util/ArrayList;)V:GetOnReceiveDeviceList_Ljava_lang_String_Ljava_lang_String_Ljava_util_ArrayList_Handler:Com.Velsafen.Sdk.IVelsafenInterfaceListenerInvoker, GoVelsafenBinding\nn_onReceiveEditDevice:(Ljava/lang/String;Ljava/lang/String;)V:GetOnReceiveEditDevice_Ljava_lang_String_Ljava_lang_String_Handler:Com.Velsafen.Sdk.IVelsafenInterfaceListenerInvoker, GoVelsafenBinding\nn_onReceiveEditUser:(Ljava/lang/String;Ljava/lang/String;)V:GetOnReceiveEditUser_Ljava_lang_String_Ljava_lang_String_Handler:Com.Velsafen.Sdk.IVelsafenInterfaceListenerInvoker, GoVelsafenBinding\nn_onReceiveLinkedUserList:(Ljava/lang/String;Ljava/lang/String;Ljava/util/ArrayList;)V:GetOnReceiveLinkedUserList_Ljava_lang_String_Ljava_lang_String_Ljava_util_ArrayList_Handler:Com.Velsafen.Sdk.IVelsafenInterfaceListenerInvoker, GoVelsafenBinding\nn_onReceiveResendUserPin:(Ljava/lang/String;Ljava/lang/String;)V:GetOnReceiveResendUserPin_Ljava_lang_String_Ljava_lang_String_Handler:Com.Velsafen.Sdk.IVelsafenInterfaceListenerInvoker, GoVelsafenBinding\nn_onReceiveSSLError:(I)V:GetOnReceiveSSLError_IHandler:Com.Velsafen.Sdk.IVelsafenInterfaceListenerInvoker, GoVelsafenBinding\nn_onReceiveUserDetail:(Ljava/lang/String;Ljava/lang/String;Lcom/velsafen/sdk/UserInfo;)V:GetOnReceiveUserDetail_Ljava_lang_String_Ljava_lang_String_Lcom_velsafen_sdk_UserInfo_Handler:Com.Velsafen.Sdk.IVelsafenInterfaceListenerInvoker, GoVelsafenBinding\nn_onReceiveUserList:(Ljava/lang/String;Ljava/lang/String;Ljava/util/ArrayList;)V:GetOnReceiveUserList_Ljava_lang_String_Ljava_lang_String_Ljava_util_ArrayList_Handler:Com.Velsafen.Sdk.IVelsafenInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		// Executed once at class load; every n_ call below depends on this registration having
		// succeeded.
		mono.android.Runtime.register ("Com.Velsafen.Sdk.IVelsafenInterfaceListenerImplementor, GoVelsafenBinding", VelsafenInterfaceListenerImplementor.class, __md_methods);
	}


	public VelsafenInterfaceListenerImplementor ()
	{
		// A subclass fails this test and activates its own managed type, which keeps one managed
		// peer per Java object. The empty signature and empty array request the parameterless
		// managed constructor.
		if (getClass () == VelsafenInterfaceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.IVelsafenInterfaceListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onReceiveChangeMerchantPin (java.lang.String p0, java.lang.String p1)
	{
		// The two strings reach the managed handler in the same order, with nulls passed as null.
		n_onReceiveChangeMerchantPin (p0, p1);
	}

	private native void n_onReceiveChangeMerchantPin (java.lang.String p0, java.lang.String p1);


	@Override
	public void onReceiveChangeUserPin (java.lang.String p0, java.lang.String p1)
	{
		n_onReceiveChangeUserPin (p0, p1);
	}

	private native void n_onReceiveChangeUserPin (java.lang.String p0, java.lang.String p1);


	@Override
	public void onReceiveCheckAutoSettlement (java.util.HashMap p0)
	{
		// Passes the HashMap by reference; the managed handler sees the same map object the SDK
		// supplied.
		n_onReceiveCheckAutoSettlement (p0);
	}

	private native void n_onReceiveCheckAutoSettlement (java.util.HashMap p0);


	@Override
	public void onReceiveCheckMerchantResult (java.lang.String p0, java.lang.String p1)
	{
		n_onReceiveCheckMerchantResult (p0, p1);
	}

	private native void n_onReceiveCheckMerchantResult (java.lang.String p0, java.lang.String p1);


	@Override
	public void onReceiveCreateDevice (java.lang.String p0, java.lang.String p1)
	{
		n_onReceiveCreateDevice (p0, p1);
	}

	private native void n_onReceiveCreateDevice (java.lang.String p0, java.lang.String p1);


	@Override
	public void onReceiveCreateUser (java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3)
	{
		// The only callback with four string arguments; all four are forwarded in order, so p2 and
		// p3 must keep their positions in both the declaration and the registered signature.
		n_onReceiveCreateUser (p0, p1, p2, p3);
	}

	private native void n_onReceiveCreateUser (java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3);


	@Override
	public void onReceiveDeviceDetail (java.lang.String p0, java.lang.String p1, com.velsafen.sdk.DeviceInfo p2)
	{
		// The DeviceInfo object is forwarded as is, and the managed side works through its own
		// binding of that class.
		n_onReceiveDeviceDetail (p0, p1, p2);
	}

	private native void n_onReceiveDeviceDetail (java.lang.String p0, java.lang.String p1, com.velsafen.sdk.DeviceInfo p2);


	@Override
	public void onReceiveDeviceList (java.lang.String p0, java.lang.String p1, java.util.ArrayList p2)
	{
		// The ArrayList and its elements are passed by reference, unconverted.
		n_onReceiveDeviceList (p0, p1, p2);
	}

	private native void n_onReceiveDeviceList (java.lang.String p0, java.lang.String p1, java.util.ArrayList p2);


	@Override
	public void onReceiveEditDevice (java.lang.String p0, java.lang.String p1)
	{
		n_onReceiveEditDevice (p0, p1);
	}

	private native void n_onReceiveEditDevice (java.lang.String p0, java.lang.String p1);


	@Override
	public void onReceiveEditUser (java.lang.String p0, java.lang.String p1)
	{
		n_onReceiveEditUser (p0, p1);
	}

	private native void n_onReceiveEditUser (java.lang.String p0, java.lang.String p1);


	@Override
	public void onReceiveLinkedUserList (java.lang.String p0, java.lang.String p1, java.util.ArrayList p2)
	{
		// Same two-strings-plus-list shape as the other list callbacks, registered under its own
		// handler.
		n_onReceiveLinkedUserList (p0, p1, p2);
	}

	private native void n_onReceiveLinkedUserList (java.lang.String p0, java.lang.String p1, java.util.ArrayList p2);


	@Override
	public void onReceiveResendUserPin (java.lang.String p0, java.lang.String p1)
	{
		n_onReceiveResendUserPin (p0, p1);
	}

	private native void n_onReceiveResendUserPin (java.lang.String p0, java.lang.String p1);


	@Override
	public void onReceiveSSLError (int p0)
	{
		// The only callback here with a single int argument, matching the (I)V entry in the
		// registration string.
		n_onReceiveSSLError (p0);
	}

	private native void n_onReceiveSSLError (int p0);


	@Override
	public void onReceiveUserDetail (java.lang.String p0, java.lang.String p1, com.velsafen.sdk.UserInfo p2)
	{
		// Forwards the UserInfo object unchanged alongside the two strings.
		n_onReceiveUserDetail (p0, p1, p2);
	}

	private native void n_onReceiveUserDetail (java.lang.String p0, java.lang.String p1, com.velsafen.sdk.UserInfo p2);


	@Override
	public void onReceiveUserList (java.lang.String p0, java.lang.String p1, java.util.ArrayList p2)
	{
		// Whatever the managed handler throws propagates back to the SDK code that invoked this
		// listener.
		n_onReceiveUserList (p0, p1, p2);
	}

	private native void n_onReceiveUserList (java.lang.String p0, java.lang.String p1, java.util.ArrayList p2);

	/**
	 * Stays null until monodroidAddReference is first called, and holds each added object until
	 * monodroidClearReferences runs.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is allocated on demand, and duplicate adds are kept as separate entries.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// Guards the case where clear is requested before any reference was ever added.
		if (refList != null)
			refList.clear ();
	}
}
