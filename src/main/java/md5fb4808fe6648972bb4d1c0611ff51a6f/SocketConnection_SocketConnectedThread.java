/*
 * Java peer of a managed type whose thread work is done in managed code. Registration binds n_run
 * first, then the constructors build the superclass and activate the managed peer for exact
 * instances. run then passes control to n_run without any Java-side steps.
 */
package md5fb4808fe6648972bb4d1c0611ff51a6f;

public class SocketConnection_SocketConnectedThread
	extends EthernetConnection_EthernetConnectedThread
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// The single entry maps n_run, with signature ()V, to the managed GetRunHandler connector.
		__md_methods = 
			"n_run:()V:GetRunHandler\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.SocketConnection+SocketConnectedThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", SocketConnection_SocketConnectedThread.class, __md_methods);
	}


	public SocketConnection_SocketConnectedThread ()
	{
		super ();
		if (getClass () == SocketConnection_SocketConnectedThread.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.SocketConnection+SocketConnectedThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "", this, new java.lang.Object[] {  });
	}


	public SocketConnection_SocketConnectedThread (java.lang.Runnable runnable)
	{
		super (runnable);
		if (getClass () == SocketConnection_SocketConnectedThread.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.SocketConnection+SocketConnectedThread, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "Java.Lang.IRunnable, Mono.Android", this, new java.lang.Object[] { runnable });
	}


	@Override
	public void run ()
	{
		// All work happens in managed code. The call needs the binding made by the static
		// registration, or it throws UnsatisfiedLinkError.
		n_run ();
	}

	private native void n_run ();

	/**
	 * Created on the first add and emptied, not dropped, on clear.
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
