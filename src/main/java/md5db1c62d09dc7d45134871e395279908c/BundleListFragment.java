/*
 * Registers this GridViewFragment_1 subclass with the managed runtime when the class loads,
 * overriding no methods, and activates its managed peer when constructed.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class BundleListFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.GridViewFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.BundleListFragment, iSellerExpress.Phone.Android", BundleListFragment.class, __md_methods);
	}


	public BundleListFragment ()
	{
		super ();
		// The activation call passes no constructor arguments, matching this no-argument
		// constructor, and runs only for the exact class.
		if (getClass () == BundleListFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.BundleListFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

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
		// The list is emptied but kept for later additions.
		if (refList != null)
			refList.clear ();
	}
}
