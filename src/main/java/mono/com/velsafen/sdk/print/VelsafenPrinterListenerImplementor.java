/*
 * Bridges a printer listener to managed code: the runtime registers both native methods when the
 * class loads, and each public method only forwards to its native counterpart, one returning the
 * bytes that native code supplies and one passing a flag in.
 */
package mono.com.velsafen.sdk.print;

/**
 * Peer for a managed VelsafenPrinterListener. Both the data pull and the status push go to native
 * code.
 */
public class VelsafenPrinterListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velsafen.sdk.print.VelsafenPrinterListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_getPrintData:()[B:GetGetPrintDataHandler:Com.Velsafen.Sdk.Print.IVelsafenPrinterListenerInvoker, GoVelsafenBinding\n" +
			"n_setPrintStatus:(Z)V:GetSetPrintStatus_ZHandler:Com.Velsafen.Sdk.Print.IVelsafenPrinterListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Velsafen.Sdk.Print.IVelsafenPrinterListenerImplementor, GoVelsafenBinding", VelsafenPrinterListenerImplementor.class, __md_methods);
	}


	public VelsafenPrinterListenerImplementor ()
	{
		if (getClass () == VelsafenPrinterListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velsafen.Sdk.Print.IVelsafenPrinterListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}


	public byte[] getPrintData ()
	{
		// Whatever array native code returns, null included, goes straight back to the caller.
		return n_getPrintData ();
	}

	private native byte[] n_getPrintData ();


	public void setPrintStatus (boolean status)
	{
		n_setPrintStatus (status);
	}

	private native void n_setPrintStatus (boolean status);

	/**
	 * Created on first use and emptied only by monodroidClearReferences, this list keeps objects
	 * reachable for the managed side.
	 */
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
