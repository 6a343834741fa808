/*
 * Registers a FormFragment_1 subclass with the Mono runtime, activates its managed counterpart on
 * construction and holds added references; it forwards no methods.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class TaxInputFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.FormFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.TaxInputFragment, iSellerExpress.Phone.Android", TaxInputFragment.class, __md_methods);
	}


	public TaxInputFragment ()
	{
		super ();
		// Skipped for subclass instances, where getClass is not this class.
		if (getClass () == TaxInputFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.TaxInputFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Created on first use and only emptied, never reset to null, by monodroidClearReferences.
	 */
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
