/*
 * Takes over only view teardown for a managed generic fragment: onDestroyView goes to a managed
 * handler through the native method registered in the static block. Its other callbacks reach
 * managed code through FragmentBase.
 */
package md5961bc70d5606cea82f4dc570c0cb142f;

public class FormFragment_1
	extends md5961bc70d5606cea82f4dc570c0cb142f.Fragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onDestroyView:()V:GetOnDestroyViewHandler\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.v7.FormFragment`1, Intersoft.Crosslight.Android.v7", FormFragment_1.class, __md_methods);
	}


	public FormFragment_1 ()
	{
		super ();
		if (getClass () == FormFragment_1.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.FormFragment`1, Intersoft.Crosslight.Android.v7", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Overrides FragmentBase's own forwarding of onDestroyView, so virtual dispatch sends the call
	 * to the handler registered for this type instead.
	 */
	@Override
	public void onDestroyView ()
	{
		n_onDestroyView ();
	}

	private native void n_onDestroyView ();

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
