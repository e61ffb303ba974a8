package com.ibm.ftt.dataeditor.model.datatypeconverters;

import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;

/**
 * Converts EBCDIC to/from an ASCII Java string that consists of alpha characters only.
 * The ASCII string is assumed to be of the length specified. In other words, the converter will
 * validate the string to make sure it is entirely made up of alphabetic characters and blanks. Any attempt
 * to throw in a punctuation character will create a validation error.
 * 
 * The resulting EBCDIC representation will be of the same size as the original alphabetic
 * string that was specified to be converted to an EBCDIC representation. However, if the string that is
 * to be converted is not large enough to fill up the entire EBCDIC buffer, the remainder of the buffer
 * will have blanks.
 * 
 */
public class AlphabeticDataTypeConverter implements IDataTypeConverter{
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor. All rights reserved.";
	
	/**
	 * Resolved once per instance; since there is a single instance, it is resolved once.
	 */
	private final String INVALID_CHAR_IN_STR = Messages.getString("FMIAlphabeticDataTypeConverter.Error.InvalidChar");
	
	private static AlphabeticDataTypeConverter theInstance = null;
	
	private AlphabeticDataTypeConverter(){
	}
	
	public static AlphabeticDataTypeConverter getInstance(){
		// Lazily created without synchronization.
		if(theInstance == null){
			theInstance = new AlphabeticDataTypeConverter();
		}
		return theInstance;
	}
	
	/**
	 * Converts an ASCII string to a EBCDIC byte array.  In the case that the ASCII string happens to not
	 * have enough characters to fill up the whole length of the byte array, those remaining spaces in the 
	 * EBCDIC buffer will be filled with spaces.
	 * 
	 * @param asciiString String in ASCII to be converted to EBCDIC
	 * @param oldEBCDIC byte array containing any old EBCDIC values which may have been present before the user input an ASCII string.
	 * @param tgtWidth Length which the resulting EBCDIC byte array must have.
	 * @param extraParams additional parameters to be handled by the converter (currently not used)
	 * @return EBCDIC byte array representation of passed in ASCII string
	 * @throws ConversionException
	 * 
	 * TODO Implement oldEBCDIC
	 */
	@Override
	public byte[] ASCIIstrToEBCDIC(String asciiString, byte[] oldEBCDIC, int tgtWidth, Object[] extraParams) throws ConversionException{
		if (asciiString == null) {
			asciiString = new String("");
		}
		validateASCII(asciiString, getMaxASCIIWidth(tgtWidth, extraParams), extraParams);
		
		try{
			// Padding counts characters; Cp1047 is single-byte, so characters and bytes match.
			if(asciiString.length()<tgtWidth){//pad with blanks up to the target width
				StringBuffer buffer = new StringBuffer(asciiString);
				for(int i=buffer.length(); i<tgtWidth; i++){
					buffer.append(" ");
				}
				asciiString=buffer.toString();
			}
			// This always uses Cp1047 and ignores the codepage set on
			// AlphaNumericDataTypeConverter.
			return asciiString.getBytes("Cp1047");
		}catch(Exception e){
			throw new ConversionException(MSG_ASCII_EBCDIC_FAILURE + e.getClass().getName());
		} 
	}
	
	@Override
	public String correctASCIIStringFormat(String asciiString, int tgtWidth, Object[] extraParams) throws ConversionException{
		return asciiString;
	}
	
	@Override
	public String EBCDICtoASCIIstr(byte[] EBCDICval, int maxStrLength, Object[] extraParams) throws ConversionException{
		String ascii = null;
		try{
			// Decoding Cp1047 gives one character per byte, so the length equals the input length.
			ascii = new String(EBCDICval,"Cp1047");
		}catch(Exception uee){
			throw new ConversionException(MSG_EBCDIC_ASCII_FAILURE + uee.getClass().getName());
		}
		if(ascii.length() > maxStrLength){
			throw new ConversionException(MSG_EXCEEDS_DISPLAY_WIDTH + ": " + maxStrLength);
		}
		// Decoded data is checked too, so any stored byte that is not a letter or blank makes
		// reading fail.
		validateASCII(ascii, maxStrLength, extraParams);
		return ascii;
	}
	
	/**
	 * Returns true if the passed in ASCII string 
	 * - Is a valid representation of value that can be converted to ebcdic byte array of a maximum length defined by tgtWidth 
	 * @throws ConversionException 
	 */
	@Override
	public boolean validateASCII(String ascii, int tgtWidth, Object[] extraParams) throws ConversionException{
		
		//Check 1: Continue only if the passed in string length is less than or equal to the passed in tgtWidth
		if(tgtWidth < ascii.length()){
			throw new ConversionException(MSG_EXCEEDS_DISPLAY_WIDTH);
		}
		
		//Check 2: All characters in the string must be valid alphabetic characters or blanks
		char[] chars = ascii.toCharArray();
		for(int i=0; i<chars.length; i++){
			// Character.isLetter accepts any Unicode letter, but only a plain space counts as a
			// blank.
			if(Character.isLetter(chars[i])||chars[i]==' '){
				continue;
			}else{
				throw new ConversionException(INVALID_CHAR_IN_STR);
			}
		}
		return true;
	}
	
	@Override
	public int getMaxASCIIWidth(int ebcdicWidth, Object[] extraParams) throws ConversionException{
		return ebcdicWidth;
	}
	
	@Override
	public boolean isNumeric() {
		return false;
	}
	
	@Override
	public String getSymbol() {
		return "AN";//$NON-NLS-1$
	}
	
	@Override
	public byte[] getDefaultValue(int length, Object[] extraParams) {
		byte[] bytes = new byte[length];
		for (int i = 0; i < bytes.length; i++) {
			// Cp1047 blank.
			bytes[i] = 64;//0x40
		}
		return bytes;
	}

	@Override
	public boolean requiresFullWordBoundary(int length) {
		return false;
	}
	
	@Override
	public boolean requiresHalfWordBoundary(int length) {
		return false;
	}
}
