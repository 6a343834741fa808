/*
 * Bridges com.velsafen.sdk.ReversalInterfaceListener to a managed .NET peer. Its single callback
 * passes the result HashMap unchanged to a native method, which the Mono runtime binds through the
 * one-entry table registered when the class loads.
 */
package mono.com.velsafen.sdk;

public class ReversalInterfaceListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.ReversalInterfaceListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onReceiveReversalResult:(Ljava/util/HashMap;)V:GetOnReceiveReversalResult_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.IReversalInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Velsafen.Sdk.IReversalInterfaceListenerImplementor, GoVelsafenBinding", ReversalInterfaceListenerImplementor.class, __md_methods);
	}

	public ReversalInterfaceListenerImplementor ()
	{
		super ();
		// The managed object is created here only for instances of exactly this class, never for
		// subclasses.
		if (getClass () == ReversalInterfaceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.IReversalInterfaceListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}


	public void onReceiveReversalResult (java.util.HashMap p0)
	{
		n_onReceiveReversalResult (p0);
	}

	private native void n_onReceiveReversalResult (java.util.HashMap p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list without discarding it; on a peer that never added a reference it does
	 * nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
