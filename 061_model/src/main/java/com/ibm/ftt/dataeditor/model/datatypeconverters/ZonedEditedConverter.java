package com.ibm.ftt.dataeditor.model.datatypeconverters;

import com.ibm.ftt.dataeditor.model.exception.ConversionException;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Numeric-edited display fields (ZE), e.g. PIC -ZZ9.99: the field holds the edited text itself, in EBCDIC. A
 * new value must be a number; it is written right-justified, padded with blanks.
 */
public class ZonedEditedConverter implements IDataTypeConverter {
	private static ZonedEditedConverter theInstance = null;

	/** The code page of the edited text. */
	static final String CODEPAGE = "Cp037"; //$NON-NLS-1$

	/**
	 * Package-private rather than private so that ExternalFloatConverter can extend it.
	 */
	ZonedEditedConverter() {
	}

	public static ZonedEditedConverter getInstance() {
		if (theInstance == null)
			theInstance = new ZonedEditedConverter();
		return theInstance;
	}

	@Override
	public String EBCDICtoASCIIstr(byte[] EBCDICval, int maxStrLength, Object[] extraParams) throws ConversionException {
		try {
			// The stored text is shown as it is, blanks included; it is not checked as a number on
			// reading.
			return new String(EBCDICval, CODEPAGE);
		} catch (UnsupportedEncodingException e) {
			throw new ConversionException(UNSUPPORTED_ENCODING);
		}
	}

	@Override
	public byte[] ASCIIstrToEBCDIC(String asciiString, byte[] oldDecodedData, int tgtWidth, Object[] extraParams) throws ConversionException {
		// Null counts as empty, and empty text writes a field of blanks.
		String text = asciiString == null ? "" : asciiString.trim(); //$NON-NLS-1$
		if (text.length() > 0)
			validateASCII(text, tgtWidth, extraParams);
		if (text.length() > tgtWidth)
			throw new ConversionException(EXCEEDS_MAXIMUM);
		char[] padded = new char[tgtWidth];
		Arrays.fill(padded, ' ');
		// Right-justified: "1.5" in a width of 6 gives three blanks then "1.5".
		text.getChars(0, text.length(), padded, tgtWidth - text.length());
		try {
			return new String(padded).getBytes(CODEPAGE);
		} catch (UnsupportedEncodingException e) {
			throw new ConversionException(UNSUPPORTED_ENCODING);
		}
	}

	@Override
	public int getMaxASCIIWidth(int EBCDICwidth, Object[] extraParams) throws ConversionException {
		return EBCDICwidth;
	}

	@Override
	public boolean validateASCII(String asciiString, int tgtWidth, Object[] extraParams) throws ConversionException {
		if (asciiString == null || asciiString.trim().length() == 0)
			return true;
		try {
			// Commas are dropped only for this check; the stored text keeps them. Exponent forms
			// such as 1.5E+02 pass, as FE needs.
			Double.parseDouble(asciiString.trim().replace(",", "")); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (NumberFormatException e) {
			throw new ConversionException(INVALID_CHARACTER + ": " + asciiString); //$NON-NLS-1$
		}
		// The length counts the commas; Cp037 writes one byte a character, so characters equal
		// bytes.
		if (asciiString.trim().length() > tgtWidth)
			throw new ConversionException(EXCEEDS_MAXIMUM);
		return true;
	}

	@Override
	public String correctASCIIStringFormat(String asciiString, int tgtWidth, Object[] extraParams) throws ConversionException {
		validateASCII(asciiString, tgtWidth, extraParams);
		// Only trims; the text is not reformatted.
		return asciiString.trim();
	}

	@Override
	public boolean isNumeric() {
		return true;
	}

	@Override
	public String getSymbol() {
		return "ZE"; //$NON-NLS-1$
	}

	@Override
	public byte[] getDefaultValue(int width, Object[] extraParams) {
		// Blanks in every byte, the same as writing empty text.
		byte[] bytes = new byte[width];
		Arrays.fill(bytes, SPACE);
		return bytes;
	}

	@Override
	public boolean requiresFullWordBoundary(int fieldLength) {
		return false;
	}

	@Override
	public boolean requiresHalfWordBoundary(int fieldLength) {
		return false;
	}
}
