/*
 * Java peer for a message handler whose work happens in managed code: each android.os.Message
 * given to handleMessage goes straight to the native n_handleMessage. The static block registers
 * that one method with the Mono runtime. Each of the four constructors passes its arguments to the
 * managed activation call, so the managed object is built with matching parameters.
 */
package md5fb4808fe6648972bb4d1c0611ff51a6f;

public class BT380Connection_MessageHandler
	extends md5fb4808fe6648972bb4d1c0611ff51a6f.PeripheralConnectionHandler
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Each entry holds a native method name, its JVM signature and the name used to find its
		// managed implementation, and ends with a newline. The trailing empty string closes the
		// concatenation.
		__md_methods = 
			"n_handleMessage:(Landroid/os/Message;)V:GetHandleMessage_Landroid_os_Message_Handler\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.BT380Connection+a, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", BT380Connection_MessageHandler.class, __md_methods);
	}


	public BT380Connection_MessageHandler ()
	{
		super ();
		if (getClass () == BT380Connection_MessageHandler.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.BT380Connection+a, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "", this, new java.lang.Object[] {  });
	}


	public BT380Connection_MessageHandler (android.os.Handler.Callback callback)
	{
		super (callback);
		// The second Activate argument lists the managed parameter types, here the single
		// callback. It must line up, entry for entry, with the object array that follows.
		if (getClass () == BT380Connection_MessageHandler.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.BT380Connection+a, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "Android.OS.Handler+ICallback, Mono.Android", this, new java.lang.Object[] { callback });
	}


	public BT380Connection_MessageHandler (android.os.Looper looper)
	{
		super (looper);
		if (getClass () == BT380Connection_MessageHandler.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.BT380Connection+a, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "Android.OS.Looper, Mono.Android", this, new java.lang.Object[] { looper });
	}


	public BT380Connection_MessageHandler (md5fb4808fe6648972bb4d1c0611ff51a6f.PeripheralConnection connection)
	{
		// The base class gets no arguments, and the connection is not stored in Java. It reaches
		// the managed constructor only through the activation arguments below.
		super ();
		if (getClass () == BT380Connection_MessageHandler.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.BT380Connection+a, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.PeripheralConnection, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", this, new java.lang.Object[] { connection });
	}


	/**
	 * Overrides the base handleMessage, so no message is processed in Java; all handling is done
	 * by n_handleMessage.
	 */
	public void handleMessage (android.os.Message message)
	{
		n_handleMessage (message);
	}

	private native void n_handleMessage (android.os.Message message);

	/**
	 * Null until the first monodroidAddReference. Objects held here stay reachable from the Java
	 * heap for as long as this peer does, until monodroidClearReferences empties the list.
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
