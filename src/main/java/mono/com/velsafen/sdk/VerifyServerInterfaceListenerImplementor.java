/*
 * Passes the single int from VerifyServerInterfaceListener to a managed handler through a native
 * method registered when the class loads. The constructor creates the managed peer only for exact
 * instances, and refList keeps runtime-added references reachable.
 */
package mono.com.velsafen.sdk;

public class VerifyServerInterfaceListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.VerifyServerInterfaceListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onReceiveVerifyServerResponse:(I)V:GetOnReceiveVerifyServerResponse_IHandler:Com.Velsafen.Sdk.IVerifyServerInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		// Binds n_onReceiveVerifyServerResponse to its managed handler before any instance exists.
		mono.android.Runtime.register ("Com.Velsafen.Sdk.IVerifyServerInterfaceListenerImplementor, GoVelsafenBinding", VerifyServerInterfaceListenerImplementor.class, __md_methods);
	}


	public VerifyServerInterfaceListenerImplementor ()
	{
		// A subclass skips activation here and activates its own managed type instead.
		if (getClass () == VerifyServerInterfaceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.IVerifyServerInterfaceListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onReceiveVerifyServerResponse (int p0)
	{
		// The int is forwarded unchanged; any exception from the managed side surfaces to the SDK
		// caller.
		n_onReceiveVerifyServerResponse (p0);
	}

	private native void n_onReceiveVerifyServerResponse (int p0);

	/**
	 * Created on the first add; clearing empties it but keeps the object.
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
