/*
 * Java peer of a managed nested type that extends PeripheralConnection_PeripheralConnectThread and
 * runs its thread body in managed code. Class loading registers the type and binds n_run. Exact
 * instances activate the managed counterpart with any Runnable, and run then passes control to
 * n_run.
 */
package md5fb4808fe6648972bb4d1c0611ff51a6f;

public class UsbConnection_UsbConnectThread
	extends PeripheralConnection_PeripheralConnectThread
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_run:()V:GetRunHandler\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.UsbConnection+UsbConnectThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", UsbConnection_UsbConnectThread.class, __md_methods);
	}


	public UsbConnection_UsbConnectThread ()
	{
		super ();
		if (getClass () == UsbConnection_UsbConnectThread.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.UsbConnection+UsbConnectThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "", this, new java.lang.Object[] {  });
	}


	public UsbConnection_UsbConnectThread (java.lang.Runnable runnable)
	{
		super (runnable);
		// The Runnable reaches the superclass and the managed constructor that matches the
		// Java.Lang.IRunnable signature.
		if (getClass () == UsbConnection_UsbConnectThread.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.UsbConnection+UsbConnectThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "Java.Lang.IRunnable, Mono.Android", this, new java.lang.Object[] { runnable });
	}


	@Override
	public void run ()
	{
		// All of the work is managed. The call depends on the static registration having bound
		// n_run, or it throws UnsatisfiedLinkError.
		n_run ();
	}

	private native void n_run ();

	/**
	 * Null until the first add. After that, clearing keeps the list.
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
