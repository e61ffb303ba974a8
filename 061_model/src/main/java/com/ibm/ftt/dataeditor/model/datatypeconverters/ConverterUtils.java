package com.ibm.ftt.dataeditor.model.datatypeconverters;

import com.ibm.ftt.dataeditor.model.exception.ConversionException;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

/**
 * Shared conversions of the data type converters: bytes to and from hexadecimal text, and host bytes to
 * text in a code page.
 */
public class ConverterUtils {
	private static final String HEX = "0123456789ABCDEF"; //$NON-NLS-1$

	private ConverterUtils() {
	}

	/** The bytes as upper-case hexadecimal digits, two a byte. */
	public static String bytesToString(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes)
			sb.append(HEX.charAt((b >> 4) & 0xF)).append(HEX.charAt(b & 0xF));
		return sb.toString();
	}

	/** Hexadecimal digits (an even count) as bytes; null when the text is no such value. */
	public static byte[] stringToBytes(String hex) {
		// An empty string gives an empty array, not null.
		if (hex == null || hex.length() % 2 != 0)
			return null;
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// Character.digit accepts upper and lower case, so "a5" and "A5" both give 0xA5.
			int hi = Character.digit(hex.charAt(2 * i), 16), lo = Character.digit(hex.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0)
				return null;
			// For example, hi 10 and lo 5 make (10 << 4) | 5 = 0xA5.
			bytes[i] = (byte) (hi << 4 | lo);
		}
		return bytes;
	}

	/** The bytes decoded in the code page; a byte with no character there comes out as the replacement. */
	public static String decodeBytes(byte[] bytes, String replacement, String codepage) throws ConversionException {
		try {
			// Charset.forName throws IllegalArgumentException for an unknown name, and replaceWith
			// throws it for an empty replacement; both are reported as UNSUPPORTED_ENCODING. With
			// REPLACE set, bad bytes do not throw.
			CharsetDecoder decoder = Charset.forName(codepage).newDecoder().onMalformedInput(CodingErrorAction.REPLACE)
					.onUnmappableCharacter(CodingErrorAction.REPLACE).replaceWith(replacement);
			return decoder.decode(ByteBuffer.wrap(bytes)).toString();
		} catch (CharacterCodingException | IllegalArgumentException e) {
			throw new ConversionException(IDataTypeConverter.UNSUPPORTED_ENCODING);
		}
	}

	/** The scale (decimal places) a decimal converter's first parameter gives; 0 when none. */
	static int scale(Object[] extraParams, int index) {
		// A negative scale counts as 0, as does a missing or non-Integer parameter.
		if (extraParams != null && extraParams.length > index && extraParams[index] instanceof Integer)
			return Math.max(0, (Integer) extraParams[index]);
		return 0;
	}

	/** Decimal digits, with a sign and scale, as display text without leading zeros, e.g. -12345.67. */
	static String decimalText(String digits, boolean negative, int scale) {
		// For example, digits "1234567" with scale 2 give 12345.67; empty digits give 0.
		BigDecimal value = new BigDecimal(digits.isEmpty() ? "0" : digits).movePointLeft(scale); //$NON-NLS-1$
		// A zero value never shows a minus sign. setScale keeps trailing zeros, so "100" with
		// scale 2 shows as 1.00.
		return (negative && value.signum() != 0 ? value.negate() : value).setScale(scale).toPlainString();
	}

	/**
	 * The display text as a decimal of the given scale with at most maxDigits digits; a value that is no number,
	 * has more decimal places or is too large is reported.
	 */
	static BigDecimal parseDecimal(String ascii, int scale, int maxDigits) throws ConversionException {
		BigDecimal value;
		try {
			// setScale without rounding throws ArithmeticException when there are more decimal
			// places, so "1.234" at scale 2 is reported, while "1.2" becomes 1.20.
			value = new BigDecimal(ascii.trim().startsWith("+") ? ascii.trim().substring(1) : ascii.trim()).setScale(scale); //$NON-NLS-1$
		} catch (NumberFormatException | ArithmeticException e) {
			throw new ConversionException(IDataTypeConverter.INVALID_CHARACTER + ": " + ascii); //$NON-NLS-1$
		}
		// Counts the digits of the unscaled value. For example, 123.45 at scale 2 is 12345, five
		// digits, so maxDigits 4 rejects it.
		if (value.unscaledValue().abs().toString().length() > maxDigits)
			throw new ConversionException(IDataTypeConverter.EXCEEDS_MAXIMUM);
		return value;
	}
}
