package md5db1c62d09dc7d45134871e395279908c;

/**
 * List fragment peer for the diagnostic log screens.
 */
public class LogsDiagnosticFragmentBase_1
	extends md5961bc70d5606cea82f4dc570c0cb142f.RecyclerViewFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.LogsDiagnosticFragmentBase`1, iSellerExpress.Phone.Android", LogsDiagnosticFragmentBase_1.class, __md_methods);
	}


	public LogsDiagnosticFragmentBase_1 ()
	{
		super ();
		if (getClass () == LogsDiagnosticFragmentBase_1.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.LogsDiagnosticFragmentBase`1, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}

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
