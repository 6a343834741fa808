/*
 * PagerAdapter whose page count, page lookup, and page creation and removal are all answered by
 * managed code. Class loading registers five native methods with the Mono runtime, and each
 * override passes its arguments straight to its native partner and returns the result unchanged.
 * PagerAdapter methods that are not overridden keep their default behaviour.
 */
package md5e4dfe311d06e91936003fb48b49bed05;

public class ViewSliderAdapter
	extends android.support.v4.view.PagerAdapter
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_getCount:()I:GetGetCountHandler\n" +
			"n_getItemPosition:(Ljava/lang/Object;)I:GetGetItemPosition_Ljava_lang_Object_Handler\n" +
			"n_isViewFromObject:(Landroid/view/View;Ljava/lang/Object;)Z:GetIsViewFromObject_Landroid_view_View_Ljava_lang_Object_Handler\n" +
			"n_instantiateItem:(Landroid/view/ViewGroup;I)Ljava/lang/Object;:GetInstantiateItem_Landroid_view_ViewGroup_IHandler\n" +
			"n_destroyItem:(Landroid/view/ViewGroup;ILjava/lang/Object;)V:GetDestroyItem_Landroid_view_ViewGroup_ILjava_lang_Object_Handler\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.ViewSliderAdapter, Intersoft.Crosslight.Android", ViewSliderAdapter.class, __md_methods);
	}


	public ViewSliderAdapter ()
	{
		super ();
		if (getClass () == ViewSliderAdapter.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.ViewSliderAdapter, Intersoft.Crosslight.Android", "", this, new java.lang.Object[] {  });
	}


	@Override
	public int getCount ()
	{
		return n_getCount ();
	}

	private native int n_getCount ();


	@Override
	public int getItemPosition (java.lang.Object object)
	{
		// PagerAdapter reads this after notifyDataSetChanged: POSITION_UNCHANGED (-1) keeps the
		// page, POSITION_NONE (-2) removes it, and any other value moves it.
		return n_getItemPosition (object);
	}

	private native int n_getItemPosition (java.lang.Object object);


	@Override
	public boolean isViewFromObject (android.view.View view, java.lang.Object object)
	{
		// The object compared here is whatever instantiateItem returned for the page, so the two
		// native methods must agree on what that key is.
		return n_isViewFromObject (view, object);
	}

	private native boolean n_isViewFromObject (android.view.View view, java.lang.Object object);


	@Override
	public java.lang.Object instantiateItem (android.view.ViewGroup container, int position)
	{
		return n_instantiateItem (container, position);
	}

	private native java.lang.Object n_instantiateItem (android.view.ViewGroup container, int position);


	@Override
	public void destroyItem (android.view.ViewGroup container, int position, java.lang.Object object)
	{
		// Receives the same object that instantiateItem returned for this position, so managed
		// code can take the page out of the container.
		n_destroyItem (container, position, object);
	}

	private native void n_destroyItem (android.view.ViewGroup container, int position, java.lang.Object object);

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
