/*
 * Binds an activity to a managed generic activity type, whose name ends in `1 for its one type
 * parameter, and hands its lifecycle callbacks to native handlers. The static block registers
 * seven entries, and both constructors call the base activity constructor before activating the
 * managed one. Each override forwards to a private native method without calling super. refList
 * keeps Java objects reachable when the runtime asks for it.
 */
package androidui;

import md5e4dfe311d06e91936003fb48b49bed05.Activity_1;

public class MapActivity_1
	extends Activity_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	// Registers this Java peer and its native overrides with the managed type it binds to
	static {
		// Entries that take a Bundle use its JNI form Landroid/os/Bundle; and the handler name
		// spells the same type with underscores.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onDestroy:()V:GetOnDestroyHandler\n" +
			"n_onLowMemory:()V:GetOnLowMemoryHandler\n" +
			"n_onSaveInstanceState:(Landroid/os/Bundle;)V:GetOnSaveInstanceState_Landroid_os_Bundle_Handler\n" +
			"n_onRetainNonConfigurationInstance:()Ljava/lang/Object;:GetOnRetainNonConfigurationInstanceHandler\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.UI.Android.MapActivity`1, Intersoft.Crosslight.UI.Android", MapActivity_1.class, __md_methods);
	}


	public MapActivity_1 ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == MapActivity_1.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.UI.Android.MapActivity`1, Intersoft.Crosslight.UI.Android", "", this, new java.lang.Object[] {  });
	}


	public MapActivity_1 (int value)
	{
		// The int is not passed to the base activity; it reaches only the managed constructor,
		// where it is declared as System.Int32.
		super ();
		if (getClass () == MapActivity_1.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.UI.Android.MapActivity`1, Intersoft.Crosslight.UI.Android", "System.Int32, mscorlib", this, new java.lang.Object[] { value });
	}


	@Override
	public void onCreate (android.os.Bundle bundle)
	{
		n_onCreate (bundle);
	}

	private native void n_onCreate (android.os.Bundle bundle);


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
	public void onDestroy ()
	{
		n_onDestroy ();
	}

	private native void n_onDestroy ();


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


	@Override
	public java.lang.Object onRetainNonConfigurationInstance ()
	{
		// The object the native handler returns is what Android retains across the configuration
		// change; a null return retains nothing.
		return n_onRetainNonConfigurationInstance ();
	}

	private native java.lang.Object n_onRetainNonConfigurationInstance ();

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
