/*
 * Lets a managed Mono type back an Android view subclass. The static block registers the type when
 * the class loads. Each constructor runs the superclass view constructor, then activates the
 * managed peer, but only if this exact class is being built. Two reference methods fill and empty
 * a list that keeps runtime objects reachable.
 */
package md554aa7d404d2ad0025c54de12c9c3d960;

public class SegmentedWidget
	extends md5f5d132f1c185f75de7463acf80b89e10.SegmentedWidget
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer with the Mono runtime.
	static {
		__md_methods = 
			"";
		// Registration runs on class load, before any constructor, because the activation below
		// relies on it.
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.v7.FormBuilders.SegmentedWidget, Intersoft.Crosslight.Android.v7", SegmentedWidget.class, __md_methods);
	}


	public SegmentedWidget (android.content.Context context)
	{
		super (context);
		// Skips activation when a subclass is being constructed, since getClass then returns the
		// subclass.
		if (getClass () == SegmentedWidget.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.FormBuilders.SegmentedWidget, Intersoft.Crosslight.Android.v7", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	public SegmentedWidget (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == SegmentedWidget.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.FormBuilders.SegmentedWidget, Intersoft.Crosslight.Android.v7", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public SegmentedWidget (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		// The signature lists Context, IAttributeSet and Int32 to match the three boxed arguments.
		if (getClass () == SegmentedWidget.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.FormBuilders.SegmentedWidget, Intersoft.Crosslight.Android.v7", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}

	/**
	 * Null until the first add; after that each object passed in stays referenced from Java.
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
		// A clear before any add finds refList null and returns at once.
		if (refList != null)
			refList.clear ();
	}
}
