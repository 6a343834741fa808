package md5e4dfe311d06e91936003fb48b49bed05;

/**
 * Platform fragment peer. MapFragment_1, ViewPagerFragment_1 and ViewSliderFragment_1 build on it.
 */
public class Fragment_1
	extends android.app.Fragment
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.Fragment`1, Intersoft.Crosslight.Android", Fragment_1.class, __md_methods);
	}


	public Fragment_1 ()
	{
		super ();
		if (getClass () == Fragment_1.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.Fragment`1, Intersoft.Crosslight.Android", "", this, new java.lang.Object[] {  });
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
