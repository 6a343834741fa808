/*
 * Bridges the ten callbacks of com.velsafen.sdk.SerialInterfaceListener to a managed .NET peer in
 * GoVelsafenBinding. The static table has one entry per callback, giving the native method, JNI
 * signature, handler getter and invoker type. The constructor activates the managed object, and
 * each public method forwards its arguments unchanged to its native counterpart. The callbacks
 * carry Strings, an int, HashMaps and one LinkedHashMap, and one callback carries a HashMap
 * together with a String. The reference list keeps Java objects reachable for the managed peer.
 */
package mono.com.velsafen.sdk;

public class SerialInterfaceListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.SerialInterfaceListener
{
	/**
	 * Signatures follow JNI type codes: onReceiveRequestGoOnline takes a HashMap and a String, so
	 * its entry reads (Ljava/util/HashMap;Ljava/lang/String;)V, while the int-only
	 * onReceiveSerialStatus reads (I)V.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onReceiveAPDUResponse:(Ljava/lang/String;)V:GetOnReceiveAPDUResponse_Ljava_lang_String_Handler:Com.Velsafen.Sdk.ISerialInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveDeviceAddress:(Ljava/lang/String;)V:GetOnReceiveDeviceAddress_Ljava_lang_String_Handler:Com.Velsafen.Sdk.ISerialInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveMagSwipeResponse:(Ljava/util/HashMap;)V:GetOnReceiveMagSwipeResponse_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.ISerialInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveNameConnectedDevice:(Ljava/lang/String;)V:GetOnReceiveNameConnectedDevice_Ljava_lang_String_Handler:Com.Velsafen.Sdk.ISerialInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceivePinBlockResponse:(Ljava/util/HashMap;)V:GetOnReceivePinBlockResponse_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.ISerialInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveRequestGoOnline:(Ljava/util/HashMap;Ljava/lang/String;)V:GetOnReceiveRequestGoOnline_Ljava_util_HashMap_Ljava_lang_String_Handler:Com.Velsafen.Sdk.ISerialInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveResponseReader:(Ljava/util/HashMap;)V:GetOnReceiveResponseReader_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.ISerialInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveSelectAIDs:(Ljava/util/LinkedHashMap;)V:GetOnReceiveSelectAIDs_Ljava_util_LinkedHashMap_Handler:Com.Velsafen.Sdk.ISerialInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveSerialStatus:(I)V:GetOnReceiveSerialStatus_IHandler:Com.Velsafen.Sdk.ISerialInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveStatusResponse:(Ljava/lang/String;)V:GetOnReceiveStatusResponse_Ljava_lang_String_Handler:Com.Velsafen.Sdk.ISerialInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		// Binds these entries to the managed invoker type in GoVelsafenBinding when the class loads,
		// which happens before any instance can receive a callback.
		mono.android.Runtime.register ("Com.Velsafen.Sdk.ISerialInterfaceListenerImplementor, GoVelsafenBinding", SerialInterfaceListenerImplementor.class, __md_methods);
	}

	public SerialInterfaceListenerImplementor ()
	{
		super ();
		// Skipped for subclasses, so this managed type is activated only from instances of exactly
		// this class.
		if (getClass () == SerialInterfaceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.ISerialInterfaceListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}


	public void onReceiveAPDUResponse (java.lang.String p0)
	{
		n_onReceiveAPDUResponse (p0);
	}

	private native void n_onReceiveAPDUResponse (java.lang.String p0);


	public void onReceiveDeviceAddress (java.lang.String p0)
	{
		n_onReceiveDeviceAddress (p0);
	}

	private native void n_onReceiveDeviceAddress (java.lang.String p0);


	public void onReceiveMagSwipeResponse (java.util.HashMap p0)
	{
		n_onReceiveMagSwipeResponse (p0);
	}

	private native void n_onReceiveMagSwipeResponse (java.util.HashMap p0);


	public void onReceiveNameConnectedDevice (java.lang.String p0)
	{
		n_onReceiveNameConnectedDevice (p0);
	}

	private native void n_onReceiveNameConnectedDevice (java.lang.String p0);


	public void onReceivePinBlockResponse (java.util.HashMap p0)
	{
		n_onReceivePinBlockResponse (p0);
	}

	private native void n_onReceivePinBlockResponse (java.util.HashMap p0);


	/**
	 * Both arguments go to the native method in the same order, map first and String second, as
	 * the table signature requires.
	 */
	public void onReceiveRequestGoOnline (java.util.HashMap p0, java.lang.String p1)
	{
		n_onReceiveRequestGoOnline (p0, p1);
	}

	private native void n_onReceiveRequestGoOnline (java.util.HashMap p0, java.lang.String p1);


	public void onReceiveResponseReader (java.util.HashMap p0)
	{
		n_onReceiveResponseReader (p0);
	}

	private native void n_onReceiveResponseReader (java.util.HashMap p0);


	/**
	 * The LinkedHashMap type must stay as declared because the table entry names
	 * Ljava/util/LinkedHashMap;; widening it to HashMap in the native declaration alone would no
	 * longer match that signature.
	 */
	public void onReceiveSelectAIDs (java.util.LinkedHashMap p0)
	{
		n_onReceiveSelectAIDs (p0);
	}

	private native void n_onReceiveSelectAIDs (java.util.LinkedHashMap p0);


	/**
	 * No range check happens here, so any int, including a negative value, reaches the managed
	 * handler.
	 */
	public void onReceiveSerialStatus (int p0)
	{
		n_onReceiveSerialStatus (p0);
	}

	private native void n_onReceiveSerialStatus (int p0);


	public void onReceiveStatusResponse (java.lang.String p0)
	{
		n_onReceiveStatusResponse (p0);
	}

	private native void n_onReceiveStatusResponse (java.lang.String p0);

	/**
	 * Stays null until the first reference is added; entries are held until
	 * monodroidClearReferences empties the list.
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
