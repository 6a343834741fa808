/*
 * Java peer of a connection type that extends PeripheralConnection and binds no Java methods. On
 * class load it registers with the Mono runtime, and on construction it activates its managed
 * object.
 */
package md5fb4808fe6648972bb4d1c0611ff51a6f;

public class EthernetConnection
	extends md5fb4808fe6648972bb4d1c0611ff51a6f.PeripheralConnection
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.EthernetConnection, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", EthernetConnection.class, __md_methods);
	}


	public EthernetConnection ()
	{
		super ();
		// Subclasses fail this check and activate with their own type name, so only one managed
		// object is created.
		if (getClass () == EthernetConnection.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.EthernetConnection, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Stays null until a reference is added; monodroidClearReferences does nothing while it is
	 * null.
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
