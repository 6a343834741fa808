/*
 * Hands the transitions, lifecycle, options menu, search-view text and location updates of this
 * abstract support-library fragment to a managed peer. Every override only calls a matching
 * private native method, and the static block registers each one with a managed handler. Arguments
 * therefore reach managed code unchanged, and results come back as return values. Because the
 * class is both an OnQueryTextListener and a LocationListener, an instance can be registered
 * directly with a SearchView or for location updates. The subclasses shown add or replace only a
 * few of these callbacks.
 */
package md5961bc70d5606cea82f4dc570c0cb142f;

public abstract class FragmentBase
	extends android.support.v4.app.Fragment
	implements
		mono.android.IGCUserPeer,
		android.support.v7.widget.SearchView.OnQueryTextListener,
		android.location.LocationListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Entries for interface methods carry a fourth field naming the managed invoker type of
		// that interface, whose handler getter is used. Class overrides have only three fields.
		__md_methods = 
			"n_getEnterTransition:()Ljava/lang/Object;:GetGetEnterTransitionHandler\n" +
			"n_setEnterTransition:(Ljava/lang/Object;)V:GetSetEnterTransition_Ljava_lang_Object_Handler\n" +
			"n_getExitTransition:()Ljava/lang/Object;:GetGetExitTransitionHandler\n" +
			"n_setExitTransition:(Ljava/lang/Object;)V:GetSetExitTransition_Ljava_lang_Object_Handler\n" +
			"n_getReturnTransition:()Ljava/lang/Object;:GetGetReturnTransitionHandler\n" +
			"n_setReturnTransition:(Ljava/lang/Object;)V:GetSetReturnTransition_Ljava_lang_Object_Handler\n" +
			"n_getReenterTransition:()Ljava/lang/Object;:GetGetReenterTransitionHandler\n" +
			"n_setReenterTransition:(Ljava/lang/Object;)V:GetSetReenterTransition_Ljava_lang_Object_Handler\n" +
			"n_onDestroy:()V:GetOnDestroyHandler\n" +
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onDestroyView:()V:GetOnDestroyViewHandler\n" +
			"n_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n" +
			"n_onPrepareOptionsMenu:(Landroid/view/Menu;)V:GetOnPrepareOptionsMenu_Landroid_view_Menu_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onSaveInstanceState:(Landroid/os/Bundle;)V:GetOnSaveInstanceState_Landroid_os_Bundle_Handler\n" +
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onQueryTextChange:(Ljava/lang/String;)Z:GetOnQueryTextChange_Ljava_lang_String_Handler:Android.Support.V7.Widget.SearchView/IOnQueryTextListenerInvoker, Xamarin.Android.Support.v7.AppCompat\n" +
			"n_onQueryTextSubmit:(Ljava/lang/String;)Z:GetOnQueryTextSubmit_Ljava_lang_String_Handler:Android.Support.V7.Widget.SearchView/IOnQueryTextListenerInvoker, Xamarin.Android.Support.v7.AppCompat\n" +
			"n_onLocationChanged:(Landroid/location/Location;)V:GetOnLocationChanged_Landroid_location_Location_Handler:Android.Locations.ILocationListenerInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n" +
			"n_onProviderDisabled:(Ljava/lang/String;)V:GetOnProviderDisabled_Ljava_lang_String_Handler:Android.Locations.ILocationListenerInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n" +
			"n_onProviderEnabled:(Ljava/lang/String;)V:GetOnProviderEnabled_Ljava_lang_String_Handler:Android.Locations.ILocationListenerInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n" +
			"n_onStatusChanged:(Ljava/lang/String;ILandroid/os/Bundle;)V:GetOnStatusChanged_Ljava_lang_String_ILandroid_os_Bundle_Handler:Android.Locations.ILocationListenerInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n" +
			"";
		// Registration runs in the static initializer, which the JVM executes when the class is
		// first initialized. That comes before any constructor, and so before any peer is
		// activated.
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.v7.FragmentBase, Intersoft.Crosslight.Android.v7", FragmentBase.class, __md_methods);
	}


	public FragmentBase ()
	{
		super ();
		if (getClass () == FragmentBase.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.FragmentBase, Intersoft.Crosslight.Android.v7", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The four getter/setter transition pairs are Object-typed, as in the support Fragment.
	 * Storage and the returned value are left entirely to the managed handlers.
	 */
	@Override
	public java.lang.Object getEnterTransition ()
	{
		return n_getEnterTransition ();
	}

	private native java.lang.Object n_getEnterTransition ();


	@Override
	public void setEnterTransition (java.lang.Object transition)
	{
		n_setEnterTransition (transition);
	}

	private native void n_setEnterTransition (java.lang.Object transition);


	@Override
	public java.lang.Object getExitTransition ()
	{
		return n_getExitTransition ();
	}

	private native java.lang.Object n_getExitTransition ();


	@Override
	public void setExitTransition (java.lang.Object transition)
	{
		n_setExitTransition (transition);
	}

	private native void n_setExitTransition (java.lang.Object transition);


	@Override
	public java.lang.Object getReturnTransition ()
	{
		return n_getReturnTransition ();
	}

	private native java.lang.Object n_getReturnTransition ();


	@Override
	public void setReturnTransition (java.lang.Object transition)
	{
		n_setReturnTransition (transition);
	}

	private native void n_setReturnTransition (java.lang.Object transition);


	@Override
	public java.lang.Object getReenterTransition ()
	{
		return n_getReenterTransition ();
	}

	private native java.lang.Object n_getReenterTransition ();


	@Override
	public void setReenterTransition (java.lang.Object transition)
	{
		n_setReenterTransition (transition);
	}

	private native void n_setReenterTransition (java.lang.Object transition);


	/**
	 * The Java body does not call super. The base Fragment work, which the support library checks
	 * was done, must therefore come from the managed handler.
	 */
	@Override
	public void onDestroy ()
	{
		n_onDestroy ();
	}

	private native void n_onDestroy ();


	@Override
	public void onCreate (android.os.Bundle bundle)
	{
		n_onCreate (bundle);
	}

	private native void n_onCreate (android.os.Bundle bundle);


	/**
	 * Returns whatever view the managed handler builds. group is the container it will join, and
	 * bundle holds saved state, which is null on a first creation.
	 */
	@Override
	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup group, android.os.Bundle bundle)
	{
		return n_onCreateView (inflater, group, bundle);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup group, android.os.Bundle bundle);


	@Override
	public void onDestroyView ()
	{
		n_onDestroyView ();
	}

	private native void n_onDestroyView ();


	/**
	 * True means the item was handled and stops further dispatch of the selection.
	 */
	@Override
	public boolean onOptionsItemSelected (android.view.MenuItem item)
	{
		return n_onOptionsItemSelected (item);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem item);


	/**
	 * Unlike the activity version, a fragment's menu preparation returns nothing, so its table
	 * entry ends in V rather than Z.
	 */
	@Override
	public void onPrepareOptionsMenu (android.view.Menu menu)
	{
		n_onPrepareOptionsMenu (menu);
	}

	private native void n_onPrepareOptionsMenu (android.view.Menu menu);


	@Override
	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();


	/**
	 * Whatever the managed handler stores in bundle is what later arrives in onCreate,
	 * onCreateView and onViewCreated when the fragment is recreated.
	 */
	@Override
	public void onSaveInstanceState (android.os.Bundle bundle)
	{
		n_onSaveInstanceState (bundle);
	}

	private native void n_onSaveInstanceState (android.os.Bundle bundle);


	/**
	 * Runs after onCreateView returns, receiving the view it produced and the same saved-state
	 * bundle.
	 */
	@Override
	public void onViewCreated (android.view.View view, android.os.Bundle bundle)
	{
		n_onViewCreated (view, bundle);
	}

	private native void n_onViewCreated (android.view.View view, android.os.Bundle bundle);


	/**
	 * Called on each edit of the search text. Returning true tells the SearchView that the change
	 * was handled.
	 */
	@Override
	public boolean onQueryTextChange (java.lang.String newText)
	{
		return n_onQueryTextChange (newText);
	}

	private native boolean n_onQueryTextChange (java.lang.String newText);


	/**
	 * Returning true tells the SearchView the submit was handled, so it skips its default action.
	 */
	@Override
	public boolean onQueryTextSubmit (java.lang.String query)
	{
		return n_onQueryTextSubmit (query);
	}

	private native boolean n_onQueryTextSubmit (java.lang.String query);


	/**
	 * Receives each new fix once this fragment is registered as a listener. The Location object is
	 * handed to managed code as is.
	 */
	@Override
	public void onLocationChanged (android.location.Location location)
	{
		n_onLocationChanged (location);
	}

	private native void n_onLocationChanged (android.location.Location location);


	@Override
	public void onProviderDisabled (java.lang.String provider)
	{
		n_onProviderDisabled (provider);
	}

	private native void n_onProviderDisabled (java.lang.String provider);


	@Override
	public void onProviderEnabled (java.lang.String provider)
	{
		n_onProviderEnabled (provider);
	}

	private native void n_onProviderEnabled (java.lang.String provider);


	/**
	 * status is passed through as the raw int the location framework reports, and extras may carry
	 * provider-specific details.
	 */
	@Override
	public void onStatusChanged (java.lang.String provider, int status, android.os.Bundle extras)
	{
		n_onStatusChanged (provider, status, extras);
	}

	private native void n_onStatusChanged (java.lang.String provider, int status, android.os.Bundle extras);

	/**
	 * Strong references held here keep those Java objects reachable for as long as this fragment
	 * is reachable.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily on the first add. Clearing keeps the now-empty list for reuse
		// rather than dropping it.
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
