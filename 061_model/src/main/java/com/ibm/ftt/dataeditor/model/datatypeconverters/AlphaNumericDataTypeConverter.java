package com.ibm.ftt.dataeditor.model.datatypeconverters;

import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Converts EBCDIC to/from an ASCII Java string.
 * It is important to note that all EBCDIC conversions to ASCII will have the same length as the original EBCDIC buffer.
 * 
 */
public class AlphaNumericDataTypeConverter implements IDataTypeConverter{
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor. All rights reserved.";
	
	/**
	 * Byte 64 (0x40) is the blank used to pad short output and to fill default values.
	 */
	private static final byte DEFAULT_CHAR = 64;
	private static final String DEFAULT_CP = "IBM-037";
	/**
	 * Static, so setting the codepage affects every conversion in every caller of this class.
	 */
	private static String codepage = DEFAULT_CP;
	private static boolean isDBCSCodepage = false;
	
	private static boolean isBidiVisual = false;

	private static final String EBCDIC_LENGTH_MISMATCH = 
		Messages.getString("FMIAlphaNumericDataTypeConverter.Error.LengthConflict");
	
	/**
	 * Lazily created without synchronization, so concurrent first calls can each build an
	 * instance.
	 */
	private static AlphaNumericDataTypeConverter theInstance = null;
	
	private AlphaNumericDataTypeConverter(){
	}
	
	public static AlphaNumericDataTypeConverter getInstance(){
		if(theInstance == null){
			theInstance = new AlphaNumericDataTypeConverter();
		}
		return theInstance;
	}
	
	
	/**
	 * Set the codepage to use in subsequent conversions from EBCDIC to ASCII and vice versa.
	 * 
	 * @param theCodepage	IANA canonical name of codepage
	 */
	public static void setCodepage(String theCodepage) {
		codepage = theCodepage;
		// Only SO/SI codepages make EBCDICtoASCIIstr treat 0x0e as the start of a double-byte run.
		isDBCSCodepage = CodepageUtil.isSOSIEncoding(codepage);
	}
	
	/**
	 * Converts an ASCII string to a EBCDIC byte array.  In the case that the ASCII string happens to not
	 * have enough characters to fill up the whole length of the old byte array, those remaining spaces in the 
	 * EBCDIC buffer will be filled with spaces.
	 * 
	 * @param asciiString String in ASCII to be converted to EBCDIC
	 * @param oldEBCDIC byte array containing any old EBCDIC values which may have been present before the user input an ASCII string.
	 * Positions holding the placeholder glyph keep their old EBCDIC value.
	 * @param tgtWidth Length which the resulting EBCDIC byte array must have.
	 * @param extraParams additional parameters to be handled by the converter
	 * @return EBCDIC byte array representation of passed in ASCII string
	 */
	@Override
	public byte[] ASCIIstrToEBCDIC(String asciiString, byte[] oldEBCDIC, int tgtWidth, Object[] extraParams) throws ConversionException{
		
		if (asciiString == null) {
			asciiString = new String("");
		}
		
		try{
			byte[] ebcdic = null;
			
			try {
				ebcdic = asciiString.getBytes(codepage);
			} catch (UnsupportedEncodingException e) {
				throw new ConversionException(UNSUPPORTED_ENCODING);
			}

			// Output shorter than the old buffer is padded with blanks to the old length; longer
			// output is returned as is, not truncated to tgtWidth.
			if(oldEBCDIC!=null && ebcdic.length<oldEBCDIC.length){
				byte[] resized = new byte[oldEBCDIC.length];
				int i=0;
				for(; i<ebcdic.length; i++){
					resized[i] = ebcdic[i];
				}
				for(; i<resized.length; i++){
					resized[i]=DEFAULT_CHAR;
				}
				ebcdic = resized;
				resized = null;
			}

			if(oldEBCDIC!=null){
				for(int i=0; i<asciiString.length(); i++){
					if(asciiString.charAt(i) == '\u25ad'){
						ebcdic[i]=oldEBCDIC[i];
					}
				}
			}
			return ebcdic;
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
		//collect SBCS and DBCS runs separately, switching on shift-out/shift-in bytes
		boolean dbcs = false;
		// Text is built run by run; single-byte and double-byte bytes are gathered separately and
		// flushed on each shift.
		StringBuffer stringRep = new StringBuffer(EBCDICval.length);
		Vector<Byte> singles = new Vector<Byte>();
		Vector<Byte> doubles = new Vector<Byte>();
		for(int i=0; i<EBCDICval.length; i++){
			if(dbcs){
				// 0x0f (shift-in) ends the double-byte run and is kept as the first byte of the
				// next single-byte run.
				if(EBCDICval[i]==0x0f){
					dbcs=false;
					singles.add(EBCDICval[i]);
					if(!doubles.isEmpty()){
						stringRep.append(convertDBCS(doubles));
					}
				}else{
					doubles.add(EBCDICval[i]);
				}
			}else{
				// 0x0e (shift-out) is only honoured for SO/SI codepages; otherwise it is decoded
				// as an ordinary byte.
				if(isDBCSCodepage && EBCDICval[i]==0x0e){
					dbcs = true;
					// The shift-out position is recorded as byte 0x1e in the single-byte run
					// before it is flushed.
					singles.add((byte)0x1e);
					if(!singles.isEmpty()){
						stringRep.append(convertSBCS(singles));
					}
				}else{
					singles.add(EBCDICval[i]);
				}
			}
		}
		
		// Data may end inside a double-byte run without a closing shift-in.
		if(dbcs){
			if(!doubles.isEmpty()){
				stringRep.append(convertDBCS(doubles));//the data ended while still in DBCS mode, convert what is left
			}
		}else{
			if(!singles.isEmpty()){
				stringRep.append(convertSBCS(singles));
			}
		}
		
		// The length check runs before replacing unshowable characters, since replacement keeps
		// the length unchanged.
		if(stringRep.length() > maxStrLength){
			throw new ConversionException(MSG_EXCEEDS_DISPLAY_WIDTH + ": " + maxStrLength);
		}
		removeUnsupportedChars(stringRep);
		return stringRep.toString();
	}

	/**
	 * Java defines certain characters as being 'non-printable', so we need to consider control chars
	 */
	private boolean charShowable(char c) {
		// Letters, digits, spaces and the punctuation categories from DASH_PUNCTUATION to
		// FINAL_QUOTE_PUNCTUATION count as showable; everything else, control characters included,
		// does not.
		if (Character.isLetterOrDigit(c) || Character.isSpaceChar(c)) {
			return true;
		} else {
			int type = Character.getType(c);
			if (type >= Character.DASH_PUNCTUATION && type <= Character.FINAL_QUOTE_PUNCTUATION)	{
				return true;
			} else {
				return false;
			}
		}
	}
	
	private String convertDBCS(Vector<Byte> v) throws ConversionException{
		byte[] bytes = getBytes(v);
		boolean extraByte=false;
		int numToCopy=0;
		// An odd byte count leaves a half character; it is dropped and replaced by one glyph at
		// the end, so 5 bytes give 2 characters plus the glyph.
		if(bytes.length%2 != 0){
			extraByte=true;
			numToCopy=bytes.length-1;
		}else{
			numToCopy=bytes.length;
		}
		// The run is wrapped in shift-out and shift-in so the decoder starts and ends in
		// double-byte mode.
		byte[] newBytes = new byte[numToCopy+2];
		newBytes[0]=0x0e;
		newBytes[newBytes.length-1]=0x0f;
		for(int i=0; i<numToCopy; i++){
			newBytes[i+1] = bytes[i];
		}
		bytes=null;
		String result = decodeDBCS(newBytes);
		if(extraByte){
			result += Character.toString((char)0x25ad);//append a glyph to denote a borked character.
		}
		return result;
	}
	
	private String convertSBCS(Vector<Byte> v) throws ConversionException{
		byte[] bytes = getBytes(v);
		return ConverterUtils.decodeBytes(bytes, Character.toString((char)0x25ad), codepage);
	}
	
	private byte[] getBytes(Vector<Byte> v){
		int numElements = v.size();
		byte[] result = new byte[numElements];
		for(int i=0; i<numElements; i++){
			// Each remove(0) shifts the rest forward, so the vector is empty when the copy
			// finishes.
			result[i] = v.remove(0).byteValue();//removing elements changes the position of the remaining elements, so this will work.
		}
		return result;
	}
	
	/**
	 * This method should only be called on a byte[] containing one or more pairs of DBCS characters
	 * 
	 * @param master byte[] to be converted to a String.  Assumes SO and SI must be first and last bytes respectively.
	 * @return String representation of DBCS byte array
	 * @throws ConversionException
	 */
	private String decodeDBCS(byte[] master) throws ConversionException{//master.length should be even
		// Excludes the SO and SI bytes; for example 6 bytes give 2 characters.
		int numChars = (master.length-2)/2;
		if(numChars<=0){
			return "";
		}
		StringBuilder sb = new StringBuilder(numChars);
		ByteArrayInputStream bais = new ByteArrayInputStream(master);
		InputStreamReader isr;
		try {
			isr = new InputStreamReader(bais, codepage);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new ConversionException(UNSUPPORTED_ENCODING);
		}
		for(int i=0; i<numChars; i++){//each pair of bytes is one DBCS character
			try {
				// One read is one double-byte character, because the stream begins with shift-out.
				char c = (char)isr.read();
				if (charShowable(c))	{
					sb.append(c);
				} else {
					// Two glyphs are appended so that an unshowable double-byte character keeps
					// its two-column width.
					sb.append((char)0x25ad);//append a glyph to denote a borked character
					sb.append((char)0x25ad);
				}
			} catch (IOException f) {
				f.printStackTrace();
				f.getCause().printStackTrace();
				throw new ConversionException();
			}
		}
		try {
			isr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	
	/**
	 * Returns true if the passed in ASCII string 
	 * - Is a valid representation of value that can be converted to ebcdic byte array of a maximum length defined by tgtWidth 
	 * @throws ConversionException 
	 */
	@Override
	public boolean validateASCII(String ascii, int tgtWidth, Object[] extraParams) throws ConversionException{
		byte[] bytes = null;
		try {
			bytes = ascii.getBytes(codepage);
		} catch (UnsupportedEncodingException e) {
			throw new ConversionException(UNSUPPORTED_ENCODING);
		}
		// The width is compared in encoded bytes, not characters, so shift bytes count towards it.
		if(tgtWidth < bytes.length){
			throw new ConversionException(MSG_EXCEEDS_DISPLAY_WIDTH);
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
	public byte[] getDefaultValue(int length, Object[] extraparams) {
		byte[] bytes = new byte[length];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = DEFAULT_CHAR;
		}
		return bytes;
	}
	
	public void setCodePage(String cp)	{
		codepage = cp;
	}
	
	public String getCodePage() {
		// The codepage is static and shared, so this instance getter reflects whatever was set
		// last.
		return new String(codepage);
	}
	
	public static void setBidiVisual(boolean flag){
		isBidiVisual = flag;
	}

	public boolean isBidiVisual(){
		return isBidiVisual;
	}
	
	@Override
	public boolean requiresFullWordBoundary(int length) {
		return false;
	}
	
	@Override
	public boolean requiresHalfWordBoundary(int length) {
		return false;
	}
	
	private void removeUnsupportedChars(StringBuffer sb) {
		for (int i = 0; i < sb.length(); i++) {
			if (!charShowable(sb.charAt(i))) {
				sb.setCharAt(i, (char)0x25ad);
			}
		}
	}
	
}
