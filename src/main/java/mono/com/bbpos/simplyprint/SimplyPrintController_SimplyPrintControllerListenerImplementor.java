/*
 * Adapts the printer controller's listener interface to managed code: each of the sixteen
 * callbacks passes its arguments unchanged to a matching private native method, which the managed
 * runtime binds through the handler names in __md_methods. Static initialization registers that
 * table before any instance exists, so it is in place before any callback can run. The no-argument
 * constructor then activates the paired managed listener. No callback returns a value or keeps
 * state; the only state is refList, which the managed side fills and clears to keep Java objects
 * alive.
 */
package mono.com.bbpos.simplyprint;

public class SimplyPrintController_SimplyPrintControllerListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.bbpos.simplyprint.SimplyPrintController.SimplyPrintControllerListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each line reads native name, JNI signature, handler getter, then the invoker type and
		// assembly that supply it; for example (IZ)V for onRequestPrinterData means an int and a
		// boolean in and nothing out. Adding a callback means adding both a native method and a
		// line here with the same name and signature.
		__md_methods = 
			"n_onBTv2Connected:(Landroid/bluetooth/BluetoothDevice;)V:GetOnBTv2Connected_Landroid_bluetooth_BluetoothDevice_Handler:Com.Bbpos.Simplyprint.SimplyPrintController/ISimplyPrintControllerListenerInvoker, PrirerioBinding\n" +
			"n_onBTv2Detected:()V:GetOnBTv2DetectedHandler:Com.Bbpos.Simplyprint.SimplyPrintController/ISimplyPrintControllerListenerInvoker, PrirerioBinding\n" +
			"n_onBTv2DeviceListRefresh:(Ljava/util/List;)V:GetOnBTv2DeviceListRefresh_Ljava_util_List_Handler:Com.Bbpos.Simplyprint.SimplyPrintController/ISimplyPrintControllerListenerInvoker, PrirerioBinding\n" +
			"n_onBTv2DeviceNotFound:()V:GetOnBTv2DeviceNotFoundHandler:Com.Bbpos.Simplyprint.SimplyPrintController/ISimplyPrintControllerListenerInvoker, PrirerioBinding\n" +
			"n_onBTv2Disconnected:()V:GetOnBTv2DisconnectedHandler:Com.Bbpos.Simplyprint.SimplyPrintController/ISimplyPrintControllerListenerInvoker, PrirerioBinding\n" +
			"n_onBTv2ScanStopped:()V:GetOnBTv2ScanStoppedHandler:Com.Bbpos.Simplyprint.SimplyPrintController/ISimplyPrintControllerListenerInvoker, PrirerioBinding\n" +
			"n_onBTv2ScanTimeout:()V:GetOnBTv2ScanTimeoutHandler:Com.Bbpos.Simplyprint.SimplyPrintController/ISimplyPrintControllerListenerInvoker, PrirerioBinding\n" +
			"n_onBTv4Connected:()V:GetOnBTv4ConnectedHandler:Com.Bbpos.Simplyprint.SimplyPrintController/ISimplyPrintControllerListenerInvoker, PrirerioBinding\n" +
			"n_onBatteryLow:(Lcom/bbpos/simplyprint/SimplyPrintController$BatteryStatus;)V:GetOnBatteryLow_Lcom_bbpos_simplyprint_SimplyPrintController_BatteryStatus_Handler:Com.Bbpos.Simplyprint.SimplyPrintController/ISimplyPrintControllerListenerInvoker, PrirerioBinding\n" +
			"n_onError:(Lcom/bbpos/simplyprint/SimplyPrintController$Error;)V:GetOnError_Lcom_bbpos_simplyprint_SimplyPrintController_Error_Handler:Com.Bbpos.Simplyprint.SimplyPrintController/ISimplyPrintControllerListenerInvoker, PrirerioBinding\n" +
			"n_onPrinterOperationEnd:()V:GetOnPrinterOperationEndHandler:Com.Bbpos.Simplyprint.SimplyPrintController/ISimplyPrintControllerListenerInvoker, PrirerioBinding\n" +
			"n_onRequestPrinterData:(IZ)V:GetOnRequestPrinterData_IZHandler:Com.Bbpos.Simplyprint.SimplyPrintController/ISimplyPrintControllerListenerInvoker, PrirerioBinding\n" +
			"n_onReturnDeviceInfo:(Ljava/util/Hashtable;)V:GetOnReturnDeviceInfo_Ljava_util_Hashtable_Handler:Com.Bbpos.Simplyprint.SimplyPrintController/ISimplyPrintControllerListenerInvoker, PrirerioBinding\n" +
			"n_onReturnGetDarknessResult:(I)V:GetOnReturnGetDarknessResult_IHandler:Com.Bbpos.Simplyprint.SimplyPrintController/ISimplyPrintControllerListenerInvoker, PrirerioBinding\n" +
			"n_onReturnPrinterResult:(Lcom/bbpos/simplyprint/SimplyPrintController$PrinterResult;)V:GetOnReturnPrinterResult_Lcom_bbpos_simplyprint_SimplyPrintController_PrinterResult_Handler:Com.Bbpos.Simplyprint.SimplyPrintController/ISimplyPrintControllerListenerInvoker, PrirerioBinding\n" +
			"n_onReturnSetDarknessResult:(Z)V:GetOnReturnSetDarknessResult_ZHandler:Com.Bbpos.Simplyprint.SimplyPrintController/ISimplyPrintControllerListenerInvoker, PrirerioBinding\n" +
			"";
		// Ties this Java class to the managed implementor type, so that native calls on an
		// instance reach the managed listener methods.
		mono.android.Runtime.register ("Com.Bbpos.Simplyprint.SimplyPrintController+ISimplyPrintControllerListenerImplementor, PrirerioBinding", SimplyPrintController_SimplyPrintControllerListenerImplementor.class, __md_methods);
	}


	public SimplyPrintController_SimplyPrintControllerListenerImplementor ()
	{
		super ();
		// Only a direct instance triggers activation; subclasses skip it so that they can activate
		// their own managed types.
		if (getClass () == SimplyPrintController_SimplyPrintControllerListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Bbpos.Simplyprint.SimplyPrintController+ISimplyPrintControllerListenerImplementor, PrirerioBinding", "", this, new java.lang.Object[]  {  });
	}


	/**
	 * The device object is passed through as it is, and no null check happens on the Java side.
	 */
	public void onBTv2Connected (android.bluetooth.BluetoothDevice device)
	{
		n_onBTv2Connected (device);
	}

	private native void n_onBTv2Connected (android.bluetooth.BluetoothDevice device);


	public void onBTv2Detected ()
	{
		n_onBTv2Detected ();
	}

	private native void n_onBTv2Detected ();


	/**
	 * The List is raw and untyped, so the managed handler decides how to read its elements.
	 */
	public void onBTv2DeviceListRefresh (java.util.List devices)
	{
		n_onBTv2DeviceListRefresh (devices);
	}

	private native void n_onBTv2DeviceListRefresh (java.util.List devices);


	public void onBTv2DeviceNotFound ()
	{
		n_onBTv2DeviceNotFound ();
	}

	private native void n_onBTv2DeviceNotFound ();


	public void onBTv2Disconnected ()
	{
		n_onBTv2Disconnected ();
	}

	private native void n_onBTv2Disconnected ();


	public void onBTv2ScanStopped ()
	{
		n_onBTv2ScanStopped ();
	}

	private native void n_onBTv2ScanStopped ();


	public void onBTv2ScanTimeout ()
	{
		n_onBTv2ScanTimeout ();
	}

	private native void n_onBTv2ScanTimeout ();


	public void onBTv4Connected ()
	{
		n_onBTv4Connected ();
	}

	private native void n_onBTv4Connected ();


	/**
	 * The status object crosses as a Java reference, and nothing is converted or inspected before
	 * the native call.
	 */
	public void onBatteryLow (com.bbpos.simplyprint.SimplyPrintController.BatteryStatus status)
	{
		n_onBatteryLow (status);
	}

	private native void n_onBatteryLow (com.bbpos.simplyprint.SimplyPrintController.BatteryStatus status);


	public void onError (com.bbpos.simplyprint.SimplyPrintController.Error error)
	{
		n_onError (error);
	}

	private native void n_onError (com.bbpos.simplyprint.SimplyPrintController.Error error);


	public void onPrinterOperationEnd ()
	{
		n_onPrinterOperationEnd ();
	}

	private native void n_onPrinterOperationEnd ();


	/**
	 * Both primitives go across by value, matching the (IZ)V entry in the table, and their meaning
	 * is left to the managed handler.
	 */
	public void onRequestPrinterData (int number, boolean flag)
	{
		n_onRequestPrinterData (number, flag);
	}

	private native void n_onRequestPrinterData (int number, boolean flag);


	/**
	 * This follows the same pass-through pattern, and the Hashtable is not copied here.
	 */
	public void onReturnDeviceInfo (java.util.Hashtable deviceInfo)
	{
		n_onReturnDeviceInfo (deviceInfo);
	}

	private native void n_onReturnDeviceInfo (java.util.Hashtable deviceInfo);


	public void onReturnGetDarknessResult (int darkness)
	{
		n_onReturnGetDarknessResult (darkness);
	}

	private native void n_onReturnGetDarknessResult (int darkness);


	public void onReturnPrinterResult (com.bbpos.simplyprint.SimplyPrintController.PrinterResult result)
	{
		n_onReturnPrinterResult (result);
	}

	private native void n_onReturnPrinterResult (com.bbpos.simplyprint.SimplyPrintController.PrinterResult result);


	public void onReturnSetDarknessResult (boolean success)
	{
		n_onReturnSetDarknessResult (success);
	}

	private native void n_onReturnSetDarknessResult (boolean success);

	private java.util.ArrayList refList;
	/**
	 * Creates the list lazily on first use, so peers that never need extra references allocate
	 * nothing; duplicates are kept because ArrayList.add does not check for them.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Drops every held reference but keeps the empty list for reuse; calling it before any add
	 * does nothing because refList is still null.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
