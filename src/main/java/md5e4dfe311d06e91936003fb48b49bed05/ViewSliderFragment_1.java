/*
 * Java-side peer of an abstract managed fragment for a view slider. Class loading registers it
 * with the Mono runtime with no bound methods, and either constructor asks the runtime to create
 * the managed object, passing the int as System.Int32 when one is given.
 */
package md5e4dfe311d06e91936003fb48b49bed05;

public abstract class ViewSliderFragment_1
	extends md5e4dfe311d06e91936003fb48b49bed05.Fragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.ViewSliderFragment`1, Intersoft.Crosslight.Android", ViewSliderFragment_1.class, __md_methods);
	}


	public ViewSliderFragment_1 ()
	{
		super ();
		if (getClass () == ViewSliderFragment_1.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.ViewSliderFragment`1, Intersoft.Crosslight.Android", "", this, new java.lang.Object[] {  });
	}


	public ViewSliderFragment_1 (int value)
	{
		super ();
		if (getClass () == ViewSliderFragment_1.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.ViewSliderFragment`1, Intersoft.Crosslight.Android", "System.Int32, mscorlib", this, new java.lang.Object[] { value });
	}

	/**
	 * Created on the first added reference; clearing empties the list but keeps it for reuse.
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
		if (refList != null)
			refList.clear ();
	}
}
