/*
 * Java peer of a managed connection type that binds no Java methods of its own. Loading the class
 * registers it with the Mono runtime, the constructor activates the managed object, and refList
 * keeps added objects reachable.
 */
package md5fb4808fe6648972bb4d1c0611ff51a6f;

public class BT310Connection
	extends md5fb4808fe6648972bb4d1c0611ff51a6f.BT380Connection
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.BT310Connection, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", BT310Connection.class, __md_methods);
	}


	public BT310Connection ()
	{
		super ();
		// True only when this exact class is built. In a subclass, the subclass's own constructor
		// activates instead, so the managed peer is created once.
		if (getClass () == BT310Connection.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Services.Connectivity.Peripheral.Android.BT310Connection, Intersoft.Crosslight.Services.Connectivity.Peripheral.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// ArrayList accepts null and repeated entries, so nothing here filters them.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
