/*
 * Supplies Google Maps info windows for markers by forwarding both InfoWindowAdapter methods to
 * native handlers of a managed peer type. The static block registers the two interface methods.
 * The constructors activate the managed type either with no argument or with a MapView peer.
 * refList keeps Java objects reachable for the runtime.
 */
package androidui;

public class MarkerAdapter
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.google.android.gms.maps.GoogleMap.InfoWindowAdapter
{
	public static final String __md_methods;
	// Registers this Java peer and its native interface methods with the managed type it binds to
	static {
		// Unlike entries that override a base class method, these interface entries carry a fourth
		// colon-separated field naming the managed invoker type of the adapter interface.
		__md_methods = 
			"n_getInfoContents:(Lcom/google/android/gms/maps/model/Marker;)Landroid/view/View;:GetGetInfoContents_Lcom_google_android_gms_maps_model_Marker_Handler:Android.Gms.Maps.GoogleMap/IInfoWindowAdapterInvoker, Xamarin.GooglePlayServices.Maps\n" +
			"n_getInfoWindow:(Lcom/google/android/gms/maps/model/Marker;)Landroid/view/View;:GetGetInfoWindow_Lcom_google_android_gms_maps_model_Marker_Handler:Android.Gms.Maps.GoogleMap/IInfoWindowAdapterInvoker, Xamarin.GooglePlayServices.Maps\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.UI.Android.MarkerAdapter, Intersoft.Crosslight.UI.Android", MarkerAdapter.class, __md_methods);
	}


	public MarkerAdapter ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == MarkerAdapter.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.UI.Android.MarkerAdapter, Intersoft.Crosslight.UI.Android", "", this, new java.lang.Object[] {  });
	}


	public MarkerAdapter (androidui.MapView mapView)
	{
		super ();
		// The Java MapView peer is passed on as the managed MapView argument.
		if (getClass () == MarkerAdapter.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.UI.Android.MarkerAdapter, Intersoft.Crosslight.UI.Android", "Intersoft.Crosslight.UI.Android.MapView, Intersoft.Crosslight.UI.Android", this, new java.lang.Object[] { mapView });
	}


	@Override
	public android.view.View getInfoContents (com.google.android.gms.maps.model.Marker marker)
	{
		return n_getInfoContents (marker);
	}

	private native android.view.View n_getInfoContents (com.google.android.gms.maps.model.Marker marker);


	@Override
	public android.view.View getInfoWindow (com.google.android.gms.maps.model.Marker marker)
	{
		// The maps library asks getInfoWindow first; if the native handler returns null, it falls
		// back to getInfoContents inside the default frame.
		return n_getInfoWindow (marker);
	}

	private native android.view.View n_getInfoWindow (com.google.android.gms.maps.model.Marker marker);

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
