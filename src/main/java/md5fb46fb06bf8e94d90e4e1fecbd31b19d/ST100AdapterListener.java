/*
 * Receives the serial reader's callbacks, among them APDU and status responses, magnetic-swipe and
 * PIN-block data, AID selection and connection details, and passes each to a managed peer. Unlike
 * the other Listener classes here, which extend ListenerPeerBase, it extends Object directly. The
 * static block registers ten native bindings when the class loads, the constructor activates the
 * managed type, and every callback is a one-line forward with no checks, conversion or buffering.
 */
package md5fb46fb06bf8e94d90e4e1fecbd31b19d;

public class ST100AdapterListener
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.SerialInterfaceListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// All ten entries name the serial-interface invoker; each signature must match its native
		// method's Java parameters, e.g. (Ljava/util/HashMap;Ljava/lang/String;)V for the map and
		// string of onReceiveRequestGoOnline.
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
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Payment.Android.ST100AdapterListener, Intersoft.Crosslight.Services.Payment.Android", ST100AdapterListener.class, __md_methods);
	}

	public ST100AdapterListener ()
	{
		super ();
		// Activation passes an empty signature and no arguments, so the managed side is built
		// through its parameterless constructor.
		if (getClass () == ST100AdapterListener.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Payment.Android.ST100AdapterListener, Intersoft.Crosslight.Services.Payment.Android", "", this, new java.lang.Object [] {  });
	}


	@Override
	public void onReceiveAPDUResponse (java.lang.String response)
	{
		n_onReceiveAPDUResponse (response);
	}

	private native void n_onReceiveAPDUResponse (java.lang.String response);


	@Override
	public void onReceiveDeviceAddress (java.lang.String address)
	{
		n_onReceiveDeviceAddress (address);
	}

	private native void n_onReceiveDeviceAddress (java.lang.String address);


	@Override
	public void onReceiveMagSwipeResponse (java.util.HashMap response)
	{
		// The HashMap reference is handed over as received; this class neither copies nor inspects
		// it.
		n_onReceiveMagSwipeResponse (response);
	}

	private native void n_onReceiveMagSwipeResponse (java.util.HashMap response);


	@Override
	public void onReceiveNameConnectedDevice (java.lang.String name)
	{
		n_onReceiveNameConnectedDevice (name);
	}

	private native void n_onReceiveNameConnectedDevice (java.lang.String name);


	@Override
	public void onReceivePinBlockResponse (java.util.HashMap response)
	{
		n_onReceivePinBlockResponse (response);
	}

	private native void n_onReceivePinBlockResponse (java.util.HashMap response);


	@Override
	public void onReceiveRequestGoOnline (java.util.HashMap data, java.lang.String value)
	{
		// Both arguments reach the native side in the order the JNI signature lists them: map
		// first, string second.
		n_onReceiveRequestGoOnline (data, value);
	}

	private native void n_onReceiveRequestGoOnline (java.util.HashMap data, java.lang.String value);


	@Override
	public void onReceiveResponseReader (java.util.HashMap response)
	{
		n_onReceiveResponseReader (response);
	}

	private native void n_onReceiveResponseReader (java.util.HashMap response);


	@Override
	public void onReceiveSelectAIDs (java.util.LinkedHashMap aids)
	{
		// A LinkedHashMap keeps the order in which its entries were inserted, and that order is
		// what the native side receives.
		n_onReceiveSelectAIDs (aids);
	}

	private native void n_onReceiveSelectAIDs (java.util.LinkedHashMap aids);


	@Override
	public void onReceiveSerialStatus (int status)
	{
		// The int status is forwarded as is; no range is enforced here, so any value received
		// reaches the managed handler.
		n_onReceiveSerialStatus (status);
	}

	private native void n_onReceiveSerialStatus (int status);


	@Override
	public void onReceiveStatusResponse (java.lang.String response)
	{
		n_onReceiveStatusResponse (response);
	}

	private native void n_onReceiveStatusResponse (java.lang.String response);

	/**
	 * Strong references kept for the managed side; each add appends, and clearing empties the list
	 * without discarding it.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
