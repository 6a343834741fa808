/*
 * Supplies a GridLayoutManager with span sizes for each position, computed by a managed peer. Each
 * constructor activates that peer for direct instances. getSpanSize is the only override, and it
 * returns the native result unchanged.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class ProductListFragment_GridSpanSizeLookup
	extends android.support.v7.widget.GridLayoutManager.SpanSizeLookup
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native-backed methods with the Mono runtime.
	static {
		__md_methods = 
			"n_getSpanSize:(I)I:GetGetSpanSize_IHandler\n" +
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.ProductListFragment+GridSpanSizeLookup, iSellerExpress.Phone.Android", ProductListFragment_GridSpanSizeLookup.class, __md_methods);
	}


	public ProductListFragment_GridSpanSizeLookup ()
	{
		super ();
		if (getClass () == ProductListFragment_GridSpanSizeLookup.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.ProductListFragment+GridSpanSizeLookup, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}


	public ProductListFragment_GridSpanSizeLookup (android.support.v7.widget.RecyclerView recyclerView, int count)
	{
		// The base SpanSizeLookup takes no arguments, so recyclerView and count are not kept on
		// the Java side and reach only the managed constructor.
		super ();
		// The signature string lists the managed parameter types separated by colons, in the same
		// order as the argument array; count is boxed to an Integer there.
		if (getClass () == ProductListFragment_GridSpanSizeLookup.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.ProductListFragment+GridSpanSizeLookup, iSellerExpress.Phone.Android", "Android.Support.V7.Widget.RecyclerView, Xamarin.Android.Support.v7.RecyclerView:System.Int32, mscorlib", this, new java.lang.Object[] { recyclerView, count });
	}


	@Override
	public int getSpanSize (int position)
	{
		// GridLayoutManager asks this for each adapter position; returning the manager's full span
		// count lets one item fill a whole line.
		return n_getSpanSize (position);
	}

	private native int n_getSpanSize (int position);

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
