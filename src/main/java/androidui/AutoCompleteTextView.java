/*
 * Binds an Android auto-complete text field to a managed peer type. The static block registers the
 * class with the runtime, and each constructor builds the Android widget before activating the
 * managed constructor of the same shape. The two reference methods hold Java objects the runtime
 * asks this peer to keep reachable. No Java methods are overridden, so the Java side of the widget
 * behaves as the Android base class.
 */
package androidui;

public class AutoCompleteTextView
	extends android.widget.AutoCompleteTextView
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer with the managed type it binds to
	static {
		// The method table is empty, so no Java calls are forwarded to native handlers for this
		// class.
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.UI.Android.AutoCompleteTextView, Intersoft.Crosslight.UI.Android", AutoCompleteTextView.class, __md_methods);
	}


	public AutoCompleteTextView (android.content.Context context)
	{
		super (context);
		// Subclasses activate their own managed peer
		if (getClass () == AutoCompleteTextView.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.UI.Android.AutoCompleteTextView, Intersoft.Crosslight.UI.Android", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	public AutoCompleteTextView (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		// Activation passes the managed parameter types as one colon-separated list in the same
		// order as the argument array, here Context then IAttributeSet.
		if (getClass () == AutoCompleteTextView.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.UI.Android.AutoCompleteTextView, Intersoft.Crosslight.UI.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public AutoCompleteTextView (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == AutoCompleteTextView.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.UI.Android.AutoCompleteTextView, Intersoft.Crosslight.UI.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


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

	private java.util.ArrayList refList;
}
