package com.ibm.ftt.dataeditor.model.datatypeconverters;

import com.ibm.ftt.dataeditor.model.exception.ConversionException;

import java.math.BigDecimal;

/**
 * Zoned decimal (DISPLAY numeric, ZD): one digit a byte (F0-F9), the zone of the last byte the sign (C or F
 * plus, D minus). The third extra parameter, when a positive Integer, is the number of decimal places.
 */
public class ZonedDecimalDataTypeConverter implements IDataTypeConverter {
	private static ZonedDecimalDataTypeConverter theInstance = null;

	private ZonedDecimalDataTypeConverter() {
	}

	/**
	 * Lazy and unsynchronized; two first callers may each build one, which holds no state.
	 */
	public static ZonedDecimalDataTypeConverter getInstance() {
		if (theInstance == null)
			theInstance = new ZonedDecimalDataTypeConverter();
		return theInstance;
	}

	@Override
	public String EBCDICtoASCIIstr(byte[] EBCDICval, int maxStrLength, Object[] extraParams) throws ConversionException {
		if (EBCDICval == null || EBCDICval.length == 0)
			throw new ConversionException(MSG_EBCDIC_ASCII_FAILURE);
		StringBuilder digits = new StringBuilder();
		for (int i = 0; i < EBCDICval.length; i++) {
			int zone = (EBCDICval[i] >> 4) & 0xF, digit = EBCDICval[i] & 0xF;
			// Every byte but the last must have zone F; the last zone, the sign, must be A-F; each
			// digit half must be 0-9.
			if (digit > 9 || (i < EBCDICval.length - 1 ? zone != 0xF : zone < 0xA))
				throw new ConversionException(INVALID_CHARACTER + ": " + ConverterUtils.bytesToString(EBCDICval)); //$NON-NLS-1$
			digits.append((char) ('0' + digit));
		}
		// B and D read as negative; the third extra parameter gives the decimal places.
		int sign = (EBCDICval[EBCDICval.length - 1] >> 4) & 0xF;
		// Callers pass the field's byte width as the maximum; the text always fits the display width of those bytes.
		return ConverterUtils.decimalText(digits.toString(), sign == 0xB || sign == 0xD, ConverterUtils.scale(extraParams, 2));
	}

	@Override
	public byte[] ASCIIstrToEBCDIC(String asciiString, byte[] oldDecodedData, int tgtWidth, Object[] extraParams) throws ConversionException {
		if (asciiString == null || asciiString.trim().length() == 0)
			return getDefaultValue(tgtWidth, extraParams);
		// One digit a byte, so the field width is the digit limit.
		BigDecimal value = ConverterUtils.parseDecimal(asciiString, ConverterUtils.scale(extraParams, 2), tgtWidth);
		String digits = value.unscaledValue().abs().toString();
		byte[] result = new byte[tgtWidth];
		for (int i = 0; i < tgtWidth; i++) {
			// Digits are right-aligned behind F0 bytes: width 4, no decimal places and "-42" give
			// F0 F0 F4 D2.
			int pos = i - (tgtWidth - digits.length());
			result[i] = (byte) (0xF0 | (pos < 0 ? 0 : digits.charAt(pos) - '0'));
		}
		// Only a negative value changes the last zone to D; positives and zero keep F, never C.
		if (value.signum() < 0)
			result[tgtWidth - 1] = (byte) (0xD0 | (result[tgtWidth - 1] & 0xF));
		return result;
	}

	@Override
	public int getMaxASCIIWidth(int EBCDICwidth, Object[] extraParams) throws ConversionException {
		// One character a byte plus two more: 5 bytes allow 7 characters.
		return EBCDICwidth + 2;
	}

	@Override
	public boolean validateASCII(String asciiString, int tgtWidth, Object[] extraParams) throws ConversionException {
		if (asciiString != null && asciiString.trim().length() > 0)
			ConverterUtils.parseDecimal(asciiString, ConverterUtils.scale(extraParams, 2), tgtWidth);
		return true;
	}

	@Override
	public String correctASCIIStringFormat(String asciiString, int tgtWidth, Object[] extraParams) throws ConversionException {
		return ConverterUtils.parseDecimal(asciiString, ConverterUtils.scale(extraParams, 2), tgtWidth).toPlainString();
	}

	@Override
	public boolean isNumeric() {
		return true;
	}

	@Override
	public String getSymbol() {
		return "ZD"; //$NON-NLS-1$
	}

	@Override
	public byte[] getDefaultValue(int width, Object[] extraParams) {
		// The default is zero with the unsigned zone F in every byte.
		byte[] bytes = new byte[width];
		java.util.Arrays.fill(bytes, (byte) 0xF0);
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
