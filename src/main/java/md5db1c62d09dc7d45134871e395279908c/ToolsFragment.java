/*
 * Connects this FormFragment_1 subclass to a managed type through the Mono runtime and keeps
 * objects handed to it reachable until cleared; no methods are bridged.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class ToolsFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.FormFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.ToolsFragment, iSellerExpress.Phone.Android", ToolsFragment.class, __md_methods);
	}


	public ToolsFragment ()
	{
		super ();
		// Activation uses an empty constructor signature and no arguments, and only for this exact
		// class.
		if (getClass () == ToolsFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.ToolsFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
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
