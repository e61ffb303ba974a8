package com.ibm.ftt.dataeditor.model.datatypeconverters;

import com.ibm.ftt.dataeditor.model.exception.ConversionException;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;

/**
 * Graphic (DBCS, types G and DB) fields: two bytes a character with no shift-out/shift-in bytes, decoded in the
 * host's mixed code page (set once for every editor) between a shift-out and a shift-in.
 */
public class DBCSConverter implements IDataTypeConverter {
	private static final String DEFAULT_CP = "IBM-939"; //$NON-NLS-1$

	/**
	 * Static, so setCodepage changes the code page of every graphic field in every editor at once.
	 */
	private static String codepage = DEFAULT_CP;

	private static DBCSConverter theInstance = null;

	private DBCSConverter() {
	}

	public static DBCSConverter getInstance() {
		if (theInstance == null)
			theInstance = new DBCSConverter();
		return theInstance;
	}

	public static void setCodepage(String theCodepage) {
		codepage = theCodepage;
	}

	/**
	 * An unknown code page name is reported at each conversion, not when it is set.
	 */
	private static Charset charset() throws ConversionException {
		try {
			return Charset.forName(codepage);
		} catch (IllegalArgumentException e) {
			throw new ConversionException(UNSUPPORTED_ENCODING);
		}
	}

	@Override
	public String EBCDICtoASCIIstr(byte[] EBCDICval, int maxStrLength, Object[] extraParams) throws ConversionException {
		// Two bytes per character, so an odd length cannot be decoded.
		if (EBCDICval.length % 2 != 0)
			throw new ConversionException(MSG_EBCDIC_ASCII_FAILURE);
		// The field is wrapped in shift-out and shift-in so the mixed code page decodes it as
		// double-byte. For example, 4 field bytes become 6.
		byte[] mixed = new byte[EBCDICval.length + 2];
		mixed[0] = SHIFT_OUT;
		System.arraycopy(EBCDICval, 0, mixed, 1, EBCDICval.length);
		mixed[mixed.length - 1] = SHIFT_IN;
		try {
			// A new decoder reports malformed input, so bytes with no character fail instead of
			// being replaced.
			return charset().newDecoder().decode(ByteBuffer.wrap(mixed)).toString();
		} catch (CharacterCodingException e) {
			throw new ConversionException(MSG_EBCDIC_ASCII_FAILURE + e.getClass().getName());
		}
	}

	@Override
	public byte[] ASCIIstrToEBCDIC(String asciiString, byte[] oldDecodedData, int tgtWidth, Object[] extraParams) throws ConversionException {
		// Starts as blanks, so the bytes after the text stay DBCS blanks; empty text gives an
		// all-blank field.
		byte[] result = getDefaultValue(tgtWidth, extraParams);
		if (asciiString == null || asciiString.length() == 0)
			return result;
		ByteBuffer encoded;
		try {
			encoded = charset().newEncoder().encode(CharBuffer.wrap(asciiString));
		} catch (CharacterCodingException e) {
			throw new ConversionException(MSG_ASCII_EBCDIC_FAILURE + e.getClass().getName());
		}
		int n = 0;
		while (encoded.hasRemaining()) {
			byte b = encoded.get();
			// The encoder brackets double-byte runs with shift bytes, and the field stores none of
			// them.
			if (b == SHIFT_OUT || b == SHIFT_IN)
				continue;
			// Checked before the write, so text longer than the field is reported instead of
			// overrunning the array.
			if (n >= tgtWidth)
				throw new ConversionException(EXCEEDS_MAXIMUM);
			result[n++] = b;
		}
		// An odd count means the text held a single-byte character.
		if (n % 2 != 0)
			throw new ConversionException(INVALID_CHARACTER + ": " + asciiString); //$NON-NLS-1$
		return result;
	}

	@Override
	public int getMaxASCIIWidth(int EBCDICwidth, Object[] extraParams) throws ConversionException {
		// Characters, not bytes. For example, a 10-byte field holds 5.
		return EBCDICwidth / 2;
	}

	@Override
	public boolean validateASCII(String asciiString, int tgtWidth, Object[] extraParams) throws ConversionException {
		// Validates by converting; invalid text throws, so this never returns false.
		ASCIIstrToEBCDIC(asciiString, null, tgtWidth, extraParams);
		return true;
	}

	@Override
	public String correctASCIIStringFormat(String asciiString, int tgtWidth, Object[] extraParams) throws ConversionException {
		return asciiString;
	}

	@Override
	public boolean isNumeric() {
		return false;
	}

	@Override
	public String getSymbol() {
		return "G"; //$NON-NLS-1$
	}

	/** DBCS blanks (X'4040'). */
	@Override
	public byte[] getDefaultValue(int width, Object[] extraParams) {
		byte[] bytes = new byte[width];
		java.util.Arrays.fill(bytes, SPACE);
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
