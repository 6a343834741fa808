/*
 * Links a managed type to a Java peer whose superclass lives in this same package: it registers at
 * class load, activates the managed side on construction and holds references given by the
 * runtime.
 */
package md5db1c62d09dc7d45134871e395279908c;

/**
 * Java peer for SynchronizationLogsDiagnosticFragment. It is the only one here extending
 * LogsDiagnosticFragmentBase_1, and it registers no methods of its own.
 */
public class SynchronizationLogsDiagnosticFragment
	extends md5db1c62d09dc7d45134871e395279908c.LogsDiagnosticFragmentBase_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.SynchronizationLogsDiagnosticFragment, iSellerExpress.Phone.Android", SynchronizationLogsDiagnosticFragment.class, __md_methods);
	}


	public SynchronizationLogsDiagnosticFragment ()
	{
		super ();
		// Runs activation only when this exact class is being built, so a subclass instance does
		// not trigger it here.
		if (getClass () == SynchronizationLogsDiagnosticFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.SynchronizationLogsDiagnosticFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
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
		// Leaves the list allocated, only emptied.
		if (refList != null)
			refList.clear ();
	}
}
