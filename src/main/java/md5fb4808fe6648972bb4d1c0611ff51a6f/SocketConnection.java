/*
 * Java peer of a managed type that extends EthernetConnection with no Java overrides. The static
 * block registers it with an empty method table, and the constructor activates the managed object
 * only for exact instances.
 */
package md5fb4808fe6648972bb4d1c0611ff51a6f;

public class SocketConnection
	extends EthernetConnection
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.SocketConnection, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", SocketConnection.class, __md_methods);
	}


	public SocketConnection ()
	{
		super ();
		if (getClass () == SocketConnection.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.SocketConnection, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Lazily allocated. It holds the objects the managed side needs kept alive, and clearing keeps
	 * the list.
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
