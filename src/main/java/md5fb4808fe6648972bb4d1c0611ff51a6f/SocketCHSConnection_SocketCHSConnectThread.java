/*
 * Java peer of a managed nested type that extends BluetoothConnection_BluetoothConnectThread
 * without overriding any Java method, so its Java behavior is the superclass's. Loading the class
 * registers it with the Mono runtime. Building an exact instance activates the managed counterpart
 * and passes any Runnable through.
 */
package md5fb4808fe6648972bb4d1c0611ff51a6f;

public class SocketCHSConnection_SocketCHSConnectThread
	extends BluetoothConnection_BluetoothConnectThread
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.SocketCHSConnection+SocketCHSConnectThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", SocketCHSConnection_SocketCHSConnectThread.class, __md_methods);
	}


	public SocketCHSConnection_SocketCHSConnectThread ()
	{
		super ();
		if (getClass () == SocketCHSConnection_SocketCHSConnectThread.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.SocketCHSConnection+SocketCHSConnectThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "", this, new java.lang.Object[] {  });
	}


	public SocketCHSConnection_SocketCHSConnectThread (java.lang.Runnable runnable)
	{
		super (runnable);
		// The Runnable goes to the superclass and also to the managed constructor, which is
		// matched by the Java.Lang.IRunnable signature string.
		if (getClass () == SocketCHSConnection_SocketCHSConnectThread.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.SocketCHSConnection+SocketCHSConnectThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "Java.Lang.IRunnable, Mono.Android", this, new java.lang.Object[] { runnable });
	}

	/**
	 * Stays null until the first add. Clearing empties the list but keeps it.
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
