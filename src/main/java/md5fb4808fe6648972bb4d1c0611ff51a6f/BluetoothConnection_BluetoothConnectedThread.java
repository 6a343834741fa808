/*
 * Thread peer that, unlike the connect thread, registers no methods of its own. It inherits run()
 * from PeripheralConnection_PeripheralConnectedThread, so starting it invokes that base class's
 * native n_run. Construction activates the managed object under this class's own type name.
 */
package md5fb4808fe6648972bb4d1c0611ff51a6f;

public class BluetoothConnection_BluetoothConnectedThread
	extends md5fb4808fe6648972bb4d1c0611ff51a6f.PeripheralConnection_PeripheralConnectedThread
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.BluetoothConnection+BluetoothConnectedThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", BluetoothConnection_BluetoothConnectedThread.class, __md_methods);
	}


	public BluetoothConnection_BluetoothConnectedThread ()
	{
		super ();
		if (getClass () == BluetoothConnection_BluetoothConnectedThread.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.BluetoothConnection+BluetoothConnectedThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "", this, new java.lang.Object[] {  });
	}


	public BluetoothConnection_BluetoothConnectedThread (java.lang.Runnable runnable)
	{
		super (runnable);
		// Activation uses this class's name and the single runnable argument. The runnable also
		// goes to Thread's constructor, but the inherited run calls only n_run and never the
		// runnable.
		if (getClass () == BluetoothConnection_BluetoothConnectedThread.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.BluetoothConnection+BluetoothConnectedThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "Java.Lang.IRunnable, Mono.Android", this, new java.lang.Object[] { runnable });
	}

	/**
	 * Lazily created list that keeps added objects reachable; clearing empties the list but keeps
	 * it.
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
