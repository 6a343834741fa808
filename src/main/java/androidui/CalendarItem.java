/*
 * Binds an Android linear layout to a managed peer type whose selection state, drawable state and
 * detach handling come from native handlers. The static block registers four method entries, and
 * the constructors build the layout before activating the managed constructor with the same
 * arguments. Each listed override forwards straight to its private native counterpart without
 * calling super. The reference methods keep Java objects reachable for the runtime.
 */
package androidui;

public class CalendarItem
	extends android.widget.LinearLayout
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native overrides with the managed type it binds to
	static {
		__md_methods = 
			"n_isSelected:()Z:GetIsSelectedHandler\n" +
			"n_setSelected:(Z)V:GetSetSelected_ZHandler\n" +
			"n_onCreateDrawableState:(I)[I:GetOnCreateDrawableState_IHandler\n" +
			"n_onDetachedFromWindow:()V:GetOnDetachedFromWindowHandler\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.UI.Android.CalendarItem, Intersoft.Crosslight.UI.Android", CalendarItem.class, __md_methods);
	}


	public CalendarItem (android.content.Context context)
	{
		super (context);
		// Subclasses activate their own managed peer
		if (getClass () == CalendarItem.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.UI.Android.CalendarItem, Intersoft.Crosslight.UI.Android", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	public CalendarItem (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == CalendarItem.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.UI.Android.CalendarItem, Intersoft.Crosslight.UI.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public CalendarItem (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == CalendarItem.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.UI.Android.CalendarItem, Intersoft.Crosslight.UI.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	@Override
	public boolean isSelected ()
	{
		// Neither isSelected nor setSelected touches the base View's own selected state on the
		// Java side; both go to native handlers.
		return n_isSelected ();
	}

	private native boolean n_isSelected ();


	@Override
	public void setSelected (boolean selected)
	{
		n_setSelected (selected);
	}

	private native void n_setSelected (boolean selected);


	@Override
	public int[] onCreateDrawableState (int extraSpace)
	{
		return n_onCreateDrawableState (extraSpace);
	}

	private native int[] n_onCreateDrawableState (int extraSpace);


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
