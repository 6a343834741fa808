/*
 * Lets managed Mono code drive a Material floating action button. Loading the class registers its
 * native callbacks. Each constructor builds the base view and then creates the matching managed
 * peer. Touch, hide, show and click calls are handed straight to native methods, and their results
 * come back unchanged. The refList field keeps objects added by the runtime reachable from Java
 * until they are cleared.
 */
package md54dcb4288f8ad896e72a8a050c7cc19bf;

public class FloatingActionButton
	extends android.support.design.widget.FloatingActionButton
	implements
		mono.android.IGCUserPeer,
		android.view.View.OnClickListener
{
public static final String __md_methods;
// Registers the native handlers of this peer with the Mono runtime.
static {
	// Each entry reads native name, JNI signature, handler getter and, for an interface method
	// such as onClick, the type that supplies that handler. For example,
	// "(Landroid/view/MotionEvent;)Z" takes a MotionEvent and returns a boolean.
	__md_methods = 
		"n_onTouchEvent:(Landroid/view/MotionEvent;)Z:GetOnTouchEvent_Landroid_view_MotionEvent_Handler\n" +
		"n_hide:()V:GetHideHandler\n" +
		"n_show:()V:GetShowHandler\n" +
		"n_onClick:(Landroid/view/View;)V:GetOnClick_Landroid_view_View_Handler:Android.Views.View/IOnClickListenerInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n" +
		"";
	mono.android.Runtime.register ("Intersoft.Crosslight.Android.v7.Controls.FloatingActionButton, Intersoft.Crosslight.Android.v7", FloatingActionButton.class, __md_methods);
}


	public FloatingActionButton (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		// The exact-class test skips activation for Java subclasses, so only the most-derived
		// constructor creates a managed peer. The signature string lists the managed parameter
		// types in argument order, joined by colons; here that is three types for three arguments.
		if (getClass () == FloatingActionButton.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.Controls.FloatingActionButton, Intersoft.Crosslight.Android.v7", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public FloatingActionButton (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == FloatingActionButton.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.Controls.FloatingActionButton, Intersoft.Crosslight.Android.v7", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public FloatingActionButton (android.content.Context context)
	{
		super (context);
		if (getClass () == FloatingActionButton.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.Controls.FloatingActionButton, Intersoft.Crosslight.Android.v7", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	/**
	 * The boolean from native code goes back to the view system as is, and true marks the event as
	 * consumed.
	 */
	public boolean onTouchEvent (android.view.MotionEvent event)
	{
		return n_onTouchEvent (event);
	}

	private native boolean n_onTouchEvent (android.view.MotionEvent event);


	/**
	 * There is no super call here or in show, so the base class's hide and show behaviour runs
	 * only if the managed handler invokes it.
	 */
	public void hide ()
	{
		n_hide ();
	}

	private native void n_hide ();


	public void show ()
	{
		n_show ();
	}

	private native void n_show ();


	public void onClick (android.view.View view)
	{
		n_onClick (view);
	}

	private native void n_onClick (android.view.View view);

	private java.util.ArrayList refList;
	/**
	 * The list is created on the first add, and ArrayList keeps duplicates. Clearing before any
	 * add does nothing.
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
