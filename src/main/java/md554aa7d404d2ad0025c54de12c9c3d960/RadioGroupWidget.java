/*
 * Binds a view subclass to a managed type through the Mono runtime. The static block registers the
 * type name once. The constructors build the superclass view first and then activate the managed
 * counterpart, but only when this exact class is constructed. Objects passed through
 * monodroidAddReference are kept in a list until monodroidClearReferences empties it.
 */
package md554aa7d404d2ad0025c54de12c9c3d960;

public class RadioGroupWidget
	extends md5f5d132f1c185f75de7463acf80b89e10.RadioGroupWidget
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer with the Mono runtime.
	static {
		__md_methods = 
			"";
		// Done at class load, ahead of every constructor, because Activate looks up a type that
		// must already be registered.
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.v7.FormBuilders.RadioGroupWidget, Intersoft.Crosslight.Android.v7", RadioGroupWidget.class, __md_methods);
	}


	public RadioGroupWidget (android.content.Context context)
	{
		super (context);
		// A subclass fails this class check, so this constructor does not activate it as this
		// type.
		if (getClass () == RadioGroupWidget.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.FormBuilders.RadioGroupWidget, Intersoft.Crosslight.Android.v7", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	public RadioGroupWidget (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		// Two parameter types, separated by a colon, matching the two-element argument array.
		if (getClass () == RadioGroupWidget.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.FormBuilders.RadioGroupWidget, Intersoft.Crosslight.Android.v7", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public RadioGroupWidget (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == RadioGroupWidget.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.FormBuilders.RadioGroupWidget, Intersoft.Crosslight.Android.v7", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}

	/**
	 * Created on demand; its entries stay reachable from Java for as long as this view is.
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
		// The list survives clearing, so later adds reuse it.
		if (refList != null)
			refList.clear ();
	}
}
