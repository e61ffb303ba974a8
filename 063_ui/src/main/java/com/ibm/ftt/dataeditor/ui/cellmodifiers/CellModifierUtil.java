package com.ibm.ftt.dataeditor.ui.cellmodifiers;

import com.ibm.ftt.dataeditor.model.formatted.FMNXEDITFactory;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.cellmodifiers.ModifyStep.ModifyType;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Utility class for cell modifiers.
 */
public class CellModifierUtil {

	/**
	 * Orders ranges by their start column in the base string; subtraction is fine because columns
	 * are small non-negative values.
	 */
	private static final Comparator<ModifyRange> modifyRangeComparator = new Comparator<ModifyRange>() {
		
		@Override
		public int compare(ModifyRange o1, ModifyRange o2) {
			return o1.getBaseStart() - o2.getBaseStart();
		}
	};
	
	
	private static final char HEX_FILLER = '0';
	/**
	 * Create the new modified hex string from a given wrapper and the new
	 * content.
	 * 
	 * @param wrapper
	 *            The hex string wrapper
	 * @param newValue
	 *            The new modified string content
	 * @return The updated hex string
	 */
	public static String createHexString(HexRecordWrapper wrapper,
			String newValue) {

		DisplayLine dl = wrapper.getDisplayLine();

		// When a fields has a simple hex value because the
		// field does not have a valid data type the preparation of the
		// HexRecordWrapper are not done.
		if (dl == null) {
			// A wrapper without a display line gets one built here with a first-digit and a
			// second-digit wrapper, so the index lookups below always find two entries.
			dl = new DisplayLine(wrapper.getRecord());

			HexRecordWrapper hexWrapper = new HexRecordWrapper(dl, true);
			dl.addHexRecordWrapper(hexWrapper);
			hexWrapper = new HexRecordWrapper(dl, false);
			dl.addHexRecordWrapper(hexWrapper);
		}

		List<HexRecordWrapper> hexWrappers = dl.getHexWrappers();

		StringBuilder updatedValue = new StringBuilder();

		HexRecordWrapper orgWrapper = null;

		// Edits to the first-digit row take the second-digit row as the unchanged partner, and the
		// reverse.
		if (wrapper.isFirstDigit()) {
			orgWrapper = hexWrappers.get(1);
		} else {
			orgWrapper = hexWrappers.get(0);
		}

		String orgValue = orgWrapper.getValue();
		int count = 0;

		if (orgValue == null) {
			orgValue = orgWrapper.getHexString();
		}

		// We need to verify that the new value has the same length as the
		// original
		// value
		if (newValue.length() > orgValue.length()) {
			// The length of the newValue is greater than the originalVal, add
			// the difference amount 0's to the originalVal
			int diff = newValue.length() - orgValue.length();
			StringBuilder sb = new StringBuilder(orgValue);
			for (count = 0; count < diff; count++) {
				sb.append(HEX_FILLER);
			}
			orgValue = sb.toString();
		} else if (newValue.length() < orgValue.length()) {
			// The length of the newValue is less than originalVal, add the
			// difference amount 0's to the newValue
			int diff = orgValue.length() - newValue.length();
			StringBuilder sb = new StringBuilder(newValue);
			for (count = 0; count < diff; count++) {
				sb.append(HEX_FILLER);
			}
			newValue = sb.toString();
		}

		int hexLength = newValue.length();

		// Interleaves nibbles into byte pairs; for example first digits "4C" over second digits
		// "1F" give "41CF".
		if (wrapper.isFirstDigit()) {
			for (count = 0; count < hexLength; count++) {
				updatedValue.append(newValue.charAt(count));
				updatedValue.append(orgValue.charAt(count));
			}
		} else {
			for (count = 0; count < hexLength; count++) {
				updatedValue.append(orgValue.charAt(count));
				updatedValue.append(newValue.charAt(count));
			}
		}

		return updatedValue.toString();
	}
	
	/**
	 * Create modify range from modified step list.
	 * @param steps
	 * @return
	 */
	public static List<ModifyRange> createModifyRanges(List<ModifyStep> steps) 
	{
		List<ModifyRange> ranges = new ArrayList<ModifyRange>();
		for (ModifyStep step : steps) {
			int column = step.getColumn();
			boolean isBackspace = false;

			if (step.getEventType().equals(ModifyType.backspace)) {
				step.setEventType(ModifyType.delete);
				isBackspace = true;
			}

			if (step.getSelectedLength() > 0) {
				int deleteCount = step.getSelectedLength() - 1;
				if (!step.getEventType().equals(ModifyType.insert))
					deleteCount++;

				for (int count = 0; count < deleteCount; count++) {
					updateModifyRange(column, ModifyType.delete, ranges);
				}
			} else {
				if (isBackspace) {
					column--;
				}
				updateModifyRange(column, step.getEventType(), ranges);
			}
		}
		
		return ranges;
	}

	/**
	 * Create or update modify range. 
	 * @param column
	 * @param event
	 * @param ranges
	 */
	private static void updateModifyRange(int column, ModifyType event, List<ModifyRange> ranges) {
		boolean updated = false;
		for (ModifyRange range : ranges) {
			if (range.getBaseStart() > column)
				break;
			
			if (!range.isInsert()) {
				column++;
				continue;
			}
			
			if (range.getBaseStart() + range.getLength() > column) {
				if (event.equals(ModifyType.insert)) {
					range.incrementLength();
				} else {
					range.decrementLength();						
				}
				updated = true;
				break;
			} else if (range.getBaseStart() + range.getLength() == column && event.equals(ModifyType.insert)) {
				range.incrementLength();
				updated = true;
				break;
			} else {
				column -= range.getLength();
			}
		}
		
		if (!updated) {
			ModifyRange range = new ModifyRange();
			range.setBaseStart(column);
			if (event.equals(ModifyType.insert)) {
				range.setInsert(true);
				range.incrementLength();
			} else {
				range.setInsert(false);
				range.incrementLength();
			}
			ranges.add(range);
			// The list stays sorted by base start because the mapping loop stops at the first
			// range past the column.
			if (ranges.size() > 1) {
				Collections.sort(ranges, modifyRangeComparator);
			}
		}
	}
	
	/**
	 * Create converted Hex String based on base hex String and modified String
	 * @param baseHexString base hex string
	 * @param modString modified str
	 * @param ranges Modify range 
	 * @return converted and updated hex string
	 */
	public static final String createHexString(String baseHexString, String modString, List<ModifyRange> ranges) 
	{
		StringBuilder resultHex = new StringBuilder();
		RecType dummyRec = FMNXEDITFactory.eINSTANCE.createRecType();

		int readBaseStrPos = 0;
		int readModStrPos = 0;

		for (ModifyRange range : ranges) {
			
			int length = range.getBaseStart() - readBaseStrPos;
			if (length > 0) {
				
				int baseTail = readBaseStrPos + length;
				int modTail = readModStrPos + length;
				
				String baseHexElem = baseHexString.substring(readBaseStrPos * 2, baseTail * 2);
				String modElem = modString.substring(readModStrPos, modTail);
				
				// Setting the hex first then the text lets the record keep base bytes that the
				// text alone cannot show.
				dummyRec.setHex(baseHexElem);
				dummyRec.setRecordAsString(modElem);
				
				resultHex.append(dummyRec.getHex());
				
				readBaseStrPos = baseTail;
				readModStrPos = modTail;
			}

			if (range.isInsert()) {
				if (range.getLength() > 0) {
					
					int tail = readModStrPos + range.getLength();
					String insertElem = modString.substring(readModStrPos, tail);
					
					dummyRec.setHex("");
					dummyRec.setRecordAsString(insertElem);
					
					resultHex.append(dummyRec.getHex());

					readModStrPos = tail;
				}
			} else {
				readBaseStrPos = readBaseStrPos + range.getLength();
			}
		}

		try {
		int notYetLength = modString.length() - readModStrPos;
		if (notYetLength > 0) {
			String modElem = modString.substring(readModStrPos);
			
			int baseLengthRemaine = (baseHexString.length() - readBaseStrPos * 2);
			String baseElem = "";
			if (baseLengthRemaine > 0)
				baseElem = baseHexString.substring(readBaseStrPos * 2);

			dummyRec.setHex(baseElem);
			dummyRec.setRecordAsString(modElem);
			
			resultHex.append(dummyRec.getHex());
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultHex.toString();
	}

	/**
	 * Indicates whether a string has non displayable characters.
	 * @param str
	 * @return boolean - true if the given string has non-displayable characters.
	 */
	public static final boolean hasNonDisplayableValue (String str) {
		
		for( char ch: str.toCharArray() )
		{
			if( '\u25a1' == ch)
			{
				
				return true;
			}				
		}
		
		return false;
	}

}
