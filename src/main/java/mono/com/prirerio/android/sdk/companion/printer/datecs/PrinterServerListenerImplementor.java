/*
 * Relays a printer server's connection events to managed code: when onConnect receives a Socket it
 * passes it unchanged to native n_onConnect, which the static block registers with the managed
 * runtime by name and signature. The constructor activates the paired managed listener, and
 * refList holds Java objects for the managed side until it is cleared.
 */
package mono.com.prirerio.android.sdk.companion.printer.datecs;

public class PrinterServerListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.prirerio.android.sdk.companion.printer.datecs.PrinterServerListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onConnect:(Ljava/net/Socket;)V:GetOnConnect_Ljava_net_Socket_Handler:Com.Prirerio.Android.Sdk.Companion.Printer.Datecs.IPrinterServerListenerInvoker, PrirerioBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Prirerio.Android.Sdk.Companion.Printer.Datecs.IPrinterServerListenerImplementor, PrirerioBinding", PrinterServerListenerImplementor.class, __md_methods);
	}


	public PrinterServerListenerImplementor ()
	{
		super ();
		if (getClass () == PrinterServerListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Prirerio.Android.Sdk.Companion.Printer.Datecs.IPrinterServerListenerImplementor, PrirerioBinding", "", this, new java.lang.Object[]  {  });
	}


	/**
	 * The Socket is neither read nor closed here, so the managed handler decides what happens to
	 * it next.
	 */
	public void onConnect (java.net.Socket socket)
	{
		n_onConnect (socket);
	}

	private native void n_onConnect (java.net.Socket socket);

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
