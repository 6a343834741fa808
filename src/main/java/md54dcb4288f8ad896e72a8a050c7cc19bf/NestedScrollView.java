/*
 * Extends the support NestedScrollView so managed code hears every change of scroll position.
 * Loading the class registers the single native handler, the constructors create the managed peer,
 * and onScrollChanged is passed straight through. The refList field keeps runtime-added objects
 * reachable from Java until they are cleared.
 */
package md54dcb4288f8ad896e72a8a050c7cc19bf;

public class NestedScrollView
	extends android.support.v4.widget.NestedScrollView
	implements
		mono.android.IGCUserPeer
{
public static final String __md_methods;
// Registers the native handlers of this peer with the Mono runtime.
static {
	__md_methods = 
		"n_onScrollChanged:(IIII)V:GetOnScrollChanged_IIIIHandler\n" +
		"";
	mono.android.Runtime.register ("Intersoft.Crosslight.Android.v7.Controls.NestedScrollView, Intersoft.Crosslight.Android.v7", NestedScrollView.class, __md_methods);
}


	public NestedScrollView (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		// The exact-class test leaves activation to a Java subclass's own type. The signature
		// lists Context, IAttributeSet and Int32 for the three arguments.
		if (getClass () == NestedScrollView.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.Controls.NestedScrollView, Intersoft.Crosslight.Android.v7", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public NestedScrollView (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == NestedScrollView.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.Controls.NestedScrollView, Intersoft.Crosslight.Android.v7", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public NestedScrollView (android.content.Context context)
	{
		super (context);
		if (getClass () == NestedScrollView.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.Controls.NestedScrollView, Intersoft.Crosslight.Android.v7", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	/**
	 * Makes the protected View callback public and has no super call, so any base handling happens
	 * only if the managed side asks for it. New positions come first: scrolling down 40 pixels
	 * from 100 arrives as scrollY 140 and oldScrollY 100.
	 */
	public void onScrollChanged (int scrollX, int scrollY, int oldScrollX, int oldScrollY)
	{
		n_onScrollChanged (scrollX, scrollY, oldScrollX, oldScrollY);
	}

	private native void n_onScrollChanged (int scrollX, int scrollY, int oldScrollX, int oldScrollY);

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
