/*
 * Java peer of a managed type that extends PeripheralConnection directly and adds no Java methods.
 * Registration uses an empty method table, and the constructor activates the managed object only
 * for exact instances.
 */
package md5fb4808fe6648972bb4d1c0611ff51a6f;

public class UsbConnection
	extends PeripheralConnection
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.UsbConnection, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", UsbConnection.class, __md_methods);
	}


	public UsbConnection ()
	{
		super ();
		if (getClass () == UsbConnection.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.UsbConnection, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Created on the first add. It holds objects the managed peer needs reachable, and clearing
	 * empties it.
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
