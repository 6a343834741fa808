package com.prirerio.android.sdk.companion.printer.datecs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.graphics.Bitmap;
import android.os.Handler;

import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.GeneralStatus;
import com.prirerio.android.sdk.companion.printer.CLMessageBuilder;
import com.prirerio.android.sdk.companion.printer.CLPrinterCompanion;
import com.prirerio.android.sdk.companion.printer.ICLPrinterConnection;
import com.prirerio.android.sdk.companion.printer.ICLPrinterController;
import com.prirerio.android.sdk.model.CLPrintObject;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.service.CLPrintAlignEnum;
import com.prirerio.android.sdk.service.CLPrintEnum;
import com.prirerio.android.sdk.util.CLLoggingHelper;
import com.datecs.api.printer.Printer;
import com.datecs.api.printer.PrinterInformation;
import com.datecs.api.printer.ProtocolAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The Class DatecsPrinterManager.
 */
public abstract class DatecsPrinterManager implements ICLPrinterController {

    /**
     * The printer connection.
     */
    static ICLPrinterConnection printerConnection;

    /**
     * The is manual close.
     */
    protected boolean isManualClose;
    /**
     * The m printer. Static like printerConnection: a companion already connected is reported
     * connected to every manager instance, which then prints on this printer.
     */
    static Printer mPrinter;
    /**
     * The m printer server.
     */
    private PrinterServer mPrinterServer;
    /**
     * The m printer info.
     */
    private PrinterInformation mPrinterInfo;
    /**
     * The m printer socket.
     */
    private Socket mPrinterSocket;
    /**
     * The m protocol adapter.
     */
    private ProtocolAdapter mProtocolAdapter;

    /**
     * The Constant TAG.
     */
    private static final String TAG = "DatecsPrinterManager";

    /**
     * The datecs addresses.
     */
    private final Set<String> datecsAddresses = new HashSet<String>();

    /**
     * The datecs printer receiver.
     */
    private DatecsPrinterReceiver datecsPrinterReceiver = null;
    /**
     * The context.
     */
    protected Context context;

    /**
     * The adapter.
     */
    private BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    /**
     * The bluetooth socket.
     */
    private BluetoothSocket bluetoothSocket;

    /**
     * The printer bt address.
     */
    private String printerBtAddress;

    /**
     * The in.
     */
    private InputStream in;

    /**
     * The out.
     */
    private OutputStream out;

    /**
     * The check reade on interval.
     */
    private int checkReadeOnInterval = 12 * 1000; //every 12 second

    /**
     * The m handler.
     */
    private Handler mHandler = new Handler();

    /**
     * The m channel listener.
     */
    private final ProtocolAdapter.ChannelListener mChannelListener = new ProtocolAdapter.ChannelListener() {

        // Only the low-battery event is forwarded to the listener; paper, barcode, card and
        // overheat events are received and dropped.
        public void onPaperReady(boolean isReady) {
        }

        public void onReadBarcode() {
        }

        public void onReadCard() {
        }

        public void onReadEncryptedCard() {
        }

        public void onLowBattery(boolean isLow) {

            if (isLow) {

                // Only the change to low is reported; isLow == false is not passed on. This goes
                // through the static printerConnection, so a connection must already be
                // registered.
                printerConnection.onBatteryLow();
            }
        }

        public void onOverHeated(boolean isOverHeated) {

        }

    };

    /**
     * Instantiates a new datecs printer manager.
     *
     * @param context the context
     */
    DatecsPrinterManager(Context context) {

        this.context = context;

        final BluetoothManager bluetoothManager = (BluetoothManager) context
                .getSystemService(Context.BLUETOOTH_SERVICE);

        // From API 18 the adapter comes from BluetoothManager; on older devices the default
        // adapter from the field initializer stays in use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            adapter = bluetoothManager.getAdapter();

    }

    /**
     * Start repeating task.
     */
    private void startRepeatingTask() {

        // This is a one-shot post, 12000 ms later. It is re-armed by the receiver each time a
        // discovery cycle ends without finding the printer.
        mHandler.postDelayed(mStatusChecker, checkReadeOnInterval);
    }

    /**
     * Stop repeating task.
     */
    private void stopRepeatingTask() {

        // This removes only a pending run; a discovery that has already started keeps running.
        mHandler.removeCallbacks(mStatusChecker);
    }

    /**
     * The m status checker.
     */
    Runnable mStatusChecker = new Runnable() {

        @Override
        public void run() {

            // Discovery results arrive through DatecsPrinterReceiver, so nothing reacts to them
            // unless the receiver is registered.
            adapter.startDiscovery();
        }
    };

    @Override
    public void doRegisterPrinterReceiver(ICLPrinterConnection connection) {

        // The field is static, so every manager instance reports to the connection registered
        // last. It must be set before doInitPrinterConnection, because all connect and disconnect
        // callbacks dereference it.
        DatecsPrinterManager.printerConnection = connection;

        // This guard stops the receiver from being registered twice; a repeat call only replaces
        // the listener.
        if (datecsPrinterReceiver == null) {

            // Register for broadcasts when a datecs device is discovered
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            datecsPrinterReceiver = new DatecsPrinterReceiver();
            context.registerReceiver(datecsPrinterReceiver, filter);

            filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            // One receiver instance is registered under two filters; the single unregisterReceiver
            // call removes it from both.
            context.registerReceiver(datecsPrinterReceiver, filter);
        }
    }

    /**
     * Release broadcast receiver.
     */
    private void releaseBroadcastReceiver() {

        if (datecsPrinterReceiver != null) {

            context.unregisterReceiver(datecsPrinterReceiver);
            datecsPrinterReceiver = null;
        }
    }

    @Override
    public void doInitPrinterConnection(CLPrinterCompanion printerCompanion) {

        printerBtAddress = printerCompanion.getBtAddress();

        // A companion already marked connected is reported straight back, with no reconnect and no
        // teardown.
        if (printerCompanion.isConnected()) {

            printerConnection.onPrinterConnected(printerCompanion);
        } else {

            // This closes any current connection and starts the listening server before dialing
            // out. The order matters because the dial-out paths rely on these fields being fresh.
            waitForConnection();

            // Check if printerBtAddress is valid Bluetooth address
            if (BluetoothAdapter.checkBluetoothAddress(printerBtAddress)) {

                // checkBluetoothAddress accepts only the upper-case, colon-separated MAC form. A
                // lower-case MAC string fails the check and is treated as host[:port].
                establishBluetoothConnection(printerBtAddress);
            } else {

                establishNetworkConnection(printerBtAddress);
            }
        }
    }

    /**
     * Inits the printer.
     *
     * @param in
     *         the in
     * @param out
     *         the out
     * @throws IOException
     *         Signals that an I/O exception has occurred.
     */
    private void initPrinter(InputStream in, OutputStream out) throws IOException {

        // There are three callers: the Bluetooth job, the network job and the server's onConnect.
        // Each catches the IOException, tears down and reports a disconnect.
        mProtocolAdapter = new ProtocolAdapter(in, out);

        if (mProtocolAdapter.isProtocolEnabled()) {

            // Choose protocol communication channel
            final ProtocolAdapter.Channel channel = mProtocolAdapter.getChannel(1);
            // Printer traffic uses channel 1 of the protocol adapter. Events on that channel reach
            // mChannelListener only while the pulling thread below calls pullEvent.
            channel.setListener(mChannelListener);

            // Create new event pulling thread
            new Thread(new Runnable() {

                @Override
                public void run() {

                    // The loop ends only when pullEvent throws IOException; an interrupt is
                    // printed and polling continues. Each protocol-enabled connection starts one
                    // such thread.
                    for (; ; ) {

                        try {

                            // Events are polled every 50 ms, about 20 times per second.
                            Thread.sleep(50);
                        } catch (InterruptedException e) {

                            e.printStackTrace();
                        }

                        try {

                            channel.pullEvent();
                        } catch (IOException e) {

                            e.printStackTrace();

                            // Need to close active connection, so accept incoming
                            // connection
                            closeActiveConnection();

                            CLPrinterCompanion printer = new CLPrinterCompanion();

                            printer.setConnected(false);
                            printer.setMessage(context.getString(R.string.printer_disconnected));

                            // isManualClose lets the listener tell a requested close from a
                            // dropped link. When doClosePrinterConnection closes the stream under
                            // this thread, the flag is already true.
                            printerConnection.onPrinterDisconnected(printer, isManualClose);

                            if (adapter.isDiscovering())
                                adapter.cancelDiscovery();

                            // Restarting discovery lets the receiver reconnect once the printer's
                            // address is seen again.
                            adapter.startDiscovery();

                            return;
                        }
                    }
                }
            }).start();

            // Create new printer driver for protocol communication channel
            mPrinter = new Printer(channel.getInputStream(), channel.getOutputStream());
        } else {

            // Create new printer driver for raw communication channel
            mPrinter = new Printer(mProtocolAdapter.getRawInputStream(), mProtocolAdapter.getRawOutputStream());
        }

        // The information is read before connect is reported, so if this read fails the caller
        // reports a disconnect instead.
        mPrinterInfo = mPrinter.getInformation();

        isManualClose = false;

        CLPrinterCompanion printer = new CLPrinterCompanion();

        printer.setConnected(true);
        printer.setMessage(context.getString(R.string.printer_connected));

        printerConnection.onPrinterConnected(printer);

        if (adapter.isDiscovering())
            adapter.cancelDiscovery();

        // This cancels any pending 12 s rediscovery, so discovery does not restart on an open
        // connection.
        stopRepeatingTask();
    }

    /**
     * Wait for connection.
     */
    private synchronized void waitForConnection() {

        closeActiveConnection();

        try {

            // If creating the server throws, the error is only printed and mPrinterServer stays
            // null.
            mPrinterServer = new PrinterServer(new PrinterServerListener() {

                // Start new listening thread
                public void onConnect(Socket socket) {

                    CLLoggingHelper.verbose(TAG, "Accept connection from " + socket.getRemoteSocketAddress().toString());

                    // The socket is kept so that closeNetworkConnection can shut down an inbound
                    // connection as well.
                    mPrinterSocket = socket;

                    try {

                        // Get input and output stream for this connection
                        InputStream inputStream = socket.getInputStream();
                        OutputStream outputStream = socket.getOutputStream();

                        // Initialize printer with streams
                        initPrinter(inputStream, outputStream);
                    } catch (IOException e) {

                        closeActiveConnection();

                        CLPrinterCompanion printer = new CLPrinterCompanion();

                        printer.setConnected(false);
                        printer.setMessage(context.getString(R.string.printer_disconnected));

                        printerConnection.onPrinterDisconnected(printer, isManualClose);

                        if (adapter.isDiscovering())
                            adapter.cancelDiscovery();

                        adapter.startDiscovery();
                    }
                }
            });
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    /**
     * Establish bluetooth connection.
     *
     * @param address
     *         the address
     */
    private void establishBluetoothConnection(final String address) {

        CLLoggingHelper.verbose("DatecsPrinterManager", "connecting to BT address: " + address);

        new Thread(new Runnable() {

            Boolean reference;

            @Override
            public void run() {

                BluetoothDevice mDevice = adapter.getRemoteDevice(address);
                // This is the standard Serial Port Profile service UUID used for RFCOMM.
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
                // Discovery is cancelled before connect because an ongoing discovery slows or
                // disrupts RFCOMM connects.
                adapter.cancelDiscovery();
                try {

                    CLLoggingHelper.verbose("DatecsPrinterManager", "Connect to " + mDevice.getName());

                    bluetoothSocket = mDevice.createRfcommSocketToServiceRecord(uuid);
                    // connect blocks until the link is up or throws IOException.
                    bluetoothSocket.connect();

                    // Open input and output stream for bluetooth connection
                    in = bluetoothSocket.getInputStream();
                    out = bluetoothSocket.getOutputStream();

                    reference = true;

                    // Initialize printer with streams
                    initPrinter(in, out);

                } catch (IOException e) {

                    e.printStackTrace();

                    reference = false;

                    closeActiveConnection();
                    CLPrinterCompanion printer = new CLPrinterCompanion();

                    printer.setConnected(false);
                    printer.setMessage(context.getString(R.string.printer_disconnected));

                    printerConnection.onPrinterDisconnected(printer, isManualClose);

                    // After a failed connect, discovery restarts so the receiver can try again
                    // once the device is found.
                    adapter.startDiscovery();
                }
            }
        }).start();
    }

    /**
     * Establish network connection.
     *
     * @param address
     *         the address
     */
    private void establishNetworkConnection(final String address) {

        // This closes the server that waitForConnection just started, so the network path only
        // dials out and never listens.
        closePrinterServer();

        // Connect to remote server and initialize printer
        new Thread(new Runnable() {

            @Override
            public void run() {

                Socket s = null;

                try {
                    // Parse IP and port
                    String[] tmp = address.split(":");
                    String ip = tmp[0];
                    // Port 9100 is used when no port is given or the port is not a number. For
                    // example, "printer:9200" gives port 9200, while "printer" and "printer:abc"
                    // both give 9100.
                    int port = 9100;

                    try {

                        if (tmp.length > 1)
                            port = Integer.parseInt(tmp[1]);
                    } catch (NumberFormatException e) {
                        // Keep the default port
                    }

                    s = new Socket(ip, port);
                    // TCP_NODELAY sends small printer writes at once. Keep-alive lets a silent
                    // dead peer eventually show up as an I/O error.
                    s.setKeepAlive(true);
                    s.setTcpNoDelay(true);

                } catch (IOException e) {

                    CLPrinterCompanion printer = new CLPrinterCompanion();

                    printer.setConnected(false);
                    printer.setMessage(context.getString(R.string.printer_disconnected));

                    printerConnection.onPrinterDisconnected(printer, isManualClose);

                    // If the socket cannot be opened, only the failure is reported; unlike the
                    // later failure path, discovery is not restarted.
                    return;
                }

                try {
                    CLLoggingHelper.verbose(TAG, "Connect to " + address);

                    // Storing the socket in mPrinterSocket puts it under closeNetworkConnection
                    // and closeActiveConnection.
                    mPrinterSocket = s;
                    InputStream in = mPrinterSocket.getInputStream();
                    OutputStream out = mPrinterSocket.getOutputStream();

                    // Initialize printer with streams
                    initPrinter(in, out);

                } catch (IOException e) {
                    // Need to close active connection, so accept incoming
                    // connection
                    closeActiveConnection();

                    CLPrinterCompanion printer = new CLPrinterCompanion();

                    printer.setConnected(false);
                    printer.setMessage(context.getString(R.string.printer_disconnected));

                    printerConnection.onPrinterDisconnected(printer, isManualClose);

                    if (adapter.isDiscovering())
                        adapter.cancelDiscovery();

                    adapter.startDiscovery();
                }
            }
        }).start();
    }

    /**
     * Run tasks into UI thread instead worker thread.
     * <p>
     * The job is always posted to the main thread queue.
     *
     * @param job
     *         the job
     * @param message
     *         the message
     */
    void doJob(final Runnable job, final int message) {

        // Jobs are posted to the main looper and run there one at a time, in posting order.
        Handler mainHandler = new Handler(context.getMainLooper());

        Runnable myRunnable = new Runnable() {

            public void run() {

                job.run();
            }
        };

        mainHandler.post(myRunnable);
    }

    /**
     * Close bluetooth connection.
     */
    private synchronized void closeBluetoothConnection() {

        // Close input and output stream
        if (in != null) {

            try {

                in.close();
            } catch (Exception e) {
            }

            in = null;
        }

        if (out != null) {

            try {

                out.close();
            } catch (Exception e) {
            }

            out = null;
        }

        // The field is cleared before close, so a later call finds null and does nothing, even if
        // close throws.
        BluetoothSocket tmp = bluetoothSocket;
        bluetoothSocket = null;

        if (tmp != null) {

            CLLoggingHelper.verbose("DatecsPrinterManager", "Close Bluetooth socket");

            try {

                tmp.close();

            } catch (IOException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Close network connection.
     */
    private synchronized void closeNetworkConnection() {

        Socket tmp = mPrinterSocket;
        mPrinterSocket = null;

        if (tmp != null) {

            CLLoggingHelper.verbose("DatecsPrinterManager", "Close Network socket");

            try {

                // Shutting down both directions before close ends a read blocked on the pulling
                // thread.
                tmp.shutdownInput();
                tmp.shutdownOutput();
                tmp.close();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Close printer server.
     */
    private synchronized void closePrinterServer() {

        // The client socket is closed before the listening server.
        closeNetworkConnection();

        PrinterServer tmp = mPrinterServer;
        mPrinterServer = null;

        if (tmp != null) {

            CLLoggingHelper.verbose("DatecsPrinterManager", "Close Network server");

            try {

                tmp.close();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
    }

    @Override
    public void doUnregisterPrinterReceiver() {

        releaseBroadcastReceiver();
    }

    @Override
    public synchronized void doClosePrinterConnection() {

        // The flag is set before closing, so any disconnect report raised by the teardown carries
        // true.
        this.isManualClose = true;

        closeActiveConnection();

        if (mPrinter != null) {

            // Both drivers are released after their streams are closed.
            mPrinter.release();
            mPrinter = null;
        }

        if (mProtocolAdapter != null) {

            mProtocolAdapter.release();
        }
    }

    /**
     * Close active connection.
     */
    private synchronized void closeActiveConnection() {

        // closePrinterServer closes the network socket again; the second close finds null and does
        // nothing.
        closeBluetoothConnection();
        closeNetworkConnection();
        closePrinterServer();
    }

    /**
     * Prints a cash receipt given as tagged text.
     */
    void doPrintingCash(final StringBuffer text) {
        printNow(new PrintContent() {
            @Override
            public void print() throws IOException {
                mPrinter.printTaggedText(text.toString());
            }
        });
    }

    /**
     * Prints a PIN-verified card receipt: bank logo, header text, the no-signature text and the
     * footer.
     */
    void doPrintingNonCashNoSign(final int width, final int height, final int[] argbLogo, final StringBuffer header,
                                 final StringBuffer noSign, final StringBuffer footer) {
        printNow(new PrintContent() {
            @Override
            public void print() throws IOException {
                mPrinter.printImage(argbLogo, width, height, Printer.ALIGN_CENTER, true);
                mPrinter.printTaggedText(header.toString());
                mPrinter.printTaggedText(noSign.toString());
                mPrinter.printTaggedText(footer.toString());
            }
        });
    }

    /**
     * Prints a signed card receipt: bank logo, header text, the signature image with its caption
     * and the footer.
     */
    void doPrintingNonCashWithSign(final int width, final int height, final int[] argbLogo, final StringBuffer header,
                                   final int widthSign, final int heightSign, final int[] argbSign,
                                   final StringBuffer signText, final StringBuffer footer) {
        printNow(new PrintContent() {
            @Override
            public void print() throws IOException {
                mPrinter.printImage(argbLogo, width, height, Printer.ALIGN_CENTER, true);
                mPrinter.printTaggedText(header.toString());
                mPrinter.printImage(argbSign, widthSign, heightSign, Printer.ALIGN_CENTER, true);
                mPrinter.printTaggedText(signText.toString());
                mPrinter.printTaggedText(footer.toString());
            }
        });
    }

    /** One print: reset, the content, paper feed; finished or failed goes to the connection. */
    private void printNow(PrintContent content) {
        try {
            mPrinter.reset();
            content.print();
            mPrinter.feedPaper(110);
            mPrinter.flush();
            printerConnection.onPrintingFinished();
        } catch (IOException e) {
            e.printStackTrace();
            printerConnection.onPrintingFailed();
        }
    }

    @Override
    public void doPrintCash(CLPaymentResponse paymentResponse) {

        onPrintCashReceipt(paymentResponse);
    }

    /**
     * Text lines as tagged text; barcodes, QR codes and small logos as images, scaled as in
     * CLReceiptUtility.genReceiptFreeText.
     */
    @Override
    public void doPrintFreeText(final ArrayList<CLPrintObject> data) {
        doPrinting(new PrintContent() {
            @Override
            public void print() throws IOException {
                for (CLPrintObject printObject : data) {
                    if (printObject.getFormat() == CLPrintEnum.QR_CODE) {
                        printBitmap(Bitmap.createScaledBitmap(printObject.getBitmap(), 384, 384, false), printObject.getAlign());
                    } else if (printObject.getFormat() == CLPrintEnum.BARCODE) {
                        printBitmap(Bitmap.createScaledBitmap(printObject.getBitmap(), 256, 84, false), printObject.getAlign());
                    } else if (printObject.getFormat() == CLPrintEnum.SMALL_LOGO) {
                        printBitmap(Bitmap.createScaledBitmap(printObject.getBitmap(), 96, 96, false), printObject.getAlign());
                    } else {
                        mPrinter.printTaggedText(CLMessageBuilder.buildFreeTextMessage(printObject));
                    }
                }
            }
        });
    }

    /** The QR code or barcode alone, 256 x 256 and centred, as CLReceiptUtility.generateBarcode. */
    void doPrintingBarcode(final Bitmap barcodeValue) {
        doPrinting(new PrintContent() {
            @Override
            public void print() throws IOException {
                printBitmap(Bitmap.createScaledBitmap(barcodeValue, 256, 256, false), CLPrintAlignEnum.CENTER);
            }
        });
    }

    private void printBitmap(Bitmap bitmap, CLPrintAlignEnum align) throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        mPrinter.printImage(argb, width, height, align == CLPrintAlignEnum.LEFT ? Printer.ALIGN_LEFT
                : align == CLPrintAlignEnum.RIGHT ? Printer.ALIGN_RIGHT : Printer.ALIGN_CENTER, true);
    }

    private interface PrintContent {
        void print() throws IOException;
    }

    /**
     * Runs one print job as the receipt jobs do; without a printer the companion is reported
     * disconnected.
     */
    private void doPrinting(final PrintContent content) {
        doJob(new Runnable() {
            @Override
            public void run() {
                if (mPrinter == null) {
                    CLPrinterCompanion printerCompanion = new CLPrinterCompanion();
                    printerCompanion.setConnected(false);
                    printerCompanion.setMessage(context.getString(R.string.printer_disconnected));
                    printerConnection.onPrinterDisconnected(printerCompanion, isManualClose);
                } else {
                    printNow(content);
                }
            }
        }, R.string.printing_on_progress);
    }

    @Override
    public void doPrintNonCash(CLPaymentResponse paymentResponse) {

        // Voided is decided only by comparing the status code with GeneralStatus.VOIDED.
        boolean isVoided = paymentResponse.getTransactionStatus() == GeneralStatus.VOIDED.getCode();

        // Bank codes are matched with contains, so any code holding the substring matches, and the
        // first matching branch wins. A code that matches no branch prints nothing.
        // getBankSetting() and its bank code must not be null.
        if (paymentResponse.getBankSetting().getBankCode().contains("0008")) {

            // The boolean passed on always equals isVoided: true for the void handlers, false
            // otherwise.
            if (isVoided)
                onPrintVoidNonCashReceiptPinMandiri(paymentResponse, true);
            else
                onPrintNonCashReceiptPinMandiri(paymentResponse, false);
        } else if (paymentResponse.getBankSetting().getBankCode().contains("0016") || paymentResponse.getBankSetting().getBankCode().contains("1016")) {

            if (isVoided)
                onPrintVoidNonCashReceiptPinMaybank(paymentResponse, true);
            else
                onPrintNonCashReceiptPinMaybank(paymentResponse, false);
        } else if (paymentResponse.getBankSetting().getBankCode().contains("0009")) {

            if (isVoided)
                onPrintVoidNonCashReceiptPinBNI(paymentResponse, true);
            else
                onPrintNonCashReceiptPinBNI(paymentResponse, false);
        }
    }

    @Override
    public void doPrintNonCashWithSign(CLPaymentResponse paymentResponse) {

        boolean isVoided = paymentResponse.getTransactionStatus() == GeneralStatus.VOIDED.getCode();

        // This uses the same code matching as doPrintNonCash, but sends each case to the signature
        // variants.
        if (paymentResponse.getBankSetting().getBankCode().contains("0008")) {

            if (isVoided)
                onPrintVoidNonCashReceiptWithSign(paymentResponse, true);
            else
                onPrintNonCashReceiptWithSign(paymentResponse, false);
        } else if (paymentResponse.getBankSetting().getBankCode().contains("0016") || paymentResponse.getBankSetting().getBankCode().contains("1016")) {

            if (isVoided)
                onPrintVoidNonCashReceiptWithSignMaybank(paymentResponse, true);
            else
                onPrintNonCashReceiptWithSignMaybank(paymentResponse, false);
        } else if (paymentResponse.getBankSetting().getBankCode().contains("0009")) {

            if (isVoided)
                onPrintVoidNonCashReceiptWithSignBNI(paymentResponse, true);
            else
                onPrintNonCashReceiptWithSignBNI(paymentResponse, false);
        }
    }

    @Override
    public void doPrintDimo(final CLPaymentResponse paymentResponse) {
        doPrinting(new PrintContent() {
            @Override
            public void print() throws IOException {
                mPrinter.printTaggedText(CLMessageBuilder.buildDimoMessage(paymentResponse));
            }
        });
    }

    /**
     * On print cash receipt.
     *
     * @param data
     *         the data
     */
    protected abstract void onPrintCashReceipt(CLPaymentResponse data);

    /**
     * On print non cash receipt pin maybank.
     *
     * @param data
     *         the data
     * @param isVoided
     *         the is voided
     */
    protected abstract void onPrintNonCashReceiptPinMaybank(CLPaymentResponse data, boolean isVoided);

    /**
     * On print void non cash receipt pin maybank.
     *
     * @param data
     *         the data
     * @param isVoided
     *         the is voided
     */
    protected abstract void onPrintVoidNonCashReceiptPinMaybank(CLPaymentResponse data, boolean isVoided);

    /**
     * On print non cash receipt with sign maybank.
     *
     * @param data
     *         the data
     * @param isVoided
     *         the is voided
     */
    protected abstract void onPrintNonCashReceiptWithSignMaybank(CLPaymentResponse data, boolean isVoided);

    /**
     * On print void non cash receipt with sign maybank.
     *
     * @param data
     *         the data
     * @param isVoided
     *         the is voided
     */
    protected abstract void onPrintVoidNonCashReceiptWithSignMaybank(CLPaymentResponse data, boolean isVoided);

    /**
     * On print non cash receipt pin mandiri.
     *
     * @param data
     *         the data
     * @param isVoided
     *         the is voided
     */
    protected abstract void onPrintNonCashReceiptPinMandiri(CLPaymentResponse data, boolean isVoided);

    /**
     * On print void non cash receipt pin mandiri.
     *
     * @param data
     *         the data
     * @param isVoided
     *         the is voided
     */
    protected abstract void onPrintVoidNonCashReceiptPinMandiri(CLPaymentResponse data, boolean isVoided);

    /**
     * On print non cash receipt with sign.
     *
     * @param data
     *         the data
     * @param isVoided
     *         the is voided
     */
    protected abstract void onPrintNonCashReceiptWithSign(CLPaymentResponse data, boolean isVoided);

    /**
     * On print void non cash receipt with sign.
     *
     * @param data
     *         the data
     * @param isVoided
     *         the is voided
     */
    protected abstract void onPrintVoidNonCashReceiptWithSign(CLPaymentResponse data, boolean isVoided);

    /**
     * On print non cash receipt pin bni.
     *
     * @param data
     *         the data
     * @param isVoided
     *         the is voided
     */
    protected abstract void onPrintNonCashReceiptPinBNI(CLPaymentResponse data, boolean isVoided);

    /**
     * On print void non cash receipt pin bni.
     *
     * @param data
     *         the data
     * @param isVoided
     *         the is voided
     */
    protected abstract void onPrintVoidNonCashReceiptPinBNI(CLPaymentResponse data, boolean isVoided);

    /**
     * On print non cash receipt with sign bni.
     *
     * @param data
     *         the data
     * @param isVoided
     *         the is voided
     */
    protected abstract void onPrintNonCashReceiptWithSignBNI(CLPaymentResponse data, boolean isVoided);

    /**
     * On print void non cash receipt with sign bni.
     *
     * @param data
     *         the data
     * @param isVoided
     *         the is voided
     */
    protected abstract void onPrintVoidNonCashReceiptWithSignBNI(CLPaymentResponse data, boolean isVoided);

    /**
     * Receives Bluetooth discovery broadcasts, collects found device addresses
     * and reconnects to the configured printer once it has been found.
     */
    private class DatecsPrinterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // This runs on the main thread, because the receiver is registered without a handler.
            String action = intent.getAction();
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // The set keeps growing across discovery cycles and is not cleared here, so a
                // device found in any earlier cycle still counts.
                if (!datecsAddresses.contains(device.getAddress())) {
                    // Remember the address of the found device
                    datecsAddresses.add(device.getAddress());
                }

            }
            // When discovery cycle finished
            else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

                // The comparison with printerBtAddress is exact and case-sensitive. If no address
                // matches, another discovery is scheduled 12 s later.
                for (String deviceAddress : datecsAddresses) {

                    if (deviceAddress.equals(printerBtAddress)) {

                        // The connect job is posted to the main thread; discovery is cancelled and
                        // rescheduling stopped right away, before that job runs.
                        establishBluetoothConnection(printerBtAddress);

                        if (adapter.isDiscovering())
                            adapter.cancelDiscovery();

                        stopRepeatingTask();

                        return;
                    }
                }

                // Printer not found yet, schedule another discovery
                startRepeatingTask();
            }
        }
    }
}
