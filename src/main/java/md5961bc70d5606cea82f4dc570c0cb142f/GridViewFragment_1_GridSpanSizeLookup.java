/*
 * Supplies a GridLayoutManager with per-position span sizes that a managed nested type of the grid
 * fragment computes. The layout manager calls getSpanSize while laying out items, and each call is
 * forwarded through the native method registered in the static block.
 */
package md5961bc70d5606cea82f4dc570c0cb142f;

public class GridViewFragment_1_GridSpanSizeLookup
	extends android.support.v7.widget.GridLayoutManager.SpanSizeLookup
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_getSpanSize:(I)I:GetGetSpanSize_IHandler\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.v7.GridViewFragment`1+GridSpanSizeLookup, Intersoft.Crosslight.Android.v7", GridViewFragment_1_GridSpanSizeLookup.class, __md_methods);
	}


	public GridViewFragment_1_GridSpanSizeLookup ()
	{
		super ();
		if (getClass () == GridViewFragment_1_GridSpanSizeLookup.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.GridViewFragment`1+GridSpanSizeLookup, Intersoft.Crosslight.Android.v7", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Activate receives the managed constructor's parameter types with their assemblies, a
	 * RecyclerView and an Int32, separated by a colon, and passes view and i in that order. The
	 * Java superclass constructor gets neither argument.
	 */
	public GridViewFragment_1_GridSpanSizeLookup (md54dcb4288f8ad896e72a8a050c7cc19bf.RecyclerView view, int i)
	{
		super ();
		if (getClass () == GridViewFragment_1_GridSpanSizeLookup.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.GridViewFragment`1+GridSpanSizeLookup, Intersoft.Crosslight.Android.v7", "Intersoft.Crosslight.Android.v7.Controls.RecyclerView, Intersoft.Crosslight.Android.v7:System.Int32, mscorlib", this, new java.lang.Object[] { view, i });
	}


	/**
	 * The result must lie between 1 and the manager's span count. For example, with 3 spans a
	 * result of 3 makes the item fill a whole row.
	 */
	@Override
	public int getSpanSize (int position)
	{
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
