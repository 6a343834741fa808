/*
 * Passes the single int status callback of this remote-key listener from Java to its managed
 * handler, via a native registered in the static block. The constructor activates the managed peer
 * only for exact instances of this class.
 */
package mono.com.velsafen.sdk;

public class RemoteKeyInterfaceListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.RemoteKeyInterfaceListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// (I)V declares one int parameter and a void return, matching n_onReceiveStatus below.
		__md_methods = 
			"n_onReceiveStatus:(I)V:GetOnReceiveStatus_IHandler:Com.Velsafen.Sdk.IRemoteKeyInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Velsafen.Sdk.IRemoteKeyInterfaceListenerImplementor, GoVelsafenBinding", RemoteKeyInterfaceListenerImplementor.class, __md_methods);
	}
	
	public RemoteKeyInterfaceListenerImplementor ()
	{
		super ();
		if (getClass () == RemoteKeyInterfaceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.IRemoteKeyInterfaceListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}
	
	@Override
	public void onReceiveStatus (int p0)
	{
		n_onReceiveStatus (p0);
	}
	
	private native void n_onReceiveStatus (int p0);
	
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}
	
	public void monodroidClearReferences ()
	{
		// Does nothing when no reference was ever added.
		if (refList != null)
			refList.clear ();
	}
}
