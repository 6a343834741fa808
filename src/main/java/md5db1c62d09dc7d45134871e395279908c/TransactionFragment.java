/*
 * Java peer class that the Mono runtime binds to a managed fragment type. The static block
 * registers the class together with a table of two menu callbacks. onPrepareOptionsMenu and
 * onOptionsItemSelected pass their arguments straight to native methods implemented on the managed
 * side. refList holds strong references to objects given to monodroidAddReference until
 * monodroidClearReferences empties it.
 */
package md5db1c62d09dc7d45134871e395279908c;

public class TransactionFragment
	extends md5961bc70d5606cea82f4dc570c0cb142f.RecyclerViewFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each entry reads "native name:JNI signature:handler name" and ends in a newline; the
		// trailing empty string only closes the concatenation.
		__md_methods = 
			"n_onPrepareOptionsMenu:(Landroid/view/Menu;)V:GetOnPrepareOptionsMenu_Landroid_view_Menu_Handler\n" +
			"n_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n" +
			"";
		mono.android.Runtime.register ("iSellerExpress.Phone.Android.Fragments.TransactionFragment, iSellerExpress.Phone.Android", TransactionFragment.class, __md_methods);
	}


	public TransactionFragment ()
	{
		super ();
		// Activation runs only when the runtime class is exactly TransactionFragment; a subclass
		// constructor skips it here.
		if (getClass () == TransactionFragment.class)
			mono.android.TypeManager.Activate ("iSellerExpress.Phone.Android.Fragments.TransactionFragment, iSellerExpress.Phone.Android", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onPrepareOptionsMenu (android.view.Menu menu)
	{
		n_onPrepareOptionsMenu (menu);
	}

	private native void n_onPrepareOptionsMenu (android.view.Menu menu);


	@Override
	public boolean onOptionsItemSelected (android.view.MenuItem item)
	{
		// The boolean result comes unchanged from the native handler, so any claim or refusal of
		// the menu item is decided on the managed side.
		return n_onOptionsItemSelected (item);
	}

	private native boolean n_onOptionsItemSelected (android.view.MenuItem item);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Lazily created, so a peer that never receives a reference allocates no list.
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
