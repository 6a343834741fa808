package md5e4dfe311d06e91936003fb48b49bed05;

/**
 * View-state peer for an activity that hosts fragments.
 */
public class FragmentActivityViewState
	extends md5e4dfe311d06e91936003fb48b49bed05.ViewState
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.FragmentActivityViewState, Intersoft.Crosslight.Android", FragmentActivityViewState.class, __md_methods);
	}


	public FragmentActivityViewState ()
	{
		super ();
		if (getClass () == FragmentActivityViewState.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.FragmentActivityViewState, Intersoft.Crosslight.Android", "", this, new java.lang.Object[] {  });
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
