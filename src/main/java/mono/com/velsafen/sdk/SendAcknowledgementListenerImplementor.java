/*
 * Bridges com.velsafen.sdk.SendAcknowledgementListener to a managed .NET peer. The constructor
 * activates the managed object, and the single callback hands its HashMap, which may be null, to a
 * native method bound by the table registered at class load.
 */
package mono.com.velsafen.sdk;

public class SendAcknowledgementListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.SendAcknowledgementListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onReceiveSendAcknowledgementResult:(Ljava/util/HashMap;)V:GetOnReceiveSendAcknowledgementResult_Ljava_util_HashMap_Handler:Com.Velsafen.Sdk.ISendAcknowledgementListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Velsafen.Sdk.ISendAcknowledgementListenerImplementor, GoVelsafenBinding", SendAcknowledgementListenerImplementor.class, __md_methods);
	}

	public SendAcknowledgementListenerImplementor ()
	{
		super ();
		if (getClass () == SendAcknowledgementListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.ISendAcknowledgementListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}


	public void onReceiveSendAcknowledgementResult (java.util.HashMap p0)
	{
		// The table signature (Ljava/util/HashMap;)V must match this parameter type exactly;
		// changing it to Map here without updating the table would leave the native method
		// unbound.
		n_onReceiveSendAcknowledgementResult (p0);
	}

	private native void n_onReceiveSendAcknowledgementResult (java.util.HashMap p0);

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
