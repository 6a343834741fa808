package md5fb4808fe6648972bb4d1c0611ff51a6f;

/**
 * Abstract Thread base for the connected-thread peers: run() forwards to the native n_run bound
 * for this class. BluetoothConnection_BluetoothConnectedThread inherits this run unchanged, while
 * EthernetConnection_EthernetConnectedThread overrides it with its own binding. The two
 * constructors mirror Thread's.
 */
public abstract class PeripheralConnection_PeripheralConnectedThread
	extends java.lang.Thread
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_run:()V:GetRunHandler\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.PeripheralConnection+PeripheralConnectedThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", PeripheralConnection_PeripheralConnectedThread.class, __md_methods);
	}


	public PeripheralConnection_PeripheralConnectedThread ()
	{
		super ();
		if (getClass () == PeripheralConnection_PeripheralConnectedThread.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.PeripheralConnection+PeripheralConnectedThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The runnable reaches Thread and the activation call. Activation happens here only for this
	 * exact class.
	 */
	public PeripheralConnection_PeripheralConnectedThread (java.lang.Runnable runnable)
	{
		super (runnable);
		if (getClass () == PeripheralConnection_PeripheralConnectedThread.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.PeripheralConnection+PeripheralConnectedThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "Java.Lang.IRunnable, Mono.Android", this, new java.lang.Object[] { runnable });
	}


	/**
	 * Runs when start() is called on the thread. Subclasses that don't override run, such as
	 * BluetoothConnection_BluetoothConnectedThread, reach managed code through this method.
	 */
	public void run ()
	{
		n_run ();
	}

	private native void n_run ();

	/**
	 * Keeps added objects strongly reachable until monodroidClearReferences; the list is created
	 * on first use.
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
