/*
 * Builds complete print jobs as byte arrays that mix printer command sequences with encoded text.
 * The jobs cover card receipts in three layouts, each with and without a captured signature, a QR
 * payment receipt, a cash receipt, a free-form document built from a list of print objects, and a
 * single centred image. Every builder fills its own ByteArrayOutputStream. It starts with INIT and
 * POWER_ON, switches alignment, font, size and emphasis through the static command arrays as it
 * writes each block, and ends with blank lines and POWER_OFF. Field text comes from
 * CLPaymentResponse and is laid out through CLMessageBuilder, CLDateUtil and CLNumberUtil, while
 * bitmaps are scaled and turned into image commands by BBDeviceController.getImageCommand. The
 * only shared state is the static command arrays, which the builders read but never change. Any
 * exception inside a builder is printed and turned into a null return, so callers must check for
 * null before sending the bytes.
 */
package com.prirerio.android.sdk.companion.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bbpos.bbdevice.BBDeviceController;
import com.prirerio.android.sdk.model.CLPrintObject;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.service.CLPrintAlignEnum;
import com.prirerio.android.sdk.service.CLPrintEnum;
import com.prirerio.android.sdk.util.CLDateUtil;
import com.prirerio.android.sdk.util.CLNumberUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * All members are static and no builder keeps anything between calls; each call returns a newly
 * built array from its own local stream.
 */
public class CLReceiptUtility {
    /**
     * Written first by every builder in this class, immediately followed by POWER_ON, so every
     * returned job opens with the same two sequences.
     */
    private static byte[] INIT = {27, 64};

    /**
     * POWER_ON and POWER_OFF bracket each job: every builder writes POWER_ON right after INIT and
     * writes POWER_OFF as its very last bytes, after the trailing line feeds.
     */
    private static byte[] POWER_ON = {27, 61, 1};
    private static byte[] POWER_OFF = {27, 61, 2};
    /**
     * Single line-feed byte that ends each printed line; the footer loops also write it in place
     * of the newline characters they cut the footer text at.
     */
    private static byte[] NEW_LINE = {'\n'};

    /**
     * The three alignment arrays differ only in their last byte, 0, 1 or 2; genReceiptFreeText
     * falls back to ALIGN_LEFT for any object whose alignment is neither RIGHT nor CENTER.
     */
    private static byte[] ALIGN_LEFT = {27, 97, 0};
    private static byte[] ALIGN_CENTER = {27, 97, 1};
    private static byte[] ALIGN_RIGHT = {27, 97, 2};

    //bold text
    private static byte[] EMPHASIZE_ON = {27, 69, 1};
    /**
     * The builders pair each EMPHASIZE_ON with this before body text resumes; genReceiptFreeText
     * also writes it after every text object, whether or not emphasis was turned on.
     */
    private static byte[] EMPHASIZE_OFF = {27, 69, 0};

    // Character Font (ESC M)
    private static byte[] FONT_5X8 = {27, 77, 0};
    /**
     * The body font of the receipts and of NORMAL free-text objects; the builders return to it
     * after each line they print in FONT_8X12.
     */
    private static byte[] FONT_5X12 = {27, 77, 1};
    /**
     * Used for emphasized lines such as card numbers, transaction labels and totals, for the
     * agreement paragraph, and for NORMAL_BIG and BOLD free-text objects.
     */
    private static byte[] FONT_8X12 = {27, 77, 2};
    /**
     * Used only by the cash receipt footer and by TITLE objects in genReceiptFreeText.
     */
    private static byte[] FONT_10X18 = {27, 77, 3};

    // character width/height (GS !)
    private static byte[] FONT_SIZE_0 = {29, 33, 0};
    /**
     * FONT_SIZE_1 is written at the start of each text job; FONT_SIZE_0 is switched on only for
     * the agreement paragraph and the cash footer, and the card builders write FONT_SIZE_1 again
     * before the copy label.
     */
    private static byte[] FONT_SIZE_1 = {29, 33, 17};

    //character spacing
    private static byte[] CHAR_SPACING_0 = {27, 32, 0};
    private static byte[] CHAR_SPACING_1 = {27, 32, 1};

    // Kanji mode
    private static byte[] KANJI_FONT_24X24 = {28, 40, 'A', 2, 0, 0x30, 0};
    private static byte[] KANJI_FONT_16X16 = {28, 40, 'A', 2, 0, 0x30, 1};


    /**
     * Builds a PIN-verified card receipt with a logo loaded from the app assets: merchant header,
     * TID and MID, card data, transaction label, batch, date and time, reference and approval
     * code, total, cryptogram, optional description, fixed agreement text, copy label, then the
     * merchant and bank footers. isVoid switches the label to VOID SALE, takes the voided date and
     * time instead of the transaction ones, and puts a minus before the amount. Returns null when
     * any step throws, for example when the asset cannot be opened, the amount is not an integer
     * or a required field is null.
     */
    public static byte[] genReceiptNonCashMandiri(Context activity, String bLForPrint, CLPaymentResponse transaction, boolean isVoid) {

        byte[] fullReceiptByte;
        // In this method the value only feeds maxLength; the signed variants also use it as the
        // base width when scaling the signature.
        int MAXIMUM_CHARS = 384;

        try {
            // A new in-memory stream per call, so calls running at the same time never share
            // output.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // INIT and POWER_ON must come before any content; ALIGN_CENTER is then the alignment
            // in effect when the logo bytes are written.
            baos.write(INIT);
            baos.write(POWER_ON);
            baos.write(ALIGN_CENTER);

            // The asset named by bLForPrint is read into a buffer sized by available() with a
            // single read call; a missing asset throws IOException and the method returns null.
            InputStream inputStream = activity.getAssets().open(bLForPrint);
            int blSize = inputStream.available();
            byte[] bl = new byte[blSize];
            inputStream.read(bl);
            inputStream.close();
            // decodeByteArray returns null when the bytes are not a decodable image, in which case
            // the getWidth call below throws and the whole receipt comes back null.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bl, 0, bl.length);

            int targetWidth = 225;
            // The height keeps the logo's aspect ratio at the fixed width of 225: a 450x200 logo
            // gives round(225 / 450 * 200) = 100, so it is scaled to 225x100.
            int targetHeight = (int) Math.round(((double) targetWidth / bitmap.getWidth()) * bitmap.getHeight());
            int bardpi = 150;
            // The false flag scales without filtering; the scaled bitmap replaces the decoded one.
            bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
            // The device library converts the scaled bitmap into image command bytes using the
            // bardpi value of 150; the result is appended whole.
            byte[] logoByte = BBDeviceController.getImageCommand(bitmap, bardpi);
            baos.write(logoByte, 0, logoByte.length);

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            // Alignment, spacing, size and font are set again for the merchant block so that it
            // does not depend on what the image bytes leave behind.
            baos.write(ALIGN_CENTER);
            baos.write(CHAR_SPACING_0);
            baos.write(FONT_SIZE_1);
            baos.write(FONT_5X12);

            // The merchant name is written without a null check, so a missing merchant or name
            // throws and yields null; the address and city lines after it are optional, and the
            // second address line is printed before the first.
            baos.write(transaction.getMerchant().getName().getBytes());
            baos.write(NEW_LINE);
            if(transaction.getMerchant().getAddressSecond() != null) {
                baos.write(transaction.getMerchant().getAddressSecond().getBytes());
                baos.write(NEW_LINE);
            }
            if(transaction.getMerchant().getAddressFirst() != null) {
                baos.write(transaction.getMerchant().getAddressFirst().getBytes());
                baos.write(NEW_LINE);
            }
            if(transaction.getMerchant().getCity() != null) {
                baos.write(transaction.getMerchant().getCity().getBytes());
                baos.write(NEW_LINE);
            }
            baos.write(NEW_LINE);

            // Everything from the TID line to the timezone suffix is left-aligned, apart from the
            // timezone text itself.
            baos.write(ALIGN_LEFT);

            // TID and MID share one line; paddingFormat receives the field widths as strings, here
            // "18" and "13", each paired with its labelled value.
            baos.write(CLMessageBuilder.paddingFormat("18", "TID: "+transaction.getTid(), "13", "MID: "+transaction.getMid()).getBytes());

            baos.write(NEW_LINE);

            // A null card type prints the fixed text CARD TYPE DEBIT, so this line always appears.
            if(transaction.getCardType() != null){
                baos.write("CARD TYPE ".getBytes());
                baos.write(transaction.getCardType().getBytes());
            } else {
                baos.write("CARD TYPE DEBIT".getBytes());
            }

            baos.write(NEW_LINE);

            // The card number is printed bold in the wider font, and the body font is restored
            // before the line feed and the holder name.
            baos.write(FONT_8X12);
            baos.write(EMPHASIZE_ON);
            baos.write(transaction.getCardNo().getBytes());
            baos.write(EMPHASIZE_OFF);
            baos.write(FONT_5X12);

            baos.write(NEW_LINE);

            // The holder name has no null check; a null name throws and the receipt comes back
            // null.
            baos.write(transaction.getCardHolderName().getBytes());

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(FONT_8X12);
            baos.write(EMPHASIZE_ON);
            // The transaction label is bold in the wider font; the line feed comes before the font
            // is set back, so the next line starts in the body font.
            if(isVoid){
                baos.write("VOID SALE".getBytes());
            } else {
                baos.write("SALE".getBytes());
            }
            baos.write(EMPHASIZE_OFF);
            baos.write(NEW_LINE);
            baos.write(FONT_5X12);

            // Batch number and invoice number share one line, each given width "19".
            baos.write(CLMessageBuilder.paddingFormat("19", "BATCH: "+transaction.getBatchNo(), "19", "INVOICE NO: "+transaction.getInvoiceNo()).getBytes());

            baos.write(NEW_LINE);

            // A void shows when it was voided rather than when the sale happened; both dates are
            // formatted by CLDateUtil.getPrintedDate, while the times are printed as stored.
            if(isVoid){
                baos.write(CLMessageBuilder.paddingFormat("19", "DATE : "+ CLDateUtil.getPrintedDate(transaction.getVoidedDate()), "19", "TIME:  "+transaction.getVoidedTime()).getBytes());
            } else {
                baos.write(CLMessageBuilder.paddingFormat("19", "DATE : "+ CLDateUtil.getPrintedDate(transaction.getTransDate()), "19", "TIME:  "+transaction.getTransTime()).getBytes());
            }

            baos.write(NEW_LINE);

            // The timezone text is printed between "(GMT" and ")" exactly as the response holds
            // it, and left alignment is written back before the line feed.
            baos.write(ALIGN_RIGHT);
            baos.write("(GMT".getBytes());
            baos.write(transaction.getClientTransactionTimeZone().getBytes());
            baos.write(")".getBytes());
            baos.write(ALIGN_LEFT);

            baos.write(NEW_LINE);

            // Reference number and approval code share one line, with widths "19" and "17".
            baos.write(CLMessageBuilder.paddingFormat("19", "REF. NO: "+transaction.getRefNo(), "17", "APPR.CODE:"+transaction.getApprovalCode()).getBytes());

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            // The total line is bold in the wider font; both are turned off again right after it.
            baos.write(FONT_8X12);
            baos.write(EMPHASIZE_ON);

            // parseInt accepts only a plain integer string within int range, so an amount with
            // decimals, grouping or a value above 2147483647 throws NumberFormatException and the
            // method returns null.
            int amount = Integer.parseInt(transaction.getAmount());
            int fontWidth =  1 * 10;
            String totalStr;
            String totalAmount;
            String receiptTotal;
            // Both branches use the label TOTAL and only the amount text differs, with a leading
            // "- " for a void; receiptTotal starts as the label and is extended by the padding
            // loop.
            if(isVoid){
                totalStr = "TOTAL";
                totalAmount = "- Rp. "+ CLNumberUtil.commaFormatter(amount);
                receiptTotal = totalStr;
            } else {
                totalStr = "TOTAL";
                totalAmount = "Rp. "+ CLNumberUtil.commaFormatter(amount);
                receiptTotal = totalStr;
            }

            int maxLength = MAXIMUM_CHARS/fontWidth;
            // the total line is padded to 21 characters in the large font
            int spaceCount = 21 - totalStr.length() - totalAmount.length();

            // Worked example: a 12-character amount text gives 21 - 5 - 12 = 4 spaces, so the
            // finished line is exactly 21 characters; when label and amount together exceed 21 the
            // count is negative, the loop does not run, and no space separates them.
            for(int i = 0 ; i < spaceCount ; i++){
                receiptTotal = receiptTotal + " ";
            }
            receiptTotal = receiptTotal + totalAmount;

            baos.write(receiptTotal.getBytes());

            baos.write(EMPHASIZE_OFF);

            baos.write(NEW_LINE);

            baos.write(FONT_5X12);

            baos.write(ALIGN_LEFT);
            baos.write("TC: ".getBytes());
            // Both branches print the cryptogram text unchanged, so a cryptogram stored as "-"
            // appears as "TC: -"; a null cryptogram throws at equals and the receipt comes back
            // null.
            if(!transaction.getApplicationCryptogram().equals("-")){
                baos.write(transaction.getApplicationCryptogram().getBytes());
            } else {
                baos.write("-".getBytes());
            }

            baos.write(NEW_LINE);

            // The description block is skipped when the description is the "-" placeholder;
            // otherwise it goes under its own DESC heading, wrapped by CLMessageBuilder.formatting
            // with 38, the same width used for the footers.
            if(!transaction.getTransDesc().equals("-")) {
                baos.write("DESC: ".getBytes());
                baos.write(NEW_LINE);
                baos.write(CLMessageBuilder.formatting(transaction.getTransDesc(),38).getBytes());
                baos.write(NEW_LINE);
            }

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            // This layout states that no signature was needed; the signed variant replaces these
            // two lines with the signature image and a SIGN line.
            baos.write(ALIGN_CENTER);
            baos.write("NO SIGNATURE REQUIRED".getBytes());
            baos.write(NEW_LINE);
            baos.write("*** PIN VERIFICATION SUCCESS ***".getBytes());
            baos.write(NEW_LINE);

            baos.write(NEW_LINE);

            // The agreement paragraph is printed centred in the small size and the 8x12 font,
            // already broken into fixed lines; size and font are set back afterwards for the copy
            // label.
            baos.write(ALIGN_CENTER);
            baos.write(CHAR_SPACING_0);
            baos.write(FONT_SIZE_0);
            baos.write(FONT_8X12);
            baos.write("I Agree to Pay the Total Amount Above and I Have".getBytes());
            baos.write(NEW_LINE);
            baos.write("Received The Goods or/and Services Accordingly.".getBytes());
            baos.write(NEW_LINE);
            baos.write("All sales are Final. Any Warranty, Cancellation".getBytes());
            baos.write(NEW_LINE);
            baos.write("or/and Exchange Policy of Goods or/and Services".getBytes());
            baos.write(NEW_LINE);
            baos.write("are Set in the Terms and Conditions Apply from".getBytes());
            baos.write(NEW_LINE);
            baos.write("the Respective Merchant. Any Merchant Credit".getBytes());
            baos.write(NEW_LINE);
            baos.write("shall Not be Refunded Back to".getBytes());
            baos.write(NEW_LINE);
            baos.write("Card Originally Charged".getBytes());
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            // Spacing, size and font are restored to the header settings so the copy label matches
            // the merchant block.
            baos.write(CHAR_SPACING_0);
            baos.write(FONT_SIZE_1);
            baos.write(FONT_5X12);
            baos.write("--- Customer Copy ---".getBytes());
            baos.write(NEW_LINE);

            baos.write(NEW_LINE);

            // The merchant footer is printed only when present. The formatted text is cut at each
            // newline and every piece is written followed by NEW_LINE, then the tail after the
            // last newline.
            if(transaction.getFooterReceiptMerchant() != null){

                String footerStr = CLMessageBuilder.formatting(transaction.getFooterReceiptMerchant(), 38);

                int indexNewLine = -1;
                int indexNewLineBefore = 0;
                indexNewLine = footerStr.indexOf("\n");

                // Trace for "AB\nCD": the first pass writes "AB" and moves the start to 3; no
                // further newline is found, so the tail write below prints "CD". A footer ending
                // in a newline leaves an empty tail, which adds one more blank line.
                while(indexNewLine != -1){
                    baos.write(footerStr.substring(indexNewLineBefore,indexNewLine).getBytes());
                    baos.write(NEW_LINE);
                    indexNewLineBefore = indexNewLine+1;
                    indexNewLine = footerStr.indexOf("\n", indexNewLine+1);
                }

                // The tail is everything after the last newline, or the whole text when it has
                // none; two line feeds then separate this footer from whatever follows.
                baos.write(footerStr.substring(indexNewLineBefore,footerStr.length()).getBytes());
                baos.write(NEW_LINE);
                baos.write(NEW_LINE);
            }
            // The bank footer uses the same layout and always comes after the merchant footer when
            // both are present.
            if(transaction.getFooterReceiptBank() != null){

                String footerStr = CLMessageBuilder.formatting(transaction.getFooterReceiptBank(), 38);

                int indexNewLine = -1;
                int indexNewLineBefore = 0;
                indexNewLine = footerStr.indexOf("\n");

                while(indexNewLine != -1){
                    baos.write(footerStr.substring(indexNewLineBefore,indexNewLine).getBytes());
                    baos.write(NEW_LINE);
                    indexNewLineBefore = indexNewLine+1;
                    indexNewLine = footerStr.indexOf("\n", indexNewLine+1);
                }

                baos.write(footerStr.substring(indexNewLineBefore,footerStr.length()).getBytes());
                baos.write(NEW_LINE);
                baos.write(NEW_LINE);
            }

            // Trailing blank lines, then POWER_OFF as the final sequence of the job.
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(POWER_OFF);

            // The array is taken only after every write has succeeded, so a caller gets either a
            // complete job or null.
            fullReceiptByte = baos.toByteArray();
        } catch (Exception e) {
            // Any exception, whether from asset I/O, image decoding, number parsing, a null field
            // or the device library, is printed and reported to the caller only as a null return.
            e.printStackTrace();
            return null;
        }
        return fullReceiptByte;

    }

    /**
     * Same receipt as genReceiptNonCashMandiri, but the no-signature lines are replaced by the
     * captured signature bitmap and a SIGN line. The merchant block has no ALIGN_CENTER of its
     * own, so the centring written before the logo is the last alignment command ahead of the
     * merchant name. Returns null when the signature is missing or any other step throws.
     */
    public static byte[] genReceiptNonCashWithSignMandiri(Context activity, String bLForPrint, CLPaymentResponse transaction, boolean isVoid) {

        byte[] fullReceiptByte;
        // Besides feeding maxLength, this is the width the signature is scaled against before
        // being divided by three.
        int MAXIMUM_CHARS = 384;

        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(INIT);
            baos.write(POWER_ON);
            baos.write(ALIGN_CENTER);

            // The logo is read and scaled exactly as in the non-signed layout: one read into a
            // buffer sized by available(), then a 225-pixel width with the height scaled to match.
            InputStream inputStream = activity.getAssets().open(bLForPrint);
            int blSize = inputStream.available();
            byte[] bl = new byte[blSize];
            inputStream.read(bl);
            inputStream.close();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bl, 0, bl.length);

            int targetWidth = 225;
            // Example: a 300x150 logo gives round(225 / 300 * 150) = 113 (112.5 rounded), so it
            // prints as 225x113.
            int targetHeight = (int) Math.round(((double) targetWidth / bitmap.getWidth()) * bitmap.getHeight());
            int bardpi = 150;
            bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
            byte[] logoByte = BBDeviceController.getImageCommand(bitmap, bardpi);
            baos.write(logoByte, 0, logoByte.length);

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            // Only spacing, size and font are set here; alignment is still the centring written
            // before the logo.
            baos.write(CHAR_SPACING_0);
            baos.write(FONT_SIZE_1);
            baos.write(FONT_5X12);

            baos.write(transaction.getMerchant().getName().getBytes());
            baos.write(NEW_LINE);
            if (transaction.getMerchant().getAddressSecond() != null) {
                baos.write(transaction.getMerchant().getAddressSecond().getBytes());
                baos.write(NEW_LINE);
            }
            if (transaction.getMerchant().getAddressFirst() != null) {
                baos.write(transaction.getMerchant().getAddressFirst().getBytes());
                baos.write(NEW_LINE);
            }
            if (transaction.getMerchant().getCity() != null) {
                baos.write(transaction.getMerchant().getCity().getBytes());
                baos.write(NEW_LINE);
            }
            baos.write(NEW_LINE);

            baos.write(ALIGN_LEFT);

            // TID and MID are printed in full on one line with widths "18" and "13", unlike the
            // masked layout.
            baos.write(CLMessageBuilder.paddingFormat("18", "TID: " + transaction.getTid(), "13", "MID: " + transaction.getMid()).getBytes());

            baos.write(NEW_LINE);

            // A missing card type falls back to the fixed text CARD TYPE DEBIT.
            if (transaction.getCardType() != null) {
                baos.write("CARD TYPE ".getBytes());
                baos.write(transaction.getCardType().getBytes());
            } else {
                baos.write("CARD TYPE DEBIT".getBytes());
            }

            baos.write(NEW_LINE);

            // Card number bold in the 8x12 font, with the body font restored before the holder
            // name.
            baos.write(FONT_8X12);
            baos.write(EMPHASIZE_ON);
            baos.write(transaction.getCardNo().getBytes());
            baos.write(EMPHASIZE_OFF);
            baos.write(FONT_5X12);

            baos.write(NEW_LINE);

            baos.write(transaction.getCardHolderName().getBytes());

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(FONT_8X12);
            baos.write(EMPHASIZE_ON);
            // The transaction label is VOID SALE for a void and SALE otherwise.
            if (isVoid) {
                baos.write("VOID SALE".getBytes());
            } else {
                baos.write("SALE".getBytes());
            }
            baos.write(EMPHASIZE_OFF);
            baos.write(NEW_LINE);
            baos.write(FONT_5X12);

            baos.write(CLMessageBuilder.paddingFormat("19", "BATCH: " + transaction.getBatchNo(), "19", "INVOICE NO: "+transaction.getInvoiceNo()).getBytes());

            baos.write(NEW_LINE);

            // For a void the voided date and time are printed; the date always goes through
            // CLDateUtil.getPrintedDate.
            if (isVoid) {
                baos.write(CLMessageBuilder.paddingFormat("19", "DATE : " + CLDateUtil.getPrintedDate(transaction.getVoidedDate()), "19", "TIME:  " + transaction.getVoidedTime()).getBytes());

            } else {
                baos.write(CLMessageBuilder.paddingFormat("19", "DATE : " + CLDateUtil.getPrintedDate(transaction.getTransDate()), "19", "TIME:  " + transaction.getTransTime()).getBytes());

            }
            baos.write(NEW_LINE);

            // The timezone suffix is right-aligned, and left alignment is written back before the
            // line ends.
            baos.write(ALIGN_RIGHT);
            baos.write("(GMT".getBytes());
            baos.write(transaction.getClientTransactionTimeZone().getBytes());
            baos.write(")".getBytes());
            baos.write(ALIGN_LEFT);

            baos.write(NEW_LINE);

            baos.write(CLMessageBuilder.paddingFormat("19", "REF. NO: "+transaction.getRefNo(), "17", "APPR.CODE:"+transaction.getApprovalCode()).getBytes());

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(FONT_8X12);
            baos.write(EMPHASIZE_ON);

            // The amount must be a plain integer string that fits an int, or parsing throws and
            // the receipt comes back null.
            int amount = Integer.parseInt(transaction.getAmount());
            int fontWidth =  1 * 10;
            String totalStr;
            String totalAmount;
            String receiptTotal;
            if(isVoid){
                totalStr = "TOTAL";
                totalAmount = "- Rp. "+ CLNumberUtil.commaFormatter(amount);
                receiptTotal = totalStr;
            } else {
                totalStr = "TOTAL";
                totalAmount = "Rp. "+ CLNumberUtil.commaFormatter(amount);
                receiptTotal = totalStr;
            }

            int maxLength = MAXIMUM_CHARS/fontWidth;
            // the total line is padded to 21 characters in the large font
            int spaceCount = 21 - totalStr.length() - totalAmount.length();

            // Example: an amount text of 15 characters gives 21 - 5 - 15 = 1 space after TOTAL; a
            // longer text gives no space at all.
            for(int i = 0 ; i < spaceCount ; i++){
                receiptTotal = receiptTotal + " ";
            }
            receiptTotal = receiptTotal + totalAmount;

            baos.write(receiptTotal.getBytes());

            baos.write(EMPHASIZE_OFF);

            baos.write(NEW_LINE);

            baos.write(FONT_5X12);

            baos.write(ALIGN_LEFT);
            baos.write("TC: ".getBytes());
            // The same text is printed whichever branch runs, so "-" shows as "TC: -".
            if (!transaction.getApplicationCryptogram().equals("-")) {
                baos.write(transaction.getApplicationCryptogram().getBytes());
            } else {
                baos.write("-".getBytes());
            }

            baos.write(NEW_LINE);

            // The description is printed only when it is not the "-" placeholder and is wrapped at
            // 38 by CLMessageBuilder.formatting.
            if (!transaction.getTransDesc().equals("-")) {
                baos.write("DESC: ".getBytes());
                baos.write(NEW_LINE);
                baos.write(CLMessageBuilder.formatting(transaction.getTransDesc(),38).getBytes());
                baos.write(NEW_LINE);
            }

            baos.write(NEW_LINE);

            baos.write(ALIGN_CENTER);
            // getSignature must return a bitmap; a null signature throws at getWidth and the whole
            // receipt comes back null.
            Bitmap signature = transaction.getSignature();
            int signatureWidth = MAXIMUM_CHARS;
            // The height is scaled for a 384-pixel width and both sides are then divided by 3 with
            // integer division: a 600x300 signature gives a height of 192, so the printed image is
            // 128x64.
            int signatureHeight = (int) Math.round(((double) signatureWidth / signature.getWidth()) * signature.getHeight());
            bitmap = Bitmap.createScaledBitmap(signature, signatureWidth / 3, signatureHeight / 3, false);
            // The signature reuses the logo's bardpi of 150 and the logoByte variable; the logo
            // bytes were written earlier, so reusing the variable loses nothing.
            logoByte = BBDeviceController.getImageCommand(bitmap, bardpi);
            baos.write(logoByte, 0, logoByte.length);

            baos.write(NEW_LINE);

            // The SIGN line is left-aligned, bold and in the 8x12 font, printed below the
            // signature image.
            baos.write(ALIGN_LEFT);
            baos.write(FONT_8X12);
            baos.write(EMPHASIZE_ON);
            baos.write("SIGN ________________".getBytes());
            baos.write(EMPHASIZE_OFF);

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            // Agreement text in the small size, as in the non-signed layout.
            baos.write(ALIGN_CENTER);
            baos.write(CHAR_SPACING_0);
            baos.write(FONT_SIZE_0);
            baos.write(FONT_8X12);
            baos.write("I Agree to Pay the Total Amount Above and I Have".getBytes());
            baos.write(NEW_LINE);
            baos.write("Received The Goods or/and Services Accordingly.".getBytes());
            baos.write(NEW_LINE);
            baos.write("All sales are Final. Any Warranty, Cancellation".getBytes());
            baos.write(NEW_LINE);
            baos.write("or/and Exchange Policy of Goods or/and Services".getBytes());
            baos.write(NEW_LINE);
            baos.write("are Set in the Terms and Conditions Apply from".getBytes());
            baos.write(NEW_LINE);
            baos.write("the Respective Merchant. Any Merchant Credit".getBytes());
            baos.write(NEW_LINE);
            baos.write("shall Not be Refunded Back to".getBytes());
            baos.write(NEW_LINE);
            baos.write("Card Originally Charged".getBytes());
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(CHAR_SPACING_0);
            baos.write(FONT_SIZE_1);
            baos.write(FONT_5X12);
            baos.write("--- Customer Copy ---".getBytes());
            baos.write(NEW_LINE);

            baos.write(NEW_LINE);

            // The merchant footer comes first, cut at its newlines and written line by line.
            if(transaction.getFooterReceiptMerchant() != null){

                String footerStr = CLMessageBuilder.formatting(transaction.getFooterReceiptMerchant(), 38);

                int indexNewLine = -1;
                int indexNewLineBefore = 0;
                indexNewLine = footerStr.indexOf("\n");

                // Each pass writes the text between the previous newline and this one;
                // indexNewLineBefore always points just past the last newline consumed.
                while(indexNewLine != -1){
                    baos.write(footerStr.substring(indexNewLineBefore,indexNewLine).getBytes());
                    baos.write(NEW_LINE);
                    indexNewLineBefore = indexNewLine+1;
                    indexNewLine = footerStr.indexOf("\n", indexNewLine+1);
                }

                baos.write(footerStr.substring(indexNewLineBefore,footerStr.length()).getBytes());
                baos.write(NEW_LINE);
                baos.write(NEW_LINE);
            }
            // The bank footer follows the merchant footer and uses the same splitting.
            if(transaction.getFooterReceiptBank() != null){

                String footerStr = CLMessageBuilder.formatting(transaction.getFooterReceiptBank(), 38);

                int indexNewLine = -1;
                int indexNewLineBefore = 0;
                indexNewLine = footerStr.indexOf("\n");

                while(indexNewLine != -1){
                    baos.write(footerStr.substring(indexNewLineBefore,indexNewLine).getBytes());
                    baos.write(NEW_LINE);
                    indexNewLineBefore = indexNewLine+1;
                    indexNewLine = footerStr.indexOf("\n", indexNewLine+1);
                }

                baos.write(footerStr.substring(indexNewLineBefore,footerStr.length()).getBytes());
                baos.write(NEW_LINE);
                baos.write(NEW_LINE);
            }

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            // The job always ends with POWER_OFF after the trailing blank lines.
            baos.write(POWER_OFF);

            fullReceiptByte = baos.toByteArray();

        }catch (Exception e) {

            // Failures anywhere in building, including a missing signature, surface only as a null
            // return.
            e.printStackTrace();
            return null;
        }

        return fullReceiptByte;

    }

    /**
     * Builds a card receipt in a layout that masks the terminal and merchant IDs, groups the card
     * number in blocks of four and tags it Swipe or Chip, prints application data only for chip
     * transactions, and follows the AMOUNT line with TIP AMOUNT and Total Amount lines that carry
     * no values. Void handling matches the other card layouts: a VOID SALE label, the voided date
     * and time, and a minus before the amount. Dates go through CLDateUtil.getPrintedDateMaybank.
     */
    public static byte[] genReceiptNonCashMaybank(Context activity, String bLForPrint, CLPaymentResponse transaction, boolean isVoid) {

        byte[] fullReceiptByte;
        int MAXIMUM_CHARS = 384;

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(INIT);
            baos.write(POWER_ON);
            // Centring set here applies to the logo and is written again before the merchant
            // block.
            baos.write(ALIGN_CENTER);

            InputStream inputStream = activity.getAssets().open(bLForPrint);
            int blSize = inputStream.available();
            byte[] bl = new byte[blSize];
            inputStream.read(bl);
            inputStream.close();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bl, 0, bl.length);

            int targetWidth = 225;
            int targetHeight = (int) Math.round(((double) targetWidth / bitmap.getWidth()) * bitmap.getHeight());
            int bardpi = 150;
            bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
            byte[] logoByte = BBDeviceController.getImageCommand(bitmap, bardpi);
            baos.write(logoByte, 0, logoByte.length);

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(ALIGN_CENTER);
            baos.write(CHAR_SPACING_0);
            baos.write(FONT_SIZE_1);
            baos.write(FONT_5X12);

            baos.write(transaction.getMerchant().getName().getBytes());
            baos.write(NEW_LINE);
            if (transaction.getMerchant().getAddressSecond() != null) {
                baos.write(transaction.getMerchant().getAddressSecond().getBytes());
                baos.write(NEW_LINE);
            }
            if (transaction.getMerchant().getAddressFirst() != null) {
                baos.write(transaction.getMerchant().getAddressFirst().getBytes());
                baos.write(NEW_LINE);
            }
            if (transaction.getMerchant().getCity() != null) {
                baos.write(transaction.getMerchant().getCity().getBytes());
                baos.write(NEW_LINE);
            }
            baos.write(NEW_LINE);

            baos.write(ALIGN_LEFT);

            // tid and mid end up as masked copies of the IDs: all but the last four TID characters
            // and all but the last five MID characters become asterisks.
            String tid = "";
            String mid = "";

            int tidLength = transaction.getTid().length();
            // Trace: TID "12345678" has length 8, so 4 asterisks are appended and then the last
            // four characters, giving "****5678".
            int exceptedTidCount = transaction.getTid().length()-4;

            StringBuffer strBufTid = new StringBuffer();

            // The loop does not run when the count is zero or negative, so IDs of four characters
            // or fewer get no asterisks.
            for(int i = 0 ; i < exceptedTidCount ; i++){
               strBufTid.append("*");
            }
            // The "-" placeholder is copied as it is; with length 1 the count is -3, so no
            // asterisks precede it. A real ID shorter than four characters makes substring start
            // below zero, which throws and returns null.
            if(!transaction.getTid().equals("-")) {
                strBufTid.append(transaction.getTid().substring(exceptedTidCount, tidLength));
            } else {
                strBufTid.append(transaction.getTid());
            }
            tid = strBufTid.toString();

            int midLength = transaction.getMid().length();
            // The MID keeps its last five characters: a 15-character MID gives 10 asterisks
            // followed by its final five characters.
            int exceptedMidCount = transaction.getMid().length()-5;

            StringBuffer strBufMid = new StringBuffer();

            for(int i = 0 ; i < exceptedMidCount ; i++){
                strBufMid.append("*");
            }

            // As with the TID, the "-" placeholder is printed unmasked, while a real MID shorter
            // than five characters would make substring throw.
            if(!transaction.getMid().equals("-")) {
                strBufMid.append(transaction.getMid().substring(exceptedMidCount, midLength));
            } else {
                strBufMid.append(transaction.getMid());
            }

            mid = strBufMid.toString();

            // The label and the masked value are passed to paddingFormat with width "18" on both
            // sides, one ID per line.
            baos.write(CLMessageBuilder.paddingFormat("18", "TERMINAL ID: ", "18", tid).getBytes());

            baos.write(NEW_LINE);

            baos.write(CLMessageBuilder.paddingFormat("18", "MERCHANT ID: ", "18", mid).getBytes());

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            // Unlike the other card layouts there is no fallback text when the card type is null;
            // only the line feed below is written.
            if (transaction.getCardType() != null) {
                baos.write("CARD TYPE : ".getBytes());
                baos.write(transaction.getCardType().getBytes());
            }

            baos.write(NEW_LINE);

            String cardEntryMode;
            // A cryptogram equal to "-" selects " (Swipe)" and any other value " (Chip)"; the same
            // test later decides whether the application data block is printed.
            if (transaction.getApplicationCryptogram().equals("-")) {
                cardEntryMode = " (Swipe)";
            } else {
                cardEntryMode = " (Chip)";
            }

            // Emphasis is turned on in the font already in effect, the 5x12 body font; this layout
            // writes no font change for the card number.
            baos.write(EMPHASIZE_ON);
            StringBuilder cardNoStr = new StringBuilder(transaction.getCardNo());

            // Spaces are inserted from the right every four characters so earlier insert positions
            // stay valid: "1234567890123456" becomes "1234 5678 9012 3456", and the 15-character
            // "123456789012345" becomes "123 4567 8901 2345". Numbers of four characters or fewer
            // get no spaces.
            int cardLen = cardNoStr.length() - 4;

            while (cardLen > 0) {
                cardNoStr.insert(cardLen, " ");
                cardLen -= 4;
            }
            baos.write(cardNoStr.toString().getBytes());
            // The entry mode follows the grouped number on the same line and is still bold.
            baos.write(cardEntryMode.toString().getBytes());
            baos.write(EMPHASIZE_OFF);
            baos.write(FONT_5X12);
            baos.write(NEW_LINE);
            baos.write(transaction.getCardHolderName().getBytes());

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            // The transaction label is bold in the 8x12 font; body font returns right after.
            baos.write(FONT_8X12);
            baos.write(EMPHASIZE_ON);
            if (isVoid) {
                baos.write("VOID SALE".getBytes());
            } else {
                baos.write("SALE".getBytes());
            }
            baos.write(EMPHASIZE_OFF);
            baos.write(FONT_5X12);
            // No line feed follows the label, so the masked expiry text continues the same line;
            // an empty left field of width "2" is passed, with a right width of "20" for a void
            // and "29" for a sale.
            if (isVoid) {
                baos.write(CLMessageBuilder.paddingFormat("2", "", "20", "EXP  :    **/**").getBytes());
            } else {
                baos.write(CLMessageBuilder.paddingFormat("2", "", "29", "EXP  :    **/**").getBytes());
            }

            baos.write(NEW_LINE);


            // The date uses getPrintedDateMaybank rather than getPrintedDate, and a void again
            // shows the voided date and time.
            if (isVoid) {
                baos.write(CLMessageBuilder.paddingFormat("19", "DATE : " + CLDateUtil.getPrintedDateMaybank(transaction.getVoidedDate()), "19", "TIME: " + transaction.getVoidedTime()).getBytes());
            } else {
                baos.write(CLMessageBuilder.paddingFormat("19", "DATE : " + CLDateUtil.getPrintedDateMaybank(transaction.getTransDate()), "19", "TIME: " + transaction.getTransTime()).getBytes());
            }

            baos.write(NEW_LINE);
            // The timezone text is right-aligned between "(GMT" and ")", and left alignment is
            // restored before the line feed.
            baos.write(ALIGN_RIGHT);
            baos.write("(GMT".getBytes());
            baos.write(transaction.getClientTransactionTimeZone().getBytes());
            baos.write(")".getBytes());
            baos.write(ALIGN_LEFT);
            baos.write(NEW_LINE);

            // The invoice number is printed under the label TRACE and, on the next line, the
            // reference number under RREF#.
            baos.write(CLMessageBuilder.paddingFormat("19", "BATCH: "+transaction.getBatchNo(), "19", "TRACE:   "+transaction.getInvoiceNo()).getBytes());
            baos.write(NEW_LINE);

            baos.write(CLMessageBuilder.paddingFormat("19", "RREF#: "+transaction.getRefNo(), "19", "APPR.:   "+transaction.getApprovalCode()).getBytes());

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(ALIGN_LEFT);

            // Application ID, application label, cryptogram and terminal verification results are
            // printed only for chip transactions, when the cryptogram is not "-"; any of these
            // getters returning null throws and the receipt comes back null.
            if (!transaction.getApplicationCryptogram().equals("-")) {
                baos.write("APPL ID  : ".getBytes());
                baos.write(transaction.getAIDICC().getBytes());

                baos.write(NEW_LINE);

                baos.write("APP NAME : ".getBytes());
                baos.write(transaction.getApplicationLabel().getBytes());

                baos.write(NEW_LINE);

                baos.write("APP CRYPT: ".getBytes());
                baos.write(transaction.getApplicationCryptogram().getBytes());
                baos.write(NEW_LINE);

                baos.write("TVR VALUE: ".getBytes());
                baos.write(transaction.getTerminalVerificationResults().getBytes());

                baos.write(NEW_LINE);
                baos.write(NEW_LINE);
            }
            baos.write(FONT_8X12);
            baos.write(EMPHASIZE_ON);

            // parseInt requires a plain integer string within int range, or the method returns
            // null.
            int amount = Integer.parseInt(transaction.getAmount());
            int fontWidth =  1 * 10;
            String totalStr;
            String totalAmount;
            String receiptTotal;
            // The label is AMOUNT in both branches; a void puts "- " before the currency text.
            if(isVoid){
                totalStr = "AMOUNT";
                totalAmount = "- Rp. "+ CLNumberUtil.commaFormatter(amount);
                receiptTotal = totalStr;
            } else {
                totalStr = "AMOUNT";
                totalAmount = "Rp. "+ CLNumberUtil.commaFormatter(amount);
                receiptTotal = totalStr;
            }

            int maxLength = MAXIMUM_CHARS/fontWidth;
            // the amount line is padded to 21 characters in the large font
            int spaceCount = 21 - totalStr.length() - totalAmount.length();

            // Example: "AMOUNT" has 6 characters, so a 13-character amount text gets 21 - 6 - 13 =
            // 2 spaces; texts longer than 15 characters get none.
            for(int i = 0 ; i < spaceCount ; i++){
                receiptTotal = receiptTotal + " ";
            }
            receiptTotal = receiptTotal + totalAmount;

            baos.write(receiptTotal.getBytes());

            baos.write(EMPHASIZE_OFF);

            baos.write(NEW_LINE);

            baos.write(FONT_5X12);
            // TIP AMOUNT is printed with no value, followed by a dashed rule placed in the
            // right-hand column through an empty left field of width "19".
            baos.write("TIP AMOUNT ".getBytes());
            baos.write(NEW_LINE);

            baos.write(CLMessageBuilder.paddingFormat("19", "", "19", "----------------").getBytes());
            baos.write(NEW_LINE);

            baos.write(FONT_8X12);
            baos.write(EMPHASIZE_ON);
            // The bold Total Amount line also has an empty value field; only the label and padding
            // are printed.
            baos.write(CLMessageBuilder.paddingFormat("15", "Total Amount ", "16", "").getBytes());
            baos.write(NEW_LINE);
            baos.write(EMPHASIZE_OFF);
            baos.write(FONT_5X12);

            // The description block appears only when the description is not "-", wrapped at 38.
            if (!transaction.getTransDesc().equals("-")) {
                baos.write("DESC: ".getBytes());
                baos.write(NEW_LINE);
                baos.write(CLMessageBuilder.formatting(transaction.getTransDesc(),38).getBytes());
                baos.write(NEW_LINE);
            }

            baos.write(NEW_LINE);

            // This layout prints a single no-signature notice and no PIN line, unlike the other
            // two non-signed layouts.
            baos.write(ALIGN_CENTER);
            baos.write("=NO SIGNATURE REQUIRED=".getBytes());

            baos.write(NEW_LINE);

            baos.write(NEW_LINE);

            // The agreement paragraph is centred in the small size, followed by the copy label
            // back in FONT_SIZE_1.
            baos.write(ALIGN_CENTER);
            baos.write(CHAR_SPACING_0);
            baos.write(FONT_SIZE_0);
            baos.write(FONT_8X12);
            baos.write("I Agree to Pay the Total Amount Above and I Have".getBytes());
            baos.write(NEW_LINE);
            baos.write("Received The Goods or/and Services Accordingly.".getBytes());
            baos.write(NEW_LINE);
            baos.write("All sales are Final. Any Warranty, Cancellation".getBytes());
            baos.write(NEW_LINE);
            baos.write("or/and Exchange Policy of Goods or/and Services".getBytes());
            baos.write(NEW_LINE);
            baos.write("are Set in the Terms and Conditions Apply from".getBytes());
            baos.write(NEW_LINE);
            baos.write("the Respective Merchant. Any Merchant Credit".getBytes());
            baos.write(NEW_LINE);
            baos.write("shall Not be Refunded Back to".getBytes());
            baos.write(NEW_LINE);
            baos.write("Card Originally Charged".getBytes());
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(CHAR_SPACING_0);
            baos.write(FONT_SIZE_1);
            baos.write(FONT_5X12);
            baos.write("--- Customer Copy ---".getBytes());
            baos.write(NEW_LINE);

            baos.write(NEW_LINE);

            // The merchant footer is printed only when set, cut into lines at each newline.
            if(transaction.getFooterReceiptMerchant() != null){

                String footerStr = CLMessageBuilder.formatting(transaction.getFooterReceiptMerchant(), 38);

                int indexNewLine = -1;
                int indexNewLineBefore = 0;
                indexNewLine = footerStr.indexOf("\n");

                // The loop ends when no newline remains after the current one; the text after the
                // last newline is written once the loop exits.
                while(indexNewLine != -1){
                    baos.write(footerStr.substring(indexNewLineBefore,indexNewLine).getBytes());
                    baos.write(NEW_LINE);
                    indexNewLineBefore = indexNewLine+1;
                    indexNewLine = footerStr.indexOf("\n", indexNewLine+1);
                }

                baos.write(footerStr.substring(indexNewLineBefore,footerStr.length()).getBytes());
                baos.write(NEW_LINE);
                baos.write(NEW_LINE);
            }
            // The bank footer follows, laid out in the same way.
            if(transaction.getFooterReceiptBank() != null){

                String footerStr = CLMessageBuilder.formatting(transaction.getFooterReceiptBank(), 38);

                int indexNewLine = -1;
                int indexNewLineBefore = 0;
                indexNewLine = footerStr.indexOf("\n");

                while(indexNewLine != -1){
                    baos.write(footerStr.substring(indexNewLineBefore,indexNewLine).getBytes());
                    baos.write(NEW_LINE);
                    indexNewLineBefore = indexNewLine+1;
                    indexNewLine = footerStr.indexOf("\n", indexNewLine+1);
                }

                baos.write(footerStr.substring(indexNewLineBefore,footerStr.length()).getBytes());
                baos.write(NEW_LINE);
                baos.write(NEW_LINE);
            }

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(POWER_OFF);

            fullReceiptByte = baos.toByteArray();

        } catch (Exception e) {
            // Any exception, including a short ID or a null chip field, ends in a null return.
            e.printStackTrace();
            return null;
        }

        return fullReceiptByte;

    }

    /**
     * Same receipt as genReceiptNonCashMaybank, with the no-signature notice replaced by the
     * scaled signature bitmap and a SIGN line. No blank line is written between the description
     * block and the signature, unlike the non-signed layout and the signed Mandiri layout. A null
     * signature makes the method return null.
     */
    public static byte[] genReceiptNonCashWithSignMaybank(Context activity, String bLForPrint, CLPaymentResponse transaction, boolean isVoid) {

        byte[] fullReceiptByte;
        int MAXIMUM_CHARS = 384;

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(INIT);
            baos.write(POWER_ON);
            baos.write(ALIGN_CENTER);

            // The logo asset is read and scaled to a 225-pixel width exactly as in the other card
            // layouts.
            InputStream inputStream = activity.getAssets().open(bLForPrint);
            int blSize = inputStream.available();
            byte[] bl = new byte[blSize];
            inputStream.read(bl);
            inputStream.close();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bl, 0, bl.length);

            int targetWidth = 225;
            // Example: a 900x300 logo gives round(225 / 900 * 300) = 75, so it prints as 225x75.
            int targetHeight = (int) Math.round(((double) targetWidth / bitmap.getWidth()) * bitmap.getHeight());
            int bardpi = 150;
            bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
            byte[] logoByte = BBDeviceController.getImageCommand(bitmap, bardpi);
            baos.write(logoByte, 0, logoByte.length);

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(ALIGN_CENTER);
            baos.write(CHAR_SPACING_0);
            baos.write(FONT_SIZE_1);
            baos.write(FONT_5X12);

            baos.write(transaction.getMerchant().getName().getBytes());
            baos.write(NEW_LINE);
            if (transaction.getMerchant().getAddressSecond() != null) {
                baos.write(transaction.getMerchant().getAddressSecond().getBytes());
                baos.write(NEW_LINE);
            }
            if (transaction.getMerchant().getAddressFirst() != null) {
                baos.write(transaction.getMerchant().getAddressFirst().getBytes());
                baos.write(NEW_LINE);
            }
            if (transaction.getMerchant().getCity() != null) {
                baos.write(transaction.getMerchant().getCity().getBytes());
                baos.write(NEW_LINE);
            }
            baos.write(NEW_LINE);

            baos.write(ALIGN_LEFT);

            String tid = "";
            String mid = "";

            // Masking keeps the last four TID characters: the 8-character "ABCD1234" becomes
            // "****1234".
            int tidLength = transaction.getTid().length();
            int exceptedTidCount = transaction.getTid().length()-4;

            StringBuffer strBufTid = new StringBuffer();

            for(int i = 0 ; i < exceptedTidCount ; i++){
                strBufTid.append("*");
            }
            // "-" is printed as it is; a real TID shorter than four characters makes substring
            // throw and the receipt comes back null.
            if(!transaction.getTid().equals("-")) {
                strBufTid.append(transaction.getTid().substring(exceptedTidCount, tidLength));
            } else {
                strBufTid.append(transaction.getTid());
            }
            tid = strBufTid.toString();

            int midLength = transaction.getMid().length();
            // The MID keeps its last five characters, so a 12-character MID gets 7 asterisks.
            int exceptedMidCount = transaction.getMid().length()-5;

            StringBuffer strBufMid = new StringBuffer();

            for(int i = 0 ; i < exceptedMidCount ; i++){
                strBufMid.append("*");
            }

            if(!transaction.getMid().equals("-")) {
                strBufMid.append(transaction.getMid().substring(exceptedMidCount, midLength));
            } else {
                strBufMid.append(transaction.getMid());
            }

            mid = strBufMid.toString();

            // Masked IDs are printed one per line, each as a label and value with widths "18" and
            // "18".
            baos.write(CLMessageBuilder.paddingFormat("18", "TERMINAL ID: ", "18", tid).getBytes());

            baos.write(NEW_LINE);

            baos.write(CLMessageBuilder.paddingFormat("18", "MERCHANT ID: ", "18", mid).getBytes());

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            // A null card type leaves only an empty line here; no DEBIT fallback exists in this
            // layout.
            if (transaction.getCardType() != null) {
                baos.write("CARD TYPE : ".getBytes());
                baos.write(transaction.getCardType().getBytes());
            }

            baos.write(NEW_LINE);

            String cardEntryMode;
            // The Swipe or Chip suffix depends only on whether the cryptogram is "-".
            if (transaction.getApplicationCryptogram().equals("-")) {
                cardEntryMode = " (Swipe)";
            } else {
                cardEntryMode = " (Chip)";
            }

            baos.write(EMPHASIZE_ON);
            StringBuilder cardNoStr = new StringBuilder(transaction.getCardNo());

            // Grouping runs from the right: a 16-character number gets spaces at 12, 8 and 4,
            // giving four blocks of four.
            int cardLen = cardNoStr.length() - 4;

            while (cardLen > 0) {
                cardNoStr.insert(cardLen, " ");
                cardLen -= 4;
            }
            baos.write(cardNoStr.toString().getBytes());
            baos.write(cardEntryMode.toString().getBytes());
            baos.write(EMPHASIZE_OFF);
            baos.write(FONT_5X12);
            baos.write(NEW_LINE);
            baos.write(transaction.getCardHolderName().getBytes());

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(FONT_8X12);
            baos.write(EMPHASIZE_ON);
            if (isVoid) {
                baos.write("VOID SALE".getBytes());
            } else {
                baos.write("SALE".getBytes());
            }
            baos.write(EMPHASIZE_OFF);
            baos.write(FONT_5X12);
            // The expiry text shares the line with the transaction label because no line feed was
            // written after it; the right width differs for void ("20") and sale ("29").
            if (isVoid) {
                baos.write(CLMessageBuilder.paddingFormat("2", "", "20", "EXP  :    **/**").getBytes());
            } else {
                baos.write(CLMessageBuilder.paddingFormat("2", "", "29", "EXP  :    **/**").getBytes());
            }

            baos.write(NEW_LINE);


            // Voids show the voided date and time; dates use getPrintedDateMaybank.
            if (isVoid) {
                baos.write(CLMessageBuilder.paddingFormat("19", "DATE : " + CLDateUtil.getPrintedDateMaybank(transaction.getVoidedDate()), "19", "TIME: " + transaction.getVoidedTime()).getBytes());
            } else {
                baos.write(CLMessageBuilder.paddingFormat("19", "DATE : " + CLDateUtil.getPrintedDateMaybank(transaction.getTransDate()), "19", "TIME: " + transaction.getTransTime()).getBytes());
            }

            baos.write(NEW_LINE);
            baos.write(ALIGN_RIGHT);
            baos.write("(GMT".getBytes());
            baos.write(transaction.getClientTransactionTimeZone().getBytes());
            baos.write(")".getBytes());
            baos.write(ALIGN_LEFT);
            baos.write(NEW_LINE);

            baos.write(CLMessageBuilder.paddingFormat("19", "BATCH: "+transaction.getBatchNo(), "19", "TRACE:   "+transaction.getInvoiceNo()).getBytes());
            baos.write(NEW_LINE);

            baos.write(CLMessageBuilder.paddingFormat("19", "RREF#: "+transaction.getRefNo(), "19", "APPR.:   "+transaction.getApprovalCode()).getBytes());

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(ALIGN_LEFT);

            // The chip block lists AID, application label, cryptogram and TVR only when the
            // cryptogram is not "-".
            if (!transaction.getApplicationCryptogram().equals("-")) {
                baos.write("APPL ID  : ".getBytes());
                baos.write(transaction.getAIDICC().getBytes());

                baos.write(NEW_LINE);

                baos.write("APP NAME : ".getBytes());
                baos.write(transaction.getApplicationLabel().getBytes());

                baos.write(NEW_LINE);

                baos.write("APP CRYPT: ".getBytes());
                baos.write(transaction.getApplicationCryptogram().getBytes());
                baos.write(NEW_LINE);

                baos.write("TVR VALUE: ".getBytes());
                baos.write(transaction.getTerminalVerificationResults().getBytes());

                baos.write(NEW_LINE);
                baos.write(NEW_LINE);
            }
            baos.write(FONT_8X12);
            baos.write(EMPHASIZE_ON);

            // A non-integer or out-of-range amount string throws here and the method returns null.
            int amount = Integer.parseInt(transaction.getAmount());
            int fontWidth =  1 * 10;
            String totalStr;
            String totalAmount;
            String receiptTotal;
            if(isVoid){
                totalStr = "AMOUNT";
                totalAmount = "- Rp. "+ CLNumberUtil.commaFormatter(amount);
                receiptTotal = totalStr;
            } else {
                totalStr = "AMOUNT";
                totalAmount = "Rp. "+ CLNumberUtil.commaFormatter(amount);
                receiptTotal = totalStr;
            }

            int maxLength = MAXIMUM_CHARS/fontWidth;
            // the amount line is padded to 21 characters in the large font
            int spaceCount = 21 - totalStr.length() - totalAmount.length();

            // Example: an 11-character amount text after "AMOUNT" gets 21 - 6 - 11 = 4 spaces.
            for(int i = 0 ; i < spaceCount ; i++){
                receiptTotal = receiptTotal + " ";
            }
            receiptTotal = receiptTotal + totalAmount;

            baos.write(receiptTotal.getBytes());

            baos.write(EMPHASIZE_OFF);

            baos.write(NEW_LINE);

            baos.write(FONT_5X12);
            // TIP AMOUNT and Total Amount carry no values, with a dashed rule between them.
            baos.write("TIP AMOUNT ".getBytes());
            baos.write(NEW_LINE);

            baos.write(CLMessageBuilder.paddingFormat("19", "", "19", "----------------").getBytes());
            baos.write(NEW_LINE);

            baos.write(FONT_8X12);
            baos.write(EMPHASIZE_ON);
            baos.write(CLMessageBuilder.paddingFormat("15", "Total Amount ", "16", "").getBytes());
            baos.write(NEW_LINE);
            baos.write(EMPHASIZE_OFF);
            baos.write(FONT_5X12);

            if (!transaction.getTransDesc().equals("-")) {
                baos.write("DESC: ".getBytes());
                baos.write(NEW_LINE);
                baos.write(CLMessageBuilder.formatting(transaction.getTransDesc(),38).getBytes());
                baos.write(NEW_LINE);
            }

            baos.write(ALIGN_CENTER);
            // A null signature throws at getWidth below, and the receipt comes back null.
            Bitmap signature = transaction.getSignature();
            int signatureWidth = MAXIMUM_CHARS;
            // The signature is scaled to a 384-pixel width and both sides are then divided by 3:
            // an 800x200 signature gives a height of 96, printed as 128x32.
            int signatureHeight = (int) Math.round(((double) signatureWidth / signature.getWidth()) * signature.getHeight());
            bitmap = Bitmap.createScaledBitmap(signature, signatureWidth / 3, signatureHeight / 3, false);
            // The signature is converted with the same bardpi of 150 used for the logo.
            logoByte = BBDeviceController.getImageCommand(bitmap, bardpi);
            baos.write(logoByte, 0, logoByte.length);

            baos.write(NEW_LINE);

            // The SIGN line is left-aligned and bold in the 8x12 font.
            baos.write(ALIGN_LEFT);
            baos.write(FONT_8X12);
            baos.write(EMPHASIZE_ON);
            baos.write("SIGN ________________".getBytes());
            baos.write(EMPHASIZE_OFF);

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(ALIGN_CENTER);
            baos.write(CHAR_SPACING_0);
            baos.write(FONT_SIZE_0);
            baos.write(FONT_8X12);
            baos.write("I Agree to Pay the Total Amount Above and I Have".getBytes());
            baos.write(NEW_LINE);
            baos.write("Received The Goods or/and Services Accordingly.".getBytes());
            baos.write(NEW_LINE);
            baos.write("All sales are Final. Any Warranty, Cancellation".getBytes());
            baos.write(NEW_LINE);
            baos.write("or/and Exchange Policy of Goods or/and Services".getBytes());
            baos.write(NEW_LINE);
            baos.write("are Set in the Terms and Conditions Apply from".getBytes());
            baos.write(NEW_LINE);
            baos.write("the Respective Merchant. Any Merchant Credit".getBytes());
            baos.write(NEW_LINE);
            baos.write("shall Not be Refunded Back to".getBytes());
            baos.write(NEW_LINE);
            baos.write("Card Originally Charged".getBytes());
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(CHAR_SPACING_0);
            baos.write(FONT_SIZE_1);
            baos.write(FONT_5X12);
            baos.write("--- Customer Copy ---".getBytes());
            baos.write(NEW_LINE);

            baos.write(NEW_LINE);

            // The merchant footer is printed first, cut at each newline.
            if(transaction.getFooterReceiptMerchant() != null){

                String footerStr = CLMessageBuilder.formatting(transaction.getFooterReceiptMerchant(), 38);

                int indexNewLine = -1;
                int indexNewLineBefore = 0;
                indexNewLine = footerStr.indexOf("\n");

                while(indexNewLine != -1){
                    baos.write(footerStr.substring(indexNewLineBefore,indexNewLine).getBytes());
                    baos.write(NEW_LINE);
                    indexNewLineBefore = indexNewLine+1;
                    indexNewLine = footerStr.indexOf("\n", indexNewLine+1);
                }

                baos.write(footerStr.substring(indexNewLineBefore,footerStr.length()).getBytes());
                baos.write(NEW_LINE);
                baos.write(NEW_LINE);
            }
            // The bank footer comes next, with the same line splitting.
            if(transaction.getFooterReceiptBank() != null){

                String footerStr = CLMessageBuilder.formatting(transaction.getFooterReceiptBank(), 38);

                int indexNewLine = -1;
                int indexNewLineBefore = 0;
                indexNewLine = footerStr.indexOf("\n");

                while(indexNewLine != -1){
                    baos.write(footerStr.substring(indexNewLineBefore,indexNewLine).getBytes());
                    baos.write(NEW_LINE);
                    indexNewLineBefore = indexNewLine+1;
                    indexNewLine = footerStr.indexOf("\n", indexNewLine+1);
                }

                baos.write(footerStr.substring(indexNewLineBefore,footerStr.length()).getBytes());
                baos.write(NEW_LINE);
                baos.write(NEW_LINE);
            }

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(POWER_OFF);

            fullReceiptByte = baos.toByteArray();

        }catch (Exception e) {
            // Every failure is reduced to a printed stack trace and a null return.
            e.printStackTrace();
            return null;
        }

        return fullReceiptByte;

    }

    /**
     * Builds a card receipt in a third layout: no blank line between the merchant block and the
     * TID/MID line, a (DIP) tag on the card type for chip transactions, a fixed masked EXP DATE
     * line, VOID or SALE as the label, EMV details for chip transactions, amounts formatted by
     * commaFormatterBNI, and PIN and no-signature notices above the copy label. The voided date
     * and time replace the transaction ones for a void. Returns null when any step throws.
     */
    public static byte[] genReceiptNonCashBNI(Context activity, String bLForPrint, CLPaymentResponse transaction, boolean isVoid) {
        byte[] fullReceiptByte;
        int MAXIMUM_CHARS = 384;

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(INIT);
            baos.write(POWER_ON);
            baos.write(ALIGN_CENTER);

            // The logo asset is read with one read into a buffer sized by available(), then
            // decoded; an undecodable asset gives a null bitmap and the method returns null.
            InputStream inputStream = activity.getAssets().open(bLForPrint);
            int blSize = inputStream.available();
            byte[] bl = new byte[blSize];
            inputStream.read(bl);
            inputStream.close();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bl, 0, bl.length);

            int targetWidth = 225;
            // The logo height keeps the aspect ratio at a 225-pixel width: 500x250 gives round(225
            // / 500 * 250) = 113 (112.5 rounded).
            int targetHeight = (int) Math.round(((double) targetWidth / bitmap.getWidth()) * bitmap.getHeight());
            int bardpi = 150;
            bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
            byte[] logoByte = BBDeviceController.getImageCommand(bitmap, bardpi);
            baos.write(logoByte, 0, logoByte.length);

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(ALIGN_CENTER);
            baos.write(CHAR_SPACING_0);
            baos.write(FONT_SIZE_1);
            baos.write(FONT_5X12);

            baos.write(transaction.getMerchant().getName().getBytes());
            baos.write(NEW_LINE);
            if (transaction.getMerchant().getAddressSecond() != null) {
                baos.write(transaction.getMerchant().getAddressSecond().getBytes());
                baos.write(NEW_LINE);
            }
            if (transaction.getMerchant().getAddressFirst() != null) {
                baos.write(transaction.getMerchant().getAddressFirst().getBytes());
                baos.write(NEW_LINE);
            }
            if (transaction.getMerchant().getCity() != null) {
                baos.write(transaction.getMerchant().getCity().getBytes());
                baos.write(NEW_LINE);
            }

            // The TID line follows the city directly, with no blank line between them.
            baos.write(ALIGN_LEFT);

            baos.write(CLMessageBuilder.paddingFormat("18", "TID: " + transaction.getTid(), "13", "MID: " + transaction.getMid()).getBytes());

            baos.write(NEW_LINE);

            // With a cryptogram present the card type is printed with a " (DIP)" suffix, otherwise
            // with a CARD TYPE prefix; a null card type prints CARD TYPE DEBIT whatever the
            // cryptogram.
            if (transaction.getCardType() != null) {
                if (!transaction.getApplicationCryptogram().equals("-")) {
                    baos.write(transaction.getCardType().getBytes());
                    baos.write(" (DIP)".getBytes());
                } else {
                    baos.write("CARD TYPE ".getBytes());
                    baos.write(transaction.getCardType().getBytes());
                }
            } else {
                baos.write("CARD TYPE DEBIT".getBytes());
            }

            baos.write(NEW_LINE);

            // The card number is bold in the 8x12 font; the body font is restored before the line
            // feed.
            baos.write(FONT_8X12);
            baos.write(EMPHASIZE_ON);
            baos.write(transaction.getCardNo().getBytes());
            baos.write(EMPHASIZE_OFF);
            baos.write(FONT_5X12);

            baos.write(NEW_LINE);

            baos.write(transaction.getCardHolderName().getBytes());

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(FONT_8X12);
            baos.write(EMPHASIZE_ON);
            // This layout's void label is just VOID.
            if (isVoid) {
                baos.write("VOID".getBytes());
            } else {
                baos.write("SALE".getBytes());
            }
            baos.write(EMPHASIZE_OFF);
            baos.write(NEW_LINE);
            baos.write(FONT_5X12);

            // The expiry is always printed masked; the response's expiry is not read.
            baos.write("EXP DATE : **/**".getBytes());

            baos.write(NEW_LINE);

            // Batch and trace numbers share one line with width "19" each; the trace value comes
            // from getInvoiceNo.
            baos.write(CLMessageBuilder.paddingFormat("19", "BATCH NO : "+transaction.getBatchNo(), "19", "TRACE NO : "+transaction.getInvoiceNo()).getBytes());

            baos.write(NEW_LINE);

            // Voids use the voided date and time; both dates go through getPrintedDate.
            if(isVoid){
                baos.write(CLMessageBuilder.paddingFormat("19", "DATE : "+ CLDateUtil.getPrintedDate(transaction.getVoidedDate()), "19", "TIME:  "+transaction.getVoidedTime()).getBytes());
            } else {
                baos.write(CLMessageBuilder.paddingFormat("19", "DATE : "+ CLDateUtil.getPrintedDate(transaction.getTransDate()), "19", "TIME:  "+transaction.getTransTime()).getBytes());
            }

            baos.write(NEW_LINE);

            // The timezone is right-aligned between "(GMT" and ")", and left alignment is restored
            // before the line feed.
            baos.write(ALIGN_RIGHT);
            baos.write("(GMT".getBytes());
            baos.write(transaction.getClientTransactionTimeZone().getBytes());
            baos.write(")".getBytes());
            baos.write(ALIGN_LEFT);

            baos.write(NEW_LINE);

            // Reference number and approval code share a line with widths "19" and "17".
            baos.write(CLMessageBuilder.paddingFormat("19", "REF.NO : "+transaction.getRefNo(), "17", "APPR.CODE:"+transaction.getApprovalCode()).getBytes());

            baos.write(NEW_LINE);

            baos.write(ALIGN_LEFT);

            // The chip block calls getCardType again without the null check used above, so a chip
            // transaction with no card type throws here and the method returns null; TVR, TC and
            // AID follow on separate lines.
            if (!transaction.getApplicationCryptogram().equals("-")) {
                baos.write(NEW_LINE);
                baos.write(transaction.getCardType().getBytes());
                baos.write(NEW_LINE);
                baos.write("TVR   : ".getBytes());
                baos.write(transaction.getTerminalVerificationResults().getBytes());
                baos.write(NEW_LINE);
                baos.write("TC    : ".getBytes());
                baos.write(transaction.getApplicationCryptogram().getBytes());
                baos.write(NEW_LINE);
                baos.write("AID   : ".getBytes());
                baos.write(transaction.getAIDICC().getBytes());
            }

            // These two line feeds end the AID line when the chip block ran; without chip data
            // they leave two blank lines before the total.
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(FONT_8X12);
            baos.write(EMPHASIZE_ON);

            // The amount must be an integer string within int range.
            int amount = Integer.parseInt(transaction.getAmount());
            int fontWidth =  1 * 10;
            String totalStr;
            String totalAmount;
            String receiptTotal;
            if(isVoid){
                totalStr = "TOTAL";
                // commaFormatterBNI formats the amount in both branches instead of commaFormatter;
                // only the "- " prefix differs for a void.
                totalAmount = "- Rp. "+ CLNumberUtil.commaFormatterBNI(amount);
                receiptTotal = totalStr;
            } else {
                totalStr = "TOTAL";
                totalAmount = "Rp. "+ CLNumberUtil.commaFormatterBNI(amount);
                receiptTotal = totalStr;
            }

            int maxLength = MAXIMUM_CHARS/fontWidth;
            // the total line is padded to 21 characters in the large font
            int spaceCount = 21 - totalStr.length() - totalAmount.length();

            // Example: a 14-character amount text after "TOTAL" gets 21 - 5 - 14 = 2 spaces.
            for(int i = 0 ; i < spaceCount ; i++){
                receiptTotal = receiptTotal + " ";
            }
            receiptTotal = receiptTotal + totalAmount;

            baos.write(receiptTotal.getBytes());

            baos.write(EMPHASIZE_OFF);

            baos.write(NEW_LINE);

            baos.write(FONT_5X12);

            // The description block is printed only when the description is not "-", wrapped at
            // 38.
            if(!transaction.getTransDesc().equals("-")) {
                baos.write("DESC: ".getBytes());
                baos.write(NEW_LINE);
                baos.write(CLMessageBuilder.formatting(transaction.getTransDesc(),38).getBytes());
                baos.write(NEW_LINE);
            }

            baos.write(NEW_LINE);
            // The agreement paragraph is centred in the small size and 8x12 font.
            baos.write(ALIGN_CENTER);
            baos.write(CHAR_SPACING_0);
            baos.write(FONT_SIZE_0);
            baos.write(FONT_8X12);
            baos.write("I Agree to Pay the Total Amount Above and I Have".getBytes());
            baos.write(NEW_LINE);
            baos.write("Received The Goods or/and Services Accordingly.".getBytes());
            baos.write(NEW_LINE);
            baos.write("All sales are Final. Any Warranty, Cancellation".getBytes());
            baos.write(NEW_LINE);
            baos.write("or/and Exchange Policy of Goods or/and Services".getBytes());
            baos.write(NEW_LINE);
            baos.write("are Set in the Terms and Conditions Apply from".getBytes());
            baos.write(NEW_LINE);
            baos.write("the Respective Merchant. Any Merchant Credit".getBytes());
            baos.write(NEW_LINE);
            baos.write("shall Not be Refunded Back to".getBytes());
            baos.write(NEW_LINE);
            baos.write("Card Originally Charged".getBytes());
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(CHAR_SPACING_0);
            baos.write(FONT_SIZE_1);
            baos.write(FONT_5X12);
            // The PIN and no-signature notices are printed in FONT_SIZE_1 before the copy label;
            // the signed variant prints a SIGN line in their place.
            baos.write("*** PIN SUCCESS ***".getBytes());
            baos.write(NEW_LINE);
            baos.write("*** SIGNATURE NOT REQUIRED ***".getBytes());
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write("--- Customer Copy ---".getBytes());
            baos.write(NEW_LINE);

            baos.write(NEW_LINE);

            // The merchant footer is cut at each newline and written line by line, followed by two
            // line feeds.
            if(transaction.getFooterReceiptMerchant() != null){

                String footerStr = CLMessageBuilder.formatting(transaction.getFooterReceiptMerchant(), 38);

                int indexNewLine = -1;
                int indexNewLineBefore = 0;
                indexNewLine = footerStr.indexOf("\n");

                // indexNewLineBefore always marks the start of the piece not yet written; the
                // search resumes one past the newline just handled.
                while(indexNewLine != -1){
                    baos.write(footerStr.substring(indexNewLineBefore,indexNewLine).getBytes());
                    baos.write(NEW_LINE);
                    indexNewLineBefore = indexNewLine+1;
                    indexNewLine = footerStr.indexOf("\n", indexNewLine+1);
                }

                baos.write(footerStr.substring(indexNewLineBefore,footerStr.length()).getBytes());
                baos.write(NEW_LINE);
                baos.write(NEW_LINE);
            }
            // The bank footer follows the merchant footer with the same splitting.
            if(transaction.getFooterReceiptBank() != null){

                String footerStr = CLMessageBuilder.formatting(transaction.getFooterReceiptBank(), 38);

                int indexNewLine = -1;
                int indexNewLineBefore = 0;
                indexNewLine = footerStr.indexOf("\n");

                while(indexNewLine != -1){
                    baos.write(footerStr.substring(indexNewLineBefore,indexNewLine).getBytes());
                    baos.write(NEW_LINE);
                    indexNewLineBefore = indexNewLine+1;
                    indexNewLine = footerStr.indexOf("\n", indexNewLine+1);
                }

                baos.write(footerStr.substring(indexNewLineBefore,footerStr.length()).getBytes());
                baos.write(NEW_LINE);
                baos.write(NEW_LINE);
            }

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(POWER_OFF);

            fullReceiptByte = baos.toByteArray();


        } catch (Exception e) {
            // Any thrown exception is printed and the method returns null instead of a partial
            // job.
            e.printStackTrace();
            return null;
        }

        return fullReceiptByte;
    }

    /**
     * Same receipt as genReceiptNonCashBNI, with the PIN and no-signature notices replaced by the
     * signature bitmap and a "SIGN X" line. The SIGN line is written right after the image bytes
     * with no line feed between them. A null signature or any other failure makes the method
     * return null.
     */
    public static byte[] genReceiptNonCashWithSignBNI(Context activity, String bLForPrint, CLPaymentResponse transaction, boolean isVoid) {

        byte[] fullReceiptByte;
        int MAXIMUM_CHARS = 384;

        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(INIT);
            baos.write(POWER_ON);
            baos.write(ALIGN_CENTER);

            // The logo is loaded from assets and scaled to a 225-pixel width, as in the other card
            // layouts.
            InputStream inputStream = activity.getAssets().open(bLForPrint);
            int blSize = inputStream.available();
            byte[] bl = new byte[blSize];
            inputStream.read(bl);
            inputStream.close();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bl, 0, bl.length);

            int targetWidth = 225;
            int targetHeight = (int) Math.round(((double) targetWidth / bitmap.getWidth()) * bitmap.getHeight());
            int bardpi = 150;
            bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
            byte[] logoByte = BBDeviceController.getImageCommand(bitmap, bardpi);
            baos.write(logoByte, 0, logoByte.length);

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(ALIGN_CENTER);
            baos.write(CHAR_SPACING_0);
            baos.write(FONT_SIZE_1);
            baos.write(FONT_5X12);

            baos.write(transaction.getMerchant().getName().getBytes());
            baos.write(NEW_LINE);
            if (transaction.getMerchant().getAddressSecond() != null) {
                baos.write(transaction.getMerchant().getAddressSecond().getBytes());
                baos.write(NEW_LINE);
            }
            if (transaction.getMerchant().getAddressFirst() != null) {
                baos.write(transaction.getMerchant().getAddressFirst().getBytes());
                baos.write(NEW_LINE);
            }
            if (transaction.getMerchant().getCity() != null) {
                baos.write(transaction.getMerchant().getCity().getBytes());
                baos.write(NEW_LINE);
            }

            baos.write(ALIGN_LEFT);

            baos.write(CLMessageBuilder.paddingFormat("18", "TID: " + transaction.getTid(), "13", "MID: " + transaction.getMid()).getBytes());

            baos.write(NEW_LINE);

            // Chip transactions print the card type with " (DIP)"; swipes print it after CARD
            // TYPE; a null type prints CARD TYPE DEBIT.
            if (transaction.getCardType() != null) {
                if (!transaction.getApplicationCryptogram().equals("-")) {
                    baos.write(transaction.getCardType().getBytes());
                    baos.write(" (DIP)".getBytes());
                } else {
                    baos.write("CARD TYPE ".getBytes());
                    baos.write(transaction.getCardType().getBytes());
                }
            } else {
                baos.write("CARD TYPE DEBIT".getBytes());
            }

            baos.write(NEW_LINE);

            baos.write(FONT_8X12);
            baos.write(EMPHASIZE_ON);
            // Card number bold in the 8x12 font, then the body font again.
            baos.write(transaction.getCardNo().getBytes());
            baos.write(EMPHASIZE_OFF);
            baos.write(FONT_5X12);

            baos.write(NEW_LINE);

            baos.write(transaction.getCardHolderName().getBytes());

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(FONT_8X12);
            baos.write(EMPHASIZE_ON);
            // VOID or SALE, bold in the wider font.
            if (isVoid) {
                baos.write("VOID".getBytes());
            } else {
                baos.write("SALE".getBytes());
            }
            baos.write(EMPHASIZE_OFF);
            baos.write(NEW_LINE);
            baos.write(FONT_5X12);

            // The expiry is a fixed masked text, not read from the response.
            baos.write("EXP DATE : **/**".getBytes());

            baos.write(NEW_LINE);

            baos.write(CLMessageBuilder.paddingFormat("19", "BATCH NO : "+transaction.getBatchNo(), "19", "TRACE NO : "+transaction.getInvoiceNo()).getBytes());

            baos.write(NEW_LINE);

            // Voids show the voided date and time instead of the transaction ones.
            if(isVoid){
                baos.write(CLMessageBuilder.paddingFormat("19", "DATE : "+ CLDateUtil.getPrintedDate(transaction.getVoidedDate()), "19", "TIME:  "+transaction.getVoidedTime()).getBytes());
            } else {
                baos.write(CLMessageBuilder.paddingFormat("19", "DATE : "+ CLDateUtil.getPrintedDate(transaction.getTransDate()), "19", "TIME:  "+transaction.getTransTime()).getBytes());
            }

            baos.write(NEW_LINE);

            baos.write(ALIGN_RIGHT);
            baos.write("(GMT".getBytes());
            baos.write(transaction.getClientTransactionTimeZone().getBytes());
            baos.write(")".getBytes());
            baos.write(ALIGN_LEFT);

            baos.write(NEW_LINE);

            baos.write(CLMessageBuilder.paddingFormat("19", "REF.NO : "+transaction.getRefNo(), "17", "APPR.CODE:"+transaction.getApprovalCode()).getBytes());

            baos.write(NEW_LINE);

            baos.write(ALIGN_LEFT);

            // Chip details are printed only when the cryptogram is not "-"; a null card type
            // throws here for a chip transaction and the receipt comes back null.
            if (!transaction.getApplicationCryptogram().equals("-")) {
                baos.write(NEW_LINE);
                baos.write(transaction.getCardType().getBytes());
                baos.write(NEW_LINE);
                baos.write("TVR   : ".getBytes());
                baos.write(transaction.getTerminalVerificationResults().getBytes());
                baos.write(NEW_LINE);
                baos.write("TC    : ".getBytes());
                baos.write(transaction.getApplicationCryptogram().getBytes());
                baos.write(NEW_LINE);
                baos.write("AID   : ".getBytes());
                baos.write(transaction.getAIDICC().getBytes());
            }

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(FONT_8X12);
            baos.write(EMPHASIZE_ON);

            // A non-integer or out-of-range amount string makes the method return null.
            int amount = Integer.parseInt(transaction.getAmount());
            int fontWidth =  1 * 10;
            String totalStr;
            String totalAmount;
            String receiptTotal;
            if(isVoid){
                totalStr = "TOTAL";
                // Amounts here use commaFormatterBNI, matching the non-signed layout of this
                // style.
                totalAmount = "- Rp. "+ CLNumberUtil.commaFormatterBNI(amount);
                receiptTotal = totalStr;
            } else {
                totalStr = "TOTAL";
                totalAmount = "Rp. "+ CLNumberUtil.commaFormatterBNI(amount);
                receiptTotal = totalStr;
            }

            int maxLength = MAXIMUM_CHARS/fontWidth;
            // the total line is padded to 21 characters in the large font
            int spaceCount = 21 - totalStr.length() - totalAmount.length();

            // Example: a 10-character amount text after "TOTAL" gets 21 - 5 - 10 = 6 spaces,
            // filling the line to 21 characters.
            for(int i = 0 ; i < spaceCount ; i++){
                receiptTotal = receiptTotal + " ";
            }
            receiptTotal = receiptTotal + totalAmount;

            baos.write(receiptTotal.getBytes());

            baos.write(EMPHASIZE_OFF);

            baos.write(NEW_LINE);

            baos.write(FONT_5X12);

            if(!transaction.getTransDesc().equals("-")) {
                baos.write("DESC: ".getBytes());
                baos.write(NEW_LINE);
                baos.write(CLMessageBuilder.formatting(transaction.getTransDesc(),38).getBytes());
                baos.write(NEW_LINE);
            }

            baos.write(NEW_LINE);

            baos.write(ALIGN_CENTER);
            // A null signature throws at getWidth and the receipt comes back null.
            Bitmap signature = transaction.getSignature();
            int signatureWidth = MAXIMUM_CHARS;
            // The height is scaled for a 384-pixel width and both sides are divided by 3: a
            // 384x192 signature gives a height of 192, printed as 128x64.
            int signatureHeight = (int) Math.round(((double) signatureWidth / signature.getWidth()) * signature.getHeight());
            bitmap = Bitmap.createScaledBitmap(signature, signatureWidth / 3, signatureHeight / 3, false);
            logoByte = BBDeviceController.getImageCommand(bitmap, bardpi);
            baos.write(logoByte, 0, logoByte.length);

            // No line feed is written after the image bytes; the SIGN X line follows them
            // directly.
            baos.write(ALIGN_LEFT);
            baos.write(FONT_8X12);
            baos.write(EMPHASIZE_ON);
            baos.write("SIGN X ______________".getBytes());
            baos.write(EMPHASIZE_OFF);

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(ALIGN_CENTER);
            baos.write(CHAR_SPACING_0);
            baos.write(FONT_SIZE_0);
            baos.write(FONT_8X12);
            baos.write("I Agree to Pay the Total Amount Above and I Have".getBytes());
            baos.write(NEW_LINE);
            baos.write("Received The Goods or/and Services Accordingly.".getBytes());
            baos.write(NEW_LINE);
            baos.write("All sales are Final. Any Warranty, Cancellation".getBytes());
            baos.write(NEW_LINE);
            baos.write("or/and Exchange Policy of Goods or/and Services".getBytes());
            baos.write(NEW_LINE);
            baos.write("are Set in the Terms and Conditions Apply from".getBytes());
            baos.write(NEW_LINE);
            baos.write("the Respective Merchant. Any Merchant Credit".getBytes());
            baos.write(NEW_LINE);
            baos.write("shall Not be Refunded Back to".getBytes());
            baos.write(NEW_LINE);
            baos.write("Card Originally Charged".getBytes());
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(CHAR_SPACING_0);
            baos.write(FONT_SIZE_1);
            baos.write(FONT_5X12);
            baos.write("--- Customer Copy ---".getBytes());
            baos.write(NEW_LINE);

            baos.write(NEW_LINE);

            // The merchant footer is printed only when set, split at its newlines.
            if(transaction.getFooterReceiptMerchant() != null){

                String footerStr = CLMessageBuilder.formatting(transaction.getFooterReceiptMerchant(), 38);

                int indexNewLine = -1;
                int indexNewLineBefore = 0;
                indexNewLine = footerStr.indexOf("\n");

                while(indexNewLine != -1){
                    baos.write(footerStr.substring(indexNewLineBefore,indexNewLine).getBytes());
                    baos.write(NEW_LINE);
                    indexNewLineBefore = indexNewLine+1;
                    indexNewLine = footerStr.indexOf("\n", indexNewLine+1);
                }

                baos.write(footerStr.substring(indexNewLineBefore,footerStr.length()).getBytes());
                baos.write(NEW_LINE);
                baos.write(NEW_LINE);
            }
            // The bank footer follows with the same splitting.
            if(transaction.getFooterReceiptBank() != null){

                String footerStr = CLMessageBuilder.formatting(transaction.getFooterReceiptBank(), 38);

                int indexNewLine = -1;
                int indexNewLineBefore = 0;
                indexNewLine = footerStr.indexOf("\n");

                while(indexNewLine != -1){
                    baos.write(footerStr.substring(indexNewLineBefore,indexNewLine).getBytes());
                    baos.write(NEW_LINE);
                    indexNewLineBefore = indexNewLine+1;
                    indexNewLine = footerStr.indexOf("\n", indexNewLine+1);
                }

                baos.write(footerStr.substring(indexNewLineBefore,footerStr.length()).getBytes());
                baos.write(NEW_LINE);
                baos.write(NEW_LINE);
            }

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(POWER_OFF);

            fullReceiptByte = baos.toByteArray();

        }catch (Exception e) {

            // Failures anywhere in building surface only as a null return.
            e.printStackTrace();
            return null;
        }

        return fullReceiptByte;

    }

    /**
     * Builds a receipt for a QR payment without a logo or card data: bold merchant header, TID and
     * MID on separate lines, date and time, bank reference and issuer name, a BUKTI PEMBAYARAN
     * heading with the merchant transaction id between two underscore rules, the bill amount, an
     * optional coupon or discount line chosen by getAppBankCode, and the paid amount. isVoid only
     * adds a minus to the bill and paid amounts; the date and time are always the transaction
     * ones. Returns null when any step throws.
     */
    public static byte[] genReceiptDimo(CLPaymentResponse transaction, boolean isVoid) {
        byte[] fullReceiptByte;

        int MAXIMUM_CHARS = 384;

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(INIT);
            baos.write(POWER_ON);
            baos.write(ALIGN_CENTER);

            // Unlike the card layouts, the merchant name is bold in the 8x12 font; the body font
            // is restored before the line feed.
            baos.write(CHAR_SPACING_0);
            baos.write(FONT_SIZE_1);
            baos.write(FONT_8X12);
            baos.write(EMPHASIZE_ON);
            baos.write(transaction.getMerchant().getName().getBytes());
            baos.write(EMPHASIZE_OFF);
            baos.write(FONT_5X12);
            baos.write(NEW_LINE);
            if (transaction.getMerchant().getAddressSecond() != null) {
                baos.write(transaction.getMerchant().getAddressSecond().getBytes());
                baos.write(NEW_LINE);
            }
            if (transaction.getMerchant().getAddressFirst() != null) {
                baos.write(transaction.getMerchant().getAddressFirst().getBytes());
                baos.write(NEW_LINE);
            }
            if (transaction.getMerchant().getCity() != null) {
                baos.write(transaction.getMerchant().getCity().getBytes());
                baos.write(NEW_LINE);
            }

            baos.write(NEW_LINE);
            baos.write(ALIGN_LEFT);

            // TID and MID are printed in full, each on its own line, without paddingFormat.
            baos.write(("TID : " + transaction.getTid()).getBytes());
            baos.write(NEW_LINE);

            baos.write(("MID : " + transaction.getMid()).getBytes());
            baos.write(NEW_LINE);

            // The transaction date is used even for a void; this layout has no voided-date branch.
            baos.write(CLMessageBuilder.paddingFormat("19", "DATE : "+CLDateUtil.getPrintedDate(transaction.getTransDate()), "19", "TIME : "+transaction.getTransTime()).getBytes());
            baos.write(NEW_LINE);

            baos.write(ALIGN_RIGHT);
            baos.write("(GMT".getBytes());
            baos.write(transaction.getClientTransactionTimeZone().getBytes());
            baos.write(")".getBytes());
            baos.write(NEW_LINE);

            baos.write(ALIGN_LEFT);
            // Reference and issuer come from the app-bank fields, not from the card fields used by
            // the other layouts.
            baos.write(("REF. NO : " + transaction.getAppBankRefId()).getBytes());
            baos.write(NEW_LINE);

            baos.write(("ISSUER NAME : " + transaction.getAppBankName()).getBytes());
            baos.write(NEW_LINE);

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            // Centred underscore rules in the 8x12 font enclose the heading and the invoice id.
            baos.write(ALIGN_CENTER);
            baos.write(FONT_8X12);
            baos.write("________________________".getBytes());
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(EMPHASIZE_ON);
            baos.write("BUKTI PEMBAYARAN".getBytes());
            baos.write(EMPHASIZE_OFF);
            baos.write(NEW_LINE);

            baos.write(FONT_5X12);
            baos.write(EMPHASIZE_ON);
            // The invoice id printed here is the merchant transaction id, in bold body font.
            baos.write(("Invoice ID : " + transaction.getMerchantTransactionId()).getBytes());
            baos.write(EMPHASIZE_OFF);
            baos.write(NEW_LINE);

            baos.write(FONT_8X12);
            baos.write("________________________".getBytes());
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(ALIGN_LEFT);
            baos.write(FONT_5X12);

            int fontWidth =  1 * 10;
            // The amount is parsed here for the bill line and again below for the paid line;
            // discount starts at 0, so codes without a discount leave the paid amount equal to the
            // bill.
            Integer amount = Integer.parseInt(transaction.getAmount());
            Integer discount = 0;

            String billAmountStr = "Bill Amount : ";
            String billAmount;
            if(isVoid){
                billAmount = "- IDR "+ CLNumberUtil.commaFormatter(amount);
            } else {
                billAmount = "IDR "+ CLNumberUtil.commaFormatter(amount);
            }
            String billAmountTotal = billAmountStr;

            int maxLength = MAXIMUM_CHARS/fontWidth;
            // The bill line is padded to 38 characters: "Bill Amount : " has 14 characters, so a
            // 15-character amount text gets 38 - 14 - 15 = 9 spaces.
            int spaceCount = 38 - billAmountStr.length() - billAmount.length();

            for(int i = 0 ; i < spaceCount ; i++){
                billAmountTotal = billAmountTotal + " ";
            }
            billAmountTotal = billAmountTotal + billAmount;

            baos.write(billAmountTotal.getBytes());
            baos.write(NEW_LINE);

            String couponStr;
            String couponAmount;
            // A switch on a String: a null bank code throws NullPointerException and the receipt
            // comes back null. The four coupon codes share one branch labelled "Coupon : ",
            // PERMANENT_PERCENTAGE is labelled "Discount : ", and any other code writes a blank
            // line where the discount line would be.
            switch (transaction.getAppBankCode()) {
                case "COUPON_CASH":
                case "PERCENTAGE":
                case "COUPON_PERCENTAGE":
                case "CASH":
                    // getAppDiscountAmount must be an integer string; it is used as an amount for
                    // every code, including the percentage ones, and a non-integer value makes the
                    // method return null.
                    discount = Integer.parseInt(transaction.getAppDiscountAmount());

                    couponStr = "Coupon : ";
                    // The discount is always shown with "(-) ", whether or not isVoid is set.
                    couponAmount = "(-) IDR "+ CLNumberUtil.commaFormatter(discount);
                    String receiptCoupon = couponStr;

                    maxLength = MAXIMUM_CHARS / fontWidth;
                    // Example: "Coupon : " has 9 characters, so a 14-character discount text gets
                    // 38 - 9 - 14 = 15 spaces.
                    spaceCount = 38 - couponStr.length() - couponAmount.length();

                    for (int i = 0; i < spaceCount; i++) {
                        receiptCoupon = receiptCoupon + " ";
                    }
                    receiptCoupon = receiptCoupon + couponAmount;

                    baos.write(receiptCoupon.getBytes());
                    baos.write(NEW_LINE);
                    break;
                case "PERMANENT_PERCENTAGE":
                    discount = Integer.parseInt(transaction.getAppDiscountAmount());

                    couponStr = "Discount : ";
                    couponAmount = "(-) IDR "+ CLNumberUtil.commaFormatter(discount);
                    String receiptCoupon2 = couponStr;

                    maxLength = MAXIMUM_CHARS / fontWidth;
                    // "Discount : " has 11 characters, so the same 14-character discount text gets
                    // 38 - 11 - 14 = 13 spaces.
                    spaceCount = 38 - couponStr.length() - couponAmount.length();

                    for (int i = 0; i < spaceCount; i++) {
                        receiptCoupon2 = receiptCoupon2 + " ";
                    }
                    receiptCoupon2 = receiptCoupon2 + couponAmount;

                    baos.write(receiptCoupon2.getBytes());
                    baos.write(NEW_LINE);
                    break;
                default:
                    baos.write(NEW_LINE);
                    break;
            }

            baos.write(NEW_LINE);
            baos.write(EMPHASIZE_ON);
            // The paid amount is the bill minus the discount: 100000 - 15000 = 85000 before
            // formatting. A discount larger than the bill gives a negative value, which is
            // formatted as it is.
            amount = Integer.parseInt(transaction.getAmount()) - discount;

            String totalStr = "Paid Amount : ";
            String totalAmount;
            if(isVoid){
                totalAmount = "- IDR "+ CLNumberUtil.commaFormatter(amount);
            } else {
                totalAmount = "IDR "+ CLNumberUtil.commaFormatter(amount);
            }
            String receiptTotal = totalStr;

            maxLength = MAXIMUM_CHARS / fontWidth;
            // The bold paid line is padded to 32 rather than 38: "Paid Amount : " has 14
            // characters, so a 12-character amount text gets 32 - 14 - 12 = 6 spaces.
            spaceCount = 32 - totalStr.length() - totalAmount.length();

            for(int i = 0 ; i < spaceCount ; i++){
                receiptTotal = receiptTotal + " ";
            }
            receiptTotal = receiptTotal + totalAmount;

            baos.write(receiptTotal.getBytes());
            baos.write(EMPHASIZE_OFF);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(ALIGN_CENTER);
            // The copy label and the closing lines are centred and use the body font still in
            // effect.
            baos.write("--- CUSTOMER COPY ---".getBytes());

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write("PAY BY QR".getBytes());
            baos.write(NEW_LINE);
            baos.write("A SERVICE BY DIMO".getBytes());
            baos.write(NEW_LINE);
            baos.write("*** PROVIDED BY EXAMPLEPAY ***".getBytes());

            baos.write(NEW_LINE);

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(POWER_OFF);

            fullReceiptByte = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return fullReceiptByte;

    }

    /**
     * Builds a cash receipt without a logo or card data: merchant header, a CASH RECEIPT heading,
     * transaction id, invoice number, date from getReversePrintedDate and time, the total, an
     * optional description, the name of the user who received the payment, and the merchant
     * footer. There is no void variant and the amount is always printed as positive. Returns null
     * when any step throws.
     */
    public static byte[] genReceiptCash(CLPaymentResponse transaction) {
        byte[] fullReceiptByte;
        int MAXIMUM_CHARS = 384;

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(INIT);
            baos.write(POWER_ON);
            baos.write(ALIGN_CENTER);

            baos.write(CHAR_SPACING_0);
            baos.write(FONT_SIZE_1);
            baos.write(FONT_5X12);
            baos.write(transaction.getMerchant().getName().getBytes());
            baos.write(NEW_LINE);
            if(transaction.getMerchant().getAddressSecond() != null) {
                baos.write(transaction.getMerchant().getAddressSecond().getBytes());
                baos.write(NEW_LINE);
            }
            if(transaction.getMerchant().getAddressFirst() != null) {
                baos.write(transaction.getMerchant().getAddressFirst().getBytes());
                baos.write(NEW_LINE);
            }
            if(transaction.getMerchant().getCity() != null) {
                baos.write(transaction.getMerchant().getCity().getBytes());
                baos.write(NEW_LINE);
            }

            baos.write(NEW_LINE);
            // The heading is left-aligned and bold in the 8x12 font; emphasis is turned off before
            // the line feeds.
            baos.write(FONT_8X12);
            baos.write(ALIGN_LEFT);
            baos.write(EMPHASIZE_ON);
            baos.write("CASH RECEIPT".getBytes());
            baos.write(EMPHASIZE_OFF);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(FONT_5X12);
            // Each label and value pair is one paddingFormat line; the widths are passed as
            // strings, "18" or "19" on the left and "19" on the right.
            baos.write(CLMessageBuilder.paddingFormat("18", "TRANSACTION ID:", "19", transaction.getTransactionId()).getBytes());
            baos.write(NEW_LINE);

            baos.write(CLMessageBuilder.paddingFormat("19", "INVOICE NO:", "19", transaction.getInvoiceNo()).getBytes());
            baos.write(NEW_LINE);

            // This layout formats the date with getReversePrintedDate rather than getPrintedDate.
            baos.write(CLMessageBuilder.paddingFormat("19", "DATE:", "19", CLDateUtil.getReversePrintedDate(transaction.getTransDate())).getBytes());
            baos.write(NEW_LINE);

            baos.write(CLMessageBuilder.paddingFormat("18", "TIME:", "19", transaction.getTransTime()).getBytes());
            baos.write(NEW_LINE);

            baos.write(NEW_LINE);
            baos.write(FONT_8X12);
            baos.write(EMPHASIZE_ON);

            // The amount must be an integer string within int range, or the receipt comes back
            // null.
            int amount = Integer.parseInt(transaction.getAmount());
            int fontWidth =  1 * 10;
            String totalStr = "TOTAL";
            String totalAmount = "Rp. "+ CLNumberUtil.commaFormatter(amount);
            String receiptTotal = totalStr;

            int maxLength = MAXIMUM_CHARS/fontWidth;
            // the total line is padded to 21 characters in the large font
            int spaceCount = 21 - totalStr.length() - totalAmount.length();

            // Example: a 13-character amount text after "TOTAL" gets 21 - 5 - 13 = 3 spaces.
            for(int i = 0 ; i < spaceCount ; i++){
                receiptTotal = receiptTotal + " ";
            }
            receiptTotal = receiptTotal + totalAmount;

            baos.write(receiptTotal.getBytes());

            baos.write(EMPHASIZE_OFF);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(FONT_5X12);
            baos.write(ALIGN_LEFT);
            // The extra line feed is inside the branch, so without a description there is no added
            // gap before RECEIVED BY.
            if(!transaction.getTransDesc().equals("-")) {
                baos.write("DESC: ".getBytes());
                baos.write(NEW_LINE);
                baos.write(CLMessageBuilder.formatting(transaction.getTransDesc(),38).getBytes());
                baos.write(NEW_LINE);

                baos.write(NEW_LINE);
            }

            // getUserName has no null check; a null user name throws and the method returns null.
            baos.write("RECEIVED BY :  ".getBytes());
            baos.write(transaction.getUserName().getBytes());

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            // The footer switches to the small size and the 10x18 font, centred; only the merchant
            // footer is printed here, never a bank footer.
            baos.write(ALIGN_CENTER);
            baos.write(FONT_SIZE_0);
            baos.write(FONT_10X18);

            if(transaction.getFooterReceiptMerchant() != null){

                String footerStr = CLMessageBuilder.formatting(transaction.getFooterReceiptMerchant(), 38);

                int indexNewLine = -1;
                int indexNewLineBefore = 0;
                indexNewLine = footerStr.indexOf("\n");

                // The footer is written piece by piece at each newline, with the text after the
                // last newline written once the loop ends.
                while(indexNewLine != -1){
                    baos.write(footerStr.substring(indexNewLineBefore,indexNewLine).getBytes());
                    baos.write(NEW_LINE);
                    indexNewLineBefore = indexNewLine+1;
                    indexNewLine = footerStr.indexOf("\n", indexNewLine+1);
                }

                baos.write(footerStr.substring(indexNewLineBefore,footerStr.length()).getBytes());
                baos.write(NEW_LINE);
                baos.write(NEW_LINE);
            }

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(POWER_OFF);

            fullReceiptByte = baos.toByteArray();
        } catch (Exception e) {
            // Any failure is printed and returned as null.
            e.printStackTrace();
            return null;
        }

        return fullReceiptByte;

    }

    /**
     * Turns a list of CLPrintObject items into one print job, in list order. Each item picks an
     * alignment (RIGHT, CENTER, otherwise LEFT) and a format: TITLE prints bold 10x18 text between
     * line feeds; BARCODE, SMALL_LOGO and QR_CODE print the item's bitmap scaled to a fixed size;
     * every other format prints its text line by line, with NORMAL, NORMAL_BIG and BOLD choosing
     * the font and the line width used for "[t]" columns. Font settings written for one item stay
     * in effect for the next. An empty list yields only the opening sequences, three line feeds
     * and POWER_OFF.
     */
    public static byte[] genReceiptFreeText(ArrayList<CLPrintObject> printObject) {
        byte[] fullReceiptByte;

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(INIT);
            baos.write(POWER_ON);
            baos.write(ALIGN_CENTER);
            baos.write(CHAR_SPACING_0);
            // Only size and spacing are set up front; no font is chosen until an item writes one.
            baos.write(FONT_SIZE_1);

            byte[] alignHasil;

            for(int i=0; i<printObject.size(); i++) {

                // Alignment is reset to left for each item; getAlign and getFormat must not return
                // null, or equals throws and the method returns null.
                alignHasil = ALIGN_LEFT;
                if (printObject.get(i).getAlign().equals(CLPrintAlignEnum.RIGHT)) {
                    alignHasil = ALIGN_RIGHT;
                } else if (printObject.get(i).getAlign().equals(CLPrintAlignEnum.CENTER)) {
                    alignHasil = ALIGN_CENTER;
                }

                // A title starts with a line feed, is printed bold in the 10x18 font and ends with
                // a line feed; it may contain newlines, which are written as they are.
                if (printObject.get(i).getFormat().equals(CLPrintEnum.TITLE)) {
                    baos.write(NEW_LINE);
                    baos.write(alignHasil);
                    baos.write(EMPHASIZE_ON);
                    // FONT_10X18 is not reset after a title, so a following image item, or a text
                    // item whose format selects no font, keeps using it.
                    baos.write(FONT_10X18);
                    baos.write(printObject.get(i).getFreeText().getBytes());
                    baos.write(EMPHASIZE_OFF);

                    baos.write(NEW_LINE);
                } else if (printObject.get(i).getFormat().equals(CLPrintEnum.BARCODE)) {
                    baos.write(alignHasil);
                    Bitmap bitmap = printObject.get(i).getBitmap();
                    // Barcodes are scaled to a fixed 256x84 whatever their aspect ratio, with no
                    // line feed before or after the image bytes.
                    bitmap = Bitmap.createScaledBitmap(bitmap, 256, 84, false);
                    byte[] logoByte = BBDeviceController.getImageCommand(bitmap, 150);
                    baos.write(logoByte, 0, logoByte.length);
                } else if (printObject.get(i).getFormat().equals(CLPrintEnum.SMALL_LOGO)) {
                    baos.write(alignHasil);
                    Bitmap bitmap = printObject.get(i).getBitmap();
                    // Small logos are scaled to a fixed 96x96.
                    bitmap = Bitmap.createScaledBitmap(bitmap, 96, 96, false);
                    byte[] logoByte = BBDeviceController.getImageCommand(bitmap, 150);
                    baos.write(logoByte, 0, logoByte.length);
                } else if (printObject.get(i).getFormat().equals(CLPrintEnum.QR_CODE)) {
                    baos.write(NEW_LINE);
                    baos.write(alignHasil);
                    Bitmap bitmap = printObject.get(i).getBitmap();
                    // A QR code is preceded by a line feed and scaled to a fixed 384x384.
                    bitmap = Bitmap.createScaledBitmap(bitmap, 384, 384, false);
                    byte[] logoByte = BBDeviceController.getImageCommand(bitmap, 150);
                    baos.write(logoByte, 0, logoByte.length);
                } else {
                    // maxChar stays 0 for any text format other than NORMAL, NORMAL_BIG and BOLD,
                    // and no font is written for such items.
                    int maxChar = 0;
                    baos.write(alignHasil);

                    if (printObject.get(i).getFormat().equals(CLPrintEnum.NORMAL)) {
                        baos.write(FONT_5X12);
                        // NORMAL and NORMAL_BIG both use a 38-character line; BOLD uses 22 and
                        // turns emphasis on until the EMPHASIZE_OFF after the item.
                        maxChar = 38;
                    } else if (printObject.get(i).getFormat().equals(CLPrintEnum.NORMAL_BIG)) {
                        baos.write(FONT_8X12);
                        maxChar = 38;
                    } else if (printObject.get(i).getFormat().equals(CLPrintEnum.BOLD)) {
                        baos.write(FONT_8X12);
                        baos.write(EMPHASIZE_ON);
                        maxChar = 22;
                    }

                    // The text is split on newline characters and each piece becomes one printed
                    // line; split drops trailing empty pieces, so a final newline adds no blank
                    // line, while an empty text still prints one empty line.
                    String[] resultString = printObject.get(i).getFreeText().split("\\n");

                    for (int j = 0; j < resultString.length; j++) {
                        // "[t]" separates a left part and a right-aligned part
                        if(resultString[j].contains("[t]")) {
                            // Only the first two pieces around "[t]" are printed, and the padding
                            // brings the line to maxChar - 1 characters: "Item[t]5000" has length
                            // 11, so with maxChar 38 it gets 38 - 11 + 2 = 29 spaces and prints 37
                            // characters. A line ending in "[t]" splits into one piece,
                            // freeTextArray[1] throws, and the method returns null.
                            String[] freeTextArray = resultString[j].split("\\[t\\]");
                            int spaceCount = maxChar - resultString[j].length() +2;
                            String space = "";
                            for(int k = 0 ; k < spaceCount ; k++){
                                space = space + " ";
                            }

                            baos.write((freeTextArray[0]+space+freeTextArray[1]).getBytes());
                        } else {
                            baos.write(resultString[j].getBytes());
                        }
                        baos.write(NEW_LINE);
                    }
                    // Written after every text item so that a BOLD item's emphasis does not reach
                    // the next item; it is written even when emphasis was never turned on.
                    baos.write(EMPHASIZE_OFF);
                }
            }

            // Three trailing line feeds, then POWER_OFF to close the job.
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(POWER_OFF);

            fullReceiptByte = baos.toByteArray();
        } catch (Exception e) {
            // A null alignment or format, a malformed "[t]" line or a failing bitmap conversion
            // ends in a null return.
            e.printStackTrace();
            return null;
        }

        return fullReceiptByte;
    }

    /**
     * Wraps one bitmap, scaled to 256x256 and centred, in a print job with two line feeds before
     * it and six after. Returns null if scaling or image conversion throws.
     */
    public static byte[] generateBarcode(Bitmap bitmap) {
        byte[] fullReceiptByte;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(INIT);
            baos.write(POWER_ON);

            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(ALIGN_CENTER);
            // The bitmap is scaled to a fixed square whatever its aspect ratio, and converted with
            // the same value of 150 used elsewhere in this class.
            bitmap = Bitmap.createScaledBitmap(bitmap, 256, 256, false);
            byte[] logoByte = BBDeviceController.getImageCommand(bitmap, 150);
            baos.write(logoByte, 0, logoByte.length);

            // Six trailing line feeds, more than the other builders write, before POWER_OFF closes
            // the job.
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(POWER_OFF);

            fullReceiptByte = baos.toByteArray();
        } catch (Exception exc) {
            // The exception is printed and the caller receives null instead of a job.
            exc.printStackTrace();
            return null;
        }
        return fullReceiptByte;
    }

}
