/*
 * Registers this SplitFragment_2 subclass with the Mono runtime, activates its managed counterpart
 * on construction and holds references given to it until told to drop them.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class RegisterShiftSplitFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.SplitFragment_2
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// The empty method table means no Java override here forwards into managed code.
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.RegisterShiftSplitFragment, iSellerExpress.Phone.Android", RegisterShiftSplitFragment.class, __md_methods);
	}


	public RegisterShiftSplitFragment ()
	{
		super ();
		if (getClass () == RegisterShiftSplitFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.RegisterShiftSplitFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Duplicates and null are appended as they are, since ArrayList accepts both.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
