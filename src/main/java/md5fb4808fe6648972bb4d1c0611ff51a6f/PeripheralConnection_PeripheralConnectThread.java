package md5fb4808fe6648972bb4d1c0611ff51a6f;

/**
 * Abstract Thread base for the connect-thread peers. run() forwards to the native n_run registered
 * with the Mono runtime. BluetoothConnection_BluetoothConnectThread and
 * EthernetConnection_EthernetConnectThread both extend it, override run and bind their own n_run.
 * The two constructors match Thread's no-argument and Runnable forms.
 */
public abstract class PeripheralConnection_PeripheralConnectThread
	extends java.lang.Thread
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_run:()V:GetRunHandler\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.PeripheralConnection+PeripheralConnectThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", PeripheralConnection_PeripheralConnectThread.class, __md_methods);
	}


	public PeripheralConnection_PeripheralConnectThread ()
	{
		super ();
		if (getClass () == PeripheralConnection_PeripheralConnectThread.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.PeripheralConnection+PeripheralConnectThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Activation is keyed to this class's name, so a subclass passing through here leaves
	 * activation to its own constructor.
	 */
	public PeripheralConnection_PeripheralConnectThread (java.lang.Runnable runnable)
	{
		super (runnable);
		if (getClass () == PeripheralConnection_PeripheralConnectThread.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.PeripheralConnection+PeripheralConnectThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "Java.Lang.IRunnable, Mono.Android", this, new java.lang.Object[] { runnable });
	}


	/**
	 * Overrides Thread.run, so the runnable given to the constructor is not called by Java; the
	 * native n_run runs instead.
	 */
	public void run ()
	{
		n_run ();
	}

	private native void n_run ();

	/**
	 * Null until the first added reference. Repeated adds of the same object each take a slot, and
	 * clearing drops them all.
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
