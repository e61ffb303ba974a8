/*
 * Shows one nibble row of a whole record. The record's hex text is turned into bytes through
 * DataConversionUtils, and the high or low nibble of each byte is printed. Each rendering also
 * caches the row in value. An edit is written back by interleaving it with the sibling row held by
 * the owning DisplayLine: index 0 is the first-digit row and index 1 the second-digit row. Both
 * siblings must therefore be added, and rendered or set, before a write-back method runs.
 */
package com.ibm.ftt.dataeditor.ui.data.display;

import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.model.util.DataConversionUtils;

import java.util.List;

public class HexRecordWrapper extends DisplayLine {

	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Starts as the record passed to the constructor; setRecord can repoint it independently of
	 * the inherited rec.
	 */
	private RecType record = null;
	/**
	 * Set only by the DisplayLine constructor and null otherwise, so getDisplayLine callers such
	 * as setHexStringNew need that constructor.
	 */
	private DisplayLine dline = null;
	private boolean firstDigit;
	/**
	 * Last row rendered by EBCDICtoHexString or stored by setHexString; the sibling row reads it
	 * during write-back.
	 */
	private String value;
	private final String CANTSETVALUE = "CANTSETVALUE";
	
	public HexRecordWrapper(RecType displayLine) {
		super(displayLine);
		record = displayLine;
	}

	public HexRecordWrapper(RecType displayLine, boolean firstDigit) {
		super(displayLine);
		record = displayLine;
		this.firstDigit = firstDigit;
	}
	
	public HexRecordWrapper(DisplayLine displayLine, boolean firstDigit) {
		super(displayLine.getRecord());
		dline = displayLine;
		record = displayLine.getRecord();
		this.firstDigit = firstDigit;
	}
	
	public boolean isFirstDigit() {
		return firstDigit;
	}
	
	public void setFirstDigit(boolean firstDigit) {
		this.firstDigit = firstDigit;
	}

	public RecType getRecord() {
		return record;
	}

	public DisplayLine getDisplayLine() {
		return dline;
	}
			
	public void setRecord(RecType displayLine) {
		this.record = displayLine; 
	}
	
	public String getHexString(){
		
		String hexRecord = record.getHex();
		byte[] bytes = DataConversionUtils.getEBCDICData(hexRecord);
		return  EBCDICtoHexString(bytes);
	}	
	
	/**
	 * Null bytes give "" and leave value unchanged. Otherwise, the uppercase row is both returned
	 * and cached in value.
	 */
	private String EBCDICtoHexString(byte[] bytes) {
		if(bytes == null) return ""; //$NON-NLS-1$
		StringBuffer buff = new StringBuffer(bytes.length);
		for(int i=0; i<bytes.length; i++){
			
			
			int number = 0;
			if(isFirstDigit())
				number = (bytes[i] & 0xF0)>>4;
			else
				number = bytes[i]&0x0F;
			buff.append(Integer.toHexString(number));
		}
		this.value = buff.toString().toUpperCase();
		return buff.toString().toUpperCase();
	}
	
	public String getValue() {
		return this.value;
	}
	
	/**
	 * Stores the row only; the record is not touched.
	 */
	public void setHexString(String value) {
		this.value = value;
	}
	
	/**
	 * Interleaves the edited digits with the sibling's cached row. For example, a first-digit edit
	 * "C4" with the sibling row "15" writes "C145" as the record's whole hex text. The sibling's
	 * value must be at least as long as the edit.
	 */
	public void setHexStringNew(String value) {
		List<HexRecordWrapper> hexWrappers = getDisplayLine().getHexWrappers();
		setHexString(value);
		String origValue = null;
		StringBuffer updatedValue = new StringBuffer();
		if(isFirstDigit()) {
			origValue = hexWrappers.get(1).getValue();
			for (int i = 0; i < value.length(); i++) {
				updatedValue.append(value.charAt(i));
				updatedValue.append(origValue.charAt(i));
			}			
		} else {
			origValue = hexWrappers.get(0).getValue();
			for (int i = 0; i < value.length(); i++) {
				updatedValue.append(origValue.charAt(i));
				updatedValue.append(value.charAt(i));
			}
		}
		getRecord().setHex(updatedValue.toString());
		getRecord().setChg(true);
	}	
	
	public String getHexString(int fieldIndex) {
		// instanceof is false for null, so this returns null only when record is null.
		if (!(record instanceof RecType))
			return null;
		FieldType field = record.getSeqenceField(fieldIndex);
		if(field!=null && field.getValue()!=null && !field.getValue().equals("")){ //$NON-NLS-1$
			byte[] bytes = field.getValueInEbcdic();
			// Also overwrites the cached value with this field's digits.
			return EBCDICtoHexString(bytes);
		}
		
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * Writes one field's edited row into the record's hex text. The sibling's field digits are
	 * fetched through getHexString(fieldIndex), which also resets that sibling's cached value. The
	 * interleaved result then replaces the field's character span in the record's hex text.
	 */
	public void setHexString(String value, int fieldIndex){		
		
		FieldType field = record.getSeqenceField(fieldIndex);
				
		int start = field.isSetStart() ? field.getStart() : field.getSymbol().getStart();		
		// A 1-based byte start becomes a character index; for example, 3 becomes 4.
		start = (start * 2) - 2;
		
		int len = field.isSetLen() ? field.getLen() : field.getSymbol().getLength();		
		
		
		String hexValue = getRecord().getHex();
		
				
		StringBuffer hexBuffer = new StringBuffer(hexValue);
		String origFieldValue = null;
		StringBuffer updatedValue = new StringBuffer();
		if(isFirstDigit()) {
			origFieldValue = ((HexRecordWrapper)getDisplayLine().getHexWrappers().get(1)).getHexString(fieldIndex);
			for (int i = 0; i < value.length(); i++) {
				updatedValue.append(value.charAt(i));
				updatedValue.append(origFieldValue.charAt(i));
			}
		}
		else {
			origFieldValue = ((HexRecordWrapper)getDisplayLine().getHexWrappers().get(0)).getHexString(fieldIndex);
			for (int i = 0; i < value.length(); i++) {
				updatedValue.append(origFieldValue.charAt(i));
				updatedValue.append(value.charAt(i));
			}
		}
		// Converts the byte length to a character count in the hex text.
		len = len*2;
		char[] newBuf = new char[start+len];
		hexBuffer.getChars(start, start+len, newBuf, 0);
		if (!newBuf.toString().equals(value)) {
			hexBuffer.replace(start, start+len, updatedValue.toString());
			getRecord().setHex(hexBuffer.toString());		
			getRecord().setChg(true);
		}
		
	}
	
	/**
	 * Counts the record's field list.
	 */
	public int getFieldCount() {
		return record.getField().size();
	}
	
	/**
	 * Expands a picture clause exactly as HexFieldWrapper.decodePictureValue does, including the
	 * first-')' lookup and the V-to-'.' fall-through.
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
	
	
}
