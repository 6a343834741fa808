/*
 * Root Java-side peer for the managed view-state types, extending Object directly. It registers
 * with the Mono runtime on class load and binds no methods.
 */
package md5e4dfe311d06e91936003fb48b49bed05;

public class ViewState
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.ViewState, Intersoft.Crosslight.Android", ViewState.class, __md_methods);
	}


	public ViewState ()
	{
		super ();
		if (getClass () == ViewState.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.ViewState, Intersoft.Crosslight.Android", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Objects added here stay referenced from Java until monodroidClearReferences empties the
	 * list.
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
