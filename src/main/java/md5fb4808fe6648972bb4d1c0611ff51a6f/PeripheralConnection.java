/*
 * Abstract root of the connection peers shown here. It implements IGCUserPeer directly and
 * registers with the Mono runtime with no bound methods. Its constructor is reached through
 * super() from BluetoothConnection and EthernetConnection.
 */
package md5fb4808fe6648972bb4d1c0611ff51a6f;

public abstract class PeripheralConnection
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.PeripheralConnection, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", PeripheralConnection.class, __md_methods);
	}


	public PeripheralConnection ()
	{
		super ();
		if (getClass () == PeripheralConnection.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.PeripheralConnection, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Lazily created. Each peer class keeps its own private refList, so entries added through one
	 * class's method are not in another's list.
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
