/*
 * Forwards a signature pad's three events to managed code: onStartSigning, onSigned and onClear
 * each call a private native method of the same name. The static block registers these with the
 * handler names the managed runtime uses to find its code. The constructor activates the paired
 * managed listener only for this exact class, and refList keeps Java objects alive on the managed
 * side's behalf.
 */
package mono.com.prirerio.android.sdk.signaturepad.views;

public class OnSignedListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.prirerio.android.sdk.signaturepad.views.OnSignedListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// All three entries share the ()V signature, so no data crosses with these events and the
		// managed side only learns that one happened.
		__md_methods = 
			"n_onClear:()V:GetOnClearHandler:Com.Prirerio.Android.Sdk.Signaturepad.Views.IOnSignedListenerInvoker, PrirerioBinding\n" +
			"n_onSigned:()V:GetOnSignedHandler:Com.Prirerio.Android.Sdk.Signaturepad.Views.IOnSignedListenerInvoker, PrirerioBinding\n" +
			"n_onStartSigning:()V:GetOnStartSigningHandler:Com.Prirerio.Android.Sdk.Signaturepad.Views.IOnSignedListenerInvoker, PrirerioBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Prirerio.Android.Sdk.Signaturepad.Views.IOnSignedListenerImplementor, PrirerioBinding", OnSignedListenerImplementor.class, __md_methods);
	}


	public OnSignedListenerImplementor ()
	{
		super ();
		if (getClass () == OnSignedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Prirerio.Android.Sdk.Signaturepad.Views.IOnSignedListenerImplementor, PrirerioBinding", "", this, new java.lang.Object[]  {  });
	}


	public void onClear ()
	{
		n_onClear ();
	}

	private native void n_onClear ();


	public void onSigned ()
	{
		n_onSigned ();
	}

	private native void n_onSigned ();


	public void onStartSigning ()
	{
		n_onStartSigning ();
	}

	private native void n_onStartSigning ();

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
