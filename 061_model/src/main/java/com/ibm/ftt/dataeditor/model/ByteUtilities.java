package com.ibm.ftt.dataeditor.model;

import com.ibm.ftt.dataeditor.model.exception.ConversionException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * Byte helpers for the host's binary template segments and record headers: big-endian integers, flag bits
 * numbered 1 (high-order, 0x80) to 8 (low-order, 0x01), and fixed-length EBCDIC strings.
 */
public class ByteUtilities {
	/** The code page of the strings inside template segments. */
	private static final String SEGMENT_CODEPAGE = "Cp037"; //$NON-NLS-1$

	private ByteUtilities() {
	}

	private static int mask(int bit) {
		// Bit 1 gives 1 << 7 = 0x80, and bit 8 gives 1 << 0 = 0x01. Bits outside 1 to 8 give masks
		// outside the byte.
		return 1 << (8 - bit);
	}

	public static boolean testBit(byte b, int bit) {
		return (b & mask(bit)) != 0;
	}

	public static byte setBit(byte b, int bit) {
		return (byte) (b | mask(bit));
	}

	public static byte[] intToByteArray(int value) {
		return ByteBuffer.allocate(4).putInt(value).array();
	}

	public static byte[] shortToByteArray(short value) {
		return ByteBuffer.allocate(2).putShort(value).array();
	}

	public static int byteArrayToInt(byte[] bytes) {
		return byteArrayToInt(bytes, 0);
	}

	public static int byteArrayToInt(byte[] bytes, int offset) {
		// ByteBuffer defaults to big-endian. Four bytes must remain from offset, or this throws
		// IndexOutOfBoundsException.
		return ByteBuffer.wrap(bytes, offset, 4).getInt();
	}

	public static long byteArrayToUnsignedInt(byte[] bytes, int offset) {
		// For example, FF FF FF FF reads as -1 as an int but as 4294967295 here.
		return byteArrayToInt(bytes, offset) & 0xFFFFFFFFL;
	}

	/** Reads length bytes at the buffer's position as an EBCDIC string. */
	public static String getString(ByteBuffer buf, int length) throws ConversionException {
		// Checked before reading, so the buffer's position is unchanged when the length is
		// rejected.
		if (length < 0 || length > buf.remaining())
			throw new ConversionException(Messages.getString("IFMIDataTypeConverter.Error.Internal")); //$NON-NLS-1$
		byte[] bytes = new byte[length];
		buf.get(bytes);
		try {
			return new String(bytes, SEGMENT_CODEPAGE);
		} catch (UnsupportedEncodingException e) {
			throw new ConversionException(e.getMessage());
		}
	}
}
