/*
 * Java peer for the connection type that BT310Connection extends. It sits between BT310Connection
 * and SocketCHSConnection in the constructor chain, registers with the Mono runtime when loaded,
 * and declares no bound methods.
 */
package md5fb4808fe6648972bb4d1c0611ff51a6f;

public class BT380Connection
	extends md5fb4808fe6648972bb4d1c0611ff51a6f.SocketCHSConnection
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.BT380Connection, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", BT380Connection.class, __md_methods);
	}


	public BT380Connection ()
	{
		super ();
		// Building a BT310Connection runs this constructor with getClass() returning
		// BT310Connection.class. The check fails here, and activation is left to BT310Connection's
		// constructor.
		if (getClass () == BT380Connection.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.BT380Connection, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "", this, new java.lang.Object[] {  });
	}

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
