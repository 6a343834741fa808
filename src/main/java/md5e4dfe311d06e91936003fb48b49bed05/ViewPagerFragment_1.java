/*
 * Java-side peer of an abstract managed fragment that also listens for ViewPager page changes.
 * Class loading registers four methods with the Mono runtime, and each matching override only
 * passes its arguments to a private native method, so view creation and paging are handled in
 * managed code. Objects handed to monodroidAddReference stay reachable through refList until
 * monodroidClearReferences runs.
 */
package md5e4dfe311d06e91936003fb48b49bed05;

public abstract class ViewPagerFragment_1
	extends md5e4dfe311d06e91936003fb48b49bed05.Fragment_1
	implements
		mono.android.IGCUserPeer,
		android.support.v4.view.ViewPager.OnPageChangeListener
{
	public static final String __md_methods;
	static {
		// One entry per native method gives its Java name, its JNI signature and the managed
		// handler getter. The three listener methods also name the invoker type that supplies the
		// handler.
		__md_methods = 
			"n_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\n" +
			"n_onPageScrollStateChanged:(I)V:GetOnPageScrollStateChanged_IHandler:Android.Support.V4.View.ViewPager/IOnPageChangeListenerInvoker, Xamarin.Android.Support.v4\n" +
			"n_onPageScrolled:(IFI)V:GetOnPageScrolled_IFIHandler:Android.Support.V4.View.ViewPager/IOnPageChangeListenerInvoker, Xamarin.Android.Support.v4\n" +
			"n_onPageSelected:(I)V:GetOnPageSelected_IHandler:Android.Support.V4.View.ViewPager/IOnPageChangeListenerInvoker, Xamarin.Android.Support.v4\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.ViewPagerFragment`1, Intersoft.Crosslight.Android", ViewPagerFragment_1.class, __md_methods);
	}


	public ViewPagerFragment_1 ()
	{
		super ();
		if (getClass () == ViewPagerFragment_1.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.ViewPagerFragment`1, Intersoft.Crosslight.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The int is passed to the managed constructor as System.Int32, while the Java base is still
	 * built with its no-argument constructor.
	 */
	public ViewPagerFragment_1 (int value)
	{
		super ();
		if (getClass () == ViewPagerFragment_1.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.ViewPagerFragment`1, Intersoft.Crosslight.Android", "System.Int32, mscorlib", this, new java.lang.Object[] { value });
	}


	@Override
	public void onViewCreated (android.view.View view, android.os.Bundle savedInstanceState)
	{
		n_onViewCreated (view, savedInstanceState);
	}

	private native void n_onViewCreated (android.view.View view, android.os.Bundle savedInstanceState);


	@Override
	public void onPageScrollStateChanged (int state)
	{
		n_onPageScrollStateChanged (state);
	}

	private native void n_onPageScrollStateChanged (int state);


	/**
	 * ViewPager reports the leftmost visible page in position, and how far the next page has slid
	 * in both as a fraction and in pixels.
	 */
	@Override
	public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels)
	{
		n_onPageScrolled (position, positionOffset, positionOffsetPixels);
	}

	private native void n_onPageScrolled (int position, float positionOffset, int positionOffsetPixels);


	@Override
	public void onPageSelected (int position)
	{
		n_onPageSelected (position);
	}

	private native void n_onPageSelected (int position);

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
