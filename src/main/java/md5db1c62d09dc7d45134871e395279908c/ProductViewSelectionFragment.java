/*
 * Registers a GridViewFragment_1 subclass under its assembly-qualified managed name and activates
 * the matching managed object whenever Android or app code instantiates it.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class ProductViewSelectionFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.GridViewFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native-backed methods with the Mono runtime.
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.ProductViewSelectionFragment, iSellerExpress.Phone.Android", ProductViewSelectionFragment.class, __md_methods);
	}


	public ProductViewSelectionFragment ()
	{
		super ();
		// The empty string and the empty array describe the parameterless managed constructor.
		if (getClass () == ProductViewSelectionFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.ProductViewSelectionFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Entries are never removed one at a time; only monodroidClearReferences empties the list.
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
