/*
 * Java peer of a managed nested type that extends EthernetConnection_EthernetConnectThread without
 * overriding any method, so it runs the superclass's Java code. Class loading registers it with
 * the Mono runtime. Each exact instance then activates a managed counterpart with the same
 * constructor arguments.
 */
package md5fb4808fe6648972bb4d1c0611ff51a6f;

public class SocketConnection_SocketConnectThread
	extends EthernetConnection_EthernetConnectThread
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.SocketConnection+SocketConnectThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", SocketConnection_SocketConnectThread.class, __md_methods);
	}


	public SocketConnection_SocketConnectThread ()
	{
		super ();
		if (getClass () == SocketConnection_SocketConnectThread.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.SocketConnection+SocketConnectThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "", this, new java.lang.Object[] {  });
	}


	public SocketConnection_SocketConnectThread (java.lang.Runnable runnable)
	{
		super (runnable);
		// The Runnable reaches both the superclass and the managed constructor chosen by the
		// Java.Lang.IRunnable signature.
		if (getClass () == SocketConnection_SocketConnectThread.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.SocketConnection+SocketConnectThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "Java.Lang.IRunnable, Mono.Android", this, new java.lang.Object[] { runnable });
	}

	/**
	 * Null until the first reference is added. After that it only grows or is emptied.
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
