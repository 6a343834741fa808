/*
 * Java peer of a connection type that extends PeripheralConnection without binding any Java
 * methods. Its Java behaviour is limited to registering with the Mono runtime on class load and
 * activating the managed object when constructed.
 */
package md5fb4808fe6648972bb4d1c0611ff51a6f;

public class BluetoothConnection
	extends md5fb4808fe6648972bb4d1c0611ff51a6f.PeripheralConnection
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.BluetoothConnection, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", BluetoothConnection.class, __md_methods);
	}


	public BluetoothConnection ()
	{
		super ();
		// Fails for any subclass, leaving activation to the most derived class so it happens once
		// per object.
		if (getClass () == BluetoothConnection.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.BluetoothConnection, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Created lazily. Clearing leaves the empty list in place for reuse, so later adds don't
	 * allocate it again.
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
