/*
 * Passes geolocation error codes, as ints, from Java into managed code through one native method
 * registered at class load, with a managed peer attached to each direct instance.
 */
package mono.com.velsafen.sdk;

public class GeoLocationInterfaceListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.GeoLocationInterfaceListener
{
	public static final String __md_methods;
	static {
		// The single entry uses signature (I)V, a primitive int argument with no return value.
		__md_methods = 
			"n_onReceiveErrorMsg:(I)V:GetOnReceiveErrorMsg_IHandler:Com.Velsafen.Sdk.IGeoLocationInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Velsafen.Sdk.IGeoLocationInterfaceListenerImplementor, GoVelsafenBinding", GeoLocationInterfaceListenerImplementor.class, __md_methods);
	}
	
	public GeoLocationInterfaceListenerImplementor ()
	{
		super ();
		if (getClass () == GeoLocationInterfaceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.IGeoLocationInterfaceListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}
	
	public void onReceiveErrorMsg (int p0)
	{
		n_onReceiveErrorMsg (p0);
	}
	
	private native void n_onReceiveErrorMsg (int p0);
	
	/**
	 * Stays null until a reference is added; clearing empties but keeps it.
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
