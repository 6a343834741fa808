/*
 * Implements TabLayout.OnTabSelectedListener by passing every tab event to a managed handler. It
 * extends nothing but Object, so a TabLayout can hold it directly as a listener. Each of the three
 * interface methods forwards the Tab unchanged to its native counterpart.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class ProductListFragment_CustomTabSelectedListener
	implements
		mono.android.IGCUserPeer,
		android.support.design.widget.TabLayout.OnTabSelectedListener
{
	public static final String __md_methods;
	// Registers this Java peer and its native-backed methods with the Mono runtime.
	static {
		// These entries carry a fourth field that names the managed interface invoker type and the
		// assembly that supply the handler getter; the $ in TabLayout$Tab is JNI notation for the
		// nested Tab class.
		__md_methods = 
			"n_onTabReselected:(Landroid/support/design/widget/TabLayout$Tab;)V:GetOnTabReselected_Landroid_support_design_widget_TabLayout_Tab_Handler:Android.Support.Design.Widget.TabLayout/IOnTabSelectedListenerInvoker, Xamarin.Android.Support.Design\n" +
			"n_onTabSelected:(Landroid/support/design/widget/TabLayout$Tab;)V:GetOnTabSelected_Landroid_support_design_widget_TabLayout_Tab_Handler:Android.Support.Design.Widget.TabLayout/IOnTabSelectedListenerInvoker, Xamarin.Android.Support.Design\n" +
			"n_onTabUnselected:(Landroid/support/design/widget/TabLayout$Tab;)V:GetOnTabUnselected_Landroid_support_design_widget_TabLayout_Tab_Handler:Android.Support.Design.Widget.TabLayout/IOnTabSelectedListenerInvoker, Xamarin.Android.Support.Design\n" +
			"";
		// The managed name uses + for the nested type, where the Java class name uses an
		// underscore.
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.ProductListFragment+CustomTabSelectedListener, iSellerExpress.Phone.Android", ProductListFragment_CustomTabSelectedListener.class, __md_methods);
	}


	public ProductListFragment_CustomTabSelectedListener ()
	{
		super ();
		if (getClass () == ProductListFragment_CustomTabSelectedListener.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.ProductListFragment+CustomTabSelectedListener, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onTabReselected (android.support.design.widget.TabLayout.Tab tab)
	{
		// Reselecting a tab that is already selected arrives here, not in onTabSelected.
		n_onTabReselected (tab);
	}

	private native void n_onTabReselected (android.support.design.widget.TabLayout.Tab tab);


	@Override
	public void onTabSelected (android.support.design.widget.TabLayout.Tab tab)
	{
		n_onTabSelected (tab);
	}

	private native void n_onTabSelected (android.support.design.widget.TabLayout.Tab tab);


	@Override
	public void onTabUnselected (android.support.design.widget.TabLayout.Tab tab)
	{
		n_onTabUnselected (tab);
	}

	private native void n_onTabUnselected (android.support.design.widget.TabLayout.Tab tab);

	/**
	 * Objects added here stay reachable through this listener until monodroidClearReferences
	 * empties the list.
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
