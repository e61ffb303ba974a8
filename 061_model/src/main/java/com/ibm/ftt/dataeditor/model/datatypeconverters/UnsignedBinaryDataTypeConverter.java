package com.ibm.ftt.dataeditor.model.datatypeconverters;

import com.ibm.ftt.dataeditor.model.exception.ConversionException;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * Unsigned big-endian binary integers of 1 to 8 bytes, such as the two-byte length prefix of a varying-length
 * field.
 */
public class UnsignedBinaryDataTypeConverter implements IDataTypeConverter {
	private static UnsignedBinaryDataTypeConverter theInstance = null;

	private UnsignedBinaryDataTypeConverter() {
	}

	public static UnsignedBinaryDataTypeConverter getInstance() {
		if (theInstance == null)
			theInstance = new UnsignedBinaryDataTypeConverter();
		return theInstance;
	}

	/**
	 * Magnitude 1 reads the bytes as unsigned: FF FF shows 65535, not -1.
	 */
	@Override
	public String EBCDICtoASCIIstr(byte[] EBCDICval, int maxStrLength, Object[] extraParams) throws ConversionException {
		// Callers pass the field's byte width as the maximum; the text always fits the display width of those bytes.
		return new BigInteger(1, EBCDICval).toString();
	}

	@Override
	public byte[] ASCIIstrToEBCDIC(String asciiString, byte[] oldDecodedData, int tgtWidth, Object[] extraParams) throws ConversionException {
		// Blank text writes all zero bytes, as the default value does.
		if (asciiString == null || asciiString.trim().length() == 0)
			return new byte[tgtWidth];
		// Runs first so only values that fit reach the copy below, and the parse cannot fail.
		validateASCII(asciiString, tgtWidth, extraParams);
		// toByteArray may add a leading sign byte: 255 gives 00 FF.
		byte[] value = new BigInteger(asciiString.trim()).toByteArray();
		byte[] result = new byte[tgtWidth];
		int n = Math.min(value.length, tgtWidth);
		// Keeps the low bytes, right-aligned: "255" at width 1 gives FF, and at width 4 gives 00
		// 00 00 FF.
		System.arraycopy(value, value.length - n, result, tgtWidth - n, n);
		return result;
	}

	@Override
	public int getMaxASCIIWidth(int EBCDICwidth, Object[] extraParams) throws ConversionException {
		if (EBCDICwidth < 1 || EBCDICwidth > 8)
			throw new ConversionException(MSG_ASCII_LENGTH_CALC);
		// The digits of 2^(8 x width), the same count as the largest value: width 2 gives 65536, 5
		// characters; width 8 gives 20.
		return BigInteger.ONE.shiftLeft(EBCDICwidth * 8).toString().length();
	}

	@Override
	public boolean validateASCII(String asciiString, int tgtWidth, Object[] extraParams) throws ConversionException {
		if (asciiString == null || asciiString.trim().length() == 0)
			return true;
		BigInteger value;
		try {
			value = new BigInteger(asciiString.trim());
		} catch (NumberFormatException e) {
			throw new ConversionException(INVALID_CHARACTER + ": " + asciiString); //$NON-NLS-1$
		}
		// Negatives and values wider than the field are refused: width 2 takes 0 to 65535.
		if (value.signum() < 0 || value.bitLength() > tgtWidth * 8)
			throw new ConversionException(EXCEEDS_MAXIMUM);
		return true;
	}

	@Override
	public String correctASCIIStringFormat(String asciiString, int tgtWidth, Object[] extraParams) throws ConversionException {
		// Validates first so the parse below cannot throw; blank text becomes "0", and "007"
		// becomes "7".
		validateASCII(asciiString, tgtWidth, extraParams);
		if (asciiString == null || asciiString.trim().length() == 0)
			return BigInteger.ZERO.toString();
		return new BigInteger(asciiString.trim()).toString();
	}

	@Override
	public boolean isNumeric() {
		return true;
	}

	@Override
	public String getSymbol() {
		return "B"; //$NON-NLS-1$
	}

	@Override
	public byte[] getDefaultValue(int width, Object[] extraParams) {
		byte[] bytes = new byte[width];
		Arrays.fill(bytes, (byte) 0);
		return bytes;
	}

	@Override
	public boolean requiresFullWordBoundary(int fieldLength) {
		// One byte and three bytes need no alignment; four bytes and up need a fullword.
		return fieldLength >= 4;
	}

	@Override
	public boolean requiresHalfWordBoundary(int fieldLength) {
		return fieldLength == 2;
	}
}
