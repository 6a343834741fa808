/*
 * Binds this FormFragment_1 subclass to a managed type through the Mono runtime: class-load
 * registration, per-instance activation, and a reference list; no methods are bridged.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class SynchronizationLogDetailFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.FormFragment_1
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.SynchronizationLogDetailFragment, iSellerExpress.Phone.Android", SynchronizationLogDetailFragment.class, __md_methods);
	}


	public SynchronizationLogDetailFragment ()
	{
		super ();
		// Only an instance of exactly this class is activated here; subclass instances skip this
		// call.
		if (getClass () == SynchronizationLogDetailFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.SynchronizationLogDetailFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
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
		// Calling this before any addition does nothing, since the list is still null.
		if (refList != null)
			refList.clear ();
	}
}
