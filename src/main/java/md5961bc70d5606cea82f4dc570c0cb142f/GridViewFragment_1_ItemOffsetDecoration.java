/*
 * Computes the spacing around each grid child in managed code. RecyclerView asks the decoration
 * for offsets while measuring each child, and the override forwards that request through the
 * registered native method.
 */
package md5961bc70d5606cea82f4dc570c0cb142f;

public class GridViewFragment_1_ItemOffsetDecoration
	extends android.support.v7.widget.RecyclerView.ItemDecoration
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_getItemOffsets:(Landroid/graphics/Rect;Landroid/view/View;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V:GetGetItemOffsets_Landroid_graphics_Rect_Landroid_view_View_Landroid_support_v7_widget_RecyclerView_Landroid_support_v7_widget_RecyclerView_State_Handler\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.v7.GridViewFragment`1+ItemOffsetDecoration, Intersoft.Crosslight.Android.v7", GridViewFragment_1_ItemOffsetDecoration.class, __md_methods);
	}


	public GridViewFragment_1_ItemOffsetDecoration ()
	{
		super ();
		if (getClass () == GridViewFragment_1_ItemOffsetDecoration.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.GridViewFragment`1+ItemOffsetDecoration, Intersoft.Crosslight.Android.v7", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The result is written into rect rather than returned, and its left, top, right and bottom
	 * become insets around the child. For example, a left of 8 shifts the child 8 pixels right
	 * within its slot. parent and state let the handler look up the child's adapter position and
	 * the item count.
	 */
	@Override
	public void getItemOffsets (android.graphics.Rect rect, android.view.View view, android.support.v7.widget.RecyclerView parent, android.support.v7.widget.RecyclerView.State state)
	{
		n_getItemOffsets (rect, view, parent, state);
	}

	private native void n_getItemOffsets (android.graphics.Rect rect, android.view.View view, android.support.v7.widget.RecyclerView parent, android.support.v7.widget.RecyclerView.State state);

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
