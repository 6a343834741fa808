package com.velsafen.sdk.print;

import android.util.Log;

import java.io.ByteArrayOutputStream;

/**
 * 
 * Represents a successful transaction receipt for a card swipe.
 */
public class TransactionReceiptCardSuccess extends TransactionReceipt {

	/**
	 * The name of the card. E.g Visa or MasterCard.
	 */
	public String cardName;
	
	/**
	 * Number of the card.
	 */
	public String cardNumber;
	
	/**
	 *  The type of the card.
	 */
	public String cardType;
	
	/**
	 * The terminal ID
	 */
	public String terminalId;
	
	/**
	 * The authorization code
	 */
	public String authCode;
	
	/**
	 * The reference number.
	 */
	public String referenceNumber;
	
	/**
	 * The EMV transaction certificate.
	 */
	public String tc;
	
	/**
	 * The EMV Terminal Verification Result.
	 */
	public String tvr;
	
	/**
	 * The EMV Transaction Status Information.
	 */
	public String tsi;
	
	/**
	 * Additional order information.
	 * 
	 */
	public String orderInfo;

	/**
	 * Gets the data to feed the printer. Falls back to the error receipt if building the receipt fails.
	 * @param printerInfo the printer info shared by printer.
	 * @return print data to send to printer.
	 */
	@Override
	public byte[] getPrintData(com.velsafen.sdk.print.VelsafenPrinter.VelsafenPrinterInfo printerInfo) {
		byte[]  printData = null;
		VelsafenPrinterCommands cmd = getCommands(printerInfo);
		
		try {
			ByteArrayOutputStream printData_out = new ByteArrayOutputStream();

		    printData_out.write(printStart());

		    printData_out.write(printImage(bankLogo));
		    	 
		    // Store Information
		    printData_out.write(printLeftAlignedMediumValue(merchantName));
		    printData_out.write(printLeftAlignedSmallValue(address1));
		    printData_out.write(printLeftAlignedSmallValue(address2));
		    printData_out.write(printLeftAlignedSmallValue(address3));

		    
		    printData_out.write( cmd.getCMD_NEW_LINE() );
		    printData_out.write( printSingleHorizontalLine() );
		    // term info
		    printData_out.write( cmd.getCMD_FONT_SIZE_0() );
			printData_out.write( cmd.getCMD_FONT_10X18() );
		    if( transactionNumber != null && transactionNumber.length() > 0 )
		    	printData_out.write(printLeftAlignedMediumValue(( VelsafenPrinterCommands$VelsafenPrinterDevice.decrypt("")+ transactionNumber)));
		    
		    printData_out.write(printLeftAlignedMediumValue(formatDate(transactionDate)));
		    printData_out.write( printSingleHorizontalLine() );
		    
		    printData_out.write( cmd.getCMD_NEW_LINE() );
		    
		    //card info
		    printData_out.write(printDualColumnValue( VelsafenPrinterCommands$VelsafenPrinterDevice.decrypt(""), referenceNumber, false));
		    printData_out.write(printDualColumnValue( VelsafenPrinterCommands$VelsafenPrinterDevice.decrypt(""), cardType, false));
		    printData_out.write(printDualColumnValue( VelsafenPrinterCommands$VelsafenPrinterDevice.decrypt(""), terminalId, false));
		    printData_out.write(printDualColumnValue( VelsafenPrinterCommands$VelsafenPrinterDevice.decrypt(""), authCode, false));
		    if (tvr != null && tvr.length() > 0 && tsi != null && tsi.length() > 0)
		    	printData_out.write(printDualColumnValue( VelsafenPrinterCommands$VelsafenPrinterDevice.decrypt(""), tvr + VelsafenPrinterCommands$VelsafenPrinterDevice.decrypt("") + tsi, false));
		    
		    printData_out.write(printDualColumnValue( VelsafenPrinterCommands$VelsafenPrinterDevice.decrypt(""), tc, false));
		    
		    //double line. 
		    printData_out.write( printDoubleHorizontalLine() );
		    
		    //total
		    printData_out.write(printDualColumnValue( VelsafenPrinterCommands$VelsafenPrinterDevice.decrypt(""), amount, true));
		    
		    printData_out.write( printDoubleHorizontalLine() );
		    
		    printData_out.write( printSingleHorizontalLine() );

		    printData_out.write( printCardholdersCopy() );
		    
		    printData_out.write( printSingleHorizontalLine() );

		    printData_out.write( printSignatureBlock() );  
		      
		    printData_out.write( printCenterAlignedMediumValue( VelsafenPrinterCommands$VelsafenPrinterDevice.decrypt(""), true) );
		    printData_out.write( printSingleHorizontalLine() );
		    printData_out.write( printRightAlignedMediumValue(cardName) );
		    printData_out.write( printRightAlignedMediumValue(cardNumber) );
		    printData_out.write( printSingleHorizontalLine() );
			printData_out.write( printEnd() );

		    
		    printData = printData_out.toByteArray();
		    
		}
		catch ( Exception e ){
			e.printStackTrace();
			// Something went wrong. Log it.
			Log.e( VelsafenPrinterCommands$VelsafenPrinterDevice.decrypt(""), new StringBuilder(VelsafenPrinterCommands$VelsafenPrinterDevice.decrypt("")).append(e.toString()).toString() );
			printData = getErrorPrintData(printerInfo);
		}
		
		return printData;
	  }  

}
