/*
 * Forwards printer channel events from Java callers into managed .NET code through the Mono
 * runtime: low battery, overheating, paper ready, and barcode, card and encrypted card reads. The
 * static block registers the native bridge methods when the class loads, before any instance
 * exists. The constructor binds each new Java object to a managed peer. Each public callback
 * passes its arguments unchanged to a matching native method. The reference list keeps objects
 * reachable for the garbage collector while the managed side holds them.
 */
package mono.com.datecs.api.printer;

public class ProtocolAdapter_ChannelListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.datecs.api.printer.ProtocolAdapter.ChannelListener
{
	public static final String __md_methods;
	static {
		// Each newline-terminated entry maps one native method name and its JNI signature to a
		// handler getter on a managed invoker type; the trailing empty string adds nothing.
		__md_methods = 
			"n_onLowBattery:(Z)V:GetOnLowBattery_ZHandler:Com.Datecs.Api.Printer.ProtocolAdapter/IChannelListenerInvoker, PrirerioBinding\n" +
			"n_onOverHeated:(Z)V:GetOnOverHeated_ZHandler:Com.Datecs.Api.Printer.ProtocolAdapter/IChannelListenerInvoker, PrirerioBinding\n" +
			"n_onPaperReady:(Z)V:GetOnPaperReady_ZHandler:Com.Datecs.Api.Printer.ProtocolAdapter/IChannelListenerInvoker, PrirerioBinding\n" +
			"n_onReadBarcode:()V:GetOnReadBarcodeHandler:Com.Datecs.Api.Printer.ProtocolAdapter/IChannelListenerInvoker, PrirerioBinding\n" +
			"n_onReadCard:()V:GetOnReadCardHandler:Com.Datecs.Api.Printer.ProtocolAdapter/IChannelListenerInvoker, PrirerioBinding\n" +
			"n_onReadEncryptedCard:()V:GetOnReadEncryptedCardHandler:Com.Datecs.Api.Printer.ProtocolAdapter/IChannelListenerInvoker, PrirerioBinding\n" +
			"";
		// Registration runs once at class load, so the native methods are bound before the first
		// callback can reach them.
		mono.android.Runtime.register ("Com.Datecs.Api.Printer.ProtocolAdapter+IChannelListenerImplementor, PrirerioBinding", ProtocolAdapter_ChannelListenerImplementor.class, __md_methods);
	}
	
	public ProtocolAdapter_ChannelListenerImplementor ()
	{
		super ();
		// Only an exact instance of this class activates a managed peer here; an instance of a
		// subclass skips this call.
		if (getClass () == ProtocolAdapter_ChannelListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Datecs.Api.Printer.ProtocolAdapter+IChannelListenerImplementor, PrirerioBinding", "", this, new java.lang.Object[] {  });
	}
	
	public void onLowBattery (boolean p0)
	{
		n_onLowBattery (p0);
	}
	
	private native void n_onLowBattery (boolean p0);
	

	public void onOverHeated (boolean p0)
	{
		n_onOverHeated (p0);
	}
	
	private native void n_onOverHeated (boolean p0);
	

	public void onPaperReady (boolean p0)
	{
		n_onPaperReady (p0);
	}
	
	private native void n_onPaperReady (boolean p0);
	

	public void onReadBarcode ()
	{
		n_onReadBarcode ();
	}
	
	private native void n_onReadBarcode ();
	

	public void onReadCard ()
	{
		n_onReadCard ();
	}
	
	private native void n_onReadCard ();
	

	public void onReadEncryptedCard ()
	{
		n_onReadEncryptedCard ();
	}
	
	private native void n_onReadEncryptedCard ();
	
	/**
	 * Created lazily on the first added reference; clearing empties it but keeps the list object
	 * for reuse.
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
