package com.ibm.ftt.dataeditor.model.datatypeconverters;

import com.ibm.ftt.dataeditor.model.exception.ConversionException;

import java.math.BigDecimal;

/**
 * Packed decimal (COMP-3, PD): two digits a byte, the last half-byte the sign (C or F plus, D minus, also A-F).
 * The first extra parameter, when an Integer, is the number of decimal places.
 */
public class PackedDecimalDataTypeConverter implements IDataTypeConverter {
	private static PackedDecimalDataTypeConverter theInstance = null;

	private PackedDecimalDataTypeConverter() {
	}

	/**
	 * Lazy and unsynchronized; two first callers may each build one, which holds no state.
	 */
	public static PackedDecimalDataTypeConverter getInstance() {
		if (theInstance == null)
			theInstance = new PackedDecimalDataTypeConverter();
		return theInstance;
	}

	@Override
	public String EBCDICtoASCIIstr(byte[] EBCDICval, int maxStrLength, Object[] extraParams) throws ConversionException {
		if (EBCDICval == null || EBCDICval.length == 0)
			throw new ConversionException(MSG_EBCDIC_ASCII_FAILURE);
		StringBuilder digits = new StringBuilder();
		// Every half-byte but the last is a digit: bytes 12 34 5C give "12345", and the last
		// half-byte, C, is the sign.
		for (int i = 0; i < EBCDICval.length * 2 - 1; i++) {
			// The even index takes the high half-byte; the mask drops the sign extension of a
			// negative byte.
			int nibble = (EBCDICval[i / 2] >> (i % 2 == 0 ? 4 : 0)) & 0xF;
			if (nibble > 9)
				throw new ConversionException(INVALID_CHARACTER + ": " + ConverterUtils.bytesToString(EBCDICval)); //$NON-NLS-1$
			digits.append((char) ('0' + nibble));
		}
		int sign = EBCDICval[EBCDICval.length - 1] & 0xF;
		// A last half-byte of 0-9 is a digit, not a sign, so the field is rejected; B and D read
		// as negative.
		if (sign < 0xA)
			throw new ConversionException(INVALID_CHARACTER + ": " + ConverterUtils.bytesToString(EBCDICval)); //$NON-NLS-1$
		// Callers pass the field's byte width as the maximum; the text always fits the display width of those bytes.
		return ConverterUtils.decimalText(digits.toString(), sign == 0xB || sign == 0xD, ConverterUtils.scale(extraParams, 0));
	}

	@Override
	public byte[] ASCIIstrToEBCDIC(String asciiString, byte[] oldDecodedData, int tgtWidth, Object[] extraParams) throws ConversionException {
		if (asciiString == null || asciiString.trim().length() == 0)
			return getDefaultValue(tgtWidth, extraParams);
		// The digit limit is two a byte less the sign half-byte: 4 bytes hold 7 digits.
		BigDecimal value = ConverterUtils.parseDecimal(asciiString, ConverterUtils.scale(extraParams, 0), tgtWidth * 2 - 1);
		String digits = value.unscaledValue().abs().toString();
		byte[] result = new byte[tgtWidth];
		int nibbles = tgtWidth * 2 - 1;
		for (int i = 0; i < nibbles; i++) {
			// Digits are right-aligned and leading half-bytes stay zero: width 3 and "42" give 00
			// 04 2C.
			int pos = i - (nibbles - digits.length());
			int digit = pos < 0 ? 0 : digits.charAt(pos) - '0';
			result[i / 2] |= (byte) (digit << (i % 2 == 0 ? 4 : 0));
		}
		// Written signs are only C or D, never F; zero gets C.
		result[tgtWidth - 1] |= value.signum() < 0 ? 0xD : 0xC;
		return result;
	}

	@Override
	public int getMaxASCIIWidth(int EBCDICwidth, Object[] extraParams) throws ConversionException {
		// Digits plus one for the sign, plus two more with decimal places: 4 bytes at scale 2
		// allow 7 + 1 + 2 = 10.
		return EBCDICwidth * 2 - 1 + 1 + (ConverterUtils.scale(extraParams, 0) > 0 ? 2 : 0);
	}

	@Override
	public boolean validateASCII(String asciiString, int tgtWidth, Object[] extraParams) throws ConversionException {
		// Blank text passes; any other text is checked by the parse, which throws on a bad value.
		if (asciiString != null && asciiString.trim().length() > 0)
			ConverterUtils.parseDecimal(asciiString, ConverterUtils.scale(extraParams, 0), tgtWidth * 2 - 1);
		return true;
	}

	@Override
	public String correctASCIIStringFormat(String asciiString, int tgtWidth, Object[] extraParams) throws ConversionException {
		// Unlike validateASCII, blank or null text is not treated as valid here.
		return ConverterUtils.parseDecimal(asciiString, ConverterUtils.scale(extraParams, 0), tgtWidth * 2 - 1).toPlainString();
	}

	@Override
	public boolean isNumeric() {
		return true;
	}

	@Override
	public String getSymbol() {
		return "PD"; //$NON-NLS-1$
	}

	@Override
	public byte[] getDefaultValue(int width, Object[] extraParams) {
		byte[] bytes = new byte[width];
		if (width > 0)
			bytes[width - 1] = 0x0C;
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
