package com.ibm.ftt.dataeditor.model.util;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

/**
 * Utilities to convert simple strings to EBCDIC data or hex string.
 * 
 * If the user enters the string "C1C2C3" that should be translated
 * into 3 EBCIDIC bytes represented by the values (in hex) C1 C2 C3 
 * Doing this requires actually breaking up the (Java) string and 
 * parsing the individual characters (nibbles). 
 */
public class DataConversionUtils {
	
	// hard-coding EBCIDIC code page for now
	private static final String DATA_CODEPAGE = "IBM-037";  //$NON-NLS-1$
	
	/** Parse a well-formed EBCIDIC data string and convert
	 *  to a byte array. 
	 * 
	 *  All data must be two hex characters (nibbles) i.e, 0xF4 or 0xe5 etc. 
	 *  so all strings are even in length.  For the odd bytes (low value nibbles)
	 *  if not really required, they should be entered as 0's (i.e, 0xf0, 0xe0, etc.)
	 * 	 
	 * @param value - incoming string that is supposed to be in EBCDIC binary, hex format
	 * @return the parsed bytes
	 */
	public static byte[] getEBCDICData(String value) {
		
		// Each pair of hex characters yields one byte; a trailing odd character is ignored, so
		// "C1C" gives one byte, 0xC1.
		byte[] bytes = new byte[value.length()/2];
		int i=0, j=0;
		while (i+1 < value.length()) {
			
			String firstByteStr = value.substring(i,i+1);    // high nibble of the next byte
			int firstByteNum = 0;
			try {
				// A single hex digit always fits in a byte, so Byte.parseByte gives 0..15;
				// anything else throws NumberFormatException to the caller.
				firstByteNum = Byte.parseByte(firstByteStr,16);
			} catch (NumberFormatException e) {
				try {
					firstByteNum = (byte)Integer.parseInt(firstByteStr,16);
				} catch (NumberFormatException nfe) {
					throw nfe;
				}	
			}
			String secondByteStr = value.substring(i+1, i+2);
			int secondByteNum = 0; 
			try {
				secondByteNum = Byte.valueOf(secondByteStr, 16).byteValue();
			} catch (NumberFormatException e) {
				try {
					secondByteNum = (byte)Integer.parseInt(secondByteStr,16);
				} catch (NumberFormatException nfe) {
					throw nfe;
				}	
			}
			// The high nibble is shifted into the top four bits and the low nibble added: "C1"
			// gives 0xC0 + 0x01, which is the byte -63.
			bytes[j] = (byte)((byte)(firstByteNum<<4)+(byte)secondByteNum);
			i = i + 2;
			j = j + 1;			
		}
		return bytes;
	}

	/** Convert an EBCIDIC byte array into an equivalent string.
	 *  Returns null if any of the bytes cannot be decoded.
	 * 
	 * @param EBCDICval
	 * @return the decoded string, or null
	 */
	public static String EBCDICtoASCIIstr(byte[] EBCDICval)
	{
		// Decode the EBCDIC data, to return it in a human friendly string format
		
		Charset charset = Charset.forName(DATA_CODEPAGE); //$NON-NLS-1$
	    CharsetDecoder decoder = charset.newDecoder();
	    ByteBuffer buffer = ByteBuffer.wrap(EBCDICval);
	    
		try {
			// A decoder from newDecoder reports malformed or unmappable input by throwing, not by
			// substituting, so one bad byte makes the whole result null.
			CharBuffer charBuffer = decoder.decode(buffer);
			return charBuffer.toString();   // all decoded okay
		} catch (CharacterCodingException e) {
			e.printStackTrace();
		}
		// TODO: Handle potential exception -- or -- indicate that an error
		// occurred... And leave it to caller to handle differently...
		return null;  // at least one of the characters did not decode... 
	}


    /** return a hex string representation of a binary byte array
	 *  
	 * @param b
	 * @return
	 * @throws Exception
	 */
	public static String getHexString(byte[] b) throws Exception  
	{
	  String result = ""; //$NON-NLS-1$
	  for (int i=0; i < b.length; i++) 
	  {
	   // Adding 0x100 forces three hex digits and dropping the first keeps a leading zero: byte
	   // 0x0A becomes "10a", then "0a". Masking with 0xff turns negative bytes into 128..255
	   // first.
	   result += Integer.toString( ( b[i] & 0xff ) + 0x100, 16).substring( 1 );
	  }
	  return result;
	}

	/**
	 * Prints the two bytes parsed from "F141" as signed values: -15 and 65.
	 */
	public static void main(String[] args) {
		byte[] testData = getEBCDICData("F141");
		System.out.println("EBCIDIC Byte 0 ... " + testData[0]);
		System.out.println("EBCIDIC Byte 1 ... " + testData[1]);
	}
}
