/*
 * Java-side peer of an abstract managed activity, registered with the Mono runtime when the class
 * loads and binding no methods of its own. Its two constructors request activation of the managed
 * object, with or without an int argument, and refList holds objects the runtime attaches until
 * they are cleared.
 */
package md5e4dfe311d06e91936003fb48b49bed05;

public abstract class ViewSliderActivity_1
	extends md5e4dfe311d06e91936003fb48b49bed05.Activity_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.ViewSliderActivity`1, Intersoft.Crosslight.Android", ViewSliderActivity_1.class, __md_methods);
	}


	public ViewSliderActivity_1 ()
	{
		super ();
		if (getClass () == ViewSliderActivity_1.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.ViewSliderActivity`1, Intersoft.Crosslight.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The value travels to managed code as System.Int32; the Java superclass gets no argument.
	 */
	public ViewSliderActivity_1 (int value)
	{
		super ();
		if (getClass () == ViewSliderActivity_1.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.ViewSliderActivity`1, Intersoft.Crosslight.Android", "System.Int32, mscorlib", this, new java.lang.Object[] { value });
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
