/*
 * Carries seven Bluetooth reader events from Java into managed code: device address, reader
 * response, status code, magnetic swipe response, connected device name, an online request with an
 * extra string, and AID selection. Class loading registers the seven native methods, and
 * construction binds a managed peer for exact instances. Every public method forwards its
 * arguments in the same order without checking them. The reference list retains objects for the
 * garbage collector while managed code uses them.
 */
package mono.com.velsafen.sdk;

public class BluetoothInterfaceListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.BluetoothInterfaceListener
{
	public static final String __md_methods;
	static {
		// The JNI signatures must match the native declarations below exactly; for example the
		// online request entry lists a HashMap then a String, matching the two parameters p0 and
		// p1.
		__md_methods = 
			"n_onReceiveBTDeviceAddress:(Ljava/lang/String;)V:GetOnReceiveBTDeviceAddress_Ljava_lang_String_Handler:Com.Velsafen.Sdk.IBluetoothInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveBluetoothReaderResponse:(Ljava/util/HashMap;)V:GetOnReceiveBluetoothReaderResponse_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.IBluetoothInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveBluetoothStatus:(I)V:GetOnReceiveBluetoothStatus_IHandler:Com.Velsafen.Sdk.IBluetoothInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveMagSwipeResponse:(Ljava/util/HashMap;)V:GetOnReceiveMagSwipeResponse_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.IBluetoothInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveNameConnectedDevice:(Ljava/lang/String;)V:GetOnReceiveNameConnectedDevice_Ljava_lang_String_Handler:Com.Velsafen.Sdk.IBluetoothInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveRequestGoOnline:(Ljava/util/HashMap;Ljava/lang/String;)V:GetOnReceiveRequestGoOnline_Ljava_util_HashMap_Ljava_lang_String_Handler:Com.Velsafen.Sdk.IBluetoothInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveSelectAIDs:(Ljava/util/LinkedHashMap;)V:GetOnReceiveSelectAIDs_Ljava_util_LinkedHashMap_Handler:Com.Velsafen.Sdk.IBluetoothInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Velsafen.Sdk.IBluetoothInterfaceListenerImplementor, GoVelsafenBinding", BluetoothInterfaceListenerImplementor.class, __md_methods);
	}
	
	public BluetoothInterfaceListenerImplementor ()
	{
		super ();
		// Activation passes an empty constructor signature and no arguments, so the managed peer
		// is created through its parameterless constructor.
		if (getClass () == BluetoothInterfaceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.IBluetoothInterfaceListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}
	
	public void onReceiveBTDeviceAddress (java.lang.String p0)
	{
		n_onReceiveBTDeviceAddress (p0);
	}
	
	private native void n_onReceiveBTDeviceAddress (java.lang.String p0);
	

	public void onReceiveBluetoothReaderResponse (java.util.HashMap p0)
	{
		n_onReceiveBluetoothReaderResponse (p0);
	}
	
	private native void n_onReceiveBluetoothReaderResponse (java.util.HashMap p0);
	

	public void onReceiveBluetoothStatus (int p0)
	{
		n_onReceiveBluetoothStatus (p0);
	}
	
	private native void n_onReceiveBluetoothStatus (int p0);
	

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
	

	/**
	 * Both arguments are forwarded in their original order, which the registered signature depends
	 * on.
	 */
	public void onReceiveRequestGoOnline (java.util.HashMap p0, java.lang.String p1)
	{
		n_onReceiveRequestGoOnline (p0, p1);
	}
	
	private native void n_onReceiveRequestGoOnline (java.util.HashMap p0, java.lang.String p1);
	

	/**
	 * Takes a LinkedHashMap, whose iteration follows insertion order; the registered signature
	 * names that exact type.
	 */
	public void onReceiveSelectAIDs (java.util.LinkedHashMap p0)
	{
		n_onReceiveSelectAIDs (p0);
	}
	
	private native void n_onReceiveSelectAIDs (java.util.LinkedHashMap p0);
	
	/**
	 * Created on the first added reference and emptied, not discarded, by
	 * monodroidClearReferences.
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
