/*
 * Java-side peer of a managed activity view state: loading the class registers it with the Mono
 * runtime under an assembly-qualified type name, and constructing it asks the runtime to build the
 * matching managed object.
 */
package md5e4dfe311d06e91936003fb48b49bed05;

public class ViewPagerActivityViewState
	extends md5e4dfe311d06e91936003fb48b49bed05.FragmentActivityViewState
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Empty, so no Java method of this class is routed to managed code.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.ViewPagerActivityViewState, Intersoft.Crosslight.Android", ViewPagerActivityViewState.class, __md_methods);
	}


	public ViewPagerActivityViewState ()
	{
		super ();
		if (getClass () == ViewPagerActivityViewState.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.ViewPagerActivityViewState, Intersoft.Crosslight.Android", "", this, new java.lang.Object[] {  });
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
