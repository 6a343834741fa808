/*
 * Pairs this FormFragment_1 subclass with a managed type: the static block registers it, the
 * constructor activates the counterpart, and a lazily built list holds added references.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class StoreCreditInputFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.FormFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Runs once per class load, before the first instance is created.
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.StoreCreditInputFragment, iSellerExpress.Phone.Android", StoreCreditInputFragment.class, __md_methods);
	}


	public StoreCreditInputFragment ()
	{
		super ();
		if (getClass () == StoreCreditInputFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.StoreCreditInputFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Null and repeated objects are stored like any other entry.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
