/*
 * Forwards configuration changes, options-item selection, post-create and menu preparation to a
 * managed generic activity type with one type parameter. Each override calls a private native
 * method that the static block binds to a managed handler. The Java bodies do not call super, so
 * base behavior depends on the managed side.
 */
package md5961bc70d5606cea82f4dc570c0cb142f;

public class DrawerActivity_1
	extends md5961bc70d5606cea82f4dc570c0cb142f.AppCompatActivity_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onConfigurationChanged:(Landroid/content/res/Configuration;)V:GetOnConfigurationChanged_Landroid_content_res_Configuration_Handler\n" +
			"n_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n" +
			"n_onPostCreate:(Landroid/os/Bundle;)V:GetOnPostCreate_Landroid_os_Bundle_Handler\n" +
			"n_onPrepareOptionsMenu:(Landroid/view/Menu;)Z:GetOnPrepareOptionsMenu_Landroid_view_Menu_Handler\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.v7.DrawerActivity`1, Intersoft.Crosslight.Android.v7", DrawerActivity_1.class, __md_methods);
	}


	public DrawerActivity_1 ()
	{
		super ();
		// Only the exact class activates here. A subclass's own constructor activates its matching
		// managed type instead.
		if (getClass () == DrawerActivity_1.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.DrawerActivity`1, Intersoft.Crosslight.Android.v7", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onConfigurationChanged (android.content.res.Configuration configuration)
	{
		n_onConfigurationChanged (configuration);
	}

	private native void n_onConfigurationChanged (android.content.res.Configuration configuration);


	/**
	 * A true result tells Android the item was handled and stops further dispatch of the
	 * selection.
	 */
	@Override
	public boolean onOptionsItemSelected (android.view.MenuItem item)
	{
		return n_onOptionsItemSelected (item);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem item);


	@Override
	public void onPostCreate (android.os.Bundle bundle)
	{
		n_onPostCreate (bundle);
	}

	private native void n_onPostCreate (android.os.Bundle bundle);


	/**
	 * Android shows the menu only when this returns true, so the managed handler decides whether
	 * it appears.
	 */
	@Override
	public boolean onPrepareOptionsMenu (android.view.Menu menu)
	{
		return n_onPrepareOptionsMenu (menu);
	}

	private native boolean n_onPrepareOptionsMenu (android.view.Menu menu);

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
