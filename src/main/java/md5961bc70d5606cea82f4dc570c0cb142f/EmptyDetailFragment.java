/*
 * Registers a managed fragment type that derives from DetailFragment_1 and overrides no callbacks,
 * so its lifecycle goes through the handlers that FragmentBase binds. Its constructor activates
 * the managed peer only when the object is exactly this class.
 */
package md5961bc70d5606cea82f4dc570c0cb142f;

public class EmptyDetailFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.DetailFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.v7.EmptyDetailFragment, Intersoft.Crosslight.Android.v7", EmptyDetailFragment.class, __md_methods);
	}


	public EmptyDetailFragment ()
	{
		super ();
		if (getClass () == EmptyDetailFragment.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.EmptyDetailFragment, Intersoft.Crosslight.Android.v7", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Each class in the chain keeps its own private list. Adding here does not touch the
	 * superclasses' lists.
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
