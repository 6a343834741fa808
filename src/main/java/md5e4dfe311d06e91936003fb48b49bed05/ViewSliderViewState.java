/*
 * Java-side peer of a managed view-slider view state that extends ViewState, registered with the
 * Mono runtime on class load and binding no methods.
 */
package md5e4dfe311d06e91936003fb48b49bed05;

public class ViewSliderViewState
	extends md5e4dfe311d06e91936003fb48b49bed05.ViewState
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.ViewSliderViewState, Intersoft.Crosslight.Android", ViewSliderViewState.class, __md_methods);
	}


	public ViewSliderViewState ()
	{
		super ();
		// Subclasses fail this check, so only a direct instance is activated under this managed
		// name.
		if (getClass () == ViewSliderViewState.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.ViewSliderViewState, Intersoft.Crosslight.Android", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Created only on the first monodroidAddReference call, so clearing before any add is a no-op.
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
