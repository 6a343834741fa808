/*
 * Forwards only the end of an animation to managed code. Every other animator callback keeps the
 * empty default from AnimatorListenerAdapter. Loading the class registers that single handler, and
 * each constructor creates the managed peer with the same arguments.
 */
package md54dcb4288f8ad896e72a8a050c7cc19bf;

public class FloatingActionButtonAnimatorListener
	extends android.animation.AnimatorListenerAdapter
	implements
		mono.android.IGCUserPeer
{
public static final String __md_methods;
// Registers the native handlers of this peer with the Mono runtime.
static {
	__md_methods = 
		"n_onAnimationEnd:(Landroid/animation/Animator;)V:GetOnAnimationEnd_Landroid_animation_Animator_Handler\n" +
		"";
	mono.android.Runtime.register ("Intersoft.Crosslight.Android.v7.Controls.FloatingActionButton+a, Intersoft.Crosslight.Android.v7", FloatingActionButtonAnimatorListener.class, __md_methods);
}


	public FloatingActionButtonAnimatorListener ()
	{
		super ();
		// The signature string is empty because the managed constructor takes no arguments. A Java
		// subclass fails the class test and activates its own type instead.
		if (getClass () == FloatingActionButtonAnimatorListener.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.Controls.FloatingActionButton+a, Intersoft.Crosslight.Android.v7", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Passes the button and the float to the managed constructor, whose signature maps them to the
	 * managed button type and System.Single, in that order.
	 */
	public FloatingActionButtonAnimatorListener (FloatingActionButton button, float value)
	{
		super ();
		if (getClass () == FloatingActionButtonAnimatorListener.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.Controls.FloatingActionButton+a, Intersoft.Crosslight.Android.v7", "Intersoft.Crosslight.Android.v7.Controls.FloatingActionButton, Intersoft.Crosslight.Android.v7:System.Single, mscorlib", this, new java.lang.Object[] { button, value });
	}


	public void onAnimationEnd (android.animation.Animator animator)
	{
		n_onAnimationEnd (animator);
	}

	private native void n_onAnimationEnd (android.animation.Animator animator);

	private java.util.ArrayList refList;
	/**
	 * The list is created on the first add and may hold the same object more than once. Clearing
	 * it before any add is a no-op.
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
