/*
 * Ties a RecyclerViewFragment_1 subclass to a managed type and routes onPrepareOptionsMenu into
 * managed code through a native method bound at registration; it also holds added references.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class SynchronizationInfoFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.RecyclerViewFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Each entry is a native method name, its JNI signature (a Menu in, void out) and a
		// handler name, ended by a newline.
		__md_methods = 
			"n_onPrepareOptionsMenu:(Landroid/view/Menu;)V:GetOnPrepareOptionsMenu_Landroid_view_Menu_Handler\n" +
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.SynchronizationInfoFragment, iSellerExpress.Phone.Android", SynchronizationInfoFragment.class, __md_methods);
	}


	public SynchronizationInfoFragment ()
	{
		super ();
		if (getClass () == SynchronizationInfoFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.SynchronizationInfoFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onPrepareOptionsMenu (android.view.Menu p0)
	{
		// The superclass version is not called from Java here; the native method receives the menu
		// exactly as given.
		n_onPrepareOptionsMenu (p0);
	}

	private native void n_onPrepareOptionsMenu (android.view.Menu p0);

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
