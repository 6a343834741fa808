/*
 * Lets managed code act as a CoordinatorLayout behavior for its child view. Loading the class
 * registers eighteen native handlers, and a constructor creates the managed peer. Each overridden
 * behavior callback is handed unchanged to a native method, whose return value goes back to the
 * layout. The layout sets the order of calls: dependency checks feed layout and change notices,
 * and a nested scroll runs from start through accept, pre-scroll, scroll and fling to stop. The
 * Java side keeps no state beyond refList, which holds runtime-added objects until cleared.
 */
package md54dcb4288f8ad896e72a8a050c7cc19bf;

public class FloatingActionButtonBehavior
	extends android.support.design.widget.CoordinatorLayout.Behavior
	implements
		mono.android.IGCUserPeer
{
public static final String __md_methods;
// Registers the native handlers of this peer with the Mono runtime.
static {
	// The JNI signatures encode argument and return types. For example, "II[I)V" on the pre-scroll
	// entry means two ints and an int array returning void, and "FFZ" on the fling entry means two
	// floats and a boolean.
	__md_methods = 
		"n_blocksInteractionBelow:(Landroid/support/design/widget/CoordinatorLayout;Landroid/view/View;)Z:GetBlocksInteractionBelow_Landroid_support_design_widget_CoordinatorLayout_Landroid_view_View_Handler\n" +
		"n_isDirty:(Landroid/support/design/widget/CoordinatorLayout;Landroid/view/View;)Z:GetIsDirty_Landroid_support_design_widget_CoordinatorLayout_Landroid_view_View_Handler\n" +
		"n_layoutDependsOn:(Landroid/support/design/widget/CoordinatorLayout;Landroid/view/View;Landroid/view/View;)Z:GetLayoutDependsOn_Landroid_support_design_widget_CoordinatorLayout_Landroid_view_View_Landroid_view_View_Handler\n" +
		"n_onApplyWindowInsets:(Landroid/support/design/widget/CoordinatorLayout;Landroid/view/View;Landroid/support/v4/view/WindowInsetsCompat;)Landroid/support/v4/view/WindowInsetsCompat;:GetOnApplyWindowInsets_Landroid_support_design_widget_CoordinatorLayout_Landroid_view_View_Landroid_support_v4_view_WindowInsetsCompat_Handler\n" +
		"n_onDependentViewChanged:(Landroid/support/design/widget/CoordinatorLayout;Landroid/view/View;Landroid/view/View;)Z:GetOnDependentViewChanged_Landroid_support_design_widget_CoordinatorLayout_Landroid_view_View_Landroid_view_View_Handler\n" +
		"n_onDependentViewRemoved:(Landroid/support/design/widget/CoordinatorLayout;Landroid/view/View;Landroid/view/View;)V:GetOnDependentViewRemoved_Landroid_support_design_widget_CoordinatorLayout_Landroid_view_View_Landroid_view_View_Handler\n" +
		"n_onInterceptTouchEvent:(Landroid/support/design/widget/CoordinatorLayout;Landroid/view/View;Landroid/view/MotionEvent;)Z:GetOnInterceptTouchEvent_Landroid_support_design_widget_CoordinatorLayout_Landroid_view_View_Landroid_view_MotionEvent_Handler\n" +
		"n_onLayoutChild:(Landroid/support/design/widget/CoordinatorLayout;Landroid/view/View;I)Z:GetOnLayoutChild_Landroid_support_design_widget_CoordinatorLayout_Landroid_view_View_IHandler\n" +
		"n_onNestedFling:(Landroid/support/design/widget/CoordinatorLayout;Landroid/view/View;Landroid/view/View;FFZ)Z:GetOnNestedFling_Landroid_support_design_widget_CoordinatorLayout_Landroid_view_View_Landroid_view_View_FFZHandler\n" +
		"n_onNestedPreFling:(Landroid/support/design/widget/CoordinatorLayout;Landroid/view/View;Landroid/view/View;FF)Z:GetOnNestedPreFling_Landroid_support_design_widget_CoordinatorLayout_Landroid_view_View_Landroid_view_View_FFHandler\n" +
		"n_onNestedPreScroll:(Landroid/support/design/widget/CoordinatorLayout;Landroid/view/View;Landroid/view/View;II[I)V:GetOnNestedPreScroll_Landroid_support_design_widget_CoordinatorLayout_Landroid_view_View_Landroid_view_View_IIarrayIHandler\n" +
		"n_onNestedScroll:(Landroid/support/design/widget/CoordinatorLayout;Landroid/view/View;Landroid/view/View;IIII)V:GetOnNestedScroll_Landroid_support_design_widget_CoordinatorLayout_Landroid_view_View_Landroid_view_View_IIIIHandler\n" +
		"n_onNestedScrollAccepted:(Landroid/support/design/widget/CoordinatorLayout;Landroid/view/View;Landroid/view/View;Landroid/view/View;I)V:GetOnNestedScrollAccepted_Landroid_support_design_widget_CoordinatorLayout_Landroid_view_View_Landroid_view_View_Landroid_view_View_IHandler\n" +
		"n_onRestoreInstanceState:(Landroid/support/design/widget/CoordinatorLayout;Landroid/view/View;Landroid/os/Parcelable;)V:GetOnRestoreInstanceState_Landroid_support_design_widget_CoordinatorLayout_Landroid_view_View_Landroid_os_Parcelable_Handler\n" +
		"n_onSaveInstanceState:(Landroid/support/design/widget/CoordinatorLayout;Landroid/view/View;)Landroid/os/Parcelable;:GetOnSaveInstanceState_Landroid_support_design_widget_CoordinatorLayout_Landroid_view_View_Handler\n" +
		"n_onStartNestedScroll:(Landroid/support/design/widget/CoordinatorLayout;Landroid/view/View;Landroid/view/View;Landroid/view/View;I)Z:GetOnStartNestedScroll_Landroid_support_design_widget_CoordinatorLayout_Landroid_view_View_Landroid_view_View_Landroid_view_View_IHandler\n" +
		"n_onStopNestedScroll:(Landroid/support/design/widget/CoordinatorLayout;Landroid/view/View;Landroid/view/View;)V:GetOnStopNestedScroll_Landroid_support_design_widget_CoordinatorLayout_Landroid_view_View_Landroid_view_View_Handler\n" +
		"n_onTouchEvent:(Landroid/support/design/widget/CoordinatorLayout;Landroid/view/View;Landroid/view/MotionEvent;)Z:GetOnTouchEvent_Landroid_support_design_widget_CoordinatorLayout_Landroid_view_View_Landroid_view_MotionEvent_Handler\n" +
		"";
	// Runs once when the class is initialized, before any constructor, so every native method
	// below is bound before the layout can call it.
	mono.android.Runtime.register ("Intersoft.Crosslight.Android.v7.Controls.FloatingActionButtonBehavior, Intersoft.Crosslight.Android.v7", FloatingActionButtonBehavior.class, __md_methods);
}


	/**
	 * Used when code attaches the behavior directly to layout params. The managed constructor
	 * takes no arguments, so the signature string is empty.
	 */
	public FloatingActionButtonBehavior ()
	{
		super ();
		if (getClass () == FloatingActionButtonBehavior.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.Controls.FloatingActionButtonBehavior, Intersoft.Crosslight.Android.v7", "", this, new java.lang.Object[] {  });
	}


	/**
	 * This two-argument form is the one CoordinatorLayout instantiates by reflection when a
	 * layout_behavior attribute in XML names this class. Without it that path cannot build the
	 * behavior.
	 */
	public FloatingActionButtonBehavior (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == FloatingActionButtonBehavior.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.Controls.FloatingActionButtonBehavior, Intersoft.Crosslight.Android.v7", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	/**
	 * A true result tells CoordinatorLayout to keep touches from reaching views drawn below the
	 * child.
	 */
	public boolean blocksInteractionBelow (android.support.design.widget.CoordinatorLayout parent, android.view.View child)
	{
		return n_blocksInteractionBelow (parent, child);
	}

	private native boolean n_blocksInteractionBelow (android.support.design.widget.CoordinatorLayout parent, android.view.View child);


	/**
	 * A true result marks the child as changed, prompting the layout to query behavior-determined
	 * properties again.
	 */
	public boolean isDirty (android.support.design.widget.CoordinatorLayout parent, android.view.View child)
	{
		return n_isDirty (parent, child);
	}

	private native boolean n_isDirty (android.support.design.widget.CoordinatorLayout parent, android.view.View child);


	/**
	 * Called for each sibling. Returning true for a sibling makes it a dependency, which is laid
	 * out before the child, and its changes and removal are then reported through the two
	 * callbacks below.
	 */
	public boolean layoutDependsOn (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.view.View dependency)
	{
		return n_layoutDependsOn (parent, child, dependency);
	}

	private native boolean n_layoutDependsOn (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.view.View dependency);


	/**
	 * Returns the insets left after the behavior has applied what it needs; returning them
	 * unconsumed lets the child see them as well.
	 */
	public android.support.v4.view.WindowInsetsCompat onApplyWindowInsets (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.support.v4.view.WindowInsetsCompat insets)
	{
		return n_onApplyWindowInsets (parent, child, insets);
	}

	private native android.support.v4.view.WindowInsetsCompat n_onApplyWindowInsets (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.support.v4.view.WindowInsetsCompat insets);


	/**
	 * Runs after a dependency moves or resizes. Return true only if the child's own size or
	 * position was changed as a result.
	 */
	public boolean onDependentViewChanged (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.view.View dependency)
	{
		return n_onDependentViewChanged (parent, child, dependency);
	}

	private native boolean n_onDependentViewChanged (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.view.View dependency);


	/**
	 * Runs when a view that layoutDependsOn accepted is removed from the parent.
	 */
	public void onDependentViewRemoved (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.view.View dependency)
	{
		n_onDependentViewRemoved (parent, child, dependency);
	}

	private native void n_onDependentViewRemoved (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.view.View dependency);


	/**
	 * Returning true claims the gesture, so later events of that gesture arrive at onTouchEvent
	 * below instead of going to the child.
	 */
	public boolean onInterceptTouchEvent (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.view.MotionEvent event)
	{
		return n_onInterceptTouchEvent (parent, child, event);
	}

	private native boolean n_onInterceptTouchEvent (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.view.MotionEvent event);


	/**
	 * True means the behavior placed the child itself, and false leaves the default
	 * CoordinatorLayout placement in effect. layoutDirection carries the parent's left-to-right or
	 * right-to-left direction.
	 */
	public boolean onLayoutChild (android.support.design.widget.CoordinatorLayout parent, android.view.View child, int layoutDirection)
	{
		return n_onLayoutChild (parent, child, layoutDirection);
	}

	private native boolean n_onLayoutChild (android.support.design.widget.CoordinatorLayout parent, android.view.View child, int layoutDirection);


	/**
	 * consumed tells whether the scrolling target already acted on the fling. Return true if the
	 * behavior acted on it.
	 */
	public boolean onNestedFling (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.view.View target, float velocityX, float velocityY, boolean consumed)
	{
		return n_onNestedFling (parent, child, target, velocityX, velocityY, consumed);
	}

	private native boolean n_onNestedFling (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.view.View target, float velocityX, float velocityY, boolean consumed);


	/**
	 * Runs before the target flings. True takes the whole fling, so the target does not perform
	 * it.
	 */
	public boolean onNestedPreFling (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.view.View target, float velocityX, float velocityY)
	{
		return n_onNestedPreFling (parent, child, target, velocityX, velocityY);
	}

	private native boolean n_onNestedPreFling (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.view.View target, float velocityX, float velocityY);


	/**
	 * The handler reports the pixels it took in consumed[0] for x and consumed[1] for y. For
	 * example, with dy 30, writing 10 into consumed[1] leaves 20 for the target to scroll.
	 */
	public void onNestedPreScroll (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.view.View target, int dx, int dy, int[] consumed)
	{
		n_onNestedPreScroll (parent, child, target, dx, dy, consumed);
	}

	private native void n_onNestedPreScroll (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.view.View target, int dx, int dy, int[] consumed);


	/**
	 * Reports the split after the target scrolled. If a 50-pixel vertical drag moved the target
	 * 35, dyConsumed is 35 and dyUnconsumed is 15, which the behavior may use itself.
	 */
	public void onNestedScroll (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.view.View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed)
	{
		n_onNestedScroll (parent, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
	}

	private native void n_onNestedScroll (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.view.View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed);


	/**
	 * Follows a true return from onStartNestedScroll, for the same target and axes.
	 */
	public void onNestedScrollAccepted (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.view.View directTargetChild, android.view.View target, int nestedScrollAxes)
	{
		n_onNestedScrollAccepted (parent, child, directTargetChild, target, nestedScrollAxes);
	}

	private native void n_onNestedScrollAccepted (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.view.View directTargetChild, android.view.View target, int nestedScrollAxes);


	/**
	 * Receives the Parcelable that onSaveInstanceState returned for this child.
	 */
	public void onRestoreInstanceState (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.os.Parcelable state)
	{
		n_onRestoreInstanceState (parent, child, state);
	}

	private native void n_onRestoreInstanceState (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.os.Parcelable state);


	/**
	 * A null result means nothing is saved for this child, so there is nothing to restore later.
	 */
	public android.os.Parcelable onSaveInstanceState (android.support.design.widget.CoordinatorLayout parent, android.view.View child)
	{
		return n_onSaveInstanceState (parent, child);
	}

	private native android.os.Parcelable n_onSaveInstanceState (android.support.design.widget.CoordinatorLayout parent, android.view.View child);


	/**
	 * Returning true opts in to the nested scroll, and only then does the behavior receive the
	 * accept, scroll, fling and stop calls for it. nestedScrollAxes is a bit set of the horizontal
	 * and vertical axes.
	 */
	public boolean onStartNestedScroll (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.view.View directTargetChild, android.view.View target, int nestedScrollAxes)
	{
		return n_onStartNestedScroll (parent, child, directTargetChild, target, nestedScrollAxes);
	}

	private native boolean n_onStartNestedScroll (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.view.View directTargetChild, android.view.View target, int nestedScrollAxes);


	/**
	 * Ends the sequence that a true onStartNestedScroll began.
	 */
	public void onStopNestedScroll (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.view.View target)
	{
		n_onStopNestedScroll (parent, child, target);
	}

	private native void n_onStopNestedScroll (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.view.View target);


	/**
	 * Receives the events of a gesture that onInterceptTouchEvent claimed. Returning true keeps
	 * handling them here.
	 */
	public boolean onTouchEvent (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.view.MotionEvent event)
	{
		return n_onTouchEvent (parent, child, event);
	}

	private native boolean n_onTouchEvent (android.support.design.widget.CoordinatorLayout parent, android.view.View child, android.view.MotionEvent event);

	private java.util.ArrayList refList;
	/**
	 * The list is created on the first add and keeps duplicates. Clearing before any add does
	 * nothing.
	 */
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
