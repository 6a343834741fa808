package md5e4dfe311d06e91936003fb48b49bed05;

/**
 * View-state peer for a fragment.
 */
public class FragmentViewState
	extends md5e4dfe311d06e91936003fb48b49bed05.ViewState
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.FragmentViewState, Intersoft.Crosslight.Android", FragmentViewState.class, __md_methods);
	}


	public FragmentViewState ()
	{
		super ();
		if (getClass () == FragmentViewState.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.FragmentViewState, Intersoft.Crosslight.Android", "", this, new java.lang.Object[] {  });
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
