package md5e4dfe311d06e91936003fb48b49bed05;

/**
 * Platform activity peer. MapActivity_1 and ViewSliderActivity_1 build on it.
 */
public class Activity_1
	extends android.app.Activity
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.Activity`1, Intersoft.Crosslight.Android", Activity_1.class, __md_methods);
	}


	public Activity_1 ()
	{
		super ();
		if (getClass () == Activity_1.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.Activity`1, Intersoft.Crosslight.Android", "", this, new java.lang.Object[] {  });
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
