/*
 * Forwards VoidInterfaceListener's two callbacks, one taking an int and one a HashMap, to a
 * managed implementation through natives that the static block registers. The constructor
 * activates the managed peer only for exact instances, and refList holds references added by the
 * runtime until they are cleared.
 */
package mono.com.velsafen.sdk;

public class VoidInterfaceListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.VoidInterfaceListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onReceiveFailedVerifyFgsPin:(I)V:GetOnReceiveFailedVerifyFgsPin_IHandler:Com.Velsafen.Sdk.IVoidInterfaceListenerInvoker, GoVelsafenBinding\nn_onReceiveVoidResult:(Ljava/util/HashMap;)V:GetOnReceiveVoidResult_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.IVoidInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		// Registration must finish before any n_ method is called, which class initialization
		// ensures.
		mono.android.Runtime.register ("Com.Velsafen.Sdk.IVoidInterfaceListenerImplementor, GoVelsafenBinding", VoidInterfaceListenerImplementor.class, __md_methods);
	}


	public VoidInterfaceListenerImplementor ()
	{
		// Subclasses fail this check, so only one managed peer is created per object.
		if (getClass () == VoidInterfaceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.IVoidInterfaceListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onReceiveFailedVerifyFgsPin (int p0)
	{
		// The int reaches the managed handler unchanged.
		n_onReceiveFailedVerifyFgsPin (p0);
	}

	private native void n_onReceiveFailedVerifyFgsPin (int p0);


	@Override
	public void onReceiveVoidResult (java.util.HashMap p0)
	{
		// The HashMap is passed by reference, so the managed handler and the SDK share the same
		// map.
		n_onReceiveVoidResult (p0);
	}

	private native void n_onReceiveVoidResult (java.util.HashMap p0);

	/**
	 * Lazily allocated, and kept until monodroidClearReferences empties it.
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
