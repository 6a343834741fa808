/*
 * Thread peer whose body runs in managed code: run() hands off to the native n_run, which the
 * static block registers with the Mono runtime for this class. The two constructors mirror those
 * of PeripheralConnection_PeripheralConnectThread and pass the same arguments on to managed
 * activation.
 */
package md5fb4808fe6648972bb4d1c0611ff51a6f;

public class BluetoothConnection_BluetoothConnectThread
	extends md5fb4808fe6648972bb4d1c0611ff51a6f.PeripheralConnection_PeripheralConnectThread
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_run:()V:GetRunHandler\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.BluetoothConnection+BluetoothConnectThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", BluetoothConnection_BluetoothConnectThread.class, __md_methods);
	}


	public BluetoothConnection_BluetoothConnectThread ()
	{
		super ();
		if (getClass () == BluetoothConnection_BluetoothConnectThread.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.BluetoothConnection+BluetoothConnectThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The runnable goes both to Thread's constructor and to activation. Because run is overridden
	 * here, Thread's own call to the runnable is never made, and n_run decides what executes.
	 */
	public BluetoothConnection_BluetoothConnectThread (java.lang.Runnable runnable)
	{
		super (runnable);
		if (getClass () == BluetoothConnection_BluetoothConnectThread.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.BluetoothConnection+BluetoothConnectThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "Java.Lang.IRunnable, Mono.Android", this, new java.lang.Object[] { runnable });
	}


	/**
	 * Runs on the new thread once start() is called. Calling run() directly executes n_run on the
	 * caller's thread instead.
	 */
	public void run ()
	{
		n_run ();
	}

	/**
	 * Private, so this declaration is bound for this class separately from the same-named method
	 * in the base class.
	 */
	private native void n_run ();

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
