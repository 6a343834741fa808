/*
 * Moves EMV reader output into managed code: customer data arrives as a String array and reader
 * status as an int. Each is handed to a native method registered when the class loads, and a
 * managed peer is bound at construction.
 */
package mono.com.velsafen.sdk;

public class EMVReaderInterfaceListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.EMVReaderInterfaceListener
{
	public static final String __md_methods;
	static {
		// The customer data signature [Ljava/lang/String; denotes a String array, so the whole
		// array goes across in one call.
		__md_methods = 
			"n_onReceiveCustomerData:([Ljava/lang/String;)V:GetOnReceiveCustomerData_arrayLjava_lang_String_Handler:Com.Velsafen.Sdk.IEMVReaderInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveEMVReaderStatus:(I)V:GetOnReceiveEMVReaderStatus_IHandler:Com.Velsafen.Sdk.IEMVReaderInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Velsafen.Sdk.IEMVReaderInterfaceListenerImplementor, GoVelsafenBinding", EMVReaderInterfaceListenerImplementor.class, __md_methods);
	}
	
	public EMVReaderInterfaceListenerImplementor ()
	{
		super ();
		if (getClass () == EMVReaderInterfaceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.IEMVReaderInterfaceListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}
	
	/**
	 * The array reference is forwarded as given, with no check for null or empty input.
	 */
	public void onReceiveCustomerData (java.lang.String[] p0)
	{
		n_onReceiveCustomerData (p0);
	}
	
	private native void n_onReceiveCustomerData (java.lang.String[] p0);
	

	public void onReceiveEMVReaderStatus (int p0)
	{
		n_onReceiveEMVReaderStatus (p0);
	}
	
	private native void n_onReceiveEMVReaderStatus (int p0);
	
	/**
	 * Created on first add; clearing leaves an empty list in place.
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
