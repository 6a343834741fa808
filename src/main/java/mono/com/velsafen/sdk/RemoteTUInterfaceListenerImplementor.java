/*
 * Bridges the two int callbacks of com.velsafen.sdk.RemoteTUInterfaceListener to a managed .NET
 * peer. Class loading registers the two-entry table, construction activates the managed object,
 * and each callback forwards its int to a native method bound by that table.
 */
package mono.com.velsafen.sdk;

public class RemoteTUInterfaceListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.RemoteTUInterfaceListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onReceiveStatus:(I)V:GetOnReceiveStatus_IHandler:Com.Velsafen.Sdk.IRemoteTUInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"n_onReceiveVerifyServerResponse:(I)V:GetOnReceiveVerifyServerResponse_IHandler:Com.Velsafen.Sdk.IRemoteTUInterfaceListenerInvoker, GoVelsafenBinding\n" +
			"";
		// Both entries take one int and return void, hence the JNI signature (I)V; a native
		// declaration with any other parameter types would not match its entry.
		mono.android.Runtime.register ("Com.Velsafen.Sdk.IRemoteTUInterfaceListenerImplementor, GoVelsafenBinding", RemoteTUInterfaceListenerImplementor.class, __md_methods);
	}

	public RemoteTUInterfaceListenerImplementor ()
	{
		super ();
		if (getClass () == RemoteTUInterfaceListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.IRemoteTUInterfaceListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}


	public void onReceiveStatus (int p0)
	{
		n_onReceiveStatus (p0);
	}

	private native void n_onReceiveStatus (int p0);


	public void onReceiveVerifyServerResponse (int p0)
	{
		n_onReceiveVerifyServerResponse (p0);
	}

	private native void n_onReceiveVerifyServerResponse (int p0);

	private java.util.ArrayList refList;
	/**
	 * Duplicates and nulls are both kept, since ArrayList accepts them and nothing filters them
	 * here.
	 */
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
