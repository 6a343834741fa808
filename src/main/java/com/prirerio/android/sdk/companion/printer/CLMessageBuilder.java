/*
 * Turns one CLPaymentResponse into marked-up receipt text for cash, card sale, card void and
 * pay-by-QR payments. Brace tags such as {center}, {b}, {h}, {s} and {w} set layout and style, and
 * {br} ends a line. Narrow builders lay rows out as 21+21 characters and wide ones as 30+34.
 * Public composers build card receipts by concatenating a private header fragment, a SALE or VOID
 * banner, a private detail fragment, the total and an optional description. Signature, PIN and
 * footer blocks are separate public strings. Every method is static; paddingFormat lays out the
 * two-column rows and formatting does the word wrapping.
 */
package com.prirerio.android.sdk.companion.printer;

import com.prirerio.android.sdk.model.CLPrintObject;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.service.CLPrintAlignEnum;
import com.prirerio.android.sdk.service.CLPrintEnum;
import com.prirerio.android.sdk.util.CLDateUtil;
import com.prirerio.android.sdk.util.CLNumberUtil;

/**
 * Class Utility untuk handling semua message yang keluar dari printer.
 */
public class CLMessageBuilder {

    /**
     * Reset token written at the start of almost every block, ahead of that block's own alignment
     * and style tags. The detail fragments also end with it. A composer can therefore append the
     * next piece after them without first closing their tags.
     */
    private static String resetFormat = "{reset}";
    /**
     * Line-break token; it is the same text as the literal "{br}" used in a few places below. The
     * footer loops declare a local int named newLine that hides this field inside their blocks.
     * There the field has to be written as CLMessageBuilder.newLine.
     */
    private static String newLine = "{br}";

    /**
     * Method untuk membangun message CASH yang akan dikirim ke printer
     */
    public static String buildCashMessageDP250 (CLPaymentResponse transaction) {
        // Builds the narrow cash receipt in this order: centered merchant block, CASH RECEIPT
        // banner, four label/value rows, the total row, an optional description, the receiving
        // user and an optional merchant footer. The merchant object, the amount and the
        // description must be non-null, because methods are called on each of them.
        StringBuilder message = new StringBuilder();

        message.append(resetFormat);
        // Header Merchant
        message.append("{center}").append(transaction.getMerchant().getName());
        // The literal "{br}" here is the same token as the newLine field, so this ends the
        // merchant-name line like every other break.
        message.append("{br}");

        // Each address part prints only when non-null; an empty string still produces a centered
        // blank line. The second address part is printed before the first.
        if (transaction.getMerchant().getAddressSecond() != null) {
            message.append(resetFormat);
            message.append("{center}").append(transaction.getMerchant().getAddressSecond());
            message.append(newLine);
        }
        if (transaction.getMerchant().getAddressFirst() != null) {
            message.append(resetFormat);
            message.append("{center}").append(transaction.getMerchant().getAddressFirst());
            message.append(newLine);
        }

        // The city line gets no break of its own: the first of the three breaks below ends it.
        // When the city is null, those three breaks give one more blank line instead.
        if (transaction.getMerchant().getCity() != null) {
            message.append(resetFormat);
            message.append("{center}").append(transaction.getMerchant().getCity());
        }

        message.append(newLine);
        message.append(newLine);
        message.append(newLine);

        message.append(resetFormat);
        message.append("{w}");
        message.append("CASH RECEIPT");
        message.append("{/w}");

        message.append(resetFormat);
        message.append(newLine);
        message.append(newLine);

        // Each row is paddingFormat with 21 and 21: the label is left-justified in 21 characters
        // and the value right-justified in 21, which gives 42 in all. A longer value is not cut,
        // so that row simply grows past 42.
        message.append("{h}{s}");
        message.append(paddingFormat("21", "TRANSACTION ID:", "21", transaction.getTransactionId()));
        message.append(newLine);
        message.append(paddingFormat("21", "INVOICE NO:", "21", transaction.getInvoiceNo()));
        message.append(newLine);
        // The date goes through CLDateUtil.getReversePrintedDate, while the card receipts further
        // down use getPrintedDate for the same field.
        message.append(paddingFormat("21", "DATE:", "21", CLDateUtil.getReversePrintedDate(transaction.getTransDate())));
        message.append(newLine);
        message.append(paddingFormat("21", "TIME:", "21", transaction.getTransTime()));
        message.append("{/s}{/h}");

        message.append(resetFormat);
        message.append(newLine);
        message.append(newLine);

        // The amount string is parsed with Double.valueOf, so a decimal string such as "15000.50"
        // is accepted. A non-numeric amount throws NumberFormatException, and a null one
        // NullPointerException, before anything is returned.
        Double amountVal = Double.valueOf(transaction.getAmount());
        message.append(resetFormat);
        message.append("{b}{h}");
        // Worked row: "TOTAL" is padded to 8 characters, then "Rp. " plus the formatted amount is
        // right-justified in 24. A 13-character right text gets 11 leading spaces, so the row is 8
        // + 24 = 32 characters.
        message.append(paddingFormat("8", "TOTAL", "24", "Rp. " + CLNumberUtil.commaFormatter(amountVal.doubleValue())));
        message.append("{/h}{/b}");

        message.append(resetFormat);
        message.append(newLine);
        message.append(newLine);

        // A description of exactly "-" means there is none, and the block is skipped. Any other
        // text prints under a DESC label, split by formatting at 32 characters with "\n" between
        // the pieces. A null description throws here.
        if (!transaction.getTransDesc().equals("-")) {
            message.append("DESC        :  ");
            message.append(newLine);
            message.append(formatting(transaction.getTransDesc(), 32));
        }

        message.append(newLine);
        // The label is followed by the user name as returned; StringBuilder.append writes a null
        // String as the four letters "null".
        message.append("RECEIVED BY :  ").append(transaction.getUserName());
        message.append(newLine);
        message.append(newLine);

        // The footer is first wrapped at 42 characters and then cut at each "\n"; each piece
        // becomes its own centered {s} line ending in a break. For example, "THANK YOU\nSEE YOU
        // SOON" prints as two centered lines. A footer with no "\n" skips the loop and prints once
        // after it.
        if(transaction.getFooterReceiptMerchant() != null){

            String footerMerchant = formatting(transaction.getFooterReceiptMerchant(), 42);
            int start = 0;
            // This local int hides the static newLine field until the block ends. That is why the
            // breaks inside the loop are written CLMessageBuilder.newLine: an unqualified newLine
            // here would append the index as a number.
            int newLine = footerMerchant.indexOf("\n");
            while(newLine != -1){
                message.append("{center}");
                message.append("{s}");
                // substring(start, newLine) takes the text between the previous break and this
                // one, without either "\n" character.
                message.append(footerMerchant.substring(start, newLine));
                message.append("{/s}");
                message.append(CLMessageBuilder.newLine);

                start = newLine + 1;
                // Searching from newLine + 1 steps past the "\n" just handled; searching from
                // newLine itself would find the same break again and never end the loop.
                newLine = footerMerchant.indexOf("\n", newLine + 1);
            }
            message.append("{center}");
            message.append("{s}");
            // The piece after the last "\n", or the whole footer when it had none, is printed
            // here. It is followed by a reset and two breaks.
            message.append(footerMerchant.substring(start, footerMerchant.length()));
            message.append("{/s}");

            message.append(resetFormat);
            message.append(CLMessageBuilder.newLine);
            message.append(CLMessageBuilder.newLine);
        }

        message.append(newLine);
        return message.toString();
    }

    /**
     * Builds the same cash receipt for the wide layout. Rows are split 30+34, the total is split
     * 7+17 under {w} instead of 8+24 under {h}, the description wraps at 48 and the footer at 64.
     * The bare braces only group steps; in the footer step they scope the start and newLine
     * locals.
     */
    public static String buildCashMessageDP350 (CLPaymentResponse transaction){
        StringBuilder message = new StringBuilder();

        //Beginning Format
        {
            message.append(resetFormat);
        }

        //Header Merchant
        {
            message.append("{center}").append(transaction.getMerchant().getName());
            message.append("{br}");

            if (transaction.getMerchant().getAddressSecond() != null) {
                message.append(resetFormat);
                message.append("{center}").append(transaction.getMerchant().getAddressSecond());
                message.append(newLine);
            }
            if (transaction.getMerchant().getAddressFirst() != null) {
                message.append(resetFormat);
                message.append("{center}").append(transaction.getMerchant().getAddressFirst());
                message.append(newLine);
            }
            if (transaction.getMerchant().getCity() != null) {
                message.append(resetFormat);
                // String concatenation is used here instead of a second append call; the appended
                // text is the same.
                message.append("{center}" +transaction.getMerchant().getCity());
            }

            message.append(newLine);
            message.append(newLine);
            message.append(newLine);
        }

        //CASH RECEIPT
        {
            message.append(resetFormat);
            message.append("{w}").append("CASH RECEIPT").append("{/w}");
            message.append(resetFormat);

            message.append(newLine);
            message.append(newLine);
        }

        //Transaction Details
        {
            // Unlike the narrow version, a break follows the TIME row as well, so all four rows
            // end before the {/s}{/h} tags close them.
            message.append("{h}{s}");
            message.append(paddingFormat("30","TRANSACTION ID:","34",transaction.getTransactionId()));
            message.append(newLine);
            message.append(paddingFormat("30","INVOICE NO:","34",transaction.getInvoiceNo()));
            message.append(newLine);
            message.append(paddingFormat("30","DATE:", "34", CLDateUtil.getReversePrintedDate(transaction.getTransDate())));
            message.append(newLine);
            message.append(paddingFormat("30","TIME:", "34",transaction.getTransTime()));
            message.append(newLine);
            message.append("{/s}{/h}");
            message.append(resetFormat);
        }

        //Amount
        {
            message.append(newLine);
            message.append(newLine);

            Double amountVal = Double.valueOf(transaction.getAmount());
            message.append(resetFormat);
            message.append("{b}");
            message.append("{w}");
            // "TOTAL" is padded to 7 characters and the "Rp. " amount is right-justified in 17, so
            // the row is 24 characters under {b}{w}. A right text longer than 17 characters widens
            // it.
            message.append(paddingFormat("7","TOTAL","17","Rp. " + CLNumberUtil.commaFormatter(amountVal.doubleValue())));
            message.append("{/w}");
            message.append("{/b}");
            message.append(resetFormat);
        }

        //Received By
        {
            message.append(newLine);
            message.append(newLine);

            // The description check matches the narrow receipt: "-" skips the block. Any other
            // text is wrapped at 48 characters.
            if (!transaction.getTransDesc().equals("-")) {
                message.append("DESC        :  ");
                message.append(newLine);
                message.append(formatting(transaction.getTransDesc(), 48));
            }

            message.append(newLine);
            message.append("RECEIVED BY :  ").append(transaction.getUserName());
            message.append(newLine);
            message.append(newLine);
        }

        //Merchant Footer
        {
            if(transaction.getFooterReceiptMerchant() != null){

                // Same split loop as the narrow cash receipt, wrapped at 64 characters. The local
                // newLine again hides the field, which is why the loop writes
                // CLMessageBuilder.newLine.
                String footerMerchant = formatting(transaction.getFooterReceiptMerchant(), 64);
                int start = 0;
                int newLine = footerMerchant.indexOf("\n");
                while(newLine != -1){
                    message.append("{center}");
                    message.append("{s}");
                    message.append(footerMerchant.substring(start, newLine));
                    message.append("{/s}");
                    message.append(CLMessageBuilder.newLine);

                    start = newLine + 1;
                    newLine = footerMerchant.indexOf("\n", newLine + 1);
                }
                message.append("{center}");
                message.append("{s}");
                message.append(footerMerchant.substring(start, footerMerchant.length()));
                message.append("{/s}");

                message.append(resetFormat);
                message.append(CLMessageBuilder.newLine);
                message.append(CLMessageBuilder.newLine);
            }
        }

        //Last New Line
        {
            message.append(newLine);
        }

        return message.toString();
    }
    //region 8583

    private static String buildMessage8583DP250OneMandiri(CLPaymentResponse transaction) {
        // Header fragment for the narrow card receipts that print the IDs in full: merchant block,
        // TID and MID on one row, card type, card number in {h}{b}, and holder name. It ends with
        // a break and no reset; the composers append a reset right after it.
        StringBuilder print = new StringBuilder();

        print.append(resetFormat);
        print.append("{center}").append(transaction.getMerchant().getName());
        print.append("{br}");

        if (transaction.getMerchant().getAddressSecond() != null) {
            print.append(resetFormat);
            print.append("{center}").append(transaction.getMerchant().getAddressSecond());
            print.append(newLine);
        }
        if (transaction.getMerchant().getAddressFirst() != null) {
            print.append(resetFormat);
            print.append("{center}").append(transaction.getMerchant().getAddressFirst());
            print.append(newLine);
        }
        if (transaction.getMerchant().getCity() != null) {
            print.append(resetFormat);
            print.append("{center}").append(transaction.getMerchant().getCity());
        }

        print.append(newLine);
        print.append(newLine);
        print.append(resetFormat);
        print.append("{h}{s}");
        // TID and MID share one row. "TID: " and the ID are left-justified in 21 characters; "MID:
        // " and the ID are right-justified in the next 21. If either labelled text is longer than
        // 21 characters, the row grows past 42.
        print.append(paddingFormat("21", "TID: " + transaction.getTid(), "21", "MID: " + transaction.getMid()));
        print.append("{/s}{/h}");

        print.append(newLine);

        print.append(newLine);
        // A null card type prints "CARD TYPE DEBIT"; any other value prints after the "CARD TYPE "
        // label.
        if (transaction.getCardType() != null) {
            print.append(resetFormat);
            print.append("CARD TYPE ").append(transaction.getCardType());
        } else {
            print.append(resetFormat);
            print.append("CARD TYPE DEBIT");
        }
        print.append(newLine);

        print.append(resetFormat);
        print.append("{h}{b}");
        // The card number is printed exactly as the response holds it, with no grouping, unlike
        // the masking header.
        print.append(transaction.getCardNo());
        print.append("{/b}{/h}");
        print.append(newLine);

        print.append(resetFormat);
        print.append(transaction.getCardHolderName());
        print.append(newLine);

        return print.toString();
    }

    /**
     * Narrow header fragment that hides most of the terminal and merchant IDs behind '*', adds a
     * Swipe or Chip suffix and spaces the card number in groups of four. Each ID must be "-" or at
     * least as long as the tail it keeps: four characters for the TID, five for the MID. Otherwise
     * substring gets a negative start and throws.
     */
    private static String buildMessage8583DP250OneMaybank(CLPaymentResponse transaction) {
        StringBuilder print = new StringBuilder();

        print.append(resetFormat);
        print.append("{center}").append(transaction.getMerchant().getName());
        print.append("{br}");

        if (transaction.getMerchant().getAddressSecond() != null) {
            print.append(resetFormat);
            print.append("{center}").append(transaction.getMerchant().getAddressSecond());
            print.append(newLine);
        }
        if (transaction.getMerchant().getAddressFirst() != null) {
            print.append(resetFormat);
            print.append("{center}").append(transaction.getMerchant().getAddressFirst());
            print.append(newLine);
        }
        if (transaction.getMerchant().getCity() != null) {
            print.append(resetFormat);
            print.append("{center}").append(transaction.getMerchant().getCity());
        }

        print.append(newLine);
        print.append(newLine);
        print.append(resetFormat);
        print.append("{h}{s}");
        // Masking example: an 8-character TID gives masklen 8 - 4 = 4, so four '*' are followed by
        // characters 4 to 7. For "-", the length of 1 makes masklen -3; the loop adds nothing and
        // the dash prints unchanged.
        int tidTotal = transaction.getTid().length();
        int endlen = 4;
        int masklen = tidTotal - endlen;
        StringBuffer maskedbuf = new StringBuffer();
        for(int x = 0; x < masklen; x++){
            maskedbuf.append("*");
        }
        if(transaction.getTid().equals("-")) {
            maskedbuf.append(transaction.getTid());
        }else {
            maskedbuf.append(transaction.getTid().substring(masklen, tidTotal));
        }
        String maskedTid = maskedbuf.toString();


        // The MID keeps its last five characters, so a 15-character MID becomes ten '*' plus the
        // final five. endlen and masklen are reused from the TID step. maskedbuf is replaced with
        // a new buffer so the TID result is not carried over.
        int midTotal = transaction.getMid().length();
        endlen = 5;
        masklen = midTotal - endlen;
        maskedbuf = new StringBuffer();
        for(int x = 0; x < masklen; x++){
            maskedbuf.append("*");
        }
        if(transaction.getMid().equals("-")) {
            maskedbuf.append(transaction.getMid());
        }else {
            maskedbuf.append(transaction.getMid().substring(masklen, midTotal));
        }
        String maskedMid = maskedbuf.toString();

        // Each label is left-justified in 21 characters and its masked ID right-justified in 21.
        // The two rows are separated by a raw "\n" rather than the {br} token, inside the same
        // {h}{s} span.
        print.append(paddingFormat("21", "TERMINAL ID: ", "21", "" +  maskedTid));
        print.append("\n");
        print.append(paddingFormat("21", "MERCHANT ID: ", "21", "" + maskedMid));
        print.append("{/s}{/h}");

        print.append(newLine);

        print.append(newLine);
        // Only a non-null card type prints; this header has no DEBIT default. When the type is
        // null, only the break below is added, which leaves an empty line.
        if (transaction.getCardType() != null) {
            print.append(resetFormat);
            print.append("CARD TYPE : ").append(transaction.getCardType());
        }
        print.append(newLine);

        print.append(resetFormat);
        print.append("{h}{b}");
        // Only an empty cryptogram string gives the " (Swipe)" suffix; every other value, "-"
        // included, gives " (Chip)". A null cryptogram throws on equals.
        final String apcryp = transaction.getApplicationCryptogram();
        String type = apcryp.equals("") ? " (Swipe)" : " (Chip)";

        // Spaces are inserted every four characters, counted from the right, while the index stays
        // above zero. A 16-character number gets spaces at 12, 8 and 4, which gives four groups of
        // four. A 15-character number gets them at 11, 7 and 3, which gives 3-4-4-4. Working right
        // to left keeps the lower indexes valid after each insert.
        final StringBuilder cardNoBuilder = new StringBuilder(transaction.getCardNo());
        for (int idx = cardNoBuilder.length() - 4; idx > 0; idx -= 4) {
            cardNoBuilder.insert(idx, " ");
        }
        print.append(cardNoBuilder + type);
        print.append("{/b}{/h}");
        print.append(newLine);

        print.append(resetFormat);
        print.append(transaction.getCardHolderName());
        print.append(newLine);

        return print.toString();
    }

    /**
     * Narrow header fragment in which every line except the card number is wrapped in {h}{s}.
     * Address parts and city print only when they are non-null and non-empty, so an empty part
     * leaves no blank line here. TID and MID share a row split 20+20.
     */
    private static String buildMessage8583DP250OneBNI(CLPaymentResponse transaction) {

        StringBuilder print = new StringBuilder();

        print.append(resetFormat);
        print.append("{h}{s}");
        print.append("{center}").append(transaction.getMerchant().getName());
        print.append("{/s}{/h}");
        print.append("{br}");

        if (transaction.getMerchant().getAddressSecond() != null && !transaction.getMerchant().getAddressSecond().isEmpty()) {
            print.append(resetFormat);
            print.append("{h}{s}");
            print.append("{center}");
            print.append(transaction.getMerchant().getAddressSecond());
            print.append("{/s}{/h}");
            print.append(newLine);
        }
        if (transaction.getMerchant().getAddressFirst() != null && !transaction.getMerchant().getAddressFirst().isEmpty()) {
            print.append(resetFormat);
            print.append("{h}{s}");
            print.append("{center}");
            print.append(transaction.getMerchant().getAddressFirst());
            print.append("{/s}{/h}");
            print.append(newLine);
        }
        if (transaction.getMerchant().getCity() != null && !transaction.getMerchant().getCity().isEmpty()) {
            print.append(resetFormat);
            print.append("{h}{s}");
            print.append("{center}");
            print.append(transaction.getMerchant().getCity());
            print.append("{/s}{/h}");
        }

        print.append(newLine);
        print.append(resetFormat);
        print.append("{h}{s}");
        // Each side is 20 characters wide, so this row is 40 characters rather than the 42 of the
        // other narrow rows. The "TID  : " and "MID  : " labels take up 7 of them.
        print.append(paddingFormat("20", "TID  : " + transaction.getTid(), "20", "MID  : " + transaction.getMid()));
        print.append("{/s}{/h}");

        print.append(newLine);

        // With a card type present, a cryptogram other than "-" prints the type followed by "
        // (DIP)", and "-" prints "CARD TYPE " and the type. A null card type prints "CARD TYPE
        // DEBIT". The cryptogram is read only in the first branch, so it may be null when the type
        // is null.
        if (transaction.getCardType() != null) {
            print.append(resetFormat);
            print.append("{h}{s}");
            if (!transaction.getApplicationCryptogram().equals("-")) {
                print.append(transaction.getCardType()).append(" (DIP)");
            } else {
                print.append("CARD TYPE ").append(transaction.getCardType());
            }
            print.append("{/s}{/h}");
        } else {
            print.append(resetFormat);
            print.append("{h}{s}");
            print.append("CARD TYPE DEBIT");
            print.append("{/s}{/h}");
        }
        print.append(newLine);

        print.append(resetFormat);
        print.append("{h}{b}");
        // The card number is printed as given, without the grouping or suffix of the masking
        // header.
        print.append(transaction.getCardNo());
        print.append("{/b}{/h}");
        print.append(newLine);

        print.append(resetFormat);
        print.append("{h}{s}");
        print.append(transaction.getCardHolderName());
        print.append("{/s}{/h}");

        print.append(newLine);

        return print.toString();
    }

    /**
     * Narrow detail fragment for the receipts that print IDs in full. It prints batch with
     * invoice, date with time, the time-zone line, and reference with approval code as 21+21 rows.
     * All of them sit inside one {h}{s} span, which is closed and followed by a reset. isVoided
     * picks the voided date and time instead of the transaction ones.
     */
    private static String buildMessage8583DP250Two(CLPaymentResponse transaction, boolean isVoided) {

        StringBuilder print = new StringBuilder();

        print.append(resetFormat);
        print.append("{h}{s}");

        print.append(paddingFormat("21", "BATCH: " + transaction.getBatchNo(), "21", "INVOICE NO: " + transaction.getInvoiceNo()));
        print.append(newLine);
        if (isVoided) {
            // CLDateUtil.getPrintedDate formats the date part; the time is printed as the response
            // holds it.
            print.append(paddingFormat("21", "DATE: " + CLDateUtil.getPrintedDate(transaction.getVoidedDate()), "21", "TIME: " + transaction.getVoidedTime()));
            print.append(newLine);
        } else {
            print.append(paddingFormat("21", "DATE: " + CLDateUtil.getPrintedDate(transaction.getTransDate()), "21", "TIME: " + transaction.getTransTime()));
            print.append(newLine);
        }
        // Thirty-one spaces put "(GMT" + zone + ")" in the right half of the 42-character row,
        // under the TIME value. With a three-character zone text the line is 31 + 8 = 39
        // characters long.
        print.append("                               (GMT" + transaction.getClientTransactionTimeZone() + ")");
        print.append(newLine);
        print.append(paddingFormat("21", "REF. NO: " + transaction.getRefNo(), "21", "APPR. CODE: " + transaction.getApprovalCode()));
        print.append("{/s}{/h}");

        print.append(resetFormat);
        return print.toString();
    }

    /**
     * Narrow detail fragment for the masking layout. It prints a fixed EXP row, date and time (the
     * voided ones when isVoided is true), the zone line, batch with trace, and reference with
     * approval. When a cryptogram is present, four chip-data lines follow. The invoice number is
     * what prints under the TRACE label.
     */
    private static String buildMessage8583DP250TwoMaybank(CLPaymentResponse transaction, boolean isVoided) {

        StringBuilder print = new StringBuilder();

        print.append(resetFormat);
        print.append("{h}{s}");

        // The EXP text is 15 characters long. After 2 blank characters it is right-justified in
        // 30, which adds 15 leading spaces, so the row is 32 characters with the text at its right
        // end.
        print.append(paddingFormat("2", "", "30", "EXP  :    **/**"));
        print.append(newLine);

        if (isVoided) {
            print.append(paddingFormat("21", "DATE: " + CLDateUtil.getPrintedDateMaybank(transaction.getVoidedDate()), "21", "TIME: " + transaction.getVoidedTime()));
            print.append(newLine);
        } else {
            print.append(paddingFormat("21", "DATE: " + CLDateUtil.getPrintedDateMaybank(transaction.getTransDate()), "21", "TIME: " + transaction.getTransTime()));
            print.append(newLine);
        }

        print.append("                               (GMT" + transaction.getClientTransactionTimeZone() + ")");
        print.append(newLine);
        print.append(paddingFormat("21", "BATCH: " + transaction.getBatchNo(), "21", "TRACE:   " + transaction.getInvoiceNo()));
        print.append(newLine);
        print.append(paddingFormat("21", "RREF#: " + transaction.getRefNo(), "21", "APPR.:   " + transaction.getApprovalCode()));
        print.append(newLine);

        // A cryptogram of exactly "-" skips the chip block. Otherwise an empty line is followed by
        // the AID, application label, cryptogram and TVR, each on a labelled line. The TVR line
        // has no break of its own, so the {/s}{/h} below lands on it.
        if (!transaction.getApplicationCryptogram().equals("-")) {
            print.append(newLine);
            print.append("APPL ID  : ").append(transaction.getAIDICC());
            print.append(newLine);
            print.append("APP NAME : ").append(transaction.getApplicationLabel());
            print.append(newLine);
            print.append("APP CRYPT: ").append(transaction.getApplicationCryptogram());
            print.append(newLine);
            print.append("TVR VALUE: ").append(transaction.getTerminalVerificationResults());
        }

        print.append("{/s}{/h}");

        print.append(resetFormat);

        return print.toString();
    }

    /**
     * Narrow detail fragment with {h}{s} throughout. It prints a fixed EXP DATE line, batch with
     * trace (the invoice number), date and time chosen by isVoided, the zone line, and reference
     * with approval code. When the cryptogram is not "-", chip lines follow.
     */
    private static String buildMessage8583DP250TwoBNI(CLPaymentResponse transaction, boolean isVoided) {

        StringBuilder print = new StringBuilder();

        print.append(resetFormat);
        print.append("{h}{s}");

        print.append("EXP DATE : **/**");
        print.append(newLine);
        print.append(paddingFormat("21", "BATCH NO: " + transaction.getBatchNo(), "21", "TRACE NO: " + transaction.getInvoiceNo()));
        print.append(newLine);
        if (isVoided) {
            print.append(paddingFormat("21", "DATE: " + CLDateUtil.getPrintedDate(transaction.getVoidedDate()), "21", "TIME: " + transaction.getVoidedTime()));
            print.append(newLine);
        } else {
            print.append(paddingFormat("21", "DATE: " + CLDateUtil.getPrintedDate(transaction.getTransDate()), "21", "TIME: " + transaction.getTransTime()));
            print.append(newLine);
        }
        print.append("                               (GMT" + transaction.getClientTransactionTimeZone() + ")");
        print.append(newLine);
        print.append(paddingFormat("21", "REF.NO: " + transaction.getRefNo(), "21", "APPR.CODE: " + transaction.getApprovalCode()));
        print.append(newLine);

        // When the cryptogram is not "-", the card type prints again on a line of its own,
        // followed by TVR, the cryptogram under TC, and the AID. The last line ends without a
        // break.
        if (!transaction.getApplicationCryptogram().equals("-")) {
            print.append(newLine);
            print.append(transaction.getCardType());
            print.append(newLine);
            print.append("TVR   : ").append(transaction.getTerminalVerificationResults());
            print.append(newLine);
            print.append("TC    : ").append(transaction.getApplicationCryptogram());
            print.append(newLine);
            print.append("AID   : ").append(transaction.getAIDICC());
        }

        print.append("{/s}{/h}");

        print.append(resetFormat);
        return print.toString();
    }

    //Void
    private static String buildMessageVoid8583DP250TwoMaybank(CLPaymentResponse transaction, boolean isVoided) {

        // Same as the narrow masking detail fragment except for the EXP row. That row is padded
        // 1+17 instead of 2+30: one space, then the 15-character text right-justified in 17, which
        // makes an 18-character row.
        StringBuilder print = new StringBuilder();

        print.append(resetFormat);
        print.append("{h}{s}");

        print.append(paddingFormat("1", "", "17", "EXP  :    **/**"));
        print.append(newLine);

        if (isVoided) {
            print.append(paddingFormat("21", "DATE: " + CLDateUtil.getPrintedDateMaybank(transaction.getVoidedDate()), "21", "TIME: " + transaction.getVoidedTime()));
            print.append(newLine);
        } else {
            print.append(paddingFormat("21", "DATE: " + CLDateUtil.getPrintedDateMaybank(transaction.getTransDate()), "21", "TIME: " + transaction.getTransTime()));
            print.append(newLine);
        }

        print.append("                               (GMT" + transaction.getClientTransactionTimeZone() + ")");
        print.append(newLine);
        print.append(paddingFormat("21", "BATCH: " + transaction.getBatchNo(), "21", "TRACE:   " + transaction.getInvoiceNo()));
        print.append(newLine);
        print.append(paddingFormat("21", "RREF#: " + transaction.getRefNo(), "21", "APPR.:   " + transaction.getApprovalCode()));
        print.append(newLine);

        if (!transaction.getApplicationCryptogram().equals("-")) {
            print.append(newLine);
            print.append("APPL ID  : ").append(transaction.getAIDICC());
            print.append(newLine);
            print.append("APP NAME : ").append(transaction.getApplicationLabel());
            print.append(newLine);
            print.append("APP CRYPT: ").append(transaction.getApplicationCryptogram());
            print.append(newLine);
            print.append("TVR VALUE: ").append(transaction.getTerminalVerificationResults());
        }

        print.append("{/s}{/h}");

        print.append(resetFormat);

        return print.toString();
    }

    /**
     * Concatenates the narrow sale receipt for the full-ID layout: header, reset and break, SALE
     * banner, detail, two breaks, the TOTAL row split 8+24, the TC line and the optional
     * description. isVoided only changes which date and time the detail prints; the banner stays
     * SALE. The amount parses with Double.valueOf.
     */
    public static String buildMessage8583DP250Mandiri(CLPaymentResponse transaction, boolean isVoided) {
        String print = buildMessage8583DP250OneMandiri(transaction) +
                CLMessageBuilder.resetFormat +
                CLMessageBuilder.newLine + "{w}SALE{/w}" +
                CLMessageBuilder.resetFormat +
                CLMessageBuilder.newLine +
                buildMessage8583DP250Two(transaction, isVoided) +
                CLMessageBuilder.newLine +
                CLMessageBuilder.newLine +
                CLMessageBuilder.resetFormat + "{b}{h}" +
                paddingFormat("8", "TOTAL", "24", "Rp. " + CLNumberUtil.commaFormatter(Double.valueOf(transaction.getAmount()))) + "{/h}{/b}" +
                CLMessageBuilder.resetFormat +
                CLMessageBuilder.newLine +
                buildTCMessage(transaction) +
                CLMessageBuilder.newLine +
                CLMessageBuilder.newLine +
                buildMessage8583Description(transaction)
                ;
        return print;
    }

    /**
     * Narrow sale receipt for the masking layout. The AMOUNT row is 8+23, and its break sits
     * inside the {b}{h} span. Then come a plain TIP AMOUNT label, a 16-dash rule right-justified
     * in 16 after 15 blanks, and a Total Amount row. The Total Amount row's right column is 16
     * spaces, because its right text is empty. No TC line is added.
     */
    public static String buildMessage8583DP250Maybank(CLPaymentResponse transaction, boolean isVoided) {
        String print = buildMessage8583DP250OneMaybank(transaction) +
                CLMessageBuilder.resetFormat +
                CLMessageBuilder.newLine + "{w}SALE{/w}" +
                CLMessageBuilder.resetFormat +
                buildMessage8583DP250TwoMaybank(transaction, isVoided) +
                CLMessageBuilder.newLine +
                CLMessageBuilder.newLine+
                CLMessageBuilder.resetFormat + "{b}{h}"+
                paddingFormat("8", "AMOUNT ", "23", "Rp. " + CLNumberUtil.commaFormatter(Double.valueOf(transaction.getAmount()))) +CLMessageBuilder.newLine +
                "{/h}{/b}"+
                "TIP AMOUNT" +
                CLMessageBuilder.newLine +
                "{b}{h}"+
                paddingFormat("15", "", "16", "----------------") +
                CLMessageBuilder.newLine+
                paddingFormat("15","Total Amount ", "16","")+
                "{/b}{/h}" +
                CLMessageBuilder.newLine +
                CLMessageBuilder.newLine +
                buildMessage8583Description(transaction)
                ;
        return print;
    }

    /**
     * Narrow sale receipt for the {h}{s} layout, with SALE in {h}{b}. The total uses
     * CLNumberUtil.commaFormatterBNI on Integer.parseInt of the amount, so the amount must be a
     * whole number in plain digits. "15000" works; "15000.00" throws NumberFormatException. No
     * separate TC line is added; the detail fragment prints the cryptogram under TC when it is
     * present.
     */
    public static String buildMessage8583DP250BNI(CLPaymentResponse transaction, boolean isVoided) {
        String print = buildMessage8583DP250OneBNI(transaction) +
                CLMessageBuilder.resetFormat +
                CLMessageBuilder.newLine + "{h}{b}SALE{/b}{/h}" +
                CLMessageBuilder.resetFormat +
                CLMessageBuilder.newLine +
                buildMessage8583DP250TwoBNI(transaction, isVoided) +
                CLMessageBuilder.newLine +
                CLMessageBuilder.newLine +
                CLMessageBuilder.resetFormat + "{b}{h}" +
                paddingFormat("8", "TOTAL", "24", "Rp. " + CLNumberUtil.commaFormatterBNI(Integer.parseInt(transaction.getAmount()))) + "{/h}{/b}" +
                CLMessageBuilder.resetFormat +
                CLMessageBuilder.newLine +
                buildMessage8583Description(transaction)
                ;
        return print;
    }

    /**
     * Void receipt for the narrow full-ID layout. It prints the VOID SALE banner, then the detail
     * (voided date and time when isVoided is true). The total carries "- Rp. ", two characters
     * more than on the sale, inside the same 24-character right column. Unlike the sale, no reset
     * follows the banner.
     */
    public static String buildVoidMessage8583DP250Mandiri(CLPaymentResponse transaction, boolean isVoided) {
        String print = buildMessage8583DP250OneMandiri(transaction) +
                CLMessageBuilder.resetFormat +
                CLMessageBuilder.newLine + "{w}VOID SALE{/w}" +
                CLMessageBuilder.newLine +
                buildMessage8583DP250Two(transaction, isVoided) +
                CLMessageBuilder.newLine +
                CLMessageBuilder.newLine +
                CLMessageBuilder.resetFormat + "{b}{h}" +
                paddingFormat("8", "TOTAL", "24", "- Rp. " + CLNumberUtil.commaFormatter(Double.valueOf(transaction.getAmount()))) + "{/h}{/b}" +
                CLMessageBuilder.resetFormat +
                CLMessageBuilder.newLine +
                buildTCMessage(transaction) +
                CLMessageBuilder.newLine +
                CLMessageBuilder.newLine +
                buildMessage8583Description(transaction)
                ;
        return print;
    }

    /**
     * Void receipt for the narrow masking layout. It uses the void detail fragment with the
     * shorter EXP row and puts "- Rp. " before the AMOUNT value. It also fills the Total Amount
     * column with the same negated amount, where the sale receipt leaves it blank.
     */
    public static String buildVoidMessage8583DP250Maybank(CLPaymentResponse transaction, boolean isVoided) {
        String print = buildMessage8583DP250OneMaybank(transaction) +
                CLMessageBuilder.resetFormat +
                CLMessageBuilder.newLine + "{w}VOID SALE{/w}" +
                CLMessageBuilder.resetFormat +
                buildMessageVoid8583DP250TwoMaybank(transaction, isVoided) +
                CLMessageBuilder.newLine +
                CLMessageBuilder.newLine +
                CLMessageBuilder.resetFormat + "{b}{h}" +
                paddingFormat("8", "AMOUNT ", "23", "- Rp. " + CLNumberUtil.commaFormatter(Double.valueOf(transaction.getAmount()))) +
                CLMessageBuilder.newLine + "{/h}{/b}" +
                "TIP AMOUNT" +
                CLMessageBuilder.newLine +
                "{b}{h}" +
                paddingFormat("15", "", "16", "----------------") +
                CLMessageBuilder.newLine +
                paddingFormat("15", "Total Amount ", "16", "- Rp. " + CLNumberUtil.commaFormatter(Double.valueOf(transaction.getAmount()))) +
                "{/b}{/h}" +
                CLMessageBuilder.newLine +
                CLMessageBuilder.newLine +
                buildMessage8583Description(transaction)
                ;
        return print;
    }

    /**
     * Void receipt for the narrow {h}{s} layout. It follows the same steps as the sale, except
     * that the banner reads VOID and the total carries "- Rp. ". The amount must still parse as a
     * plain integer.
     */
    public static String buildVoidMessage8583DP250BNI(CLPaymentResponse transaction, boolean isVoided) {
        String print = buildMessage8583DP250OneBNI(transaction) +
                CLMessageBuilder.resetFormat +
                CLMessageBuilder.newLine + "{h}{b}VOID{/b}{/h}" +
                CLMessageBuilder.resetFormat +
                CLMessageBuilder.newLine +
                buildMessage8583DP250TwoBNI(transaction, isVoided) +
                CLMessageBuilder.newLine +
                CLMessageBuilder.newLine +
                CLMessageBuilder.resetFormat + "{b}{h}" +
                paddingFormat("8", "TOTAL", "24", "- Rp. " + CLNumberUtil.commaFormatterBNI(Integer.parseInt(transaction.getAmount()))) + "{/h}{/b}" +
                CLMessageBuilder.resetFormat +
                CLMessageBuilder.newLine +
                buildMessage8583Description(transaction)
                ;
        return print;
    }

    //DP 350
    private static String buildMessage8583DP350OneMandiri(CLPaymentResponse transaction) {
        // Wide header fragment for the receipts that print IDs in full. It prints the same
        // merchant block, TID and MID split 30+34 into 64 characters, the card type (DEBIT when
        // null), the card number in {h}{b} and the holder name. Each region is a bare block that
        // only groups statements.
        StringBuilder print = new StringBuilder();

        //region Header Merchant
        {
            print.append(CLMessageBuilder.resetFormat);
            print.append("{center}");
            print.append(transaction.getMerchant().getName());
            print.append(newLine);

            if (transaction.getMerchant().getAddressSecond() != null) {
                print.append(CLMessageBuilder.resetFormat);
                print.append("{center}");
                print.append(transaction.getMerchant().getAddressSecond());
                print.append(newLine);
            }
            if (transaction.getMerchant().getAddressFirst() != null) {
                print.append(CLMessageBuilder.resetFormat);
                print.append("{center}");
                print.append(transaction.getMerchant().getAddressFirst());
                print.append(newLine);
            }
            if (transaction.getMerchant().getCity() != null) {
                print.append(CLMessageBuilder.resetFormat);
                print.append("{center}");
                print.append(transaction.getMerchant().getCity());
            }

            print.append(CLMessageBuilder.newLine);
            print.append(CLMessageBuilder.newLine);
        }
        //endregion

        //region TID and MID
        {
            print.append(CLMessageBuilder.resetFormat);
            print.append("{h}{s}");
            // "TID: " and the ID fill the left 30 characters; "MID: " and the ID are
            // right-justified in the last 34.
            print.append(paddingFormat("30", "TID: " + transaction.getTid(), "34", "MID: " + transaction.getMid()));
            print.append("{/s}{/h}");

            print.append(CLMessageBuilder.newLine);
            print.append(CLMessageBuilder.newLine);
        }
        //endregion

        //region Card Type
        {
            if (transaction.getCardType() != null) {
                print.append(CLMessageBuilder.resetFormat);
                print.append("CARD TYPE ").append(transaction.getCardType());
            } else {
                print.append(CLMessageBuilder.resetFormat);
                print.append("CARD TYPE DEBIT");
            }
            print.append(CLMessageBuilder.newLine);
        }
        //endregion

        //region Card No
        {
            print.append(CLMessageBuilder.resetFormat);
            print.append("{h}{b}");
            print.append(transaction.getCardNo());
            print.append("{/b}{/h}");
            // The "{br}" literal is the same token as the newLine field and ends the card-number
            // line.
            print.append("{br}");

            print.append(CLMessageBuilder.resetFormat);
            print.append(transaction.getCardHolderName());
            print.append(newLine);
        }
        //endregion

        return print.toString();
    }

    /**
     * Wide counterpart of the masking header. The TID keeps its last four characters and the MID
     * its last five behind '*', each on a 30+34 row. The card number is grouped in fours with a
     * Swipe or Chip suffix. Each ID must again be "-" or at least as long as the tail it keeps.
     */
    private static String buildMessage8583DP350OneMaybank(CLPaymentResponse transaction) {

        StringBuilder print = new StringBuilder();

        //region Header Merchant
        {
            print.append(CLMessageBuilder.resetFormat);

            print.append("{center}");
            print.append(transaction.getMerchant().getName());
            print.append(newLine);

            if (transaction.getMerchant().getAddressSecond() != null) {
                print.append(CLMessageBuilder.resetFormat);
                print.append("{center}");
                print.append(transaction.getMerchant().getAddressSecond());
                print.append(newLine);
            }
            if (transaction.getMerchant().getAddressFirst() != null) {
                print.append(CLMessageBuilder.resetFormat);
                print.append("{center}");
                print.append(transaction.getMerchant().getAddressFirst());
                print.append(newLine);
            }
            if (transaction.getMerchant().getCity() != null) {
                print.append(CLMessageBuilder.resetFormat);
                print.append("{center}");
                print.append(transaction.getMerchant().getCity());
            }

            print.append(CLMessageBuilder.newLine);
            print.append(CLMessageBuilder.newLine);
        }
        //endregion

        //region TID, MID
        {
            print.append(CLMessageBuilder.resetFormat);
            print.append("{h}{s}");
            int tidTotal = transaction.getTid().length();
            int endlen = 4;
            // Same masking as the narrow header: a 10-character TID gives masklen 6, so six '*'
            // are followed by the last four characters.
            int masklen = tidTotal - endlen;
            StringBuffer maskedbuf = new StringBuffer();
            for (int x = 0; x < masklen; x++) {
                maskedbuf.append("*");
            }
            if (transaction.getTid().equals("-")) {
                maskedbuf.append(transaction.getTid());
            } else {
                maskedbuf.append(transaction.getTid().substring(masklen, tidTotal));
            }
            String maskedTid = maskedbuf.toString();


            int midTotal = transaction.getMid().length();
            endlen = 5;
            masklen = midTotal - endlen;
            maskedbuf = new StringBuffer();
            for (int x = 0; x < masklen; x++) {
                maskedbuf.append("*");
            }
            if (transaction.getMid().equals("-")) {
                maskedbuf.append(transaction.getMid());
            } else {
                maskedbuf.append(transaction.getMid().substring(masklen, midTotal));
            }
            String maskedMid = maskedbuf.toString();

            print.append(paddingFormat("30", "TERMINAL ID: ", "34", "" + maskedTid));
            // A raw "\n" separates the two ID rows here as well, instead of the {br} token.
            print.append("\n");
            print.append(paddingFormat("30", "MERCHANT ID: ", "34", "" + maskedMid));
            print.append("{/s}{/h}");

            print.append(newLine);
            print.append(newLine);
        }
        //endregion

        //region Card Type
        {
            if (transaction.getCardType() != null) {
                print.append(CLMessageBuilder.resetFormat);
                print.append("CARD TYPE : ").append(transaction.getCardType());
            }
            print.append(newLine);
        }

        //endregion

        //region Card No
        {
            print.append(CLMessageBuilder.resetFormat);
            print.append("{h}{b}");
            // As in the narrow header, only an empty cryptogram gives " (Swipe)". A null
            // cryptogram throws.
            final String type = transaction.getApplicationCryptogram().equals("") ? " (Swipe)" : " (Chip)";
            final StringBuilder cardNoBuilder = new StringBuilder(transaction.getCardNo());
            // Same right-to-left grouping as the narrow header. A 19-character number gets spaces
            // at 15, 11, 7 and 3, which gives 3-4-4-4-4.
            for (int idx = cardNoBuilder.length() - 4; idx > 0; idx -= 4) {
                cardNoBuilder.insert(idx, " ");
            }
            print.append(cardNoBuilder + type);
            print.append("{/b}{/h}");
            print.append("{br}");

            print.append(CLMessageBuilder.resetFormat);
            print.append(transaction.getCardHolderName());
            print.append(newLine);
        }
        //endregion

        return print.toString();
    }

    /**
     * Wide counterpart of the {h}{s} header. Null and empty address parts are both skipped, TID
     * and MID share a 30+34 row, and the card type follows the same rules: " (DIP)" when the
     * cryptogram is not "-", "CARD TYPE " when it is, DEBIT when the type is null.
     */
    private static String buildMessage8583DP350OneBNI(CLPaymentResponse transaction) {
        StringBuilder print = new StringBuilder();

        //region Header Merchant
        {
            print.append(CLMessageBuilder.resetFormat);
            print.append("{h}{s}");
            print.append("{center}");
            print.append(transaction.getMerchant().getName());
            print.append("{/s}{/h}");
            print.append(newLine);

            if (transaction.getMerchant().getAddressSecond() != null && !transaction.getMerchant().getAddressSecond().isEmpty()) {
                print.append(CLMessageBuilder.resetFormat);
                print.append("{h}{s}");
                print.append("{center}");
                print.append(transaction.getMerchant().getAddressSecond());
                print.append("{/s}{/h}");
                print.append(newLine);
            }
            if (transaction.getMerchant().getAddressFirst() != null && !transaction.getMerchant().getAddressFirst().isEmpty()) {
                print.append(CLMessageBuilder.resetFormat);
                print.append("{h}{s}");
                print.append("{center}");
                print.append(transaction.getMerchant().getAddressFirst());
                print.append("{/s}{/h}");
                print.append(newLine);
            }
            if (transaction.getMerchant().getCity() != null && !transaction.getMerchant().getCity().isEmpty()) {
                print.append(CLMessageBuilder.resetFormat);
                print.append("{h}{s}");
                print.append("{center}");
                print.append(transaction.getMerchant().getCity());
                print.append("{/s}{/h}");
            }

            print.append(newLine);
        }
        //endregion

        //region TId, MID
        {
            print.append(CLMessageBuilder.resetFormat);
            print.append("{h}{s}");
            print.append(paddingFormat("30", "TID  : " + transaction.getTid(), "34", "MID  : " + transaction.getMid()));
            print.append("{/s}{/h}");
            print.append(newLine);
        }
        //endregion

        //region CardType
        {
            if (transaction.getCardType() != null) {
                print.append(CLMessageBuilder.resetFormat);
                print.append("{h}{s}");
                if (!transaction.getApplicationCryptogram().equals("-")) {
                    print.append(transaction.getCardType()).append(" (DIP)");
                } else {
                    print.append("CARD TYPE ").append(transaction.getCardType());
                }
                print.append("{/s}{/h}");
            } else {
                print.append(CLMessageBuilder.resetFormat);
                print.append("{h}{s}");
                print.append("CARD TYPE DEBIT");
                print.append("{/s}{/h}");
            }
            print.append(newLine);
        }
        //endregion

        //region Card No and Name
        {
            print.append(CLMessageBuilder.resetFormat);
            print.append("{h}{b}");
            print.append(transaction.getCardNo());
            print.append("{/b}{/h}");
            print.append("{br}");

            print.append(CLMessageBuilder.resetFormat);
            print.append("{h}{s}");
            print.append(transaction.getCardHolderName());
            print.append("{/s}{/h}");

            print.append(newLine);
        }
        //endregion

        return print.toString();
    }

    /**
     * Wide detail fragment for the full-ID receipts. Each row is its own {h}{s} span after a
     * reset. The time zone is appended to the TIME value instead of getting its own line. The
     * reference row ends without a break; the composer adds the breaks that follow.
     */
    private static String buildMessage8583DP350Two(CLPaymentResponse transaction, boolean isVoided) {
        StringBuilder print = new StringBuilder();

        //region Batch Number and Trace Number
        {
            print.append(CLMessageBuilder.resetFormat);
            print.append("{h}{s}");
            print.append(paddingFormat("30", "BATCH: " + transaction.getBatchNo(), "34", "INVOICE NO: " + transaction.getInvoiceNo()));
            print.append("{/s}{/h}");
            print.append(newLine);
        }
        //endregion

        //region Date and Time
        {
            print.append(CLMessageBuilder.resetFormat);
            print.append("{h}{s}");
            // Both ternaries test isVoided, so date and time always come from the same source:
            // both voided, or both from the transaction. The right column reads "TIME: ", the
            // time, then " (GMT" + zone + ")" inside 34 characters.
            print.append(paddingFormat("30", "DATE: " + CLDateUtil.getPrintedDate(isVoided ? transaction.getVoidedDate() : transaction.getTransDate()), "34", "TIME: " + (isVoided ? transaction.getVoidedTime() : transaction.getTransTime()) + " (GMT" + transaction.getClientTransactionTimeZone() + ")"));
            print.append("{/s}{/h}");
            print.append(newLine);
        }
        //endregion

        //region Ref and Appr. Code
        {
            print.append(CLMessageBuilder.resetFormat);
            print.append("{h}{s}");
            print.append(paddingFormat("30", "REF. NO: " + transaction.getRefNo(), "34", "APPR. CODE: " + transaction.getApprovalCode()));
            print.append("{/s}{/h}");
        }
        //endregion

        return print.toString();
    }

    /**
     * Wide detail fragment for the masking receipts. The EXP row is padded 20+33, and the date,
     * batch and reference rows are 30+33, with the zone inside the TIME value. The chip block
     * follows when the cryptogram is not "-". The date and time printed are always the transaction
     * ones.
     */
    private static String buildMessage8583DP350TwoMaybank(CLPaymentResponse transaction, boolean isVoided) {
        StringBuilder print = new StringBuilder();

        //region Batch Number and Trace Number
        {
            print.append(CLMessageBuilder.resetFormat);
            print.append("{h}{s}");

            // Twenty blank characters, then the 15-character EXP text right-justified in 33, give
            // a 53-character row with the text at its right end.
            print.append(paddingFormat("20", "", "33", "EXP  :    **/**"));
            print.append(newLine);
            print.append(paddingFormat("30", "DATE: " + CLDateUtil.getPrintedDateMaybank(transaction.getTransDate()), "33", "TIME: " + transaction.getTransTime() + " (GMT" + transaction.getClientTransactionTimeZone() + ")"));
            print.append(newLine);
            print.append(paddingFormat("30", "BATCH: " + transaction.getBatchNo(), "33", "TRACE:   " + transaction.getInvoiceNo()));
            print.append(newLine);
            print.append(paddingFormat("30", "RREF#: " + transaction.getRefNo(), "33", "APPR.:   " + transaction.getApprovalCode()));
            print.append(newLine);

        }
        //endregion

        if (!transaction.getApplicationCryptogram().equals("-")) {
            print.append(newLine);
            print.append("APPL ID  : ").append(transaction.getAIDICC());
            print.append(newLine);
            print.append("APP NAME : ").append(transaction.getApplicationLabel());
            print.append(newLine);
            print.append("APP CRYPT: ").append(transaction.getApplicationCryptogram());
            print.append(newLine);
            print.append("TVR VALUE: ").append(transaction.getTerminalVerificationResults());
        }

        print.append("{/s}{/h}");
        print.append(CLMessageBuilder.resetFormat);

        return print.toString();
    }

    /**
     * Wide detail fragment for the {h}{s} receipts. It takes no void flag and always prints the
     * transaction date and time. Rows are 30+34, the zone follows the time, and chip lines follow
     * when the cryptogram is not "-".
     */
    private static String buildMessage8583DP350TwoBNI(CLPaymentResponse transaction) {
        StringBuilder print = new StringBuilder();

        //region Batch Number and Trace Number
        {
            print.append(CLMessageBuilder.resetFormat);
            print.append("{h}{s}");
            print.append("EXP DATE : **/**");
            print.append(newLine);
            print.append(paddingFormat("30", "BATCH NO: " + transaction.getBatchNo(), "34", "TRACE NO: " + transaction.getInvoiceNo()));
            print.append(newLine);
            print.append(paddingFormat("30", "DATE: " + CLDateUtil.getPrintedDate(transaction.getTransDate()), "34", "TIME: " + transaction.getTransTime() + " (GMT" + transaction.getClientTransactionTimeZone() + ")"));
            print.append(newLine);
            print.append(paddingFormat("30", "REF.NO: " + transaction.getRefNo(), "34", "APPR.CODE: " + transaction.getApprovalCode()));
            print.append(newLine);

        }

        //endregion
        if (!transaction.getApplicationCryptogram().equals("-")) {
            print.append(newLine);
            // The card type heads the chip block; a null type is appended as the text "null".
            print.append(transaction.getCardType());
            print.append(newLine);
            print.append("TVR   : ").append(transaction.getTerminalVerificationResults());
            print.append(newLine);
            print.append("TC    : ").append(transaction.getApplicationCryptogram());
            print.append(newLine);
            print.append("AID   : ").append(transaction.getAIDICC());
        }

        print.append("{/s}{/h}");
        print.append(CLMessageBuilder.resetFormat);

        return print.toString();
    }

    /**
     * Differs from the wide masking sale fragment only in the EXP row. That row is padded 20+19
     * instead of 20+33, which puts the 15-character text 14 columns further left.
     */
    private static String buildVoidMessage8583DP350TwoMaybank(CLPaymentResponse transaction) {
        StringBuilder print = new StringBuilder();

        //region Batch Number and Trace Number
        {
            print.append(CLMessageBuilder.resetFormat);
            print.append("{h}{s}");

            print.append(paddingFormat("20", "", "19", "EXP  :    **/**"));
            print.append(newLine);
            print.append(paddingFormat("30", "DATE: " + CLDateUtil.getPrintedDateMaybank(transaction.getTransDate()), "33", "TIME: " + transaction.getTransTime() + " (GMT" + transaction.getClientTransactionTimeZone() + ")"));
            print.append(newLine);
            print.append(paddingFormat("30", "BATCH: " + transaction.getBatchNo(), "33", "TRACE:   " + transaction.getInvoiceNo()));
            print.append(newLine);
            print.append(paddingFormat("30", "RREF#: " + transaction.getRefNo(), "33", "APPR.:   " + transaction.getApprovalCode()));
            print.append(newLine);

        }
        //endregion

        if (!transaction.getApplicationCryptogram().equals("-")) {
            print.append(newLine);
            print.append("APPL ID  : ").append(transaction.getAIDICC());
            print.append(newLine);
            print.append("APP NAME : ").append(transaction.getApplicationLabel());
            print.append(newLine);
            print.append("APP CRYPT: ").append(transaction.getApplicationCryptogram());
            print.append(newLine);
            print.append("TVR VALUE: ").append(transaction.getTerminalVerificationResults());
        }

        print.append("{/s}{/h}");
        print.append(CLMessageBuilder.resetFormat);
        return print.toString();
    }

    /**
     * Wide sale receipt for the full-ID layout. It prints the header, the SALE banner in {w}, the
     * detail (date chosen by isVoided), TOTAL split 7+17 in {b}{w} and the TC line. Then comes the
     * description in {s}, wrapped at 64, unless it is "-".
     */
    public static String buildMessage8583DP350Mandiri(CLPaymentResponse transaction, boolean isVoided) {
        StringBuilder print = new StringBuilder();
        //Header, TID, and Card Type
        {
            print.append(buildMessage8583DP350OneMandiri(transaction));
        }

        //Transaction Type
        {
            print.append(CLMessageBuilder.resetFormat);
            print.append(CLMessageBuilder.newLine);
            print.append("{w}");
            print.append("SALE");
            print.append("{/w}");
            print.append(CLMessageBuilder.newLine);
        }

        //Middle Detail
        {
            print.append(buildMessage8583DP350Two(transaction, isVoided));
        }

        //Total Amount
        {

            // The amount is parsed before the total section writes anything. A bad amount throws
            // NumberFormatException, and since the builder never leaves the method, no partial
            // text is returned.
            Double amountVal = Double.valueOf(transaction.getAmount());
            print.append(CLMessageBuilder.newLine);
            print.append(CLMessageBuilder.newLine);

            print.append(CLMessageBuilder.resetFormat);
            print.append("{b}{w}");
            print.append(paddingFormat("7", "TOTAL", "17", "Rp. " + CLNumberUtil.commaFormatter(amountVal.doubleValue())));
            print.append("{/w}{/b}");

            print.append(CLMessageBuilder.newLine);
        }
        //TC
        {
            print.append(buildTCMessage(transaction));
        }
        //DESC
        {
            print.append(CLMessageBuilder.newLine);
            print.append(CLMessageBuilder.newLine);

            // Wrapped at 64 characters inside {s}; a description of exactly "-" adds nothing after
            // the two breaks above.
            if (!transaction.getTransDesc().equals("-")) {
                print.append("{s}");
                print.append("DESC:  ");
                print.append(CLMessageBuilder.newLine);
                print.append(formatting(transaction.getTransDesc(), 64));
                print.append("{/s}");
            }
        }

        return print.toString();
    }

    /**
     * Wide sale receipt for the masking layout. It prints the header, the SALE banner, the detail
     * with its chip block, AMOUNT 7+17 in {b}{w}, a TIP AMOUNT label, a dash rule and a Total
     * Amount row blank on the right, then the description. No TC line is added.
     */
    public static String buildMessage8583DP350Maybank(CLPaymentResponse transaction, boolean isVoided) {
        StringBuilder print = new StringBuilder();
        //Header, TID, and Card Type
        {
            print.append(buildMessage8583DP350OneMaybank(transaction));
        }

        //Transaction Type
        {
            print.append(CLMessageBuilder.resetFormat);
            print.append(CLMessageBuilder.newLine);
            print.append("{w}");
            print.append("SALE");
            print.append("{/w}");
            print.append(CLMessageBuilder.resetFormat);
        }

        //Middle Detail
        {
            print.append(buildMessage8583DP350TwoMaybank(transaction, isVoided));
        }

        //Total Amount
        {

            Double amountVal = Double.valueOf(transaction.getAmount());
            print.append(CLMessageBuilder.newLine);
            print.append(CLMessageBuilder.newLine);

            print.append(CLMessageBuilder.resetFormat);
            print.append("{b}{w}");
            print.append(paddingFormat("7", "AMOUNT", "17", "Rp. " + CLNumberUtil.commaFormatter(amountVal.doubleValue())));
            print.append("{/w}{/b}");

            print.append(CLMessageBuilder.newLine);
            print.append("TIP AMOUNT");
            print.append(CLMessageBuilder.newLine);
            print.append("{b}{h}");
            // The 16 dashes are right-justified in 34 after 14 blanks, so the rule ends at column
            // 48 with 32 spaces before it.
            print.append(paddingFormat("14", "", "34", "----------------"));
            print.append(newLine);
            // "Total Amount " is 13 characters padded to 15, then 16 spaces from the empty right
            // text, for 31 characters in all.
            print.append(paddingFormat("15", "Total Amount ", "16", ""));
            print.append("{/b}{/h}");
        }
        //DESC
        {
            print.append(CLMessageBuilder.newLine);
            print.append(CLMessageBuilder.newLine);

            if (!transaction.getTransDesc().equals("-")) {
                print.append("{s}");
                print.append("DESC:  ");
                print.append(CLMessageBuilder.newLine);
                print.append(formatting(transaction.getTransDesc(), 64));
                print.append("{/s}");
                print.append(CLMessageBuilder.newLine);
                print.append(CLMessageBuilder.newLine);
            }
        }

        return print.toString();
    }

    /**
     * Wide sale receipt for the {h}{s} layout with no void flag. It prints the header, SALE in
     * {h}{b}, the detail, and TOTAL split 8+40 from the integer amount. The description follows,
     * wrapped at 46 and without an {s} tag.
     */
    public static String buildMessage8583DP350BNI(CLPaymentResponse transaction) {
        StringBuilder print = new StringBuilder();

        //Header, TID, and Card Type
        {
            print.append(buildMessage8583DP350OneBNI(transaction));
        }

        //Transaction Type
        {
            print.append(CLMessageBuilder.resetFormat);
            print.append(CLMessageBuilder.newLine);
            print.append("{h}{b}");
            print.append("SALE");
            print.append("{/b}{/h}");
            print.append(CLMessageBuilder.resetFormat);
            print.append(CLMessageBuilder.newLine);
        }

        //Middle Detail
        {
            print.append(buildMessage8583DP350TwoBNI(transaction));
        }
        //Total Amount
        {
            // Integer.parseInt accepts only plain whole numbers in int range. A decimal point,
            // grouping commas or a value above 2147483647 throw NumberFormatException.
            int amountVal = Integer.parseInt(transaction.getAmount());
            print.append(CLMessageBuilder.newLine);
            print.append(CLMessageBuilder.resetFormat);
            print.append("{b}{h}");
            // "TOTAL" padded to 8 and the amount right-justified in 40 make a 48-character row.
            print.append(paddingFormat("8", "TOTAL", "40", "Rp. " + CLNumberUtil.commaFormatterBNI(amountVal)));
            print.append("{/h}{/b}");
            print.append(CLMessageBuilder.resetFormat);
            print.append(CLMessageBuilder.newLine);
        }

        {

            if (!transaction.getTransDesc().equals("-")) {
                print.append("DESC:  ");
                print.append(CLMessageBuilder.newLine);
                print.append(formatting(transaction.getTransDesc(), 46));
                print.append(newLine);
            }

        }

        return print.toString();
    }

    /**
     * Void of the wide full-ID receipt. It prints the VOID SALE banner, the detail with voided
     * date and time when isVoided is true, and the total with "- Rp. ". All other steps are the
     * same as the wide sale.
     */
    public static String buildVoidMessage8583DP350Mandiri(CLPaymentResponse transaction, boolean isVoided) {
        StringBuilder print = new StringBuilder();
        //Header, TID, and Card Type
        {
            print.append(buildMessage8583DP350OneMandiri(transaction));
        }

        //Transaction Type
        {
            print.append(CLMessageBuilder.resetFormat);
            print.append(CLMessageBuilder.newLine);
            print.append("{w}");
            print.append("VOID SALE");
            print.append("{/w}");
            print.append(CLMessageBuilder.newLine);
        }

        //Middle Detail
        {
            print.append(buildMessage8583DP350Two(transaction, isVoided));
        }

        //Total Amount
        {

            Double amountVal = Double.valueOf(transaction.getAmount());
            print.append(CLMessageBuilder.newLine);
            print.append(CLMessageBuilder.newLine);

            print.append(CLMessageBuilder.resetFormat);
            print.append("{b}{w}");
            print.append(paddingFormat("7", "TOTAL", "17", "- Rp. " + CLNumberUtil.commaFormatter(amountVal.doubleValue())));
            print.append("{/w}{/b}");

            print.append(CLMessageBuilder.newLine);
        }
        //TC
        {
            print.append(buildTCMessage(transaction));
        }
        //DESC
        {
            print.append(CLMessageBuilder.newLine);
            print.append(CLMessageBuilder.newLine);

            if (!transaction.getTransDesc().equals("-")) {
                print.append("{s}");
                print.append("DESC:  ");
                print.append(CLMessageBuilder.newLine);
                print.append(formatting(transaction.getTransDesc(), 64));
                print.append("{/s}");
            }
        }

        return print.toString();
    }

    /**
     * Wide void receipt for the masking layout. It takes no void flag, and its void detail
     * fragment prints the transaction date and time. Both the AMOUNT and the Total Amount rows
     * carry "- Rp. " and the amount.
     */
    public static String buildVoidMessage8583DP350Maybank(CLPaymentResponse transaction) {
        StringBuilder print = new StringBuilder();
        //Header, TID, and Card Type
        {
            print.append(buildMessage8583DP350OneMaybank(transaction));
        }

        //Transaction Type
        {
            print.append(CLMessageBuilder.resetFormat);
            print.append(CLMessageBuilder.newLine);
            print.append("{w}");
            print.append("VOID SALE");
            print.append("{/w}");

        }

        //Middle Detail
        {
            print.append(buildVoidMessage8583DP350TwoMaybank(transaction));
        }

        //Total Amount
        {

            Double amountVal = Double.valueOf(transaction.getAmount());
            print.append(CLMessageBuilder.newLine);
            print.append(CLMessageBuilder.newLine);

            print.append(CLMessageBuilder.resetFormat);
            print.append("{b}{w}");
            print.append(paddingFormat("7", "AMOUNT", "17", "- Rp. " + CLNumberUtil.commaFormatter(amountVal.doubleValue())));
            print.append("{/w}{/b}");

            print.append(CLMessageBuilder.newLine);
            print.append("TIP AMOUNT");
            print.append(CLMessageBuilder.newLine);
            print.append("{b}{h}");
            print.append(paddingFormat("14", "", "34", "----------------"));
            print.append(newLine);
            // "Total Amount " is 13 characters, longer than the width of 7, so String.format
            // leaves it unpadded. The negated amount is right-justified in 28, which makes the row
            // 41 characters.
            print.append(paddingFormat("7", "Total Amount ", "28", "- Rp. " + CLNumberUtil.commaFormatter(amountVal.doubleValue())));
            print.append("{/b}{/h}");
        }
        //DESC
        {
            print.append(CLMessageBuilder.newLine);
            print.append(CLMessageBuilder.newLine);

            if (!transaction.getTransDesc().equals("-")) {
                print.append("{s}");
                print.append("DESC:  ");
                print.append(CLMessageBuilder.newLine);
                print.append(formatting(transaction.getTransDesc(), 64));
                print.append("{/s}");
                print.append(CLMessageBuilder.newLine);
                print.append(CLMessageBuilder.newLine);
            }
        }

        return print.toString();
    }

    /**
     * Wide void receipt for the {h}{s} layout. It follows the same steps as the wide sale, except
     * that the banner reads VOID and the total carries "- Rp. ". The amount must again parse as a
     * plain integer.
     */
    public static String buildVoidMessage8583DP350BNI(CLPaymentResponse transaction) {
        StringBuilder print = new StringBuilder();

        //Header, TID, and Card Type
        {
            print.append(buildMessage8583DP350OneBNI(transaction));
        }

        //Transaction Type
        {
            print.append(CLMessageBuilder.resetFormat);
            print.append(CLMessageBuilder.newLine);
            print.append("{h}{b}");
            print.append("VOID");
            print.append("{/b}{/h}");
            print.append(CLMessageBuilder.resetFormat);
            print.append(CLMessageBuilder.newLine);
        }

        //Middle Detail
        {
            print.append(buildMessage8583DP350TwoBNI(transaction));
        }

        //Total Amount
        {
            int amountVal = Integer.parseInt(transaction.getAmount());
            print.append(CLMessageBuilder.newLine);
            print.append(CLMessageBuilder.resetFormat);
            print.append("{b}{h}");
            print.append(paddingFormat("8", "TOTAL", "40", "- Rp. " + CLNumberUtil.commaFormatterBNI(amountVal)));
            print.append("{/h}{/b}");
            print.append(CLMessageBuilder.resetFormat);
            print.append(CLMessageBuilder.newLine);
        }

        //DESC
        {

            if (!transaction.getTransDesc().equals("-")) {
                print.append("DESC:  ");
                print.append(CLMessageBuilder.newLine);
                print.append(formatting(transaction.getTransDesc(), 46));
                print.append(newLine);
            }

        }

        return print.toString();
    }

    /**
     * Shared description block for the narrow card receipts. It adds nothing when the description
     * is exactly "-". Otherwise it prints a DESC label, the text wrapped at 32, and two breaks. A
     * null description throws.
     */
    private static String buildMessage8583Description(CLPaymentResponse transaction) {
        StringBuilder print = new StringBuilder();

        if (!transaction.getTransDesc().equals("-")) {
            print.append("DESC:  ");
            print.append(CLMessageBuilder.newLine);
            print.append(formatting(transaction.getTransDesc(), 32));
            print.append(CLMessageBuilder.newLine);
            print.append(CLMessageBuilder.newLine);
        }
        return print.toString();
    }

    //endregion

    //region Dp 250 Pin
    public static String buildMessageNoSignature() {

        // Starts from the no-signature notice built below, which begins with a break and two
        // resets. A centered PIN success line in {h}{s} is added after it.
        return buildVoidMessageNoSignature() + "{center}" + "{h}{s}" + "*** PIN VERIFICATION SUCCESS ***" + "{/s}{/h}" + newLine;
    }

    public static String buildMessageNoSignatureMaybank() {
        // A single centered {h}{s} line ending in a break, with no leading reset.
        return "{center}" + "{h}{s}" + "=NO SIGNATURE REQUIRED=" + "{/s}{/h}" + newLine;
    }

    public static String buildMessage8583DP250PinBNI() {
        // Fixed closing block for narrow receipts that need no signature. It prints the agreement
        // text as nine centered {s} lines, then the PIN and no-signature notices and the
        // customer-copy label. The agreement is broken into fixed lines here rather than passed
        // through formatting, so changing the wording means breaking the lines again by hand.
        return resetFormat +
                newLine +
                "{center}" + "{s}" + "I Agree to Pay the Total Amount Above and" + "{/s}" + newLine +
                "{center}" + "{s}" + "I Have Received The Goods or/and Services" + "{/s}" + newLine +
                "{center}" + "{s}" + "Accordingly.  All sales are Final.  Any" + "{/s}" + newLine +
                "{center}" + "{s}" + "Warranty, Cancellation  or/and Exchange" + "{/s}" + newLine +
                "{center}" + "{s}" + "Policy of Goods or/and Services are Set" + "{/s}" + newLine +
                "{center}" + "{s}" + "in the Terms and Conditions Apply from" + "{/s}" + newLine +
                "{center}" + "{s}" + "the Respective Merchant. Any Merchant" + "{/s}" + newLine +
                "{center}" + "{s}" + "Credit shall Not be Refunded Back to" + "{/s}" + newLine +
                "{center}" + "{s}" + "Card Originally Charged" + "{/s}" + resetFormat +
                newLine +
                newLine +
                "{center}" + "*** PIN SUCCESS ***" + newLine +
                "{center}" + "*** SIGNATURE NOT REQUIRED ***" + newLine +
                newLine +
                "{center}" + "-- Customer Copy --" + newLine +
                newLine;
    }

    public static String buildMessage8583DP50PinBNI() {
        // Returns text identical, character for character, to the narrow PIN block above.
        return resetFormat +
                newLine +
                "{center}" + "{s}" + "I Agree to Pay the Total Amount Above and" + "{/s}" + newLine +
                "{center}" + "{s}" + "I Have Received The Goods or/and Services" + "{/s}" + newLine +
                "{center}" + "{s}" + "Accordingly.  All sales are Final.  Any" + "{/s}" + newLine +
                "{center}" + "{s}" + "Warranty, Cancellation  or/and Exchange" + "{/s}" + newLine +
                "{center}" + "{s}" + "Policy of Goods or/and Services are Set" + "{/s}" + newLine +
                "{center}" + "{s}" + "in the Terms and Conditions Apply from" + "{/s}" + newLine +
                "{center}" + "{s}" + "the Respective Merchant. Any Merchant" + "{/s}" + newLine +
                "{center}" + "{s}" + "Credit shall Not be Refunded Back to" + "{/s}" + newLine +
                "{center}" + "{s}" + "Card Originally Charged" + "{/s}" + resetFormat +
                newLine +
                newLine +
                "{center}" + "*** PIN SUCCESS ***" + newLine +
                "{center}" + "*** SIGNATURE NOT REQUIRED ***" + newLine +
                newLine +
                "{center}" + "-- Customer Copy --" + newLine +
                newLine;
    }

    private static String buildVoidMessageNoSignature() {

        // Starts with a break and two resets before the centered notice; the public no-signature
        // method above builds on this result.
        return newLine + resetFormat + resetFormat + "{center}" + "{h}{s}" + "NO SIGNATURE REQUIRED" + "{/s}{/h}" + newLine;
    }
    //endregion

    //region Dp 250 Sign
    public static String buildMessage8583DP250SignMandiri() {
        // Signature row: reset, left alignment, SIGN in {b}{w}, then an underline. The underline
        // is longer than the width 6, so it is not padded. The empty right width turns the second
        // conversion into plain %2$s of "", so the call contributes only the underline.
        return resetFormat + "{left}{b}{w}SIGN {/w}{/b}" +
                paddingFormat("6", "______________________", "", "") +
                newLine
                ;
    }

    public static String buildMessage8583DP250SignBNI() {
        // Signature row with "SIGN X" in {h}{s} and a longer underline passed through the same
        // padding call. It is followed by two breaks, the nine-line agreement text and the
        // customer-copy label.
        return resetFormat + "{left}" + "{h}{s}" + "SIGN X" + "{/s}{/h}" +
                paddingFormat("6", "___________________________", "", "") +
                resetFormat +
                newLine + newLine +
                "{center}" + "{s}" + "I Agree to Pay the Total Amount Above and" + "{/s}" + newLine +
                "{center}" + "{s}" + "I Have Received The Goods or/and Services" + "{/s}" + newLine +
                "{center}" + "{s}" + "Accordingly.  All sales are Final.  Any" + "{/s}" + newLine +
                "{center}" + "{s}" + "Warranty, Cancellation  or/and Exchange" + "{/s}" + newLine +
                "{center}" + "{s}" + "Policy of Goods or/and Services are Set" + "{/s}" + newLine +
                "{center}" + "{s}" + "in the Terms and Conditions Apply from" + "{/s}" + newLine +
                "{center}" + "{s}" + "the Respective Merchant. Any Merchant" + "{/s}" + newLine +
                "{center}" + "{s}" + "Credit shall Not be Refunded Back to" + "{/s}" + newLine +
                "{center}" + "{s}" + "Card Originally Charged" + "{/s}" + newLine +
                newLine +
                resetFormat +
                "{center}" + "--- Customer Copy ---" + newLine +
                newLine
                ;
    }

    //endregion

    //region DP 350 Sign
    public static String buildMessage8583DP350SignMandiri() {
        // Same signature row as the narrow one, with a longer underline for the wide layout.
        return resetFormat + "{left}{b}{w}SIGN {/w}{/b}" +
                paddingFormat("6", "_____________________________________", "", "") +
                newLine
                ;
    }

    public static String buildMessage8583DP350SignBNI() {
        // Wide version of the SIGN X block: a longer underline, with the agreement text in the
        // same nine narrow lines.
        return resetFormat + "{left}" + "{h}{s}" + "SIGN X" + "{/s}{/h}" +
                paddingFormat("6", "__________________________________________", "", "") +
                resetFormat +
                newLine + newLine +
                "{center}" + "{s}" + "I Agree to Pay the Total Amount Above and" + "{/s}" + newLine +
                "{center}" + "{s}" + "I Have Received The Goods or/and Services" + "{/s}" + newLine +
                "{center}" + "{s}" + "Accordingly.  All sales are Final.  Any" + "{/s}" + newLine +
                "{center}" + "{s}" + "Warranty, Cancellation  or/and Exchange" + "{/s}" + newLine +
                "{center}" + "{s}" + "Policy of Goods or/and Services are Set" + "{/s}" + newLine +
                "{center}" + "{s}" + "in the Terms and Conditions Apply from" + "{/s}" + newLine +
                "{center}" + "{s}" + "the Respective Merchant. Any Merchant" + "{/s}" + newLine +
                "{center}" + "{s}" + "Credit shall Not be Refunded Back to" + "{/s}" + newLine +
                "{center}" + "{s}" + "Card Originally Charged" + "{/s}" + newLine +
                newLine +
                resetFormat +
                "{center}" + "--- Customer Copy ---" + newLine +
                newLine
                ;
    }

    //endregion

    //region DP 250 Footer
    public static String buildMessage8583DP250FooterMandiri(CLPaymentResponse transaction) {
        // Closing block for the narrow full-ID receipts. It prints the nine-line agreement text,
        // the customer-copy label, then the merchant footer and the bank footer. Each footer is
        // wrapped at 42 and printed as one centered {s} line per wrapped piece, and is skipped
        // when null.
        StringBuilder print = new StringBuilder();

        print.append(resetFormat).append(newLine);

        print.append("{center}").append("{s}")
                .append("I Agree to Pay the Total Amount Above and").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("I Have Received The Goods or/and Services").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("Accordingly.  All sales are Final.  Any").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("Warranty, Cancellation  or/and Exchange").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("Policy of Goods or/and Services are Set").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("in the Terms and Conditions Apply from").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("the Respective Merchant. Any Merchant").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("Credit shall Not be Refunded Back to").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("Card Originally Charged").append("{/s}").append(newLine);

        print.append(newLine);


        //---Customer Copy text
        print.append(resetFormat);
        print.append("{center}");
        print.append("--- Customer Copy ---");
        print.append(newLine);
        print.append(newLine);


        //Merchant Footer
        {
            // Same split loop as the cash receipt. The local int newLine again hides the field, so
            // breaks inside the block are written as CLMessageBuilder.newLine.
            if(transaction.getFooterReceiptMerchant() != null){

                String footerMerchant = formatting(transaction.getFooterReceiptMerchant(), 42);
                int start = 0;
                int newLine = footerMerchant.indexOf("\n");
                while(newLine != -1){
                    print.append("{center}");
                    print.append("{s}");
                    print.append(footerMerchant.substring(start, newLine));
                    print.append("{/s}");
                    print.append(CLMessageBuilder.newLine);

                    start = newLine + 1;
                    newLine = footerMerchant.indexOf("\n", newLine + 1);
                }
                print.append("{center}");
                print.append("{s}");
                print.append(footerMerchant.substring(start, footerMerchant.length()));
                print.append("{/s}");

                print.append(resetFormat);
                print.append(CLMessageBuilder.newLine);
                print.append(CLMessageBuilder.newLine);
            }

        }

        //Bank Footer
        {
            // The bank footer is wrapped and split the same way, after the merchant footer. Its
            // locals sit in a separate block, which is what allows start and newLine to be
            // declared again.
            if(transaction.getFooterReceiptBank() != null){

                String footerBank = formatting(transaction.getFooterReceiptBank(), 42);
                int start = 0;
                int newLine = footerBank.indexOf("\n");
                while(newLine != -1){
                    print.append("{center}");
                    print.append("{s}");
                    print.append(footerBank.substring(start, newLine));
                    print.append("{/s}");
                    print.append(CLMessageBuilder.newLine);

                    start = newLine + 1;
                    newLine = footerBank.indexOf("\n", newLine + 1);
                }
                print.append("{center}");
                print.append("{s}");
                print.append(footerBank.substring(start, footerBank.length()));
                print.append("{/s}");

                print.append(resetFormat);
                print.append(CLMessageBuilder.newLine);
                print.append(CLMessageBuilder.newLine);
            }
        }

        return print.toString();
    }

    public static String buildMessage8583DP250FooterBNI(CLPaymentResponse transaction) {
        // Only the two footers, each wrapped at 42. The agreement text and customer-copy label are
        // left out here; the matching sign and PIN blocks print them.
        StringBuilder print = new StringBuilder();

        print.append(resetFormat);


        //Merchant Footer
        {
            if(transaction.getFooterReceiptMerchant() != null){

                String footerMerchant = formatting(transaction.getFooterReceiptMerchant(), 42);
                int start = 0;
                int newLine = footerMerchant.indexOf("\n");
                while(newLine != -1){
                    print.append("{center}");
                    print.append("{s}");
                    print.append(footerMerchant.substring(start, newLine));
                    print.append("{/s}");
                    print.append(CLMessageBuilder.newLine);

                    start = newLine + 1;
                    newLine = footerMerchant.indexOf("\n", newLine + 1);
                }
                print.append("{center}");
                print.append("{s}");
                print.append(footerMerchant.substring(start, footerMerchant.length()));
                print.append("{/s}");

                print.append(resetFormat);
                print.append(CLMessageBuilder.newLine);
                print.append(CLMessageBuilder.newLine);
            }

        }

        //Bank Footer
        {
            if(transaction.getFooterReceiptBank() != null){

                String footerBank = formatting(transaction.getFooterReceiptBank(), 42);
                int start = 0;
                int newLine = footerBank.indexOf("\n");
                while(newLine != -1){
                    print.append("{center}");
                    print.append("{s}");
                    print.append(footerBank.substring(start, newLine));
                    print.append("{/s}");
                    print.append(CLMessageBuilder.newLine);

                    start = newLine + 1;
                    newLine = footerBank.indexOf("\n", newLine + 1);
                }
                print.append("{center}");
                print.append("{s}");
                print.append(footerBank.substring(start, footerBank.length()));
                print.append("{/s}");

                print.append(resetFormat);
                print.append(CLMessageBuilder.newLine);
                print.append(CLMessageBuilder.newLine);
            }
        }

        return print.toString();
    }
    //endregion

    //region DP 350 Footer
    public static String buildMessage8583DP350FooterMandiri(CLPaymentResponse transaction) {
        // Wide closing block. The agreement text is broken into eight longer lines, the
        // customer-copy label is wrapped in {s}, and both footers are wrapped at 64.
        StringBuilder print = new StringBuilder();

        print.append(resetFormat);
        print.append("{left}");

        print.append("{center}").append("{s}")
                .append("I Agree to Pay the Total Amount Above and I Have").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("Received The Goods or/and Services Accordingly.").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("All sales are Final. Any Warranty, Cancellation").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("or/and Exchange Policy of Goods or/and Services").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("are Set in the Terms and Conditions Apply from").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("the Respective Merchant. Any Merchant Credit").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("shall Not be Refunded Back to").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("Card Originally Charged").append("{/s}").append(newLine);
        print.append(newLine);


        //---Customer Copy text
        print.append(resetFormat);
        print.append("{center}").append("{s}");
        print.append("--- Customer Copy ---");
        print.append("{/s}");
        print.append(newLine);
        print.append(newLine);


        //Merchant Footer
        {
            if(transaction.getFooterReceiptMerchant() != null){

                // Wrapped at 64 characters to match the wide rows; the split loop is the same as
                // in the narrow footers.
                String footerMerchant = formatting(transaction.getFooterReceiptMerchant(), 64);
                int start = 0;
                int newLine = footerMerchant.indexOf("\n");
                while(newLine != -1){
                    print.append("{center}");
                    print.append("{s}");
                    print.append(footerMerchant.substring(start, newLine));
                    print.append("{/s}");
                    print.append(CLMessageBuilder.newLine);

                    start = newLine + 1;
                    newLine = footerMerchant.indexOf("\n", newLine + 1);
                }
                print.append("{center}");
                print.append("{s}");
                print.append(footerMerchant.substring(start, footerMerchant.length()));
                print.append("{/s}");

                print.append(resetFormat);
                print.append(CLMessageBuilder.newLine);
                print.append(CLMessageBuilder.newLine);
            }

        }

        //Bank Footer
        {
            if(transaction.getFooterReceiptBank() != null){

                String footerBank = formatting(transaction.getFooterReceiptBank(), 64);
                int start = 0;
                int newLine = footerBank.indexOf("\n");
                while(newLine != -1){
                    print.append("{center}");
                    print.append("{s}");
                    print.append(footerBank.substring(start, newLine));
                    print.append("{/s}");
                    print.append(CLMessageBuilder.newLine);

                    start = newLine + 1;
                    newLine = footerBank.indexOf("\n", newLine + 1);
                }
                print.append("{center}");
                print.append("{s}");
                print.append(footerBank.substring(start, footerBank.length()));
                print.append("{/s}");

                print.append(resetFormat);
                print.append(CLMessageBuilder.newLine);
                print.append(CLMessageBuilder.newLine);
            }
        }

        return print.toString();
    }

    public static String buildMessage8583DP350FooterMaybank(CLPaymentResponse transaction) {
        // Builds the nine-line narrow agreement text and wraps both footers at 42, not 64. Its
        // output matches the narrow closing blocks for the full-ID and masking layouts character
        // for character.
        StringBuilder print = new StringBuilder();

        print.append(resetFormat).append(newLine);
        print.append("{center}").append("{s}")
                .append("I Agree to Pay the Total Amount Above and").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("I Have Received The Goods or/and Services").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("Accordingly.  All sales are Final.  Any").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("Warranty, Cancellation  or/and Exchange").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("Policy of Goods or/and Services are Set").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("in the Terms and Conditions Apply from").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("the Respective Merchant. Any Merchant").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("Credit shall Not be Refunded Back to").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("Card Originally Charged").append("{/s}").append(newLine);
        print.append(newLine);


        //---Customer Copy text
        print.append(resetFormat);
        print.append("{center}");
        print.append("--- Customer Copy ---");
        print.append(newLine);
        print.append(newLine);


        //Merchant Footer
        {
            if (transaction.getFooterReceiptMerchant() != null) {

                // Footers here are wrapped at 42 characters even though this block serves the wide
                // layout.
                String footerMerchant = formatting(transaction.getFooterReceiptMerchant(), 42);
                int start = 0;
                int newLine = footerMerchant.indexOf("\n");
                while (newLine != -1) {
                    print.append("{center}");
                    print.append("{s}");
                    print.append(footerMerchant.substring(start, newLine));
                    print.append("{/s}");
                    print.append(CLMessageBuilder.newLine);

                    start = newLine + 1;
                    newLine = footerMerchant.indexOf("\n", newLine + 1);
                }
                print.append("{center}");
                print.append("{s}");
                print.append(footerMerchant.substring(start, footerMerchant.length()));
                print.append("{/s}");

                print.append(resetFormat);
                print.append(CLMessageBuilder.newLine);
                print.append(CLMessageBuilder.newLine);
            }
        }

        //Bank Footer
        {
            if (transaction.getFooterReceiptBank() != null) {

                String footerBank = formatting(transaction.getFooterReceiptBank(), 42);
                int start = 0;
                int newLine = footerBank.indexOf("\n");
                while (newLine != -1) {
                    print.append("{center}");
                    print.append("{s}");
                    print.append(footerBank.substring(start, newLine));
                    print.append("{/s}");
                    print.append(CLMessageBuilder.newLine);

                    start = newLine + 1;
                    newLine = footerBank.indexOf("\n", newLine + 1);
                }
                print.append("{center}");
                print.append("{s}");
                print.append(footerBank.substring(start, footerBank.length()));
                print.append("{/s}");

                print.append(resetFormat);
                print.append(CLMessageBuilder.newLine);
                print.append(CLMessageBuilder.newLine);
            }
        }

        return print.toString();
    }

    public static String buildMessage8583DP250FooterMaybank(CLPaymentResponse transaction) {
        // Agreement text in nine lines, the customer-copy label, and both footers wrapped at 42.
        // The output is the same, character for character, as the wide masking footer above.
        StringBuilder print = new StringBuilder();

        print.append(resetFormat).append(newLine);
        print.append("{center}").append("{s}")
                .append("I Agree to Pay the Total Amount Above and").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("I Have Received The Goods or/and Services").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("Accordingly.  All sales are Final.  Any").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("Warranty, Cancellation  or/and Exchange").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("Policy of Goods or/and Services are Set").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("in the Terms and Conditions Apply from").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("the Respective Merchant. Any Merchant").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("Credit shall Not be Refunded Back to").append("{/s}").append(newLine);

        print.append("{center}").append("{s}")
                .append("Card Originally Charged").append("{/s}").append(newLine);
        print.append(newLine);


        //---Customer Copy text
        print.append(resetFormat);
        print.append("{center}");
        print.append("--- Customer Copy ---");
        print.append(newLine);
        print.append(newLine);


        //Merchant Footer
        {
            if (transaction.getFooterReceiptMerchant() != null) {

                String footerMerchant = formatting(transaction.getFooterReceiptMerchant(), 42);
                int start = 0;
                int newLine = footerMerchant.indexOf("\n");
                while (newLine != -1) {
                    print.append("{center}");
                    print.append("{s}");
                    print.append(footerMerchant.substring(start, newLine));
                    print.append("{/s}");
                    print.append(CLMessageBuilder.newLine);

                    start = newLine + 1;
                    newLine = footerMerchant.indexOf("\n", newLine + 1);
                }
                print.append("{center}");
                print.append("{s}");
                print.append(footerMerchant.substring(start, footerMerchant.length()));
                print.append("{/s}");

                print.append(resetFormat);
                print.append(CLMessageBuilder.newLine);
                print.append(CLMessageBuilder.newLine);
            }
        }

        //Bank Footer
        {
            if (transaction.getFooterReceiptBank() != null) {

                String footerBank = formatting(transaction.getFooterReceiptBank(), 42);
                int start = 0;
                int newLine = footerBank.indexOf("\n");
                while (newLine != -1) {
                    print.append("{center}");
                    print.append("{s}");
                    print.append(footerBank.substring(start, newLine));
                    print.append("{/s}");
                    print.append(CLMessageBuilder.newLine);

                    start = newLine + 1;
                    newLine = footerBank.indexOf("\n", newLine + 1);
                }
                print.append("{center}");
                print.append("{s}");
                print.append(footerBank.substring(start, footerBank.length()));
                print.append("{/s}");

                print.append(resetFormat);
                print.append(CLMessageBuilder.newLine);
                print.append(CLMessageBuilder.newLine);
            }
        }

        return print.toString();
    }

    public static String buildMessage8583DP350FooterBNI(CLPaymentResponse transaction) {
        // Wide counterpart of the footer-only block: both footers wrapped at 64, with no agreement
        // text or customer-copy label.
        StringBuilder print = new StringBuilder();

        print.append(resetFormat);


        //Merchant Footer
        {
            if(transaction.getFooterReceiptMerchant() != null){

                String footerMerchant = formatting(transaction.getFooterReceiptMerchant(), 64);
                int start = 0;
                int newLine = footerMerchant.indexOf("\n");
                while(newLine != -1){
                    print.append("{center}");
                    print.append("{s}");
                    print.append(footerMerchant.substring(start, newLine));
                    print.append("{/s}");
                    print.append(CLMessageBuilder.newLine);

                    start = newLine + 1;
                    newLine = footerMerchant.indexOf("\n", newLine + 1);
                }
                print.append("{center}");
                print.append("{s}");
                print.append(footerMerchant.substring(start, footerMerchant.length()));
                print.append("{/s}");

                print.append(resetFormat);
                print.append(CLMessageBuilder.newLine);
                print.append(CLMessageBuilder.newLine);
            }

        }

        //Bank Footer
        {
            if(transaction.getFooterReceiptBank() != null){

                String footerBank = formatting(transaction.getFooterReceiptBank(), 64);
                int start = 0;
                int newLine = footerBank.indexOf("\n");
                while(newLine != -1){
                    print.append("{center}");
                    print.append("{s}");
                    print.append(footerBank.substring(start, newLine));
                    print.append("{/s}");
                    print.append(CLMessageBuilder.newLine);

                    start = newLine + 1;
                    newLine = footerBank.indexOf("\n", newLine + 1);
                }
                print.append("{center}");
                print.append("{s}");
                print.append(footerBank.substring(start, footerBank.length()));
                print.append("{/s}");

                print.append(resetFormat);
                print.append(CLMessageBuilder.newLine);
                print.append(CLMessageBuilder.newLine);
            }
        }

        return print.toString();
    }
    //endregion

    /**
     * The T-Money (pay by QR) receipt, with the lines of CLReceiptUtility.genReceiptDimo in 42
     * small-font columns.
     */
    public static String buildDimoMessage(CLPaymentResponse transaction) {
        // The merchant name is centered and bold. Each address part and the city print on their
        // own line inside an {s} span, skipped when null, printed as blank lines when empty.
        StringBuilder message = new StringBuilder();
        message.append(resetFormat).append("{center}{b}").append(transaction.getMerchant().getName()).append("{/b}").append(newLine);
        // This {s} stays open through the TID, MID, date and reference rows. "{center}{/s}" before
        // the title closes it, and the invoice line opens it again.
        message.append("{s}");
        for (String line : new String[]{transaction.getMerchant().getAddressSecond(),
                transaction.getMerchant().getAddressFirst(), transaction.getMerchant().getCity()}) {
            if (line != null) {
                message.append(line).append(newLine);
            }
        }
        message.append(newLine).append("{left}");
        message.append("TID : ").append(transaction.getTid()).append(newLine);
        message.append("MID : ").append(transaction.getMid()).append(newLine);
        // Date and time share a 21+21 row. The next row leaves the left 21 characters blank, so
        // the time zone lands right-justified under the TIME value.
        message.append(paddingFormat("21", "DATE : " + CLDateUtil.getPrintedDate(transaction.getTransDate()), "21", "TIME : " + transaction.getTransTime())).append(newLine);
        message.append(paddingFormat("21", "", "21", "(GMT" + transaction.getClientTransactionTimeZone() + ")")).append(newLine);
        message.append("REF. NO : ").append(transaction.getAppBankRefId()).append(newLine);
        message.append("ISSUER NAME : ").append(transaction.getAppBankName()).append(newLine).append(newLine);
        message.append("{center}{/s}BUKTI PEMBAYARAN").append(newLine);
        message.append("{s}{b}Invoice ID : ").append(transaction.getMerchantTransactionId()).append("{/b}").append(newLine).append(newLine);
        // The bill amount must be a plain integer string; a decimal or non-numeric value throws
        // NumberFormatException before any amount row is added.
        int amount = Integer.parseInt(transaction.getAmount());
        int discount = 0;
        message.append("{left}").append(paddingFormat("21", "Bill Amount : ", "21", "IDR " + CLNumberUtil.commaFormatter(amount))).append(newLine);
        // Switching on a String throws NullPointerException when the bank code is null. Four codes
        // print a Coupon row and PERMANENT_PERCENTAGE prints a Discount row, each after parsing
        // the discount amount as an integer. Any other code adds no row and leaves the discount at
        // 0.
        switch (transaction.getAppBankCode()) {
            case "COUPON_CASH":
            case "PERCENTAGE":
            case "COUPON_PERCENTAGE":
            case "CASH":
                discount = Integer.parseInt(transaction.getAppDiscountAmount());
                message.append(paddingFormat("21", "Coupon : ", "21", "(-) IDR " + CLNumberUtil.commaFormatter(discount)));
                break;
            case "PERMANENT_PERCENTAGE":
                discount = Integer.parseInt(transaction.getAppDiscountAmount());
                message.append(paddingFormat("21", "Discount : ", "21", "(-) IDR " + CLNumberUtil.commaFormatter(discount)));
                break;
            default:
                break;
        }
        message.append(newLine).append(newLine);
        // The paid amount is the bill minus the discount: a 50000 bill with a 5000 coupon prints
        // 45000. With no matching bank code it equals the bill, and a discount larger than the
        // bill makes it negative.
        message.append("{b}").append(paddingFormat("21", "Paid Amount : ", "21", "IDR " + CLNumberUtil.commaFormatter(amount - discount))).append("{/b}").append(newLine).append(newLine);
        message.append("{center}--- CUSTOMER COPY ---").append(newLine).append(newLine);
        message.append("PAY BY QR").append(newLine).append("A SERVICE BY DIMO").append(newLine);
        message.append("*** PROVIDED BY EXAMPLEPAY ***").append(newLine);
        return message.toString();
    }

    /**
     * One text line of a free-text print: its alignment, the style of its format (TITLE bold and
     * high, NORMAL_BIG high, BOLD bold, NORMAL small), "\n" as line breaks and "[t]" between a
     * left and a right-aligned part of a 42-column row.
     */
    public static String buildFreeTextMessage(CLPrintObject printObject) {
        // The builder starts with the reset token, so each free-text message begins from the
        // default style. None of the tags added below is closed in the returned text.
        StringBuilder message = new StringBuilder(resetFormat);
        // Any alignment other than RIGHT or CENTER, null included, falls back to {left}.
        if (printObject.getAlign() == CLPrintAlignEnum.RIGHT) {
            message.append("{right}");
        } else if (printObject.getAlign() == CLPrintAlignEnum.CENTER) {
            message.append("{center}");
        } else {
            message.append("{left}");
        }
        // TITLE writes a break after the alignment tag and before {b}{h}, so a title always starts
        // with an empty line. Any format other than the three named ones gets {s}.
        if (printObject.getFormat() == CLPrintEnum.TITLE) {
            message.append(newLine).append("{b}{h}");
        } else if (printObject.getFormat() == CLPrintEnum.NORMAL_BIG) {
            message.append("{h}");
        } else if (printObject.getFormat() == CLPrintEnum.BOLD) {
            message.append("{b}");
        } else {
            message.append("{s}");
        }
        // The argument is a regular expression matching the newline character. Trailing empty
        // lines are dropped by split, an empty text still yields one empty line, and a null text
        // throws.
        for (String line : printObject.getFreeText().split("\\n")) {
            // The brackets are escaped because they are regex syntax. "Qty[t]3" prints "Qty"
            // left-justified in 21 and "3" right-justified in 21. Text after a second [t] is
            // dropped. A line ending in "[t]" splits into one part, so it prints with the literal
            // "[t]" still in it.
            String[] parts = line.split("\\[t\\]");
            message.append(parts.length > 1 ? paddingFormat("21", parts[0], "21", parts[1]) : line).append(newLine);
        }
        return message.toString();
    }

    //PADDING
    static String paddingFormat(String leftPadding, String leftText, String rightPadding, String rightText) {
        // Builds "%1$-Ls%2$Rs" from the two widths: left text left-justified in L characters,
        // right text right-justified in R. Text longer than its width is never cut. For example,
        // ("8", "TOTAL", "24", a 13-character amount) gives 3 + 11 padding spaces and a
        // 32-character row. The left width must be a non-empty number, because "%-s" throws
        // MissingFormatWidthException. An empty right width leaves a plain "%2$s".
        return String.format("%1$-" + leftPadding + "s%2$" + rightPadding + "s", leftText, rightText);
    }

    /**
     * Wraps text into lines of at most limit characters joined by "\n", breaking at the last space
     * within each limit-long slice. Example with limit 10: "PAYMENT FOR ORDER 12345" becomes
     * "PAYMENT", "FOR ORDER" and "12345". A word longer than the limit is cut at exactly limit
     * characters. A null text throws NullPointerException, which the catch does not handle.
     */
    static String formatting(String text, int limit) {
        try {
            text = text.trim();
            // substring throws when the trimmed text is shorter than limit. The catch then returns
            // that trimmed text unchanged, which is where the recursion stops.
            String temp = text.substring(0, limit);
            if ((temp.lastIndexOf(' ')) < 0) {
                // With no space in the slice, the line is cut hard at limit, and the rest is
                // wrapped by the recursive call.
                text = temp + "\n" + formatting(text.substring(limit), limit);
            } else {
                String cut = temp.substring(0, temp.lastIndexOf(' '));
                // The remainder starts at the space that was found. The recursive call trims it
                // first, so the next line does not begin with a blank.
                text = cut + "\n" + formatting(text.substring(temp.lastIndexOf(' ')), limit);
            }
            // Trimming here also removes a trailing "\n" that is left when the remainder wraps to
            // an empty string.
            text = text.trim();
        } catch (IndexOutOfBoundsException e) {
            // text is shorter than the limit; nothing left to split
        }
        return text;
    }

    private static String buildTCMessage(CLPaymentResponse transaction) {
        StringBuilder print = new StringBuilder();

        //region Application Cryptogram
        {
            print.append(CLMessageBuilder.resetFormat);
            print.append("{h}{s}");
            // The value after "TC: " is the cryptogram as given, "-" included. A null cryptogram
            // throws on equals.
            print.append("TC: ").append(!transaction.getApplicationCryptogram().equals("-") ? transaction.getApplicationCryptogram() : "-");
            print.append("{/s}{/h}");
        }
        //endregion

        return print.toString();
    }


}
