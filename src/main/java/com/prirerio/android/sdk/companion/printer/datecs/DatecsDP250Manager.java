/*
 * Prints receipts on a DP250 printer on top of DatecsPrinterManager, reusing its connection state
 * (mPrinter, context, printerConnection, isManualClose) and its low-level doPrinting* and doJob
 * methods. Each receipt method wraps its work in a Runnable passed to doJob with the
 * printing_on_progress string. When the job runs, it either reports a disconnect or builds the
 * receipt. For non-cash receipts it decodes an image asset into an ARGB pixel array, then builds
 * header, middle and footer text with CLMessageBuilder. The middle is either the transaction's
 * signature bitmap with a caption or a no-signature text block.
 */
package com.prirerio.android.sdk.companion.printer.datecs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.companion.printer.CLMessageBuilder;
import com.prirerio.android.sdk.companion.printer.CLPrinterCompanion;
import com.prirerio.android.sdk.payment.CLPaymentResponse;

import java.io.IOException;
import java.io.InputStream;

/**
 * Each receipt method overrides a hook of the parent and differs from the others only in which
 * CLMessageBuilder methods supply the text and whether a signature image is sent. Any change to
 * the shared asset-loading or disconnect steps has to be repeated in every method.
 */
public class DatecsDP250Manager extends DatecsPrinterManager {

    /**
     * Constructs
     *
     * @param context Context.
     */
    public DatecsDP250Manager(Context context) {
        // The parent receives the context here; the runnables below read the inherited context
        // field both to open assets and to resolve string resources.
        super(context);
    }

    /**
     * Prints the barcode or QR code image alone.
     */
    @Override
    public void doPrintBarcode(Bitmap barcodeValue) {
        // Calls the inherited doPrintingBarcode directly, not through doJob. This method itself
        // neither checks mPrinter nor passes a progress string, unlike every receipt method below.
        doPrintingBarcode(barcodeValue);
    }

    /**
     * Cash receipts carry no image: the only content is the text from buildCashMessageDP250, sent
     * through doPrintingCash.
     */
    @Override
    public void onPrintCashReceipt(final CLPaymentResponse transaction) {
        // The work is packaged as a Runnable and handed to doJob together with the
        // printing_on_progress string resource id. The order and thread in which it runs are
        // decided by doJob, not here.
        doJob(new Runnable() {
            @Override
            public void run() {
                // mPrinter is read when the runnable executes, not when this method is called, so
                // a printer that disconnects between the two takes the disconnect branch.
                if (mPrinter != null) {
                    StringBuffer sb = new StringBuffer();
                    // The builder result is appended to an empty StringBuffer, so the buffer holds
                    // exactly that one message.
                    sb.append(CLMessageBuilder.buildCashMessageDP250(transaction));
                    doPrintingCash(sb);
                } else {
                    // On a missing printer, nothing is printed. Instead a fresh companion, marked
                    // not connected and carrying the localized printer_disconnected text, is
                    // reported through printerConnection.
                    CLPrinterCompanion printerCompanion = new CLPrinterCompanion();
                    printerCompanion.setConnected(false);
                    printerCompanion.setMessage(context.getString(R.string.printer_disconnected));
                    // The inherited isManualClose flag is forwarded unchanged; this branch does
                    // not set or reset it.
                    printerConnection.onPrinterDisconnected(printerCompanion, isManualClose);
                }
            }
        }, R.string.printing_on_progress);
    }

    /**
     * Signed non-cash receipt whose header and footer come from the Mandiri builders. It combines
     * four parts: an asset image, the header, the signature bitmap with a caption, and the footer.
     */
    @Override
    public void onPrintNonCashReceiptWithSign(final CLPaymentResponse transaction, final boolean isVoided) {
        doJob(new Runnable() {
            @Override
            public void run() {
                if (mPrinter != null) {
                    try {
                        // The asset name comes from the transaction's bank setting. If no asset
                        // has that name, open throws IOException, which the catch below handles.
                        // Only IOException is caught, so an exception of any other type thrown in
                        // this block leaves run().
                        InputStream inputStream = context.getAssets().open(transaction.getBankSetting().getbLForPrint());
                        // The buffer length is taken from available(), and a single read() call
                        // fills it. The whole array is then handed to the decoder.
                        int size = inputStream.available();
                        byte[] bytes = new byte[size];
                        inputStream.read(bytes);
                        // The stream is closed right after the read, on the success path; the
                        // bytes are already in memory, so decoding does not need it.
                        inputStream.close();

                        // The asset is decoded into a Bitmap only to extract its size and pixels;
                        // the printer receives the int array, not the Bitmap.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // One int per pixel in row-major order. For example, a 200 by 50 image
                        // gives 10,000 entries, with pixel (x, y) at index y * 200 + x.
                        int[] argb = new int[width * height];
                        // Offset 0 and stride equal to width pack the rows with no gaps, and the
                        // region (0, 0, width, height) copies the whole image.
                        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
                        // Recycling is only possible because the pixels were already copied into
                        // argb. The bitmap must not be touched after this line.
                        bitmap.recycle();

                        StringBuffer sbHeader = new StringBuffer();
                        // The header text depends on the transaction and the isVoided flag. The
                        // signature and footer builders below are separate calls.
                        sbHeader.append(CLMessageBuilder.buildMessage8583DP250Mandiri(transaction, isVoided));

                        // Unlike the asset image, the signature bitmap belongs to the transaction
                        // and is not recycled here, so the transaction's bitmap stays usable after
                        // printing.
                        Bitmap bitmapSign = transaction.getSignature();
                        int widthSign = bitmapSign.getWidth();
                        int heightSign = bitmapSign.getHeight();
                        int[] argbSign = new int[widthSign * heightSign];
                        // Same packing as the asset image: row-major with stride widthSign. For
                        // example, a 300 by 120 signature yields 36,000 ints.
                        bitmapSign.getPixels(argbSign, 0, widthSign, 0, 0, widthSign, heightSign);

                        StringBuffer contentSign = new StringBuffer();
                        // The signature caption is built without the transaction, so it is the
                        // same for every signed Mandiri receipt.
                        contentSign.append(CLMessageBuilder.buildMessage8583DP250SignMandiri());

                        StringBuffer sbFooter = new StringBuffer();
                        sbFooter.append(CLMessageBuilder.buildMessage8583DP250FooterMandiri(transaction));
                        // The nine arguments group as asset image (width, height, pixels), header,
                        // signature image (width, height, pixels), caption, and footer. Both sides
                        // must agree on this order, because the arguments are positional.
                        doPrintingNonCashWithSign(width, height, argb, sbHeader, widthSign, heightSign, argbSign, contentSign, sbFooter);
                    } catch (IOException e) {
                        // A read failure is only logged as a stack trace. No disconnect callback
                        // or message is sent, and nothing is printed for this job.
                        e.printStackTrace();
                    }
                } else {
                    CLPrinterCompanion printerCompanion = new CLPrinterCompanion();
                    printerCompanion.setConnected(false);
                    printerCompanion.setMessage(context.getString(R.string.printer_disconnected));
                    printerConnection.onPrinterDisconnected(printerCompanion, isManualClose);
                }
            }
        }, R.string.printing_on_progress);
    }

    /**
     * Void counterpart of onPrintNonCashReceiptWithSign. Only the header builder changes, to
     * buildVoidMessage8583DP250Mandiri, which still receives isVoided.
     */
    @Override
    public void onPrintVoidNonCashReceiptWithSign(final CLPaymentResponse transaction, final boolean isVoided) {
        doJob(new Runnable() {
            @Override
            public void run() {
                if (mPrinter != null) {
                    try {
                        // Asset loading here matches onPrintNonCashReceiptWithSign step for step,
                        // including the single read and recycling the bitmap after the pixel copy.
                        InputStream inputStream = context.getAssets().open(transaction.getBankSetting().getbLForPrint());
                        int size = inputStream.available();
                        byte[] bytes = new byte[size];
                        inputStream.read(bytes);
                        inputStream.close();

                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int[] argb = new int[width * height];
                        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
                        bitmap.recycle();

                        StringBuffer sbHeader = new StringBuffer();
                        // The void header is the only difference from the non-void Mandiri signed
                        // receipt. The caption and footer builders are the same calls.
                        sbHeader.append(CLMessageBuilder.buildVoidMessage8583DP250Mandiri(transaction, isVoided));

                        Bitmap bitmapSign = transaction.getSignature();
                        int widthSign = bitmapSign.getWidth();
                        int heightSign = bitmapSign.getHeight();
                        int[] argbSign = new int[widthSign * heightSign];
                        bitmapSign.getPixels(argbSign, 0, widthSign, 0, 0, widthSign, heightSign);

                        StringBuffer contentSign = new StringBuffer();
                        contentSign.append(CLMessageBuilder.buildMessage8583DP250SignMandiri());

                        StringBuffer sbFooter = new StringBuffer();
                        sbFooter.append(CLMessageBuilder.buildMessage8583DP250FooterMandiri(transaction));
                        doPrintingNonCashWithSign(width, height, argb, sbHeader, widthSign, heightSign, argbSign, contentSign, sbFooter);
                    } catch (IOException e) {
                        // As in the other methods, an IOException ends the job after logging, with
                        // no callback to printerConnection.
                        e.printStackTrace();
                    }
                } else {
                    CLPrinterCompanion printerCompanion = new CLPrinterCompanion();
                    printerCompanion.setConnected(false);
                    printerCompanion.setMessage(context.getString(R.string.printer_disconnected));
                    printerConnection.onPrinterDisconnected(printerCompanion, isManualClose);
                }
            }
        }, R.string.printing_on_progress);
    }

    /**
     * Signed receipt with Maybank header and footer. The caption comes from
     * buildMessage8583DP250SignMandiri, the same builder the Mandiri methods call.
     */
    @Override
    public void onPrintNonCashReceiptWithSignMaybank(final CLPaymentResponse transaction, final boolean isVoided) {
        doJob(new Runnable() {
            @Override
            public void run() {
                if (mPrinter != null) {
                    try {
                        InputStream inputStream = context.getAssets().open(transaction.getBankSetting().getbLForPrint());
                        int size = inputStream.available();
                        byte[] bytes = new byte[size];
                        inputStream.read(bytes);
                        inputStream.close();

                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int[] argb = new int[width * height];
                        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
                        bitmap.recycle();

                        StringBuffer sbHeader = new StringBuffer();
                        // The header comes from buildMessage8583DP250Maybank, which also receives
                        // isVoided.
                        sbHeader.append(CLMessageBuilder.buildMessage8583DP250Maybank(transaction, isVoided));

                        Bitmap bitmapSign = transaction.getSignature();
                        int widthSign = bitmapSign.getWidth();
                        int heightSign = bitmapSign.getHeight();
                        int[] argbSign = new int[widthSign * heightSign];
                        bitmapSign.getPixels(argbSign, 0, widthSign, 0, 0, widthSign, heightSign);

                        StringBuffer contentSign = new StringBuffer();
                        // The caption builder takes no arguments, so the signed Maybank and signed
                        // Mandiri receipts carry the same caption text.
                        contentSign.append(CLMessageBuilder.buildMessage8583DP250SignMandiri());

                        StringBuffer sbFooter = new StringBuffer();
                        // The footer comes from buildMessage8583DP250FooterMaybank, which takes
                        // the transaction.
                        sbFooter.append(CLMessageBuilder.buildMessage8583DP250FooterMaybank(transaction));
                        doPrintingNonCashWithSign(width, height, argb, sbHeader, widthSign, heightSign, argbSign, contentSign, sbFooter);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    CLPrinterCompanion printerCompanion = new CLPrinterCompanion();
                    printerCompanion.setConnected(false);
                    printerCompanion.setMessage(context.getString(R.string.printer_disconnected));
                    printerConnection.onPrinterDisconnected(printerCompanion, isManualClose);
                }
            }
        }, R.string.printing_on_progress);
    }

    /**
     * Void counterpart of onPrintNonCashReceiptWithSignMaybank. Only the header builder differs.
     */
    @Override
    public void onPrintVoidNonCashReceiptWithSignMaybank(final CLPaymentResponse transaction, final boolean isVoided) {
        doJob(new Runnable() {
            @Override
            public void run() {
                if (mPrinter != null) {
                    try {
                        InputStream inputStream = context.getAssets().open(transaction.getBankSetting().getbLForPrint());
                        int size = inputStream.available();
                        byte[] bytes = new byte[size];
                        inputStream.read(bytes);
                        inputStream.close();

                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int[] argb = new int[width * height];
                        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
                        bitmap.recycle();

                        StringBuffer sbHeader = new StringBuffer();
                        // The void Maybank header still receives isVoided, so the builder decides
                        // how the flag affects the text.
                        sbHeader.append(CLMessageBuilder.buildVoidMessage8583DP250Maybank(transaction, isVoided));

                        Bitmap bitmapSign = transaction.getSignature();
                        int widthSign = bitmapSign.getWidth();
                        int heightSign = bitmapSign.getHeight();
                        int[] argbSign = new int[widthSign * heightSign];
                        bitmapSign.getPixels(argbSign, 0, widthSign, 0, 0, widthSign, heightSign);

                        StringBuffer contentSign = new StringBuffer();
                        contentSign.append(CLMessageBuilder.buildMessage8583DP250SignMandiri());

                        StringBuffer sbFooter = new StringBuffer();
                        sbFooter.append(CLMessageBuilder.buildMessage8583DP250FooterMaybank(transaction));
                        // Same nine-argument layout as the other signed receipts, with asset
                        // pixels first and signature pixels after the header.
                        doPrintingNonCashWithSign(width, height, argb, sbHeader, widthSign, heightSign, argbSign, contentSign, sbFooter);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    CLPrinterCompanion printerCompanion = new CLPrinterCompanion();
                    printerCompanion.setConnected(false);
                    printerCompanion.setMessage(context.getString(R.string.printer_disconnected));
                    printerConnection.onPrinterDisconnected(printerCompanion, isManualClose);
                }
            }
        }, R.string.printing_on_progress);
    }

    /**
     * PIN-verified Mandiri receipt: a no-signature text block stands in place of the signature
     * image, so no signature bitmap is read from the transaction.
     */
    @Override
    public void onPrintNonCashReceiptPinMandiri(final CLPaymentResponse transaction, boolean isVoided) {
        doJob(new Runnable() {
            @Override
            public void run() {
                if (mPrinter != null) {
                    try {
                        InputStream inputStream = context.getAssets().open(transaction.getBankSetting().getbLForPrint());
                        int size = inputStream.available();
                        byte[] bytes = new byte[size];
                        inputStream.read(bytes);
                        inputStream.close();

                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int[] argb = new int[width * height];
                        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
                        bitmap.recycle();

                        StringBuffer sbHeader = new StringBuffer();
                        sbHeader.append(CLMessageBuilder.buildMessage8583DP250Mandiri(transaction, isVoided));

                        // buildMessageNoSignature takes no transaction, so every PIN Mandiri
                        // receipt gets the same middle text.
                        StringBuffer sbNoSignature = new StringBuffer();
                        sbNoSignature.append(CLMessageBuilder.buildMessageNoSignature());

                        StringBuffer sbFooter = new StringBuffer();
                        sbFooter.append(CLMessageBuilder.buildMessage8583DP250FooterMandiri(transaction));
                        // The no-signature path takes six arguments: asset image (width, height,
                        // pixels), header, middle text, footer.
                        doPrintingNonCashNoSign(width, height, argb, sbHeader, sbNoSignature, sbFooter);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    CLPrinterCompanion printerCompanion = new CLPrinterCompanion();
                    printerCompanion.setConnected(false);
                    printerCompanion.setMessage(context.getString(R.string.printer_disconnected));
                    printerConnection.onPrinterDisconnected(printerCompanion, isManualClose);
                }
            }
        }, R.string.printing_on_progress);
    }

    /**
     * Void counterpart of onPrintNonCashReceiptPinMandiri. It uses the void Mandiri header and
     * keeps the same no-signature text and footer.
     */
    @Override
    public void onPrintVoidNonCashReceiptPinMandiri(final CLPaymentResponse transaction, final boolean isVoided) {
        doJob(new Runnable() {
            @Override
            public void run() {
                if (mPrinter != null) {
                    try {
                        InputStream inputStream = context.getAssets().open(transaction.getBankSetting().getbLForPrint());
                        int size = inputStream.available();
                        byte[] bytes = new byte[size];
                        inputStream.read(bytes);
                        inputStream.close();

                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int[] argb = new int[width * height];
                        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
                        bitmap.recycle();

                        StringBuffer sbHeader = new StringBuffer();
                        // This header builder is the same one the signed void Mandiri receipt
                        // uses, so both void Mandiri layouts share their header text.
                        sbHeader.append(CLMessageBuilder.buildVoidMessage8583DP250Mandiri(transaction, isVoided));

                        StringBuffer sbNoSignature = new StringBuffer();
                        sbNoSignature.append(CLMessageBuilder.buildMessageNoSignature());

                        StringBuffer sbFooter = new StringBuffer();
                        sbFooter.append(CLMessageBuilder.buildMessage8583DP250FooterMandiri(transaction));
                        // Like the non-void PIN receipt, this sends no signature pixels, only the
                        // three text blocks and the asset image.
                        doPrintingNonCashNoSign(width, height, argb, sbHeader, sbNoSignature, sbFooter);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    CLPrinterCompanion printerCompanion = new CLPrinterCompanion();
                    printerCompanion.setConnected(false);
                    printerCompanion.setMessage(context.getString(R.string.printer_disconnected));
                    printerConnection.onPrinterDisconnected(printerCompanion, isManualClose);
                }
            }
        }, R.string.printing_on_progress);
    }

    /**
     * PIN-verified Maybank receipt. Its middle text comes from the Maybank-specific
     * buildMessageNoSignatureMaybank, not the shared Mandiri one.
     */
    @Override
    public void onPrintNonCashReceiptPinMaybank(final CLPaymentResponse transaction, final boolean isVoided) {
        doJob(new Runnable() {
            @Override
            public void run() {
                if (mPrinter != null) {
                    try {
                        InputStream inputStream = context.getAssets().open(transaction.getBankSetting().getbLForPrint());
                        int size = inputStream.available();
                        byte[] bytes = new byte[size];
                        inputStream.read(bytes);
                        inputStream.close();

                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int[] argb = new int[width * height];
                        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
                        bitmap.recycle();

                        StringBuffer sbHeader = new StringBuffer();
                        // The header builder is shared with the signed Maybank receipt; only the
                        // middle section differs between the two.
                        sbHeader.append(CLMessageBuilder.buildMessage8583DP250Maybank(transaction, isVoided));

                        StringBuffer sbNoSignature = new StringBuffer();
                        // Here the Maybank no-signature text is used. The signed Maybank methods,
                        // by contrast, reuse the Mandiri caption builder.
                        sbNoSignature.append(CLMessageBuilder.buildMessageNoSignatureMaybank());

                        StringBuffer sbFooter = new StringBuffer();
                        sbFooter.append(CLMessageBuilder.buildMessage8583DP250FooterMaybank(transaction));
                        doPrintingNonCashNoSign(width, height, argb, sbHeader, sbNoSignature, sbFooter);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    CLPrinterCompanion printerCompanion = new CLPrinterCompanion();
                    printerCompanion.setConnected(false);
                    printerCompanion.setMessage(context.getString(R.string.printer_disconnected));
                    printerConnection.onPrinterDisconnected(printerCompanion, isManualClose);
                }
            }
        }, R.string.printing_on_progress);
    }

    /**
     * Void counterpart of onPrintNonCashReceiptPinMaybank. It swaps in
     * buildVoidMessage8583DP250Maybank for the header.
     */
    @Override
    public void onPrintVoidNonCashReceiptPinMaybank(final CLPaymentResponse transaction, final boolean isVoided) {
        doJob(new Runnable() {
            @Override
            public void run() {
                if (mPrinter != null) {
                    try {
                        InputStream inputStream = context.getAssets().open(transaction.getBankSetting().getbLForPrint());
                        int size = inputStream.available();
                        byte[] bytes = new byte[size];
                        inputStream.read(bytes);
                        inputStream.close();

                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int[] argb = new int[width * height];
                        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
                        bitmap.recycle();

                        StringBuffer sbHeader = new StringBuffer();
                        // The void Maybank header is followed by the same Maybank no-signature
                        // text and Maybank footer as the non-void PIN receipt.
                        sbHeader.append(CLMessageBuilder.buildVoidMessage8583DP250Maybank(transaction, isVoided));

                        StringBuffer sbNoSignature = new StringBuffer();
                        sbNoSignature.append(CLMessageBuilder.buildMessageNoSignatureMaybank());

                        StringBuffer sbFooter = new StringBuffer();
                        sbFooter.append(CLMessageBuilder.buildMessage8583DP250FooterMaybank(transaction));
                        doPrintingNonCashNoSign(width, height, argb, sbHeader, sbNoSignature, sbFooter);
                    } catch (IOException e) {
                        // A failed asset read ends the job after logging, so no partial receipt is
                        // sent.
                        e.printStackTrace();
                    }
                } else {
                    CLPrinterCompanion printerCompanion = new CLPrinterCompanion();
                    printerCompanion.setConnected(false);
                    printerCompanion.setMessage(context.getString(R.string.printer_disconnected));
                    printerConnection.onPrinterDisconnected(printerCompanion, isManualClose);
                }
            }
        }, R.string.printing_on_progress);
    }

    /**
     * BNI hooks are protected overrides, unlike the public Mandiri and Maybank ones, but they
     * follow the same PIN layout: asset image, header, PIN text, footer.
     */
    @Override
    protected void onPrintNonCashReceiptPinBNI(final CLPaymentResponse transaction, final boolean isVoided) {
        doJob(new Runnable() {
            @Override
            public void run() {
                if (mPrinter != null) {
                    try {
                        InputStream inputStream = context.getAssets().open(transaction.getBankSetting().getbLForPrint());
                        int size = inputStream.available();
                        byte[] bytes = new byte[size];
                        inputStream.read(bytes);
                        inputStream.close();

                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int[] argb = new int[width * height];
                        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
                        bitmap.recycle();

                        StringBuffer sbHeader = new StringBuffer();
                        // The header comes from buildMessage8583DP250BNI with isVoided.
                        sbHeader.append(CLMessageBuilder.buildMessage8583DP250BNI(transaction, isVoided));

                        StringBuffer sbNoSignature = new StringBuffer();
                        // The middle text comes from buildMessage8583DP250PinBNI rather than
                        // either no-signature builder, and it takes no transaction.
                        sbNoSignature.append(CLMessageBuilder.buildMessage8583DP250PinBNI());

                        StringBuffer sbFooter = new StringBuffer();
                        // The footer comes from the BNI builder, and each BNI method uses this
                        // same footer builder.
                        sbFooter.append(CLMessageBuilder.buildMessage8583DP250FooterBNI(transaction));
                        doPrintingNonCashNoSign(width, height, argb, sbHeader, sbNoSignature, sbFooter);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    CLPrinterCompanion printerCompanion = new CLPrinterCompanion();
                    printerCompanion.setConnected(false);
                    printerCompanion.setMessage(context.getString(R.string.printer_disconnected));
                    printerConnection.onPrinterDisconnected(printerCompanion, isManualClose);
                }
            }
        }, R.string.printing_on_progress);
    }

    /**
     * Void counterpart of onPrintNonCashReceiptPinBNI. Only the header builder changes.
     */
    @Override
    protected void onPrintVoidNonCashReceiptPinBNI(final CLPaymentResponse transaction, final boolean isVoided) {
        doJob(new Runnable() {
            @Override
            public void run() {
                if (mPrinter != null) {
                    try {
                        InputStream inputStream = context.getAssets().open(transaction.getBankSetting().getbLForPrint());
                        int size = inputStream.available();
                        byte[] bytes = new byte[size];
                        inputStream.read(bytes);
                        inputStream.close();

                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int[] argb = new int[width * height];
                        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
                        bitmap.recycle();

                        StringBuffer sbHeader = new StringBuffer();
                        // The void BNI header is shared with onPrintVoidNonCashReceiptWithSignBNI
                        // below.
                        sbHeader.append(CLMessageBuilder.buildVoidMessage8583DP250BNI(transaction, isVoided));

                        StringBuffer sbNoSignature = new StringBuffer();
                        sbNoSignature.append(CLMessageBuilder.buildMessage8583DP250PinBNI());

                        StringBuffer sbFooter = new StringBuffer();
                        sbFooter.append(CLMessageBuilder.buildMessage8583DP250FooterBNI(transaction));
                        // The same six-argument call as every PIN receipt; only the text contents
                        // differ by bank.
                        doPrintingNonCashNoSign(width, height, argb, sbHeader, sbNoSignature, sbFooter);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    CLPrinterCompanion printerCompanion = new CLPrinterCompanion();
                    printerCompanion.setConnected(false);
                    printerCompanion.setMessage(context.getString(R.string.printer_disconnected));
                    printerConnection.onPrinterDisconnected(printerCompanion, isManualClose);
                }
            }
        }, R.string.printing_on_progress);
    }

    /**
     * Signed BNI receipt. It uses a BNI-specific caption, unlike the signed Maybank receipts,
     * which borrow the Mandiri caption.
     */
    @Override
    protected void onPrintNonCashReceiptWithSignBNI(final CLPaymentResponse transaction, final boolean isVoided) {
        doJob(new Runnable() {
            @Override
            public void run() {
                if (mPrinter != null) {
                    try {
                        InputStream inputStream = context.getAssets().open(transaction.getBankSetting().getbLForPrint());
                        int size = inputStream.available();
                        byte[] bytes = new byte[size];
                        inputStream.read(bytes);
                        inputStream.close();

                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int[] argb = new int[width * height];
                        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
                        bitmap.recycle();

                        StringBuffer sbHeader = new StringBuffer();
                        // The header matches the PIN BNI receipt; the two differ only in the
                        // middle section.
                        sbHeader.append(CLMessageBuilder.buildMessage8583DP250BNI(transaction, isVoided));

                        Bitmap bitmapSign = transaction.getSignature();
                        int widthSign = bitmapSign.getWidth();
                        int heightSign = bitmapSign.getHeight();
                        int[] argbSign = new int[widthSign * heightSign];
                        // The signature pixels are copied exactly as in the other signed receipts,
                        // and the transaction's bitmap is left unrecycled.
                        bitmapSign.getPixels(argbSign, 0, widthSign, 0, 0, widthSign, heightSign);

                        StringBuffer contentSign = new StringBuffer();
                        // The caption from buildMessage8583DP250SignBNI takes no transaction, so
                        // it is identical across signed BNI receipts.
                        contentSign.append(CLMessageBuilder.buildMessage8583DP250SignBNI());

                        StringBuffer sbFooter = new StringBuffer();
                        sbFooter.append(CLMessageBuilder.buildMessage8583DP250FooterBNI(transaction));
                        doPrintingNonCashWithSign(width, height, argb, sbHeader, widthSign, heightSign, argbSign, contentSign, sbFooter);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    CLPrinterCompanion printerCompanion = new CLPrinterCompanion();
                    printerCompanion.setConnected(false);
                    printerCompanion.setMessage(context.getString(R.string.printer_disconnected));
                    printerConnection.onPrinterDisconnected(printerCompanion, isManualClose);
                }
            }
        }, R.string.printing_on_progress);
    }

    /**
     * Void counterpart of onPrintNonCashReceiptWithSignBNI. It differs only by the void BNI
     * header.
     */
    @Override
    protected void onPrintVoidNonCashReceiptWithSignBNI(final CLPaymentResponse transaction, final boolean isVoided) {
        doJob(new Runnable() {
            @Override
            public void run() {
                if (mPrinter != null) {
                    try {
                        InputStream inputStream = context.getAssets().open(transaction.getBankSetting().getbLForPrint());
                        int size = inputStream.available();
                        byte[] bytes = new byte[size];
                        inputStream.read(bytes);
                        inputStream.close();

                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int[] argb = new int[width * height];
                        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
                        bitmap.recycle();

                        StringBuffer sbHeader = new StringBuffer();
                        // Of all the signed BNI steps, only this header builder changes; the
                        // signature, caption and footer steps match the non-void method.
                        sbHeader.append(CLMessageBuilder.buildVoidMessage8583DP250BNI(transaction, isVoided));

                        Bitmap bitmapSign = transaction.getSignature();
                        int widthSign = bitmapSign.getWidth();
                        int heightSign = bitmapSign.getHeight();
                        int[] argbSign = new int[widthSign * heightSign];
                        bitmapSign.getPixels(argbSign, 0, widthSign, 0, 0, widthSign, heightSign);

                        StringBuffer contentSign = new StringBuffer();
                        contentSign.append(CLMessageBuilder.buildMessage8583DP250SignBNI());

                        StringBuffer sbFooter = new StringBuffer();
                        sbFooter.append(CLMessageBuilder.buildMessage8583DP250FooterBNI(transaction));
                        // The same nine-argument call as the other signed receipts, so any change
                        // to doPrintingNonCashWithSign's parameters must be mirrored in all six
                        // signed methods.
                        doPrintingNonCashWithSign(width, height, argb, sbHeader, widthSign, heightSign, argbSign, contentSign, sbFooter);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    CLPrinterCompanion printerCompanion = new CLPrinterCompanion();
                    printerCompanion.setConnected(false);
                    printerCompanion.setMessage(context.getString(R.string.printer_disconnected));
                    // The disconnect report here is the same as in every method: not connected,
                    // printer_disconnected text, and the current isManualClose value.
                    printerConnection.onPrinterDisconnected(printerCompanion, isManualClose);
                }
            }
        }, R.string.printing_on_progress);
    }
}
