/*
 * Registers a managed generic fragment with one type parameter as a direct FragmentBase subclass
 * that adds no callbacks. DetailFragment_1 and FormFragment_1 build on it.
 */
package md5961bc70d5606cea82f4dc570c0cb142f;

public class Fragment_1
	extends md5961bc70d5606cea82f4dc570c0cb142f.FragmentBase
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.v7.Fragment`1, Intersoft.Crosslight.Android.v7", Fragment_1.class, __md_methods);
	}


	public Fragment_1 ()
	{
		super ();
		// Skipped when the object is a subclass such as FormFragment_1. That subclass's own
		// constructor then activates the matching managed type after this one returns.
		if (getClass () == Fragment_1.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.Fragment`1, Intersoft.Crosslight.Android.v7", "", this, new java.lang.Object[] {  });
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
