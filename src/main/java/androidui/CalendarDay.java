/*
 * Binds an Android text view to a managed peer type with no forwarded methods, so on the Java side
 * it behaves as a plain TextView. The static block registers the class, and each of the four
 * constructors runs the matching TextView constructor before activating the managed one. The
 * reference list holds objects the runtime asks it to keep.
 */
package androidui;

public class CalendarDay
	extends android.widget.TextView
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer with the managed type it binds to
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.UI.Android.CalendarDay, Intersoft.Crosslight.UI.Android", CalendarDay.class, __md_methods);
	}


	public CalendarDay (android.content.Context context)
	{
		super (context);
		// Subclasses activate their own managed peer
		if (getClass () == CalendarDay.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.UI.Android.CalendarDay, Intersoft.Crosslight.UI.Android", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	public CalendarDay (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == CalendarDay.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.UI.Android.CalendarDay, Intersoft.Crosslight.UI.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public CalendarDay (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == CalendarDay.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.UI.Android.CalendarDay, Intersoft.Crosslight.UI.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public CalendarDay (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super (context, attrs, defStyleAttr, defStyleRes);
		// The four-argument form adds defStyleRes, so the managed signature lists System.Int32
		// twice, once for each style argument, to match the array of four values.
		if (getClass () == CalendarDay.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.UI.Android.CalendarDay, Intersoft.Crosslight.UI.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
	}


	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first use, so a peer that never receives references allocates
		// nothing; an object added twice is stored twice rather than merged.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}


	@Override
	public void monodroidClearReferences ()
	{
		// Clearing before any add finds a null list and does nothing.
		if (refList != null)
			refList.clear ();
	}

	private java.util.ArrayList refList;
}
