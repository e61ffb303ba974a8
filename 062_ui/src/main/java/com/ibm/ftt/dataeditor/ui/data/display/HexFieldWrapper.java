package com.ibm.ftt.dataeditor.ui.data.display;

import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;

/**
 * Shows one hex digit of each byte of a field, either the high nibble or the low nibble, so that
 * two wrappers together cover the full byte.
 */
public class HexFieldWrapper {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010"
		+ " All rights reserved.  US Government Users Restricted Rights - Use, duplication or"
		+ " disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; 

	private FieldType field;
	private boolean firstDigit;
	
	
	public HexFieldWrapper(FieldType field, boolean firstDigit) {
		this.field = field;
		this.firstDigit = firstDigit;
	}
	
	/**
	 * Returns "" for a null field, a null or empty value, or a null EBCDIC conversion. Otherwise
	 * it gives one uppercase digit per byte, so the byte 0xC1 gives "C" when true and "1" when
	 * false.
	 */
	public String getHexString(boolean firstDigit) {
		if (field != null && field.getValue() != null
				&& !field.getValue().equals("")) {
			byte[] bytes = field.getValueInEbcdic();
			if (bytes == null) {
				return "";
			}
			StringBuffer buff = new StringBuffer(bytes.length);
			for (int i = 0; i < bytes.length; i++) {
				int number = 0;
				if (firstDigit) {
					number = (bytes[i] & 0xF0) >> 4;
				} else {
					number = bytes[i] & 0x0f;
				}
				buff.append(Integer.toHexString(number));
			}
			return buff.toString().toUpperCase();
		}
		return "";
	}
	
	public FieldType getField() {
		return field;
	}

	
	/**
	 * Writes the given digits of this field into the hex data of the field's record,
	 * pairing each one with the field's other digit of the same byte.
	 * @param value - one hex digit per byte of the field
	 */
	public void setHexString(String value) {
		FieldType field = getField();
		RecType record = field.getParent();
		// Field start is 1-based in bytes. In the hex string it becomes a 0-based digit index, so
		// a start of 3 gives index 4.
		int start = (field.isSetStart())?field.getStart():field.getSymbol().getStart();
		start = (start*2)-2;
		int len = (field.isSetLen())?field.getLen():field.getSymbol().getLength();
		
		String hexValue = record.getHex();

		StringBuffer hexBuffer = new StringBuffer(hexValue);
		String origFieldValue = null;
		
		StringBuffer updatedValue = new StringBuffer();
		// Pairs each new digit with the stored digit of the other nibble, in high-then-low order.
		// Where the field has no stored digit for a byte, 0 is used for the other nibble.
		if (isFirstDigit()) {
			origFieldValue = getHexString(false);
			for (int i = 0; i < value.length(); i++) {
				updatedValue.append(value.charAt(i));
				updatedValue.append(i < origFieldValue.length() ? origFieldValue.charAt(i) : '0');	
			}
		}else {
			origFieldValue = getHexString(true);
			for (int i = 0; i < value.length(); i++) {
				updatedValue.append(i < origFieldValue.length() ? origFieldValue.charAt(i) : '0');
				updatedValue.append(value.charAt(i));	
			}
		}
		
		// each byte of the field takes two hex digits in the record
		hexBuffer.replace(start, start+len*2, updatedValue.toString());
		System.out.println("New value " + hexValue);
		record.setHex(hexBuffer.toString());
		record.setChg(true);
	}



	/**
	 * Expands a picture clause. A repeat count like X(3) becomes XXX, Z becomes a space, and V
	 * becomes a period. A run of the same letter is handled by recursing on the rest.
	 */
	private String decodePictureValue(String pictureClause) {
		StringBuffer buff = new StringBuffer();
		final char UNDEFINED = (char)-1;
		char previousChar = UNDEFINED;
		char currentChar = UNDEFINED;
		char nextChar = UNDEFINED;

		for (int i = 0; i < pictureClause.length(); i++) {
			currentChar = pictureClause.charAt(i);
			nextChar = UNDEFINED;
			if ((i + 1) < pictureClause.length()) {
				nextChar = pictureClause.charAt(i + 1);
			}

			switch (currentChar) {
			case 'A':
			case 'X':
			case 'x':
			case 'a':
			case '9':
				buff.append(currentChar);
				if (nextChar != UNDEFINED && nextChar == currentChar) {
					buff.append(decodePictureValue(pictureClause.substring(i+1)));
					return buff.toString();	
				} else {
					previousChar = currentChar;
				}
				break;

			case 'Z':
			case 'z':
				buff.append(' ');
				previousChar = UNDEFINED;
				break;

			case '(':
				int endIndex = pictureClause.indexOf(')', i);
				int number = -1;
				if (endIndex != -1) {
					String numVal = pictureClause.substring(i + 1, endIndex);
					try {
						number = Integer.parseInt(numVal);
					} catch (Exception e) {
						// do nothing
					}
				}
				if ((previousChar != UNDEFINED) && (number != -1)) {
					for (int j = 1; j < number; j++) {
						buff.append(previousChar);	
					}
					if (endIndex++ < pictureClause.length()) {
						buff.append(decodePictureValue(pictureClause
								.substring(endIndex++)));
					}
					return buff.toString();
				} else {
					buff.append(currentChar);
					previousChar = UNDEFINED;
				}

				break;

			case '*':
				buff.append('*');
				previousChar = UNDEFINED;
				break;

			case 'V':
			case 'v':
				currentChar = '.';
			default:
				buff.append(currentChar);
				previousChar = UNDEFINED;
				break;
			}
		}

		return buff.toString();
	}
	
	/**
	 * Builds bytes from hex digits, taking the first digit of each pair and
	 * placing it in the high or low half of the byte.
	 * 
	 * @param value
	 *            hex digits, two per byte
	 */
	public byte[] getEBCDICData(String value) {
		// Each byte takes the first digit of every pair. The bytes start at zero, so the other
		// nibble is always 0.
		byte[] bytes = new byte[value.length() / 2];
		int i = 0; // represents the index that 'value' is being accessed
		int j = 0; // represents the index that 'bytes' is being accessed
		while (i < value.length()) {
			int num = (bytes[j] & 0xff);
			int byteNum = (i < value.length()) ? Byte.parseByte(value
					.substring(i, i + 1), 16) : 0;
			if (firstDigit) {
				num = (num & 0x0F) + (byteNum << 4);
			} else {
				num = (num & 0xF0) + byteNum;
			}

			bytes[j] = (byte)num;
			i += 2;
			j++;
		}

		return bytes;
	}
	
	public boolean isFirstDigit() {
		return firstDigit;
	}
	

	
	
}
