/*
 * Binds a Google Maps MapView to a managed peer type without forwarding any Java methods. The
 * static block registers the class, and each of the four constructors builds the map view with the
 * same arguments before activating the managed constructor of the same shape. The reference
 * methods keep Java objects reachable for the runtime.
 */
package androidui;

public class MapView
	extends com.google.android.gms.maps.MapView
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer with the managed type it binds to
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.UI.Android.MapView, Intersoft.Crosslight.UI.Android", MapView.class, __md_methods);
	}


	public MapView (android.content.Context context, com.google.android.gms.maps.GoogleMapOptions options)
	{
		// The managed signature for this constructor pairs Context with GoogleMapOptions from the
		// Xamarin Google Play Services maps assembly, so activation picks the managed overload
		// that takes those two.
		super (context, options);
		// Subclasses activate their own managed peer
		if (getClass () == MapView.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.UI.Android.MapView, Intersoft.Crosslight.UI.Android", "Android.Content.Context, Mono.Android:Android.Gms.Maps.GoogleMapOptions, Xamarin.GooglePlayServices.Maps", this, new java.lang.Object[] { context, options });
	}


	public MapView (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == MapView.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.UI.Android.MapView, Intersoft.Crosslight.UI.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public MapView (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == MapView.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.UI.Android.MapView, Intersoft.Crosslight.UI.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public MapView (android.content.Context context)
	{
		super (context);
		if (getClass () == MapView.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.UI.Android.MapView, Intersoft.Crosslight.UI.Android", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on the first add and keeps every object added, duplicates included,
		// until monodroidClearReferences empties it.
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

	private java.util.ArrayList refList;
}
