/*
 * Converts a signed decimal integer string to and from a 2, 4 or 8 byte big-endian
 * two's-complement binary field, with one shared instance from getInstance. Typed text is checked
 * by validateASCII for digits and length and trimmed by correctASCIIStringFormat; ASCIIstrToEBCDIC
 * then packs it through a ByteBuffer. EBCDICtoASCIIstr does the reverse, and getMaxASCIIWidth
 * gives the matching display width.
 */
package com.ibm.ftt.dataeditor.model.datatypeconverters;

import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;

import java.nio.ByteBuffer;

public class BinaryDataTypeConverter implements IDataTypeConverter{
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor. All rights reserved.";
	
	private String MSG_UNEXPECTED_DATA_SIZE = Messages.getString("FMIBinaryDataTypeConverter.Error.Conversion");
	
	private static BinaryDataTypeConverter theInstance = null;
	
	private BinaryDataTypeConverter(){
	}
	
	public static BinaryDataTypeConverter getInstance(){
		if(theInstance == null){
			theInstance = new BinaryDataTypeConverter();
		}
		return theInstance;
	}
	
	@Override
	public byte[] ASCIIstrToEBCDIC(String asciiString, byte[] oldEBCDIC, int tgtWidth, Object[] extraParams) throws ConversionException{
		try{
			// ByteBuffer is big-endian by default, so the most significant byte comes first; "258"
			// at width 2 becomes 0x01 0x02.
			ByteBuffer bytes = ByteBuffer.allocate(tgtWidth);
			byte[] tgtArr = new byte[tgtWidth];
			
			// A null or empty string gives an all-zero field of tgtWidth bytes instead of a parse
			// error.
			if (asciiString == null || asciiString.equals("")) { // ASCII is null or empty here
				for (int i = 0; i < tgtArr.length; i++) {
					tgtArr[i] = 0;
				}
                return tgtArr;
			}
			// A value out of range for the width, such as "40000" at width 2, makes the parse
			// throw NumberFormatException, which is rethrown below as a ConversionException.
			if(tgtWidth == 8){
				bytes.putLong(0,Long.parseLong(asciiString));
			}else if(tgtWidth == 4){
				bytes.putInt(0,Integer.parseInt(asciiString));
			}else if(tgtWidth == 2){
				bytes.putShort(0,Short.parseShort(asciiString));
			}
			// The puts above use absolute index 0 and leave the position at 0, so this relative
			// get copies from the start.
			bytes.get(tgtArr,0,tgtWidth);
			return tgtArr;
		}catch(Exception e){
			throw new ConversionException(MSG_ASCII_EBCDIC_FAILURE + e.getClass().getName());
		}
	}
	
	@Override
	public String correctASCIIStringFormat(String asciiString, int tgtWidth, Object[] extraParams) throws ConversionException{
		// Strips leading zeros but keeps the sign, so "-007" becomes "-7"; an empty string is
		// returned as it is.
		int aIndex =  (asciiString.length() > 0 && asciiString.charAt(0) == '-') ? 1 : 0;
		
		// Each pass drops the first zero after any sign: "-007" becomes "-07" and then "-7", and
		// "000" becomes "".
		while(aIndex < asciiString.length() && asciiString.charAt(aIndex) == '0'){
			
			asciiString = aIndex == 0 ? asciiString.substring(aIndex + 1) : "-" + asciiString.substring(aIndex + 1);
		}
		return asciiString;
	}

	@Override
	public String EBCDICtoASCIIstr(byte[] EBCDICval, int maxWidth, Object[] extraParams) throws ConversionException{
		String strVal = null;
		try{
			// put advances the position, so the reads below use absolute index 0.
			ByteBuffer bytes = ByteBuffer.allocate(EBCDICval.length);
			bytes.put(EBCDICval);
		

			if(EBCDICval.length == 8){
				strVal = Long.toString(bytes.getLong(0));
			}else if(EBCDICval.length == 4){
				strVal = Integer.toString(bytes.getInt(0));
			}else if(EBCDICval.length == 2){
				strVal = Short.toString(bytes.getShort(0));
			}
		}catch(Exception e){
			throw new ConversionException(MSG_EBCDIC_ASCII_FAILURE + e.getClass().getName());
		}
		
		// strVal stays null when the field length is anything other than 2, 4 or 8.
		if(strVal == null){
			throw new ConversionException(MSG_UNEXPECTED_DATA_SIZE);
		}
		
		if(strVal.length() > maxWidth){
			throw new ConversionException(MSG_EXCEEDS_DISPLAY_WIDTH);
		}
		return strVal;
	}

	@Override
	public boolean validateASCII(String ascii, int tgtWidth, Object[] extraParams) throws ConversionException{
		if(ascii == null || ascii.equals("")){
			return true;
		}

		char[] charArr = ascii.toCharArray();
		boolean negative = (ascii.charAt(0) == '-');
		int charsLength = charArr.length;
		int searchStartIndex = negative ? 1 : 0;
		for(int i=searchStartIndex; i<charsLength; i++){
			if(!Character.isDigit(charArr[i])){
				String errMsg = INVALID_CHARACTER + ": " + charArr[i];
				throw new ConversionException(errMsg);
			}
		}

		// The limits are the digit counts of the largest magnitudes: 32767 has 5, 2147483647 has
		// 10 and 9223372036854775807 has 19, plus one for a minus sign. Only the length is checked
		// here, so the value range is enforced later by the parse.
		if(tgtWidth == 2 && (negative && ascii.length() > 6 || !negative && ascii.length() > 5) ||
				(tgtWidth == 4 && (negative && ascii.length() > 11 || !negative && ascii.length() > 10)) ||
				(tgtWidth == 8 && (negative && ascii.length() > 20 || !negative && ascii.length() > 19))
		){
			throw new ConversionException(MSG_EXCEEDS_DISPLAY_WIDTH);
		}

		return true;
	}

	@Override
	public int getMaxASCIIWidth(int ebcdicWidth, Object[] extraParams) throws ConversionException{
		// These widths match the length limits in validateASCII, sign included.
		if(ebcdicWidth==2){
			return 6;
		}else if(ebcdicWidth==4){
			return 11;
		}else if(ebcdicWidth==8){
			return 20;
		}else{
			throw new ConversionException(MSG_ASCII_LENGTH_CALC);
		}
	}
	
	@Override
	public boolean isNumeric() {
		return true;
	}
	
	@Override
	public String getSymbol() {
		return "BI";//$NON-NLS-1$
	}
	
	@Override
	public byte[] getDefaultValue(int length, Object[] extraParams) {
		byte[] bytes = new byte[length];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = 0;
		}
		return bytes;
	}

	@Override
	public boolean requiresFullWordBoundary(int length) {
		// Fields of four or more bytes ask for full-word alignment, and two-byte fields ask for
		// half-word alignment below.
		if (length >= 4)
			return true;

		return false;
	}
	
	@Override
	public boolean requiresHalfWordBoundary(int length) {
		if (length == 2)
			return true;

		return false;
	}
}
