/*
 * Back press, finish, creation and touch handling of this activity are all carried out by managed
 * code. Each override calls a private native method that the static registration binds to a
 * managed handler. No Java body calls super, so base-class behavior happens only if the managed
 * side invokes it.
 */
package md5961bc70d5606cea82f4dc570c0cb142f;

public class DialogActivity
	extends md5961bc70d5606cea82f4dc570c0cb142f.AppCompatActivity_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each entry is the Java method name, its JNI signature and the managed getter that
		// supplies its handler, joined by colons. A newline ends each entry.
		__md_methods = 
			"n_onBackPressed:()V:GetOnBackPressedHandler\n" +
			"n_finish:()V:GetFinishHandler\n" +
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onTouchEvent:(Landroid/view/MotionEvent;)Z:GetOnTouchEvent_Landroid_view_MotionEvent_Handler\n" +
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.v7.DialogActivity, Intersoft.Crosslight.Android.v7", DialogActivity.class, __md_methods);
	}


	public DialogActivity ()
	{
		super ();
		if (getClass () == DialogActivity.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.DialogActivity, Intersoft.Crosslight.Android.v7", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onBackPressed ()
	{
		n_onBackPressed ();
	}

	private native void n_onBackPressed ();


	@Override
	public void finish ()
	{
		n_finish ();
	}

	private native void n_finish ();


	@Override
	public void onCreate (android.os.Bundle bundle)
	{
		n_onCreate (bundle);
	}

	private native void n_onCreate (android.os.Bundle bundle);


	/**
	 * Android treats a true result as the event being consumed, and the managed handler decides
	 * that result.
	 */
	@Override
	public boolean onTouchEvent (android.view.MotionEvent event)
	{
		return n_onTouchEvent (event);
	}

	private native boolean n_onTouchEvent (android.view.MotionEvent event);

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
