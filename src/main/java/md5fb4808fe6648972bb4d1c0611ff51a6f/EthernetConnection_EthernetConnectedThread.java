/*
 * Thread peer that, unlike BluetoothConnection_BluetoothConnectedThread, overrides run() itself
 * and registers its own native n_run with the Mono runtime. Starting it therefore enters this
 * class's binding rather than the base class's. Both constructors activate the managed object
 * under this class's type name.
 */
package md5fb4808fe6648972bb4d1c0611ff51a6f;

public class EthernetConnection_EthernetConnectedThread
	extends md5fb4808fe6648972bb4d1c0611ff51a6f.PeripheralConnection_PeripheralConnectedThread
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_run:()V:GetRunHandler\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.EthernetConnection+EthernetConnectedThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", EthernetConnection_EthernetConnectedThread.class, __md_methods);
	}


	public EthernetConnection_EthernetConnectedThread ()
	{
		super ();
		if (getClass () == EthernetConnection_EthernetConnectedThread.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.EthernetConnection+EthernetConnectedThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The runnable is passed to Thread and to activation. Since run is overridden, only n_run
	 * decides whether the runnable is ever used.
	 */
	public EthernetConnection_EthernetConnectedThread (java.lang.Runnable runnable)
	{
		super (runnable);
		if (getClass () == EthernetConnection_EthernetConnectedThread.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.EthernetConnection+EthernetConnectedThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "Java.Lang.IRunnable, Mono.Android", this, new java.lang.Object[] { runnable });
	}


	/**
	 * Replaces the base run so the call reaches this class's own native n_run.
	 */
	public void run ()
	{
		n_run ();
	}

	private native void n_run ();

	/**
	 * Holds strong references so added objects outlive Java garbage collection as long as this
	 * peer does.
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
