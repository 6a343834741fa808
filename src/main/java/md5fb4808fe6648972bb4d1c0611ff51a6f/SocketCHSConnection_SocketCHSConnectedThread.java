/*
 * Java peer of a managed type whose run method executes in managed code. Registration binds n_run
 * to its managed connector. The constructors build the superclass and activate the managed object
 * for exact instances. When run is called, control passes at once to n_run.
 */
package md5fb4808fe6648972bb4d1c0611ff51a6f;

public class SocketCHSConnection_SocketCHSConnectedThread
	extends BluetoothConnection_BluetoothConnectedThread
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// One entry, which binds n_run with signature ()V to the managed GetRunHandler connector.
		__md_methods = 
			"n_run:()V:GetRunHandler\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.SocketCHSConnection+SocketCHSConnectedThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", SocketCHSConnection_SocketCHSConnectedThread.class, __md_methods);
	}


	public SocketCHSConnection_SocketCHSConnectedThread ()
	{
		super ();
		if (getClass () == SocketCHSConnection_SocketCHSConnectedThread.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.SocketCHSConnection+SocketCHSConnectedThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "", this, new java.lang.Object[] {  });
	}


	public SocketCHSConnection_SocketCHSConnectedThread (java.lang.Runnable runnable)
	{
		super (runnable);
		if (getClass () == SocketCHSConnection_SocketCHSConnectedThread.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.SocketCHSConnection+SocketCHSConnectedThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "Java.Lang.IRunnable, Mono.Android", this, new java.lang.Object[] { runnable });
	}


	@Override
	public void run ()
	{
		// Has no Java-side logic. n_run works only after the static registration has bound it, and
		// an unbound native method throws UnsatisfiedLinkError.
		n_run ();
	}

	private native void n_run ();

	/**
	 * Keeps managed-referenced objects reachable, created on the first add.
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
