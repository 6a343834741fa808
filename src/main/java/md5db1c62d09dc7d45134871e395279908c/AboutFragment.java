/*
 * Binds this FormFragment_1 subclass to a managed peer: the static block registers two overridden
 * methods by name and JNI signature, the constructor activates the peer, and both overrides
 * forward to native methods that the runtime binds through that registration.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class AboutFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.FormFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each entry is a method name, a signature and a handler, separated by colons and ended by
		// a newline; the trailing empty string only closes the concatenation.
		__md_methods = 
			"n_getEnterTransition:()Ljava/lang/Object;:GetGetEnterTransitionHandler\n" +
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.AboutFragment, iSellerExpress.Phone.Android", AboutFragment.class, __md_methods);
	}


	public AboutFragment ()
	{
		super ();
		// A subclass instance fails this test, so activation here covers only exact AboutFragment
		// objects.
		if (getClass () == AboutFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.AboutFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}


	@Override
	public java.lang.Object getEnterTransition ()
	{
		return n_getEnterTransition ();
	}

	private native java.lang.Object n_getEnterTransition ();


	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup group, android.os.Bundle bundle)
	{
		return n_onCreateView (inflater, group, bundle);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup group, android.os.Bundle bundle);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is built on first use and then kept, even after it is cleared.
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
