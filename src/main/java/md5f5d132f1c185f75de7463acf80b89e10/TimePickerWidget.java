package md5f5d132f1c185f75de7463acf80b89e10;

/**
 * Form-builder editor peer; it lays out and draws as the FrameLayout it extends.
 */
public class TimePickerWidget
	extends android.widget.FrameLayout
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.FormBuilders.TimePickerWidget, Intersoft.Crosslight.Android", TimePickerWidget.class, __md_methods);
	}


	public TimePickerWidget (android.content.Context context)
	{
		super (context);
		if (getClass () == TimePickerWidget.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.FormBuilders.TimePickerWidget, Intersoft.Crosslight.Android", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	public TimePickerWidget (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == TimePickerWidget.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.FormBuilders.TimePickerWidget, Intersoft.Crosslight.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public TimePickerWidget (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == TimePickerWidget.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.FormBuilders.TimePickerWidget, Intersoft.Crosslight.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}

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
