/*
 * Passes the single link-device-allowed callback, which carries a HashMap, from Java to its
 * managed handler through one registered native method. The constructor creates the managed peer.
 * The reference list holds objects the runtime adds, so they stay reachable as long as this
 * listener is.
 */
package mono.com.velsafen.sdk;

public class LinkDeviceAllowedInterfaceListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.LinkDeviceAllowedInterfaceListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onReceiveLinkDeviceAllowed:(Ljava/util/HashMap;)V:GetOnReceiveLinkDeviceAllowed_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.ILinkDeviceAllowedInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Velsafen.Sdk.ILinkDeviceAllowedInterfaceListenerImplementor, GoVelsafenBinding", LinkDeviceAllowedInterfaceListenerImplementor.class, __md_methods);
	}
	
	public LinkDeviceAllowedInterfaceListenerImplementor ()
	{
		super ();
		if (getClass () == LinkDeviceAllowedInterfaceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.ILinkDeviceAllowedInterfaceListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}
	
	@Override
	public void onReceiveLinkDeviceAllowed (java.util.HashMap p0)
	{
		n_onReceiveLinkDeviceAllowed (p0);
	}
	
	private native void n_onReceiveLinkDeviceAllowed (java.util.HashMap p0);
	
	/**
	 * Duplicates are kept, as ArrayList allows them. Clearing empties the list but leaves it
	 * allocated for later adds.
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
