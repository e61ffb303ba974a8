package com.ibm.ftt.dataeditor.ui.cellmodifiers;

import com.ibm.ftt.dataeditor.model.formatted.FMNXEDITFactory;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Helpers that rebuild record hex and line text after edits made in the column-windowed table.
 */
public class CellModifierUtil {

	private static final Comparator<ModifyRange> modifyRangeComparator = new Comparator<ModifyRange>() {
		public int compare(ModifyRange o1, ModifyRange o2) {
			// Subtraction is used for ordering; base starts are column offsets, so they are small
			// non-negative values that cannot overflow.
			return o1.getBaseStart() - o2.getBaseStart();
		}
	};

	// Filler of inserted value in hex mode
	private static final char HEX_FILLER = '0';
	// Filler of inserted value in display mode
	private static final char DISPLAY_FILLER = ' ';

	/**
	 * Create hex string taking into consideration left digit
	 * or right digit modification
	 * @param wrapper Hex record wrapper to be modified
	 * @param newValue New hex value string
	 * @return new hex string
	 */
	public static String createHexString(HexRecordWrapper wrapper, String newValue){
		
		DisplayLine dl = wrapper.getDisplayLine();
		// A wrapper without a display line gets a fresh one holding both digit wrappers, index 0
		// for the first digit and 1 for the second, which the lookups below rely on.
		if (dl == null) {
			// Display line has not been created
			dl = new DisplayLine(wrapper.getRecord());
			HexRecordWrapper hexWrapper = new HexRecordWrapper(dl, true);
			dl.addHexRecordWrapper(hexWrapper);
			hexWrapper = new HexRecordWrapper(dl, false);
			dl.addHexRecordWrapper(hexWrapper);
		}
		
		List<HexRecordWrapper> hexWrappers = dl.getHexWrappers();
		
		// Always reconstruct hex string from base wrappers
		StringBuilder updatedValue = new StringBuilder();;
		HexRecordWrapper orgWrapper = null;
		// The other digit row is taken from the opposite wrapper so the untouched half of each
		// byte is kept.
		if(wrapper.isFirstDigit()){
			// modifying the first digit, append the second digit from the org wrapper
			orgWrapper = hexWrappers.get(1);
		} else{
			// modifying the second digit, append the first digit from the org wrapper
			orgWrapper = hexWrappers.get(0);				
		}
		
		String orgValue = orgWrapper.getValue();
		if (orgValue == null)
			orgValue = orgWrapper.getHexString();
		
		// Both strings are padded with '0' to equal length so the interleave loop can index them
		// in step.
		if (newValue.length() > orgValue.length()){
			// New value is longer than original value
			int diff = newValue.length() - orgValue.length();
			StringBuilder sb = new StringBuilder(orgValue);
			for (int count = 0; count < diff; count++) {
				sb.append(HEX_FILLER);
			}
			orgValue = sb.toString();
			
		} else if (newValue.length() < orgValue.length()){
			// New value is shorter than original value
			int diff = orgValue.length()-newValue.length();
			StringBuilder sb = new StringBuilder(newValue);
			for (int count = 0; count < diff; count++) {
				sb.append(HEX_FILLER);
			}
			newValue = sb.toString();
		}
		
		int hexLength = newValue.length();
		
		// Digits are interleaved per byte, e.g. new "AB" on the first digit with other row "12"
		// gives "A1B2".
		if(wrapper.isFirstDigit()){
			// modifying the first digit, append the second digit from the org wrapper
			for(int i=0; i<hexLength; i++){
				updatedValue.append(newValue.charAt(i));
				updatedValue.append(orgValue.charAt(i));
			}
			
		} else{
			// modifying the second digit, append the first digit from the org wrapper
			for(int i=0; i<hexLength; i++){
				updatedValue.append(orgValue.charAt(i));
				updatedValue.append(newValue.charAt(i));
				
			}
		}
		
		return updatedValue.toString();
	}

	/**
	 * Creates, ModifyRange List are ordered by ascending base record offset value.
	 * @param steps List of step actions
	 * @return List of ModifyRange objects
	 */
	public static List<ModifyRange> createModifyRanges(List<ModifyStep> steps){
		List<ModifyRange> ranges = new ArrayList<ModifyRange>();
		for(ModifyStep step : steps){
			int column = step.getColumn();
			
			boolean isBackspace = false;
			// A backspace is recorded as a delete one column to the left; the step's own event
			// type is changed to delete as a side effect.
			if(step.getEventType().equals(ModifyStep.ModifyType.backspace)){
				// Treated as a 'delete' event
				step.setEventType(ModifyStep.ModifyType.delete);
				isBackspace = true;
			}
					
			if(step.getSelectedLength() > 0){
				// Deletion of selected area
				int deleteCount = step.getSelectedLength() - 1;
				// An insert over a selection removes one fewer character than selected, since one
				// position is taken by the typed character.
				if(!step.getEventType().equals(ModifyStep.ModifyType.insert)){
					// If an character is replaced by another, an extra 'delete' step should be emulated.
					deleteCount++;	
				}
				
				for(int count = 0; count < deleteCount; count++){
					updateModifyRange(column, ModifyStep.ModifyType.delete, ranges);
				}
			} else{
				// No deletion of selected area, apply event type over column pos
				
				if(isBackspace){
					column = column -1;
				}
				
				updateModifyRange(column, step.getEventType(), ranges);
			}
		}
		return ranges;
	}

	/**
	 * Maps a column in the edited text back to a base offset by walking sorted ranges: each delete
	 * range before it adds one, each insert range subtracts its length. The list must stay sorted
	 * by base start.
	 */
	private static void updateModifyRange(int column, ModifyStep.ModifyType event, List<ModifyRange> ranges) {
		boolean updated = false;
		
		for(ModifyRange range : ranges){
			if(range.getBaseStart() > column){
				break;
			}
			
			if(!range.isInsert()){
				column++;
				continue;
			}
			
			// Case: Within a insert range
			if(range.getBaseStart() + range.getLength() > column){
				// Locate in the range
				if(event.equals(ModifyStep.ModifyType.insert)){
					range.incrementLength();
				} else{
					// Delete
					range.decrementLength();
				}
					
				updated = true;
				break;
			} else if(range.getBaseStart() + range.getLength() == column && event.equals(ModifyStep.ModifyType.insert)){
				// Insert at the end of the range
				range.incrementLength();
					
				updated = true;
				break;
			}
			
			column = column - range.getLength();
		}
		
		// Location not found, add new range
		if(!updated){
			ModifyRange range = new ModifyRange();
			range.setBaseStart(column);
			
			if(event.equals(ModifyStep.ModifyType.insert)){
				// Insert 
				range.setInsert(true);
				range.incrementLength();
			} else{
				// Delete
				range.setInsert(false);
				range.incrementLength();
			}
			
			ranges.add(range);
			// New ranges are added at the end, so the list is sorted again to keep the ascending
			// order the walk above requires.
			if (ranges.size() > 1) {
				Collections.sort(ranges, modifyRangeComparator);
			}
		}
	}

	/**
	 * Create hex string from base string, modify string and changed ranges.
	 * @param baseHexString Original hex string
	 * @param modString character string after modification
	 * @param ranges List of changed ranges
	 * @return Modified hex string via ranges 
	 */
	public final static String createHexString(String baseHexString, String modString, List<ModifyRange> ranges){
		// Walks base and edited text in step: unchanged runs reuse base hex, inserted text is
		// converted with no base hex, and delete ranges skip base bytes.
		StringBuilder resultHex = new StringBuilder();
		RecType dummyRec = FMNXEDITFactory.eINSTANCE.createRecType();
		
		int readBaseStrPos = 0;
		int readModStrPos = 0;

		for(ModifyRange range : ranges){
			
			int length = range.getBaseStart() - readBaseStrPos;
			if(length > 0){
				// Process the unchanged string again.
				int baseTail = readBaseStrPos + length;
				int modTail = readModStrPos + length;
				
				// Base hex holds two digits per character, so character offsets are doubled, e.g.
				// characters 3 to 5 map to hex 6 to 10.
				String baseHexElem = baseHexString.substring(readBaseStrPos*2, baseTail*2);
				String modElem = modString.substring(readModStrPos, modTail);
				
				// A scratch record converts text to hex; setting the base hex first lets
				// characters that cannot be shown keep their original bytes.
				dummyRec.setHex(baseHexElem);
				dummyRec.setRecordAsString(modElem);
				resultHex.append(dummyRec.getHex());

				readBaseStrPos = baseTail;
				readModStrPos = modTail;
			}
			
			if(range.isInsert()){
				if (range.getLength() > 0) {
					int tail = readModStrPos + range.getLength();
					String insertElem = modString.substring(readModStrPos,
							tail);

					dummyRec.setHex("");
					dummyRec.setRecordAsString(insertElem);
					resultHex.append(dummyRec.getHex());

					readModStrPos = tail;
				}
			} else{
				readBaseStrPos += range.getLength();
			}
		}
		
		// Any failure while converting the trailing part is printed and the hex built so far is
		// returned without that tail.
		try{
			// Build remaining hex string
			int notYetLength = modString.length() - readModStrPos;
			if (notYetLength > 0) {
				String modElem = modString.substring(readModStrPos);
				int baseLengthRemaine = baseHexString.length()
						- (readBaseStrPos * 2);
				String baseElem = "";
				if (baseLengthRemaine > 0) {
					baseElem = baseHexString.substring(readBaseStrPos * 2);
				}
				dummyRec.setHex(baseElem);
				dummyRec.setRecordAsString(modElem);
				resultHex.append(dummyRec.getHex());
			}
		} catch(Exception e){
			e.printStackTrace();
			// Remaining part, do nothing.
		}

		return resultHex.toString();
	}
	
	public static final boolean hasNonDisplayableValue(String str){
		for (char ch : str.toCharArray()){
			// Non-displayable characters are shown as a white square
			if(ch == '\u25a1'){
				return true;
			}
		}
		return false;
	}

	/**
	 * Merge left string(lineBase) and right string(part)
	 * 	*** baseString = Line record readed from EMF
	 *   *** part = after edit part shown to table
	 * @param lineBase the whole original line
	 * @param part the edited part shown in the column window
	 * @param currentColumnStart offset of the column window in the line
	 * @param columnWindowWidth width of the column window
	 * @param variableLength whether the records have variable length
	 * @param displayLine true for a character line, false for a hex line
	 * @return the merged line
	 */
	public static String mergeLine(String lineBase, String part, int currentColumnStart, int columnWindowWidth, boolean variableLength, boolean displayLine) {
		StringBuilder sb = new StringBuilder();
		// Paddint left side with fillers
		if (currentColumnStart > 0) {
			// When the line ends before the window starts, the gap is padded with spaces on
			// character lines or '0' on hex lines so the edited part lands at the window offset.
			if (lineBase.length() <= currentColumnStart) {
				// Modification to a blank area or line is shorter than column start
				// This could occur when fixed length is turned off. Adjust as the number of filler needed will change.
				if (variableLength && part.isEmpty()){
					// Inserting spaces to the edge of line/blank space, no changes
					return lineBase;
				}
				
				sb.append(lineBase);
				int diff = currentColumnStart - lineBase.length();
				char filler = displayLine ? DISPLAY_FILLER : HEX_FILLER;
				int count = 0;
				while (count++ < diff) {
					sb.append(filler);
				}
			} else {
				// Column start is within the original line text coverage
				sb.append(lineBase.substring(0, currentColumnStart));
			}
		}
		
		// Append changed part
		sb.append(part);
		
		// Adding right side remaining characters
		if (lineBase.length() >= currentColumnStart + columnWindowWidth) {
			// Original value continue beyond column pane
			sb.append(lineBase.substring(currentColumnStart + columnWindowWidth));
		}

		return sb.toString();
	}
}
