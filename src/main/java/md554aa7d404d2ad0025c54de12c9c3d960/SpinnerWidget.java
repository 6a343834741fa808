/*
 * Exposes an Android view subclass to the Mono runtime as a managed type. The static initializer
 * registers the type. Every constructor defers to the superclass view first and then activates the
 * managed object, but only when the instance is exactly this class. A lazily built list retains
 * objects the runtime adds, until cleared.
 */
package md554aa7d404d2ad0025c54de12c9c3d960;

public class SpinnerWidget
	extends md5f5d132f1c185f75de7463acf80b89e10.SpinnerWidget
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer with the Mono runtime.
	static {
		__md_methods = 
			"";
		// Class loading runs this before any instance exists, so Activate always finds a
		// registered type.
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.v7.FormBuilders.SpinnerWidget, Intersoft.Crosslight.Android.v7", SpinnerWidget.class, __md_methods);
	}


	public SpinnerWidget (android.content.Context context)
	{
		super (context);
		// Only an instance of exactly this class passes, so a subclass skips this activation.
		if (getClass () == SpinnerWidget.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.FormBuilders.SpinnerWidget, Intersoft.Crosslight.Android.v7", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	public SpinnerWidget (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == SpinnerWidget.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.FormBuilders.SpinnerWidget, Intersoft.Crosslight.Android.v7", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public SpinnerWidget (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		// Each type in the signature string must line up with its argument: Context, AttributeSet,
		// then the int.
		if (getClass () == SpinnerWidget.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.FormBuilders.SpinnerWidget, Intersoft.Crosslight.Android.v7", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}

	/**
	 * Stays null until something is added, then keeps every added object reachable.
	 */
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
		// Handles a call with nothing added yet, since refList may still be null.
		if (refList != null)
			refList.clear ();
	}
}
