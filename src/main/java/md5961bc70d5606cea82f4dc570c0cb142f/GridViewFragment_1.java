/*
 * Registers a managed generic grid fragment with one type parameter on top of
 * RecyclerViewFragment_1, with no callbacks of its own. Its nested span-size lookup and
 * item-offset decoration are registered as separate classes whose managed names join the outer and
 * inner names with a plus sign.
 */
package md5961bc70d5606cea82f4dc570c0cb142f;

public class GridViewFragment_1
	extends md5961bc70d5606cea82f4dc570c0cb142f.RecyclerViewFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.v7.GridViewFragment`1, Intersoft.Crosslight.Android.v7", GridViewFragment_1.class, __md_methods);
	}


	public GridViewFragment_1 ()
	{
		super ();
		if (getClass () == GridViewFragment_1.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.GridViewFragment`1, Intersoft.Crosslight.Android.v7", "", this, new java.lang.Object[] {  });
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
