/*
 * Binds a fragment to a managed generic fragment type and hands its view creation, resume, pause,
 * view destruction, low-memory and state-saving callbacks to native handlers. The static block
 * registers six entries, and the constructors call the base fragment constructor before activating
 * the managed one. Each override forwards its arguments unchanged to a private native method
 * without calling super. refList holds the Java objects the runtime asks it to keep.
 */
package androidui;

import md5e4dfe311d06e91936003fb48b49bed05.Fragment_1;

public class MapFragment_1
	extends Fragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native overrides with the managed type it binds to
	static {
		__md_methods = 
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onDestroyView:()V:GetOnDestroyViewHandler\n" +
			"n_onLowMemory:()V:GetOnLowMemoryHandler\n" +
			"n_onSaveInstanceState:(Landroid/os/Bundle;)V:GetOnSaveInstanceState_Landroid_os_Bundle_Handler\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.UI.Android.MapFragment`1, Intersoft.Crosslight.UI.Android", MapFragment_1.class, __md_methods);
	}


	public MapFragment_1 ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == MapFragment_1.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.UI.Android.MapFragment`1, Intersoft.Crosslight.UI.Android", "", this, new java.lang.Object[] {  });
	}


	public MapFragment_1 (int value)
	{
		// As in the activity peer, the int goes only to managed activation, and the base fragment
		// is built with no arguments.
		super ();
		if (getClass () == MapFragment_1.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.UI.Android.MapFragment`1, Intersoft.Crosslight.UI.Android", "System.Int32, mscorlib", this, new java.lang.Object[] { value });
	}


	@Override
	public void onViewCreated (android.view.View view, android.os.Bundle bundle)
	{
		// Both the created view and the saved-state bundle are passed through unchanged; Android
		// gives a null bundle when there is no saved state.
		n_onViewCreated (view, bundle);
	}

	private native void n_onViewCreated (android.view.View view, android.os.Bundle bundle);


	@Override
	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();


	@Override
	public void onPause ()
	{
		n_onPause ();
	}

	private native void n_onPause ();


	@Override
	public void onDestroyView ()
	{
		n_onDestroyView ();
	}

	private native void n_onDestroyView ();


	@Override
	public void onLowMemory ()
	{
		n_onLowMemory ();
	}

	private native void n_onLowMemory ();


	@Override
	public void onSaveInstanceState (android.os.Bundle bundle)
	{
		n_onSaveInstanceState (bundle);
	}

	private native void n_onSaveInstanceState (android.os.Bundle bundle);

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
