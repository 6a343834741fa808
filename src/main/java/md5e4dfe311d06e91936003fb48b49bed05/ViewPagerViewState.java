/*
 * Java-side peer of a managed view state built on ViewState. Class loading registers it with the
 * Mono runtime, and the constructor asks the runtime to create the managed object when this exact
 * class is instantiated.
 */
package md5e4dfe311d06e91936003fb48b49bed05;

public class ViewPagerViewState
	extends md5e4dfe311d06e91936003fb48b49bed05.ViewState
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.ViewPagerViewState, Intersoft.Crosslight.Android", ViewPagerViewState.class, __md_methods);
	}


	public ViewPagerViewState ()
	{
		super ();
		if (getClass () == ViewPagerViewState.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.ViewPagerViewState, Intersoft.Crosslight.Android", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Keeps objects the runtime attaches reachable from Java until they are cleared.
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
