/*
 * Java-side peer of a managed activity view state for a view slider, registered with the Mono
 * runtime when the class loads; no Java methods are bound to managed code.
 */
package md5e4dfe311d06e91936003fb48b49bed05;

public class ViewSliderActivityViewState
	extends md5e4dfe311d06e91936003fb48b49bed05.FragmentActivityViewState
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.ViewSliderActivityViewState, Intersoft.Crosslight.Android", ViewSliderActivityViewState.class, __md_methods);
	}


	public ViewSliderActivityViewState ()
	{
		super ();
		// Subclasses fail this type check, so only a direct instance is activated under this
		// class's managed type name.
		if (getClass () == ViewSliderActivityViewState.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.ViewSliderActivityViewState, Intersoft.Crosslight.Android", "", this, new java.lang.Object[] {  });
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
