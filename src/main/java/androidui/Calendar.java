/*
 * Binds an Android frame layout to a managed peer type and forwards its window attach and detach
 * callbacks to native handlers. The static block registers two method entries, and each
 * constructor builds the layout before activating the managed constructor of the same shape.
 * refList keeps Java references alive when the runtime asks for it.
 */
package androidui;

public class Calendar
	extends android.widget.FrameLayout
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native overrides with the managed type it binds to
	static {
		// Each entry gives the native method name, JNI signature and handler getter, separated by
		// colons and ended by a newline, and the final empty string closes the list. For example,
		// ()V marks a method with no arguments and no return value.
		__md_methods = 
			"n_onAttachedToWindow:()V:GetOnAttachedToWindowHandler\n" +
			"n_onDetachedFromWindow:()V:GetOnDetachedFromWindowHandler\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.UI.Android.Calendar, Intersoft.Crosslight.UI.Android", Calendar.class, __md_methods);
	}


	public Calendar (android.content.Context context)
	{
		super (context);
		// Subclasses activate their own managed peer
		if (getClass () == Calendar.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.UI.Android.Calendar, Intersoft.Crosslight.UI.Android", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	public Calendar (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == Calendar.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.UI.Android.Calendar, Intersoft.Crosslight.UI.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public Calendar (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == Calendar.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.UI.Android.Calendar, Intersoft.Crosslight.UI.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	@Override
	public void onAttachedToWindow ()
	{
		// The Java override does not call super; the attach callback goes straight to the
		// registered native handler, and the detach callback below does the same.
		n_onAttachedToWindow ();
	}

	private native void n_onAttachedToWindow ();


	@Override
	public void onDetachedFromWindow ()
	{
		n_onDetachedFromWindow ();
	}

	private native void n_onDetachedFromWindow ();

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
