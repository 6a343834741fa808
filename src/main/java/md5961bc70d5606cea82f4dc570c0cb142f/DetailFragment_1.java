/*
 * Binds this fragment class to a managed generic type with one type parameter, as the backtick-1
 * in the registered name shows. It overrides no callbacks, so its behavior comes from Fragment_1
 * and FragmentBase.
 */
package md5961bc70d5606cea82f4dc570c0cb142f;

public class DetailFragment_1
	extends md5961bc70d5606cea82f4dc570c0cb142f.Fragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.v7.DetailFragment`1, Intersoft.Crosslight.Android.v7", DetailFragment_1.class, __md_methods);
	}


	public DetailFragment_1 ()
	{
		super ();
		// Only the exact class activates its managed peer. A subclass skips this step and
		// activates its own, so one object never gets two peers.
		if (getClass () == DetailFragment_1.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.DetailFragment`1, Intersoft.Crosslight.Android.v7", "", this, new java.lang.Object[] {  });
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
