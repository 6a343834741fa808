/*
 * Lets .NET code on the Mono runtime handle the messages posted to this Android Handler. The
 * static block registers the class and binds n_handleMessage before any instance exists. Each
 * constructor builds the Handler and then activates the managed counterpart, but only for exact
 * instances. handleMessage passes each message straight to managed code.
 */
package md5fb4808fe6648972bb4d1c0611ff51a6f;

public class PeripheralConnectionHandler
	extends android.os.Handler
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Method table for registration: each newline-ended entry gives a name, a JNI signature and a
	 * managed connector. There is one entry here.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_handleMessage:(Landroid/os/Message;)V:GetHandleMessage_Landroid_os_Message_Handler\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.PeripheralConnection+a, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", PeripheralConnectionHandler.class, __md_methods);
	}


	public PeripheralConnectionHandler ()
	{
		super ();
		// Activation is skipped while a subclass is being built, so this constructor creates the
		// managed peer only for exact instances.
		if (getClass () == PeripheralConnectionHandler.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.PeripheralConnection+a, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "", this, new java.lang.Object[] {  });
	}


	public PeripheralConnectionHandler (android.os.Handler.Callback callback)
	{
		super (callback);
		if (getClass () == PeripheralConnectionHandler.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.PeripheralConnection+a, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "Android.OS.Handler+ICallback, Mono.Android", this, new java.lang.Object[] { callback });
	}


	public PeripheralConnectionHandler (android.os.Looper looper)
	{
		super (looper);
		if (getClass () == PeripheralConnectionHandler.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.PeripheralConnection+a, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "Android.OS.Looper, Mono.Android", this, new java.lang.Object[] { looper });
	}


	public PeripheralConnectionHandler (PeripheralConnection connection)
	{
		super ();
		// The connection goes only to the managed constructor. super() binds the Handler to the
		// calling thread's Looper, so this must run on a thread that has one.
		if (getClass () == PeripheralConnectionHandler.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.PeripheralConnection+a, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.PeripheralConnection, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", this, new java.lang.Object[] { connection });
	}


	@Override
	public void handleMessage (android.os.Message message)
	{
		n_handleMessage (message);
	}

	private native void n_handleMessage (android.os.Message message);

	/**
	 * Keeps objects that managed code references reachable from Java. The list is created on the
	 * first add, and clearing empties it but keeps it.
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
