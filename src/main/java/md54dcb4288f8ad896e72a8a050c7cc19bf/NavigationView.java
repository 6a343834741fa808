/*
 * Makes the design-library navigation view a Mono peer that also acts as a menu item click
 * listener. Loading the class registers the click handler, together with the interface type that
 * supplies it. The constructors create the managed peer, and each click is handed to native code
 * with its result returned. The refList field keeps objects added by the runtime reachable from
 * Java until they are cleared.
 */
package md54dcb4288f8ad896e72a8a050c7cc19bf;

public class NavigationView
	extends android.support.design.widget.NavigationView
	implements
		mono.android.IGCUserPeer,
		android.view.MenuItem.OnMenuItemClickListener
{
public static final String __md_methods;
// Registers the native handlers of this peer with the Mono runtime.
static {
	__md_methods = 
		"n_onMenuItemClick:(Landroid/view/MenuItem;)Z:GetOnMenuItemClick_Landroid_view_MenuItem_Handler:Android.Views.IMenuItemOnMenuItemClickListenerInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n" +
		"";
	mono.android.Runtime.register ("Intersoft.Crosslight.Android.v7.Controls.NavigationView, Intersoft.Crosslight.Android.v7", NavigationView.class, __md_methods);
}


	public NavigationView (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		// Only an instance of exactly this class activates here, so a Java subclass creates its
		// own managed type rather than a second peer. The signature names three managed types for
		// the three arguments.
		if (getClass () == NavigationView.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.Controls.NavigationView, Intersoft.Crosslight.Android.v7", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public NavigationView (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == NavigationView.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.Controls.NavigationView, Intersoft.Crosslight.Android.v7", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public NavigationView (android.content.Context context)
	{
		super (context);
		if (getClass () == NavigationView.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.Controls.NavigationView, Intersoft.Crosslight.Android.v7", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	/**
	 * Returns the native result unchanged. Under the MenuItem listener contract, true means the
	 * click is handled, and the item's other handling is skipped.
	 */
	public boolean onMenuItemClick (android.view.MenuItem item)
	{
		return n_onMenuItemClick (item);
	}

	private native boolean n_onMenuItemClick (android.view.MenuItem item);

	private java.util.ArrayList refList;
	/**
	 * The list is created on the first add and may hold duplicates. Clearing before any add is a
	 * no-op.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
