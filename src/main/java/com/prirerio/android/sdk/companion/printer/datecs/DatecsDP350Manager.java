/*
 * Prints payment receipts and barcodes on a Datecs DP350 by overriding the receipt callbacks of
 * DatecsPrinterManager. Each receipt override wraps its work in a Runnable handed to doJob with
 * the printing_on_progress string id. Inside, it checks the inherited mPrinter; if it is null, it
 * reports a disconnect through printerConnection. Otherwise it assembles text from
 * CLMessageBuilder and, for non-cash receipts, logo pixels and optionally signature pixels, then
 * hands everything to an inherited doPrinting* helper. The inherited fields mPrinter, context,
 * printerConnection and isManualClose are read here but never assigned.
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
 * Specializes DatecsPrinterManager for the DP350 model. It does no device I/O of its own: it only
 * gathers the pieces of each receipt (logo pixels, header text, signature pixels, caption, footer)
 * and passes them to the superclass print helpers. Receipt variants differ only in which
 * CLMessageBuilder methods they call and whether a signature image is included.
 */
public class DatecsDP350Manager extends DatecsPrinterManager {

    /**
     * Only forwards the context to the superclass. The inherited context field is what the
     * overrides below later use to open assets and resolve string resources.
     */
    public DatecsDP350Manager(Context context) {
        super(context);
    }

    /**
     * Cash receipt: a single text block from buildCashMessageDP350, with no logo and no signature.
     * It goes through doPrintingCash, which takes a StringBuffer, so the builder result is
     * appended into a fresh one.
     */
    @Override
    public void onPrintCashReceipt(final CLPaymentResponse transaction) {
        // The printer check and all building happen inside run(), so they see the printer state at
        // the moment run() executes. The second argument is a string resource id for the progress
        // text, not literal text.
        doJob(new Runnable() {
            @Override
            public void run() {
                // A null mPrinter means nothing is printed. The caller learns of it only through
                // the onPrinterDisconnected callback below, not through a return value or an
                // exception.
                if (mPrinter != null) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(CLMessageBuilder.buildCashMessageDP350(transaction));
                    doPrintingCash(sb);
                } else {
                    // Builds a fresh disconnect report: connected is set to false and the message
                    // is resolved through context, so it follows the device locale. The inherited
                    // isManualClose flag is passed on unchanged.
                    CLPrinterCompanion printerCompanion = new CLPrinterCompanion();
                    printerCompanion.setConnected(false);
                    printerCompanion.setMessage(context.getString(R.string.printer_disconnected));
                    printerConnection.onPrinterDisconnected(printerCompanion, isManualClose);
                }
            }
        }, R.string.printing_on_progress);
    }

    /**
     * Mandiri signed receipt. It combines the bank logo, a header from
     * buildMessage8583DP350Mandiri with isVoided passed through, the signature image, the sign
     * caption and the Mandiri footer. Every signed variant below follows this same sequence and
     * differs only in the builder calls.
     */
    @Override
    public void onPrintNonCashReceiptWithSign(final CLPaymentResponse transaction, final boolean isVoided) {
        doJob(new Runnable() {
            @Override
            public void run() {
                if (mPrinter != null) {
                    try {
                        // The asset name comes from the transaction's bank setting, so each bank
                        // setting chooses which logo file is used. An IOException from open or
                        // read jumps to the catch. In that case nothing is printed and no
                        // disconnect is reported.
                        InputStream is = context.getAssets().open(transaction.getBankSetting().getbLForPrint());
                        int size = is.available();
                        byte[] buffer = new byte[size];
                        is.read(buffer);
                        is.close();
                        // Decodes the whole byte buffer into a Bitmap. Only its dimensions and its
                        // pixels are used afterwards.
                        Bitmap bm = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                        int w = bm.getWidth();
                        int h = bm.getHeight();
                        // The logo is flattened into one ARGB int per pixel. For example, a
                        // 384×120 logo gives 46080 ints. With stride w, pixel (x, y) sits at index
                        // y*w + x, so (10, 2) lands at 778.
                        int pixels[] = new int[w * h];
                        bm.getPixels(pixels, 0, w, 0, 0, w, h);
                        // Recycling is done only after getPixels, because a recycled bitmap can no
                        // longer be read. From here on, the int array is the only copy of the logo
                        // that travels on.
                        bm.recycle();

                        StringBuffer sb = new StringBuffer();
                        sb.append(CLMessageBuilder.buildMessage8583DP350Mandiri(transaction, isVoided));


                        // The signature is copied into its own ARGB array, in the same row-major
                        // layout as the logo. For example, a 300×100 signature gives 30000 ints.
                        // Unlike the locally decoded logo, this bitmap is not recycled here;
                        // transaction.getSignature() still returns it.
                        Bitmap signatureBitmap = transaction.getSignature();
                        int width = signatureBitmap.getWidth();
                        int height = signatureBitmap.getHeight();
                        int[] pixelsSignature = new int[width * height];
                        signatureBitmap.getPixels(pixelsSignature, 0, width, 0, 0, width, height);

                        // The caption that goes with the signature image is built by a builder
                        // that takes no transaction argument.
                        StringBuffer msgWithSignature = new StringBuffer();
                        msgWithSignature.append(CLMessageBuilder.buildMessage8583DP350SignMandiri());

                        StringBuffer sbFooter = new StringBuffer();
                        sbFooter.append(CLMessageBuilder.buildMessage8583DP350FooterMandiri(transaction));

                        // Argument order: logo width, height and pixels; header; signature width,
                        // height and pixels; caption; footer. Each width travels next to its own
                        // array, so the helper can split each array into rows of the right length.
                        doPrintingNonCashWithSign(w, h, pixels, sb, width, height, pixelsSignature, msgWithSignature, sbFooter);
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
     * Mandiri void with signature. It differs from the signed sale only in its header, which comes
     * from buildVoidMessage8583DP350Mandiri. The caption, footer and image handling are identical.
     */
    @Override
    public void onPrintVoidNonCashReceiptWithSign(final CLPaymentResponse transaction, final boolean isVoided) {
        doJob(new Runnable() {
            @Override
            public void run() {
                if (mPrinter != null) {
                    try {
                        // Same logo loading as the signed sale: the bank setting names the asset,
                        // and an IOException skips printing entirely.
                        InputStream is = context.getAssets().open(transaction.getBankSetting().getbLForPrint());
                        int size = is.available();
                        byte[] buffer = new byte[size];
                        is.read(buffer);
                        is.close();
                        Bitmap bm = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                        int w = bm.getWidth();
                        int h = bm.getHeight();
                        int pixels[] = new int[w * h];
                        bm.getPixels(pixels, 0, w, 0, 0, w, h);
                        bm.recycle();

                        StringBuffer sb = new StringBuffer();
                        // This is the only line that differs from the Mandiri signed sale above;
                        // isVoided is forwarded to the void builder.
                        sb.append(CLMessageBuilder.buildVoidMessage8583DP350Mandiri(transaction, isVoided));


                        Bitmap signatureBitmap = transaction.getSignature();
                        int width = signatureBitmap.getWidth();
                        int height = signatureBitmap.getHeight();
                        int[] pixelsSignature = new int[width * height];
                        signatureBitmap.getPixels(pixelsSignature, 0, width, 0, 0, width, height);

                        StringBuffer msgWithSignature = new StringBuffer();
                        msgWithSignature.append(CLMessageBuilder.buildMessage8583DP350SignMandiri());

                        StringBuffer sbFooter = new StringBuffer();
                        sbFooter.append(CLMessageBuilder.buildMessage8583DP350FooterMandiri(transaction));

                        // The same nine-argument call as the signed sale, so the printed layout
                        // matches and only the header content changes.
                        doPrintingNonCashWithSign(w, h, pixels, sb, width, height, pixelsSignature, msgWithSignature, sbFooter);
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
     * Maybank signed receipt. The header comes from buildMessage8583DP350Maybank with isVoided,
     * and the footer from buildMessage8583DP350FooterMaybank. The caption under the signature
     * comes from buildMessage8583DP350SignMandiri, the same builder the Mandiri variants use.
     */
    @Override
    public void onPrintNonCashReceiptWithSignMaybank(final CLPaymentResponse transaction, final boolean isVoided) {
        doJob(new Runnable() {
            @Override
            public void run() {
                if (mPrinter != null) {
                    try {
                        InputStream is = context.getAssets().open(transaction.getBankSetting().getbLForPrint());
                        int size = is.available();
                        byte[] buffer = new byte[size];
                        is.read(buffer);
                        is.close();
                        Bitmap bm = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                        int w = bm.getWidth();
                        int h = bm.getHeight();
                        int pixels[] = new int[w * h];
                        bm.getPixels(pixels, 0, w, 0, 0, w, h);
                        bm.recycle();

                        StringBuffer sb = new StringBuffer();
                        // A Maybank header replaces the Mandiri one; the logo and signature pixel
                        // extraction above and below it are unchanged.
                        sb.append(CLMessageBuilder.buildMessage8583DP350Maybank(transaction, isVoided));


                        Bitmap signatureBitmap = transaction.getSignature();
                        int width = signatureBitmap.getWidth();
                        int height = signatureBitmap.getHeight();
                        int[] pixelsSignature = new int[width * height];
                        signatureBitmap.getPixels(pixelsSignature, 0, width, 0, 0, width, height);

                        StringBuffer msgWithSignature = new StringBuffer();
                        msgWithSignature.append(CLMessageBuilder.buildMessage8583DP350SignMandiri());

                        StringBuffer sbFooter = new StringBuffer();
                        // The footer switches to the Maybank builder. It is the last piece passed
                        // to the helper.
                        sbFooter.append(CLMessageBuilder.buildMessage8583DP350FooterMaybank(transaction));

                        doPrintingNonCashWithSign(w, h, pixels, sb, width, height, pixelsSignature, msgWithSignature, sbFooter);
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
     * Maybank void with signature. The header comes from buildVoidMessage8583DP350Maybank, which
     * takes only the transaction. The caption and footer builders match the Maybank signed sale.
     */
    @Override
    public void onPrintVoidNonCashReceiptWithSignMaybank(final CLPaymentResponse transaction, final boolean isVoided) {
        doJob(new Runnable() {
            @Override
            public void run() {
                if (mPrinter != null) {
                    try {
                        InputStream is = context.getAssets().open(transaction.getBankSetting().getbLForPrint());
                        int size = is.available();
                        byte[] buffer = new byte[size];
                        is.read(buffer);
                        is.close();
                        Bitmap bm = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                        int w = bm.getWidth();
                        int h = bm.getHeight();
                        int pixels[] = new int[w * h];
                        bm.getPixels(pixels, 0, w, 0, 0, w, h);
                        // The logo bitmap is released only after its pixels are copied, as in
                        // every other non-cash variant.
                        bm.recycle();

                        StringBuffer sb = new StringBuffer();
                        sb.append(CLMessageBuilder.buildVoidMessage8583DP350Maybank(transaction));


                        Bitmap signatureBitmap = transaction.getSignature();
                        int width = signatureBitmap.getWidth();
                        int height = signatureBitmap.getHeight();
                        int[] pixelsSignature = new int[width * height];
                        // Fills pixelsSignature row by row, with width as the stride. That is why
                        // the array length must be exactly width*height.
                        signatureBitmap.getPixels(pixelsSignature, 0, width, 0, 0, width, height);

                        StringBuffer msgWithSignature = new StringBuffer();
                        msgWithSignature.append(CLMessageBuilder.buildMessage8583DP350SignMandiri());

                        StringBuffer sbFooter = new StringBuffer();
                        sbFooter.append(CLMessageBuilder.buildMessage8583DP350FooterMaybank(transaction));

                        // Hands off to the signed print helper, with the logo first and the
                        // signature second.
                        doPrintingNonCashWithSign(w, h, pixels, sb, width, height, pixelsSignature, msgWithSignature, sbFooter);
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
     * Mandiri PIN receipt, without a signature. The caption comes from buildMessageNoSignature,
     * and the result goes to doPrintingNonCashNoSign. That helper takes only logo pixels, header,
     * caption and footer, so transaction.getSignature() is never read on this path.
     */
    @Override
    public void onPrintNonCashReceiptPinMandiri(final CLPaymentResponse transaction, final boolean isVoided) {
        doJob(new Runnable() {
            @Override
            public void run() {
                if (mPrinter != null) {
                    try {
                        InputStream is = context.getAssets().open(transaction.getBankSetting().getbLForPrint());
                        int size = is.available();
                        byte[] buffer = new byte[size];
                        is.read(buffer);
                        is.close();
                        Bitmap bm = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                        int w = bm.getWidth();
                        int h = bm.getHeight();
                        int pixels[] = new int[w * h];
                        bm.getPixels(pixels, 0, w, 0, 0, w, h);
                        bm.recycle();

                        StringBuffer sb = new StringBuffer();
                        // Uses the same header builder as the Mandiri signed sale, so the PIN and
                        // signed receipts share their header text and differ only below it.
                        sb.append(CLMessageBuilder.buildMessage8583DP350Mandiri(transaction, isVoided));


                        StringBuffer msgNoSignature = new StringBuffer();
                        // This caption takes the place the signature image and sign caption occupy
                        // on signed receipts.
                        msgNoSignature.append(CLMessageBuilder.buildMessageNoSignature());


                        StringBuffer sbFooter = new StringBuffer();
                        sbFooter.append(CLMessageBuilder.buildMessage8583DP350FooterMandiri(transaction));

                        // Six arguments: logo width, height and pixels, then header, caption and
                        // footer. There are no signature dimensions or pixels.
                        doPrintingNonCashNoSign(w, h, pixels, sb, msgNoSignature, sbFooter);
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
     * Mandiri PIN void. It pairs the void header from buildVoidMessage8583DP350Mandiri (isVoided
     * forwarded) with the same no-signature caption and Mandiri footer as the PIN sale.
     */
    @Override
    public void onPrintVoidNonCashReceiptPinMandiri(final CLPaymentResponse transaction, final boolean isVoided) {
        doJob(new Runnable() {
            @Override
            public void run() {
                if (mPrinter != null) {
                    try {
                        InputStream is = context.getAssets().open(transaction.getBankSetting().getbLForPrint());
                        int size = is.available();
                        byte[] buffer = new byte[size];
                        is.read(buffer);
                        is.close();
                        Bitmap bm = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                        int w = bm.getWidth();
                        int h = bm.getHeight();
                        int pixels[] = new int[w * h];
                        bm.getPixels(pixels, 0, w, 0, 0, w, h);
                        // Recycling the decoded logo here matches every other variant; its pixels
                        // already sit in the array.
                        bm.recycle();

                        StringBuffer sb = new StringBuffer();
                        sb.append(CLMessageBuilder.buildVoidMessage8583DP350Mandiri(transaction, isVoided));


                        StringBuffer msgNoSignature = new StringBuffer();
                        msgNoSignature.append(CLMessageBuilder.buildMessageNoSignature());


                        StringBuffer sbFooter = new StringBuffer();
                        sbFooter.append(CLMessageBuilder.buildMessage8583DP350FooterMandiri(transaction));

                        // Same no-signature helper as the PIN sale; only the header text differs.
                        doPrintingNonCashNoSign(w, h, pixels, sb, msgNoSignature, sbFooter);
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
     * Maybank PIN receipt. Unlike Mandiri, the caption comes from a Maybank-specific builder,
     * buildMessageNoSignatureMaybank, and both the header and the footer use Maybank builders.
     */
    @Override
    public void onPrintNonCashReceiptPinMaybank(final CLPaymentResponse transaction, final boolean isVoided) {
        doJob(new Runnable() {
            @Override
            public void run() {
                if (mPrinter != null) {
                    try {
                        InputStream is = context.getAssets().open(transaction.getBankSetting().getbLForPrint());
                        int size = is.available();
                        byte[] buffer = new byte[size];
                        is.read(buffer);
                        is.close();
                        Bitmap bm = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                        int w = bm.getWidth();
                        int h = bm.getHeight();
                        int pixels[] = new int[w * h];
                        bm.getPixels(pixels, 0, w, 0, 0, w, h);
                        bm.recycle();

                        StringBuffer sb = new StringBuffer();
                        sb.append(CLMessageBuilder.buildMessage8583DP350Maybank(transaction, isVoided));


                        StringBuffer msgNoSignature = new StringBuffer();
                        // A Maybank-specific no-signature caption, whereas the Maybank signed
                        // variants share the Mandiri sign caption.
                        msgNoSignature.append(CLMessageBuilder.buildMessageNoSignatureMaybank());


                        StringBuffer sbFooter = new StringBuffer();
                        sbFooter.append(CLMessageBuilder.buildMessage8583DP350FooterMaybank(transaction));

                        // Delegates to the no-signature helper with the Maybank header, caption
                        // and footer.
                        doPrintingNonCashNoSign(w, h, pixels, sb, msgNoSignature, sbFooter);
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
     * Maybank PIN void. The header comes from buildVoidMessage8583DP350Maybank, which takes the
     * transaction alone. The caption and footer match the Maybank PIN sale.
     */
    @Override
    public void onPrintVoidNonCashReceiptPinMaybank(final CLPaymentResponse transaction, final boolean isVoided) {
        doJob(new Runnable() {
            @Override
            public void run() {
                if (mPrinter != null) {
                    try {
                        InputStream is = context.getAssets().open(transaction.getBankSetting().getbLForPrint());
                        int size = is.available();
                        byte[] buffer = new byte[size];
                        is.read(buffer);
                        is.close();
                        Bitmap bm = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                        int w = bm.getWidth();
                        int h = bm.getHeight();
                        int pixels[] = new int[w * h];
                        bm.getPixels(pixels, 0, w, 0, 0, w, h);
                        // Only the local logo bitmap is recycled; nothing else on this path holds
                        // a Bitmap.
                        bm.recycle();

                        StringBuffer sb = new StringBuffer();
                        // The same void header builder as the Maybank signed void, so both void
                        // receipts share header text.
                        sb.append(CLMessageBuilder.buildVoidMessage8583DP350Maybank(transaction));


                        StringBuffer msgNoSignature = new StringBuffer();
                        msgNoSignature.append(CLMessageBuilder.buildMessageNoSignatureMaybank());


                        StringBuffer sbFooter = new StringBuffer();
                        sbFooter.append(CLMessageBuilder.buildMessage8583DP350FooterMaybank(transaction));

                        // Same six-argument no-signature call as the other PIN variants.
                        doPrintingNonCashNoSign(w, h, pixels, sb, msgNoSignature, sbFooter);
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
     * BNI PIN receipt. It is protected, unlike the public Mandiri and Maybank overrides. The
     * header comes from buildMessage8583DP350BNI, which takes only the transaction; isVoided is
     * not passed to any builder here. The caption comes from buildMessage8583DP50PinBNI and the
     * footer from the BNI footer builder.
     */
    @Override
    protected void onPrintNonCashReceiptPinBNI(final CLPaymentResponse transaction, final boolean isVoided) {
        doJob(new Runnable() {
            @Override
            public void run() {
                if (mPrinter != null) {
                    try {
                        // As in the other variants, the logo asset is chosen by the transaction's
                        // bank setting, not fixed per bank in this class.
                        InputStream is = context.getAssets().open(transaction.getBankSetting().getbLForPrint());
                        int size = is.available();
                        byte[] buffer = new byte[size];
                        is.read(buffer);
                        is.close();
                        Bitmap bm = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                        int w = bm.getWidth();
                        int h = bm.getHeight();
                        int pixels[] = new int[w * h];
                        bm.getPixels(pixels, 0, w, 0, 0, w, h);
                        bm.recycle();

                        StringBuffer sb = new StringBuffer();
                        sb.append(CLMessageBuilder.buildMessage8583DP350BNI(transaction));


                        StringBuffer msgNoSignature = new StringBuffer();
                        // The no-signature caption for BNI comes from this BNI-specific builder
                        // rather than buildMessageNoSignature.
                        msgNoSignature.append(CLMessageBuilder.buildMessage8583DP50PinBNI());


                        StringBuffer sbFooter = new StringBuffer();
                        sbFooter.append(CLMessageBuilder.buildMessage8583DP350FooterBNI(transaction));

                        // Delegates to the same no-signature helper as the Mandiri and Maybank PIN
                        // receipts.
                        doPrintingNonCashNoSign(w, h, pixels, sb, msgNoSignature, sbFooter);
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
     * BNI PIN void. It differs from the BNI PIN sale only in its header, which comes from
     * buildVoidMessage8583DP350BNI. The caption and footer builders are the same.
     */
    @Override
    protected void onPrintVoidNonCashReceiptPinBNI(final CLPaymentResponse transaction, final boolean isVoided) {
        doJob(new Runnable() {
            @Override
            public void run() {
                if (mPrinter != null) {
                    try {
                        InputStream is = context.getAssets().open(transaction.getBankSetting().getbLForPrint());
                        int size = is.available();
                        byte[] buffer = new byte[size];
                        is.read(buffer);
                        is.close();
                        Bitmap bm = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                        int w = bm.getWidth();
                        int h = bm.getHeight();
                        int pixels[] = new int[w * h];
                        bm.getPixels(pixels, 0, w, 0, 0, w, h);
                        bm.recycle();

                        StringBuffer sb = new StringBuffer();
                        // Only the header builder changes between the BNI PIN sale and the BNI PIN
                        // void.
                        sb.append(CLMessageBuilder.buildVoidMessage8583DP350BNI(transaction));


                        StringBuffer msgNoSignature = new StringBuffer();
                        msgNoSignature.append(CLMessageBuilder.buildMessage8583DP50PinBNI());


                        StringBuffer sbFooter = new StringBuffer();
                        sbFooter.append(CLMessageBuilder.buildMessage8583DP350FooterBNI(transaction));

                        // The no-signature helper is fed the void header and the shared BNI
                        // caption and footer.
                        doPrintingNonCashNoSign(w, h, pixels, sb, msgNoSignature, sbFooter);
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
     * BNI signed receipt. The header comes from buildMessage8583DP350BNI, and the caption from
     * buildMessage8583DP350SignBNI, a BNI-specific sign caption rather than the Mandiri one used
     * by Maybank. The footer comes from the BNI footer builder. It goes through the nine-argument
     * signed helper.
     */
    @Override
    protected void onPrintNonCashReceiptWithSignBNI(final CLPaymentResponse transaction, final boolean isVoided) {
        doJob(new Runnable() {
            @Override
            public void run() {
                if (mPrinter != null) {
                    try {
                        InputStream is = context.getAssets().open(transaction.getBankSetting().getbLForPrint());
                        int size = is.available();
                        byte[] buffer = new byte[size];
                        is.read(buffer);
                        is.close();
                        Bitmap bm = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                        int w = bm.getWidth();
                        int h = bm.getHeight();
                        int pixels[] = new int[w * h];
                        bm.getPixels(pixels, 0, w, 0, 0, w, h);
                        bm.recycle();

                        StringBuffer sb = new StringBuffer();
                        sb.append(CLMessageBuilder.buildMessage8583DP350BNI(transaction));


                        Bitmap signatureBitmap = transaction.getSignature();
                        int width = signatureBitmap.getWidth();
                        int height = signatureBitmap.getHeight();
                        int[] pixelsSignature = new int[width * height];
                        // Copies the full signature, from (0, 0) through width×height, so the
                        // whole captured image reaches the printer helper.
                        signatureBitmap.getPixels(pixelsSignature, 0, width, 0, 0, width, height);

                        StringBuffer msgWithSignature = new StringBuffer();
                        // The BNI sign caption is built without the transaction, like the Mandiri
                        // sign caption.
                        msgWithSignature.append(CLMessageBuilder.buildMessage8583DP350SignBNI());

                        StringBuffer sbFooter = new StringBuffer();
                        sbFooter.append(CLMessageBuilder.buildMessage8583DP350FooterBNI(transaction));

                        // Same signed helper and argument order as the Mandiri and Maybank signed
                        // receipts.
                        doPrintingNonCashWithSign(w, h, pixels, sb, width, height, pixelsSignature, msgWithSignature, sbFooter);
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
     * BNI void with signature. The header comes from buildVoidMessage8583DP350BNI, while the
     * signature handling, sign caption and footer match the BNI signed sale.
     */
    @Override
    protected void onPrintVoidNonCashReceiptWithSignBNI(final CLPaymentResponse transaction, final boolean isVoided) {
        doJob(new Runnable() {
            @Override
            public void run() {
                if (mPrinter != null) {
                    try {
                        InputStream is = context.getAssets().open(transaction.getBankSetting().getbLForPrint());
                        int size = is.available();
                        byte[] buffer = new byte[size];
                        is.read(buffer);
                        is.close();
                        Bitmap bm = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                        int w = bm.getWidth();
                        int h = bm.getHeight();
                        int pixels[] = new int[w * h];
                        bm.getPixels(pixels, 0, w, 0, 0, w, h);
                        // Recycling happens after the pixel copy; reversing these two lines would
                        // make getPixels read a recycled bitmap.
                        bm.recycle();

                        StringBuffer sb = new StringBuffer();
                        sb.append(CLMessageBuilder.buildVoidMessage8583DP350BNI(transaction));


                        Bitmap signatureBitmap = transaction.getSignature();
                        int width = signatureBitmap.getWidth();
                        int height = signatureBitmap.getHeight();
                        int[] pixelsSignature = new int[width * height];
                        signatureBitmap.getPixels(pixelsSignature, 0, width, 0, 0, width, height);

                        StringBuffer msgWithSignature = new StringBuffer();
                        msgWithSignature.append(CLMessageBuilder.buildMessage8583DP350SignBNI());

                        StringBuffer sbFooter = new StringBuffer();
                        sbFooter.append(CLMessageBuilder.buildMessage8583DP350FooterBNI(transaction));

                        // Hands the void header, the BNI sign caption and the BNI footer to the
                        // signed helper.
                        doPrintingNonCashWithSign(w, h, pixels, sb, width, height, pixelsSignature, msgWithSignature, sbFooter);
                    } catch (IOException e) {
                        // A logo asset failure stops this receipt silently apart from the stack
                        // trace; printerConnection is not called.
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
     * Forwards the bitmap straight to the inherited doPrintingBarcode. Unlike the receipt
     * overrides, this path is not wrapped in doJob and does no mPrinter check of its own.
     */
    @Override
    public void doPrintBarcode(Bitmap barcodeValue) {
        doPrintingBarcode(barcodeValue);
    }
}
