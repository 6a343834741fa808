package com.velsafen.sdk.print;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * 
 * Base class for any type of transaction receipt.
 */
public abstract class TransactionReceipt {
	
	
	
	/**
	 * The date of the transaction.
	 */
	public Date transactionDate;
	
	/**
	 * The name of the merchant.
	 */
	public String merchantName;
	
	
	
	/**
	 *  The merchant's First Line Address.
	 */
	public String address1;
	
	/**
	 *  The merchant's Second Line Address.
	 */
	public String address2;
	
	/**
	 * The merchant's Third Line Address.
	 */
	public String address3;
	
	/**
	 * The merchant's ID.
	 */
	public String merchantId;
	
	/**
	 *  The transaction number.
	 */
	public String transactionNumber;
	
	/**
	 * The tip amount.
	 */
	public String tips;
	
	/**
	 * The total amount.
	 */
	public String amount;
	
	/**
	 * The bank logo.
	 */
	public Bitmap bankLogo;
	
	/**
	 * The current state of the printer.
	 */
	public VelsafenPrinter.VelsafenPrinterState printerState;
	
	
		
	
	protected VelsafenPrinterCommands _commands;
	protected VelsafenPrinter.VelsafenPrinterInfo _printerInfo;
	
	/**
	 * Gets the data to feed the printer.
	 * 
	 * @param 	printerInfo as obtained from VelsafenPrinter#getPrinterInfo
	 * @return 	byte[] data to print to printer
	 */
	public byte[] getPrintData(VelsafenPrinter.VelsafenPrinterInfo printerInfo) {
		return getErrorPrintData(printerInfo);
	}
	
	
	/**
	 * This method generates the error receipt in the right format to print correctly on a specific printer.
	 * @param printerInfo as obtained from VelsafenPrinter#getPrinterInfo
	 * @return byte[] data to print to printer, or null if it could not be built.
	 */
	public byte[] getErrorPrintData(VelsafenPrinter.VelsafenPrinterInfo printerInfo) {
		byte[]  printData = null;
    	VelsafenPrinterCommands cmd = getCommands(printerInfo);
		
		int lineLength = printerInfo.printerDotWidth / 8;
		String middleColumnIndent = "";
		for ( int i = 0; i < lineLength; i++ )
			middleColumnIndent += VelsafenPrinterCommands$VelsafenPrinterDevice.decrypt("");
		
		String scrollLine = "";
		for ( int i = 0; i < lineLength; i++ )
			scrollLine += VelsafenPrinterCommands$VelsafenPrinterDevice.decrypt("");
		
		try {
			ByteArrayOutputStream printData_out = new ByteArrayOutputStream();
	    	printData_out.write( cmd.getCMD_INIT() );											// Initiates the printer
	    	printData_out.write( cmd.getCMD_POWER_ON() );										// Turns the printer on
			printData_out.write( cmd.getCMD_CHAR_SPACING_0() );									// Sets the character spacing to 0
			printData_out.write( cmd.getCMD_NEW_LINE() );			
			// Start of Header
			printData_out.write( cmd.getCMD_FONT_SIZE_0() );									// Sets the font size to normal
			printData_out.write( cmd.getCMD_ALIGN_LEFT() );										// Sets the text alignment to left
			printData_out.write( cmd.getCMD_EMPHASIZE_OFF() );									// Turns emphasize font mode off			
			printData_out.write( cmd.getCMD_FONT_8X12() );										// Sets the font to 8x12 dots
			printData_out.write( scrollLine.getBytes() );					// Prints the scrolling line
			printData_out.write( cmd.getCMD_NEW_LINE() );										// Moves the print head to the end of the current line
			// End of Header

			printData_out.write( cmd.getCMD_FONT_SIZE_1() );									// Sets the font size to 1 (double width and height)
			printData_out.write( cmd.getCMD_ALIGN_CENTER() );									// Sets the text alignment to center
			printData_out.write( cmd.getCMD_EMPHASIZE_ON() );
			
		    printData_out.write( cmd.getCMD_ALIGN_CENTER() );									// Sets the text alignment to center
			printData_out.write( VelsafenPrinterCommands$VelsafenPrinterDevice.decrypt("").getBytes() );					// Prints the string
			printData_out.write( cmd.getCMD_NEW_LINE() );										// Moves the print head to the end of the current line
		    
			printData_out.write( cmd.getCMD_FONT_SIZE_0() );									// Sets the font size to normal
			printData_out.write( cmd.getCMD_ALIGN_LEFT() );										// Sets the text alignment to left
			printData_out.write( cmd.getCMD_EMPHASIZE_OFF() );									// Turns emphasize font mode off
			printData_out.write( scrollLine.getBytes() );					// Prints the scrolling line
			printData_out.write( cmd.getCMD_NEW_LINE() );										// Moves the print head to the end of the current line

			// Add 12 blank lines
		    printData_out.write( cmd.getCMD_NEW_LINE() );									
		    printData_out.write( cmd.getCMD_NEW_LINE() );									
		    printData_out.write( cmd.getCMD_NEW_LINE() );									
		    printData_out.write( cmd.getCMD_NEW_LINE() );									
		    printData_out.write( cmd.getCMD_NEW_LINE() );
		    printData_out.write( cmd.getCMD_NEW_LINE() );									
		    printData_out.write( cmd.getCMD_NEW_LINE() );									
		    printData_out.write( cmd.getCMD_NEW_LINE() );									
		    printData_out.write( cmd.getCMD_NEW_LINE() );
		    printData_out.write( cmd.getCMD_NEW_LINE() );									
		    printData_out.write( cmd.getCMD_NEW_LINE() );									
		    printData_out.write( cmd.getCMD_NEW_LINE() );
			
			printData_out.write( cmd.getCMD_POWER_OFF() );										// Turns off power mode
			printData = printData_out.toByteArray();	
			
		}catch ( Exception e ){
			// Something went wrong. Log it.
			Log.e( VelsafenPrinterCommands$VelsafenPrinterDevice.decrypt(""), new StringBuilder(VelsafenPrinterCommands$VelsafenPrinterDevice.decrypt("")).append(e.toString()).toString() );
			e.printStackTrace();
		}
		
		return printData;
	}
	
	/**
	 * Gets a command set based on printer format. Currently there is only one supported format.
	 * @param printerInfo as obtained from VelsafenPrinter#getPrinterInfo
	 * @return cmd		  instruction set for printers.
	 */
	public VelsafenPrinterCommands getCommands(VelsafenPrinter.VelsafenPrinterInfo printerInfo) {
		VelsafenPrinterCommands cmd = null;
		switch (printerInfo.printerFormat) {
			case FORMAT_M361:
				cmd = VelsafenPrinterCommands.getM361Format();
				break;
		}
		
		_printerInfo = printerInfo;
		_commands = cmd;
		
		return cmd;
	}
	
	/**
	 * Scales a bitmap to fit the printer.
	 * @param bitmap		bitmap to scale to fit the printer.
	 * @param printerInfo   as obtained from VelsafenPrinter#getPrinterInfo
	 * @return The scaled bitmap to fit on the printer.
	 */
	public Bitmap scaleBitmapToFit(Bitmap bitmap, VelsafenPrinter.VelsafenPrinterInfo printerInfo)
	{
		int printerWidth = printerInfo.printerDotWidth;
		double widthPct = (double) printerWidth / (double) bitmap.getWidth();		
		int printerHeight = (int) Math.round(widthPct * (double) bitmap.getHeight());		
		
		return Bitmap.createScaledBitmap(bitmap, printerWidth, printerHeight, false);		
	}
	
	/**
	 * 
	 * Formats a date for the receipt.
	 * 	
	 * @param date
	 * @return Returns the formatted date.
	 */
	public String formatDate(Date date)
	{
		return new SimpleDateFormat(VelsafenPrinterCommands$VelsafenPrinterDevice.decrypt(""), Locale.ENGLISH).format(date);
	}
	
	/**
	 * Replaces the card number's characters with X's except for the first 4 and last 4.
	 * 
	 * @param cardNumber String to be masked
	 * @return The masked string
	 */
	public static String maskCardNumber(String cardNumber) 
	{
	    char[] chars = cardNumber.toCharArray();
	    Arrays.fill(chars, 4, cardNumber.length() - 4, 'X');
	    return new String(chars);
	}
	
	/**
	 * Beginning of printed material
	 * @return beginning of printed material.
	 * @throws IOException
	 */	
	public byte[] printStart() throws IOException
	{
		ByteArrayOutputStream printData_out;
		printData_out = new ByteArrayOutputStream();
    	printData_out.write( _commands.getCMD_INIT() );
    	printData_out.write( _commands.getCMD_POWER_ON() );
		printData_out.write( _commands.getCMD_NEW_LINE() );
		return printData_out.toByteArray();
	}
	/**
	 * End of printed material
	 * @return end of printed material.
	 * @throws IOException
	 */	
	public byte[] printEnd() throws IOException
	{
		ByteArrayOutputStream printData_out;
		printData_out = new ByteArrayOutputStream();
		
	    printData_out.write( _commands.getCMD_NEW_LINE() );									
	    printData_out.write( _commands.getCMD_NEW_LINE() );									
	    printData_out.write( _commands.getCMD_NEW_LINE() );									
	    printData_out.write( _commands.getCMD_NEW_LINE() );									
	    printData_out.write( _commands.getCMD_NEW_LINE() );									
	    printData_out.write( _commands.getCMD_NEW_LINE() );									
	    printData_out.write( _commands.getCMD_NEW_LINE() );
	    printData_out.write( _commands.getCMD_NEW_LINE() );									
	    printData_out.write( _commands.getCMD_NEW_LINE() );									
	    printData_out.write( _commands.getCMD_NEW_LINE() );									
	    printData_out.write( _commands.getCMD_NEW_LINE() );
	    printData_out.write( _commands.getCMD_NEW_LINE() );									
		
		printData_out.write( _commands.getCMD_POWER_OFF() );
		return printData_out.toByteArray();
	}
	
	/**
	 * This will print a single horizontal line
	 * @throws IOException
	 */
	public byte[] printSingleHorizontalLine() throws IOException
	{
		int lineLength = _printerInfo.printerDotWidth / 8;
		String scrollLine = "";
		for ( int i = 0; i < lineLength; i++ )
			scrollLine += VelsafenPrinterCommands$VelsafenPrinterDevice.decrypt("");
		
		ByteArrayOutputStream printData_out;
		printData_out = new ByteArrayOutputStream();
		printData_out.write( _commands.getCMD_FONT_SIZE_0() );
		printData_out.write( _commands.getCMD_CHAR_SPACING_0() );
		printData_out.write( _commands.getCMD_FONT_8X12() );							
		printData_out.write( _commands.getCMD_EMPHASIZE_OFF() );
		printData_out.write( scrollLine.getBytes() );
		printData_out.write( _commands.getCMD_NEW_LINE() );
		
		return printData_out.toByteArray();
	}
	/**
	 * This will print a double horizontal line
	 * @throws IOException
	 */
	public byte[] printDoubleHorizontalLine() throws IOException
	{
		int lineLength = _printerInfo.printerDotWidth / 8;
		String scrollLine = "";
		for ( int i = 0; i < lineLength; i++ )
			scrollLine += VelsafenPrinterCommands$VelsafenPrinterDevice.decrypt("");
		
		ByteArrayOutputStream printData_out;
		printData_out = new ByteArrayOutputStream();
		printData_out.write( _commands.getCMD_FONT_SIZE_0() );
		printData_out.write( _commands.getCMD_CHAR_SPACING_0() );
		printData_out.write( _commands.getCMD_FONT_8X12() );							
		printData_out.write( _commands.getCMD_EMPHASIZE_OFF() );
		printData_out.write( scrollLine.getBytes() );
		printData_out.write( _commands.getCMD_NEW_LINE() );
		
		return printData_out.toByteArray();
	}
	
	/**
	 * This prints a logo for a given commands set.
	 * @param bitmap  		Logo to print
	 * @return		image print data
	 * @throws IOException
	 */
	public byte[] printImage(Bitmap bitmap)
		throws IOException
	{
		ByteArrayOutputStream printData_out;
		printData_out = new ByteArrayOutputStream();
		printData_out.write( _commands.getCMD_ALIGN_CENTER() );								// Sets the text alignment to center

		byte[] imgCommand = _commands.imageCommand(scaleBitmapToFit(bitmap, _printerInfo));		// Gets the image print command
		printData_out.write( imgCommand );													// Sends the logo to print		
		printData_out.write( _commands.getCMD_NEW_LINE() );									// Moves the print head to the end of the current line
		printData_out.write( _commands.getCMD_NEW_LINE() );									// Moves the print head to the end of the current line
		printData_out.write( _commands.getCMD_NEW_LINE() );									// Moves the print head to the end of the current line
		
		return printData_out.toByteArray();
	}
	/**
	 * This will print left aligned values and are used for keeping columns alligned 
	 * throughout the receipt
	 * @param value The value to display. If nil value, it will skip the print
	 * @throws IOException
	 */
	public byte[] printLeftAlignedSmallValue(String value)
			throws IOException
	{
		ByteArrayOutputStream printData_out;
		printData_out = new ByteArrayOutputStream();

		
		if( value != null && value.length() > 0 )
		
		{
			printData_out.write( _commands.getCMD_ALIGN_LEFT() );
			printData_out.write( _commands.getCMD_FONT_SIZE_0() );
			printData_out.write( _commands.getCMD_EMPHASIZE_OFF() );
			printData_out.write( _commands.getCMD_FONT_5X12() );							
			printData_out.write( value.getBytes() );			
			printData_out.write( _commands.getCMD_NEW_LINE() );
		}
		
		return printData_out.toByteArray();
	}
	
	/**
	 * This will print left aligned values and are used for keeping columns alligned 
	 * throughout the receipt
	 * @param value The value to display. If nil value, it will skip the print.
	 * @throws IOException
	 */
	public byte[] printLeftAlignedMediumValue(String value)
			throws IOException
	{
		ByteArrayOutputStream printData_out;
		printData_out = new ByteArrayOutputStream();

		
		if( value != null && value.length() > 0 )
		
		{
			printData_out.write( _commands.getCMD_ALIGN_LEFT() );
			printData_out.write( _commands.getCMD_FONT_SIZE_0() );
			printData_out.write( _commands.getCMD_EMPHASIZE_OFF() );
			printData_out.write( _commands.getCMD_FONT_10X18() );							
			printData_out.write( value.getBytes() );			
			printData_out.write( _commands.getCMD_NEW_LINE() );
		}
		
		return printData_out.toByteArray();
	}
	
	/**
	 * This will print center aligned values and are used for keeping columns alligned 
	 * throughout the receipt
	 * @param value The value to display. If nil value, it will skip the print.
	 * @throws IOException
	 */
	public byte[] printCenterAlignedMediumValue(String value, boolean emphasized)
			throws IOException
	{
		ByteArrayOutputStream printData_out;
		printData_out = new ByteArrayOutputStream();

		
		if( value != null && value.length() > 0 )
		
		{
			printData_out.write( _commands.getCMD_FONT_SIZE_0() );
			printData_out.write( _commands.getCMD_EMPHASIZE_OFF() );
			printData_out.write( _commands.getCMD_FONT_10X18() );		
			printData_out.write( _commands.getCMD_ALIGN_CENTER() );
			if( emphasized )
				printData_out.write( _commands.getCMD_EMPHASIZE_ON() );						
			else
				printData_out.write( _commands.getCMD_EMPHASIZE_OFF() );
			
			printData_out.write( value.getBytes() );			
			printData_out.write( _commands.getCMD_NEW_LINE() );
		}
		
		return printData_out.toByteArray();
	}
	
	/**
	 * This will print right aligned values and are used for keeping columns alligned 
	 * throughout the receipt
	 * @param value The value to display. If nil value, it will skip the print.
	 * @throws IOException
	 */
	public byte[] printRightAlignedMediumValue(String value)
			throws IOException
	{
		ByteArrayOutputStream printData_out;
		printData_out = new ByteArrayOutputStream();

		
		if( value != null && value.length() > 0 )
		
		{
			printData_out.write( _commands.getCMD_ALIGN_RIGHT() );
			printData_out.write( _commands.getCMD_FONT_SIZE_0() );
			printData_out.write( _commands.getCMD_EMPHASIZE_OFF() );
			printData_out.write( _commands.getCMD_FONT_10X18() );							
			printData_out.write( value.getBytes() );			
			printData_out.write( _commands.getCMD_NEW_LINE() );
		}
		
		return printData_out.toByteArray();
	}
	
	/**
	 * This will print a 2 column value
	 * @throws IOException
	 */
	public byte[] printDualColumnValue(String columnOne, String columnTwo, boolean doubleSpace)
			throws IOException
	{
		ByteArrayOutputStream printData_out;
		printData_out = new ByteArrayOutputStream();

		
		if( columnOne != null && columnOne.length() != 0 && columnTwo != null && columnTwo.length() != 0 )
		{
			int lineLength = _printerInfo.printerDotWidth;
			int details = lineLength / 11;								// receipt details
			int global =  lineLength / 10;								// general receipt details
			
			int columnWidth = global;
			
			String Column = "";
			
			if( doubleSpace )
			{
				printData_out.write( _commands.getCMD_EMPHASIZE_ON() );
				columnWidth = details;
			}
			else
				printData_out.write( _commands.getCMD_EMPHASIZE_OFF() );
			
			Column = Column + columnOne;
			
			for ( int i = 0; i < columnWidth - columnOne.length() - columnTwo.length(); i++ )
						Column = Column + VelsafenPrinterCommands$VelsafenPrinterDevice.decrypt("");
						Column = Column + columnTwo;
			
			printData_out.write( _commands.getCMD_ALIGN_LEFT() );
			printData_out.write( _commands.getCMD_FONT_SIZE_0() );
			printData_out.write( _commands.getCMD_FONT_10X18() );							// Sets the font to 10x18 dots
			printData_out.write( _commands.getCMD_FONT_10X18() );							// Sets the font to 10x18 dots
			printData_out.write( Column.getBytes() );			
			printData_out.write( _commands.getCMD_NEW_LINE() );							// Moves the print head to the end of the current line
		}
		
		return printData_out.toByteArray();
	}
	/**
	 * This prints the cardholders copy notice
	 * @throws IOException
	 */
	public byte[] printCardholdersCopy()
			throws IOException
	{
		ByteArrayOutputStream printData_out;
		printData_out = new ByteArrayOutputStream();
		
		printData_out.write( _commands.getCMD_FONT_SIZE_0() );
		printData_out.write( _commands.getCMD_FONT_10X18() );							// Sets the font to 10x18 dots
		printData_out.write( _commands.getCMD_ALIGN_CENTER() );							// Sets the text alignment to center
		printData_out.write( _commands.getCMD_EMPHASIZE_ON() );							// Turns emphasize font mode on									
		printData_out.write( VelsafenPrinterCommands$VelsafenPrinterDevice.decrypt("").getBytes() );						// Prints the string
		printData_out.write( _commands.getCMD_NEW_LINE() );		
		
		return printData_out.toByteArray();
	}
	
	
	/**
	 * This prints the signature block
	 * @throws IOException
	 */
	public byte[] printSignatureBlock()
			throws IOException
	{
		ByteArrayOutputStream printData_out;
		printData_out = new ByteArrayOutputStream();
	
		printData_out.write( _commands.getCMD_NEW_LINE() );
		printData_out.write( _commands.getCMD_NEW_LINE() );
		printData_out.write( _commands.getCMD_NEW_LINE() );
		printData_out.write( _commands.getCMD_NEW_LINE() );	
		printData_out.write( _commands.getCMD_NEW_LINE() );
		printData_out.write( _commands.getCMD_NEW_LINE() );
		printData_out.write( _commands.getCMD_NEW_LINE() );
		printData_out.write( _commands.getCMD_NEW_LINE() );	
		printData_out.write( _commands.getCMD_NEW_LINE() );
		printData_out.write( _commands.getCMD_NEW_LINE() );
		
		return printData_out.toByteArray();
	}
}
