/*
 * Gives a view subclass a managed Mono counterpart. The class registers its managed type name once
 * when it loads. Each constructor first runs the matching superclass constructor, then activates
 * the managed object, but only if the instance is exactly this class. Objects added by the runtime
 * are held in a list that is created on demand and can be cleared.
 */
package md554aa7d404d2ad0025c54de12c9c3d960;

public class SectionContainerView
	extends md5f5d132f1c185f75de7463acf80b89e10.SectionContainerView
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer with the Mono runtime.
	static {
		__md_methods = 
			"";
		// Class loading runs this first, so every Activate call below finds the type registered.
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.v7.FormBuilders.SectionContainerView, Intersoft.Crosslight.Android.v7", SectionContainerView.class, __md_methods);
	}


	public SectionContainerView (android.content.Context context)
	{
		super (context);
		// Activation is skipped for subclasses because getClass then returns the subclass.
		if (getClass () == SectionContainerView.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.FormBuilders.SectionContainerView, Intersoft.Crosslight.Android.v7", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	public SectionContainerView (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == SectionContainerView.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.FormBuilders.SectionContainerView, Intersoft.Crosslight.Android.v7", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public SectionContainerView (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		// Three parameter types here pair with context, attrs and defStyleAttr, in that order.
		if (getClass () == SectionContainerView.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.FormBuilders.SectionContainerView, Intersoft.Crosslight.Android.v7", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}

	/**
	 * Holds each added object; null until the first add so that no list is allocated for unused
	 * instances.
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
		// Calling this with no prior adds leaves refList null and does nothing.
		if (refList != null)
			refList.clear ();
	}
}
