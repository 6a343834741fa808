/*
 * Thread peer whose body runs in managed code: run() goes straight to the native n_run, registered
 * with the Mono runtime for this class. Each constructor first builds the Thread part through
 * PeripheralConnection_PeripheralConnectThread, then activates the managed object with the same
 * arguments.
 */
package md5fb4808fe6648972bb4d1c0611ff51a6f;

public class EthernetConnection_EthernetConnectThread
	extends md5fb4808fe6648972bb4d1c0611ff51a6f.PeripheralConnection_PeripheralConnectThread
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_run:()V:GetRunHandler\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.EthernetConnection+EthernetConnectThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", EthernetConnection_EthernetConnectThread.class, __md_methods);
	}


	public EthernetConnection_EthernetConnectThread ()
	{
		super ();
		if (getClass () == EthernetConnection_EthernetConnectThread.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.EthernetConnection+EthernetConnectThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Thread's default call to the runnable is bypassed because run is overridden below. The
	 * runnable is also handed to activation as a Java.Lang.IRunnable argument.
	 */
	public EthernetConnection_EthernetConnectThread (java.lang.Runnable runnable)
	{
		super (runnable);
		if (getClass () == EthernetConnection_EthernetConnectThread.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.EthernetConnection+EthernetConnectThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "Java.Lang.IRunnable, Mono.Android", this, new java.lang.Object[] { runnable });
	}


	/**
	 * start() runs this on the new thread; a direct call runs it on the caller's thread.
	 */
	public void run ()
	{
		n_run ();
	}

	/**
	 * Private, so it hides nothing in the base class; each class's n_run is registered on its own.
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
