/*
 * Subclass of AddNewHardwareFragment_1 whose static block registers it with the managed runtime,
 * with no overridden methods, and whose constructor creates the managed peer.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class AddNewCardReaderFragment
	extends md5db1c62d09dc7d45134871e395279908c.AddNewHardwareFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.AddNewCardReaderFragment, iSellerExpress.Phone.Android", AddNewCardReaderFragment.class, __md_methods);
	}


	public AddNewCardReaderFragment ()
	{
		super ();
		// The super() call skips its own activation for this class, so the peer is made here
		// exactly once.
		if (getClass () == AddNewCardReaderFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.AddNewCardReaderFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Each added object stays referenced by this fragment until monodroidClearReferences runs.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
