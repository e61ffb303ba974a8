package com.ibm.ftt.dataeditor.model.datatypeconverters;

import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;

/**
 * Contract for one data type: turning field bytes into display text and back, checking and
 * formatting user input, and reporting width and alignment rules. Every failure is reported as a
 * ConversionException, often carrying one of the message strings below.
 */
public interface IDataTypeConverter {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Corp, 5724-T07, Copyright Acme Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$

	/**
	 * DataTypeConverters translate Data of one encoding to another. 
	 * These may involve no conversion, or an elaborate one.
	 */
	public static final String MSG_ASCII_EBCDIC_FAILURE = Messages.getString("IFMIDataTypeConverter.Error.AtoE"); //$NON-NLS-1$
	/**
	 * Message texts are loaded from the resource bundle once, when the interface is initialized,
	 * so a changed locale is not picked up afterwards.
	 */
	public static final String MSG_EBCDIC_ASCII_FAILURE = Messages.getString("IFMIDataTypeConverter.Error.EtoA"); //$NON-NLS-1$
	public static final String MSG_ASCII_LENGTH_CALC = Messages.getString("IFMIDataTypeConverter.Error.MaxAscii"); //$NON-NLS-1$
	public static final String MSG_EXCEEDS_DISPLAY_WIDTH = Messages.getString("IFMIDataTypeConverter.Error.TooLargeForDisplay"); //$NON-NLS-1$
	public static final String INVALID_CHARACTER = Messages.getString("IFMIDataTypeConverter.Error.InvalidChar"); //$NON-NLS-1$
	public static final String EXCEEDS_MAXIMUM = Messages.getString("IFMIDataTypeConverter.Error.ValTooLarge"); //$NON-NLS-1$
	public static final String INTERNAL_ERROR = Messages.getString("IFMIDataTypeConverter.Error.Internal"); //$NON-NLS-1$
	public static final String UNSUPPORTED_ENCODING = Messages.getString("IFMIDataTypeConverter.Error.InvalidCharSet"); //$NON-NLS-1$

	/**
	 * Shown in place of bytes that have no displayable character.
	 */
	public static final char UNKNOWN_CHAR = 0x25AD;   /* rectangle */
	/**
	 * SHIFT_OUT opens and SHIFT_IN closes a double-byte run inside EBCDIC text, so the two must
	 * stay paired.
	 */
	public static final byte SHIFT_IN = 0x0F;   /* Char Doubling Shift-In */
	public static final byte SHIFT_OUT = 0x0E;   /* Char Doubling Shift-Out */
	/**
	 * A control byte handled as a shift-out marker although it is not the real SHIFT_OUT value.
	 */
	public static final byte PSEUDO_SHIFT_OUT = 0x1E;   /* Pseudo shift-out (RS) */
	/**
	 * EBCDIC code points, not ASCII: 0x40 is space here, where ASCII has '@'.
	 */
	public static final byte SPACE = 0x40;   /* EBCDIC space */
	public static final byte PLUS = 0x4E;   /* EBCDIC plus */
	public static final byte MINUS = 0x60;   /* EBCDIC minus */
	public static final byte PERIOD = 0x4B;   /* EBCDIC period */

	/* METHODS */

	/**
	 * Convert the given EBCDIC bytes into an ASCII String.
	 * @param EBCDICval - the EBCDIC data to be converted to ASCII
	 * @param maxStrLength the desired maximum String length of the produced output
	 * @param extraParams
	 * @return the converted EBCDIC bytes as a String
	 * @exception ConversionException if the data cannot be converted
	 */
	public String EBCDICtoASCIIstr( byte[] EBCDICval, int maxStrLength, Object[]extraParams) throws ConversionException;

	/**
	 * Converts the given ASCII string to its EBCDIC representation occupying tgtWidth bytes.
	 * @param asciiString - the ASCII string to be converted
	 * @param oldDecodedData - the previously encoded data
	 * @param tgtWidth - desired length of the EBCDIC bytes
	 * @param extraParams
	 * @return byte[] the converted value in EBCDIC bytes
	 * @exception ConversionException if the string cannot be converted
	 */
	public byte[] ASCIIstrToEBCDIC( String asciiString, byte[] oldDecodedData, int tgtWidth, Object[]extraParams) 
	throws ConversionException;

	/**
	 * Returns the maximum possible ASCII display character length used to display the input EBCDIC
	 * @param EBCDICwidth
	 * @param extraParams
	 * @return the maximum character length of the String representation of the given dataType
	 * @exception ConversionException
	 */
	public int getMaxASCIIWidth(int EBCDICwidth, Object[] extraParams) throws ConversionException;

	/**
	 * Determines whether or not the given ASCII String is in a valid format for the datatype
	 * @param asciiString containing the user inputed data
	 * @param tgtWidth - length of DataType in bytes
	 * @param extraParams
	 * @return whether the string is valid or not.  
	 * @exception ConversionException if the string is not valid
	 */
	public boolean validateASCII(String asciiString, int tgtWidth, Object[] extraParams) throws ConversionException;

	/**
	 * Formats the given user data
	 * @param asciiString userdata
	 * @param tgtWidth - datatype Width in bytes	
	 * @param extraParams
	 * @return formatted user data 
	 * @exception ConversionException problems like Invalid Format
	 */
	public String correctASCIIStringFormat(String asciiString, int tgtWidth, Object[] extraParams) throws ConversionException;

	/**
	 * Returns true if the data type is a numeric type
	 * @return whether or not the data type is a numeric type
	 */
	public boolean isNumeric();

	/**
	 * Return the default symbol that is used to represent the type.
	 * @return The data type symbol
	 */
	public String getSymbol();

	/**
	 * Gets the default value for the given parameters
	 * @param width
	 * @param extraParams
	 * @return defaultValue
	 */
	public byte[] getDefaultValue(int width, Object[] extraParams);

	/**
	 * Requires full word boundary
	 * @param fieldLength
	 * @return true or false if required or not.
	 */
	public boolean requiresFullWordBoundary(int fieldLength);

	/**
	 * Requires half word boundary
	 * @param fieldLength
	 * @return true or false if required or not.
	 */
	public boolean requiresHalfWordBoundary(int fieldLength);

}
