/*
 * Shows one field's bytes as a single row of hex digits, either the high or the low nibble of each
 * byte. Edits to that row are written back into the parent record's hex text by pairing each
 * edited digit with the field's other nibble row. The record's hex text uses two characters per
 * byte, so byte offsets and lengths are doubled before the text is spliced.
 */
package com.ibm.ftt.dataeditor.ui.data.display;

import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;

public class HexFieldWrapper {


	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	private FieldType field;
	/**
	 * True when this wrapper shows the high nibble of each byte, false for the low nibble.
	 */
	private boolean firstDigit;

	public HexFieldWrapper(FieldType field, boolean firstDigit) {
		this.field = field;
		this.firstDigit = firstDigit;
	}
	
	/**
	 * Uses the parameter rather than the field to pick the nibble, so either row can be read. For
	 * byte 0xC1, true gives "C" and false gives "1". A null or empty field value, or null EBCDIC
	 * bytes, gives "".
	 */
	public String getHexString(boolean isFirstDigit) {
		
		if(field!=null && field.getValue()!=null && !field.getValue().equals("")){ //$NON-NLS-1$

			byte[] bytes = field.getValueInEbcdic();
			if(bytes == null) return ""; //$NON-NLS-1$
			StringBuffer buff = new StringBuffer(bytes.length);
			
			for(int i=0; i<bytes.length; i++){
				
				
				int number = 0;
				if(isFirstDigit)
					number = (bytes[i] & 0xF0)>>4;
				else
					number = bytes[i]&0x0F;
				buff.append(Integer.toHexString(number));
			}
			return buff.toString().toUpperCase();
			
		}
		
		return ""; //$NON-NLS-1$
	}
	
	public FieldType getField() {
		return this.field;
	}
	
	public void setHexString(String value){		
		
		FieldType field = getField();
		RecType record = field.getParent();
		
		// convert the 1-based byte offset into an index in the hex string
		int start = field.isSetStart() ? field.getStart() : field.getSymbol().getStart();		
		// A 1-based byte start becomes a 0-based character index. For example, start 5 becomes 8,
		// because bytes 1 to 4 occupy characters 0 to 7.
		start = (start * 2) - 2;
		
		int len = field.isSetLen() ? field.getLen() : field.getSymbol().getLength();		
		
		
		String hexValue = record.getHex();
		
				
		StringBuffer hexBuffer = new StringBuffer(hexValue);
		String origFieldValue = null;
		StringBuffer updatedValue = new StringBuffer();
		// The edited digits are interleaved with the other nibble row of the same field, so each
		// byte is rebuilt from both digits; digits missing from the field's other row are taken as 0.
		if(isFirstDigit()) {
			origFieldValue = getHexString(false);
			for (int i = 0; i < value.length(); i++) {
				updatedValue.append(value.charAt(i));
				updatedValue.append(i < origFieldValue.length() ? origFieldValue.charAt(i) : '0');
			}
		}
		else {
			origFieldValue = getHexString(true);
			for (int i = 0; i < value.length(); i++) {
				updatedValue.append(i < origFieldValue.length() ? origFieldValue.charAt(i) : '0');
				updatedValue.append(value.charAt(i));
			}
		}
		
		// The span removed is len*2 characters, but the text inserted is twice the length of
		// value. The record's hex text therefore keeps its length only when value has exactly len
		// digits. For example, len 3 with value "C1" replaces 6 characters with 4.
		hexBuffer.replace(start, start+len*2, updatedValue.toString());
		
		System.out.println("New value " + hexValue);
		record.setHex(hexBuffer.toString());
		// Marks the record as changed after its hex text is replaced.
		record.setChg(true);
		
	}
	
	/**
	 * Expands a picture clause into one character per position: X, 9 and A are kept, V becomes
	 * '.', and Z becomes a space. A count in parentheses repeats the previous letter. For example,
	 * "X(3)" gives "XXX" and "ZZ9" gives "  9".
	 */
	private String decodePictureValue(String pictureClause){
		
		StringBuffer buff = new StringBuffer();
		final char UNDEFINED = (char) 0xffff;
		char previousChar = UNDEFINED;
		char currentChar = UNDEFINED;
		char nextChar = UNDEFINED;
			
		for(int i=0; i<pictureClause.length(); i++){
		
			currentChar = pictureClause.charAt(i);
			nextChar = UNDEFINED;
			
			if(i+1 < pictureClause.length())
				nextChar = pictureClause.charAt(i+1);
			
			switch( currentChar ){
			
			case 'x':
			case 'X':
			case '9':
			case 'a':
			case 'A':
				
				buff.append(currentChar);
				// When a letter is doubled, the rest of the clause from the next character is
				// decoded recursively and returned straight away.
				if( nextChar != UNDEFINED && nextChar == currentChar){
					
					buff.append(decodePictureValue(pictureClause.substring(i+1)));
					return buff.toString();
				}
				previousChar = currentChar;
				break;
			
			case '*':
				
				buff.append('*');
				previousChar = UNDEFINED;
				break;
			
			case '(':
				
				// Finds the first ')' anywhere in the clause, not the first one after this '('.
				int endIndex = pictureClause.indexOf(')');
				int number = -1;
				if( endIndex != -1){
					
					String numVal = pictureClause.substring(i+1, endIndex);
					try{
						number = Integer.parseInt(numVal);
					}
					catch(Exception e){
						;// do nothing
					}
				}
				
				// add the previousChar
				if(previousChar != UNDEFINED && number != -1){
					
					// Starts at 1 because the letter was already appended once when it was read.
					for(int j=1; j<number; j++)
						buff.append(previousChar);
					
					// now process the remainder of the string
					if(endIndex++ < pictureClause.length())
						buff.append(decodePictureValue(pictureClause.substring(endIndex++)));
					
					return buff.toString();
				}
					
				buff.append(currentChar);
				previousChar = UNDEFINED;
				break;
				
			case 'v':
			case 'V':
				// Falls through to default, so '.' is appended in place of V.
				currentChar = '.';
				
			default:
				
				buff.append(currentChar);
				previousChar = UNDEFINED;
				break;
				
			case 'z':
			case 'Z':
				
				buff.append(' ');
				previousChar = UNDEFINED;
				break;
			}

		}
		
		return buff.toString();
		
	}
	
	/**
	 * Builds one byte per two input characters, but reads only the first character of each pair.
	 * That hex digit goes into the high or low nibble, chosen by firstDigit, and the other nibble
	 * stays 0. For example, with firstDigit true, "C1" gives 0xC0.
	 */
	public byte[] getEBCDICData(String value){
		
		byte [] bytes = new byte[value.length()/2];
		
		for(int i=0, j=0; i<value.length(); i+=2, j++){
			
			int num = (int) (bytes[j] & 0x000000FF);
			
			
			int byteNum = (i<value.length()) ? Byte.parseByte(value.substring(i,i+1), 16) : 0;
			
			
			if(firstDigit)
				num = (num&0x0F) + (byteNum<<4);
				
			else
				num = (num&0xF0) + byteNum;
			
			bytes[j] = (byte)num;
			
		}
		return bytes;
	}

	public boolean isFirstDigit() {
		return firstDigit;
	}
	
}
