/*
 * Lets a Java thread run a body written in managed code: the static block registers the class and
 * its single native method with the managed runtime, the constructors build the superclass thread
 * and then activate the paired managed object, and run() hands control straight to native n_run.
 * refList keeps Java objects reachable for the managed side until it is cleared.
 */
package md5fb4808fe6648972bb4d1c0611ff51a6f;

public class UsbConnection_UsbConnectedThread
	extends md5fb4808fe6648972bb4d1c0611ff51a6f.PeripheralConnection_PeripheralConnectedThread
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_run:()V:GetRunHandler\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.UsbConnection+UsbConnectedThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", UsbConnection_UsbConnectedThread.class, __md_methods);
	}


	public UsbConnection_UsbConnectedThread ()
	{
		super ();
		// Activation runs only for this exact class; a subclass skips it here so that its own
		// constructor can activate its own managed type.
		if (getClass () == UsbConnection_UsbConnectedThread.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.UsbConnection+UsbConnectedThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "", this, new java.lang.Object[]  {  });
	}


	public UsbConnection_UsbConnectedThread (java.lang.Runnable runnable)
	{
		super (runnable);
		if (getClass () == UsbConnection_UsbConnectedThread.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.UsbConnection+UsbConnectedThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "Java.Lang.IRunnable, Mono.Android", this, new java.lang.Object[]  { runnable });
	}


	public void run ()
	{
		n_run ();
	}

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
