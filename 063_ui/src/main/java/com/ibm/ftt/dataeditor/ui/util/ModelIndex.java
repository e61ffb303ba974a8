package com.ibm.ftt.dataeditor.ui.util;

import com.ibm.ftt.dataeditor.model.formatted.EditType;
import com.ibm.ftt.dataeditor.model.formatted.FieldType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.ExcludedRecordsShadowLine;
import com.ibm.ftt.dataeditor.ui.data.display.ShadowLine;

import java.util.List;

/**
 * An index into the data editor data model.  This is an absolute reference.
 */
public class ModelIndex implements Comparable {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$

	//index of the display line
	private int displayLineIndex;
	
	//index of the record within an excluded records shadow line, -1 if not used
	private long recordIndex;
	
	//if displayLineIndex is a simply line, this is the index of the field within the line
	//if it is a shadow line, this is the index of the field within the original record
	private int fieldIndex;
	
	//the current offset within the field
	//if this is 2, start the model index at the 2 char in fieldIndex
	private int fieldOffset;

	/**
	 * Builds an index into a plain display line; the record index is set to -1 because no
	 * excluded-records shadow line is addressed.
	 */
	public ModelIndex (int displayLineIndex, int fieldIndex, int fieldOffset) {
		this.displayLineIndex = displayLineIndex;
		this.fieldIndex = fieldIndex;
		this.fieldOffset = fieldOffset;
		recordIndex = -1;
	}

	/**
	 * Use this form for a record inside an excluded-records shadow line; recordIndex is that
	 * record's position in getRecordsInShadowLine().
	 */
	public ModelIndex (int displayLineIndex, long recordIndex, int fieldIndex, int fieldOffset) {
		this.displayLineIndex = displayLineIndex;
		this.recordIndex = recordIndex;
		this.fieldIndex = fieldIndex;
		this.fieldOffset = fieldOffset;

	}

	/**
	 * Copies all four coordinates, so later setter calls on either instance leave the other
	 * unchanged.
	 */
	public ModelIndex (ModelIndex idx) {
		displayLineIndex = idx.displayLineIndex;
		recordIndex = idx.recordIndex;
		fieldIndex = idx.fieldIndex;
		fieldOffset = idx.fieldOffset;
	}

	public int getDisplayLineIndex() {
		return displayLineIndex;
	}

	public void setDisplayLineIndex(int displayLineIndex) {
		this.displayLineIndex = displayLineIndex;
	}

	public int getFieldIndex() {
		return fieldIndex;
	}

	public void setFieldIndex(int fieldIndex) {
		this.fieldIndex = fieldIndex;
	}
	
	public int getFieldOffset() {
		return fieldOffset;
	}

	public void setFieldOffset(int fieldOffset) {
		this.fieldOffset = fieldOffset;
	}

	/**
	 * Get the field model object for this ModelIndex.
	 * @param displayLines Display lines.
	 * @param td Edit type.
	 * @param searchForward Flag to indicate a forward search.
	 * @return Field model object for the ModelIndex, or null if no field object
	 * 		corresponds with the ModelIndex.
	 */
	public FieldType getField(	List<DisplayLine> displayLines,
							EditType td, boolean searchForward) {
		
		//validate this ModelIndex
		if (displayLineIndex >= displayLines.size() || displayLineIndex < 0) {
			return null;
		}
		
		// Callers may pass an index equal to the list size; the bounds check above turns that into
		// null rather than an exception.
		DisplayLine dl = displayLines.get(displayLineIndex);
		
		//excluded records shadow line with a record index: take the field from that record
		if(dl instanceof ExcludedRecordsShadowLine && recordIndex != -1){
			// The record index is narrowed to int for List.get, so shadow lines holding more than
			// Integer.MAX_VALUE records cannot be reached this way.
			return ((ExcludedRecordsShadowLine) dl).getRecordsInShadowLine().get((int)recordIndex).getSeqenceField(fieldIndex);
		}
		else if(dl instanceof ShadowLine){
			// Other shadow lines hold no field, so the search moves to the neighbouring line. This
			// changes displayLineIndex on this instance, so the caller's index ends up on the line
			// where the field was found.
			if(searchForward && displayLineIndex < displayLines.size()){
				displayLineIndex++; 
				return getField( displayLines, td, true);
			}
			else if(!searchForward && displayLineIndex > 0){
				displayLineIndex--; 
				return getField( displayLines, td, false);
			}
			else
				return null;
		}
		else{		
			// A plain display line resolves through its own record, using fieldIndex as the
			// sequence number.
			RecType rec = dl.getRecord();
			return rec.getSeqenceField(fieldIndex);
		}
	}

	

	/**
	 * Get the field value for this ModelIndex with a string offset applied.
	 * @param displayLines Display lines.
	 * @param td Edit type.
	 * @return the characters of the field value from the offset on, or null if the
	 * value is not longer than the offset
	 */
	public String getFieldStringWithOffset(
			List<DisplayLine> displayLines, EditType td) {
		// The search runs forward, so this call may move displayLineIndex past shadow lines as a
		// side effect.
		FieldType field = getField(displayLines, td, true);
		if (field == null)
			return null;
		String str = field.getValue();
		
		// With an offset of 3 and the value "ABCD", this returns "D"; with the value "ABC" it
		// returns null instead of an empty string.
		if (str.length() > fieldOffset) {
			return str.substring(fieldOffset);
		}
		
		return null;
	}

	/**
	 * Returns ModelIndex of next field in model
	 * @param displayLines Display lines.
	 * @param td Edit type.
	 * @param includeVisible If true, include visible lines in searching.
	 * @param includeExcluded If true, include shadow lines (excluded records) in searching.
	 * @return ModelIndex of next field in model or null if no more fields in model.
	 */
	public ModelIndex getNextField(	List<DisplayLine> displayLines,
									EditType td, boolean includeVisible, boolean includeExcluded) {

		// At least one kind of line must be searchable; with both flags false the loop below would
		// skip every line.
		assert includeVisible || includeExcluded;
		
		//check whether there are more records after this one in an excluded records shadow line
		DisplayLine thisdl = displayLines.get(displayLineIndex);
		
		boolean insideExcludedSet = false;
		// This is true while a later record remains in the same excluded set. With 3 records and
		// recordIndex 1, 1 < 2 holds, so the next step moves on to record 2.
		if(thisdl instanceof ShadowLine && thisdl instanceof ExcludedRecordsShadowLine && recordIndex < ((ExcludedRecordsShadowLine) thisdl).getRecordsInShadowLine().size() -1){
			insideExcludedSet = true;
		}
		
		//if the last field is null just increment the field number
		if(thisdl.getRecord().getField().get(thisdl.getRecord().getField().size()-1) == null)
			return new ModelIndex(displayLineIndex, recordIndex, fieldIndex + 1, 0);
		//if we're not at the last field then increment the field num
		else if (fieldIndex < thisdl.getRecord().getField().get(thisdl.getRecord().getField().size()-1).getSeq())
			return new ModelIndex(displayLineIndex, recordIndex, fieldIndex + 1, 0);
		//if we are the last field, then increment the shadow record
		else if (includeExcluded && insideExcludedSet)
			return new ModelIndex(displayLineIndex, recordIndex+1, 0, 0);
		else {
			//We need to advance to the next included line in the list.
			int temp = displayLineIndex + 1;

			// Skips lines that the include flags do not let through; the loop stops at the list
			// size when nothing matches.
			while (	temp < displayLines.size() &&
					!(includeExcluded && displayLines.get(temp) instanceof ExcludedRecordsShadowLine) &&
					!(includeVisible && displayLines.get(temp).getRecord() instanceof RecType))
				
				temp++;

			// Reaching the end of the list means there is no later field to move to.
			if (temp == displayLines.size()) {
				//there's no more data in the file
				return null;
			} else if (includeExcluded && displayLines.get(temp) instanceof ExcludedRecordsShadowLine) {
				//it's a shadow
				return new ModelIndex(temp, 0, 1, 0);
			} else {
				//it's a regular record
				return new ModelIndex(temp, 1, 0); 
			}
		}
	}

	/**
	 * Returns ModelIndex of next field in model. Includes only visible entities.
	 * @param displayLines Display lines.
	 * @param td Edit type.
	 * @return ModelIndex of next field in model or null if no more fields in model.
	 */
	public ModelIndex getNextField(List<DisplayLine> displayLines, EditType td) {
		//start at the current index, advance to the right of the current index
		
		return getNextField(displayLines, td, true, false);
	}
	
	/**
	 * Returns ModelIndex of previous field in model
	 * @param displayLines Display lines.
	 * @param td Edit type.
	 * @param includeVisible If true, include visible lines in searching.
	 * @param includeExcluded If true, include shadow lines (excluded records) in searching.
	 * @return ModelIndex of previous field in model or null if no prev fields in model.
	 */
	public ModelIndex getPreviousField(List<DisplayLine> displayLines,
										EditType td, 
										boolean includeVisible, 
										boolean includeExcluded) {
		//assert that we are interested in something
		assert includeVisible || includeExcluded;
		
		//if we are past the first field, decrement the field number
		if (fieldIndex > 1) {
			// Field sequence numbers are treated as starting at 1, so stepping back from field 1
			// leaves the record instead.
			return new ModelIndex(displayLineIndex, recordIndex, fieldIndex-1, 0);		
		}
		//if we're looking into the excluded records in the previous record
		else if(includeExcluded && recordIndex > 0){
			// The previous record is looked up in the shadow line's record list at
			// recordIndex - 1.
			RecType rec = ((ExcludedRecordsShadowLine) displayLines.get(displayLineIndex)).getRecordsInShadowLine().get((int) recordIndex - 1);
			return new ModelIndex(displayLineIndex, recordIndex-1, rec.getSeqenceField(rec.getField().size()-1).getSeq(), 0 );
		}
		else {
			//otherwise, start at the current index, move to the left and find the first included line
			int temp = displayLineIndex - 1;
			
			// Walks backwards to the nearest line allowed by the flags; a non-shadow DisplayLine
			// counts as visible.
			while (temp >= 0 && !(includeExcluded && displayLines.get(temp) instanceof ExcludedRecordsShadowLine) && 
					!(includeVisible && displayLines.get(temp) instanceof DisplayLine && !(displayLines.get(temp) instanceof ShadowLine)) )
				temp--;
				
			// A negative index means the start of the data was passed without finding a field.
			if (temp < 0) {
				//we've reached the beginning of the data
				return null;
			}
			else if(includeExcluded && displayLines.get(temp) instanceof ExcludedRecordsShadowLine){
				// The last field's sequence number is taken from the last record of the shadow
				// line at temp.
				RecType rec = ((ExcludedRecordsShadowLine)displayLines.get(temp)).getRecordsInShadowLine().get(((ExcludedRecordsShadowLine)displayLines.get(temp)).getRecordsInShadowLine().size() -1);
				return new ModelIndex(temp, 
						((ExcludedRecordsShadowLine)displayLines.get(temp)).getRecordsInShadowLine().size() -1,
						rec.getSeqenceField(rec.getField().size()-1).getSeq(), 0 );
			}
			else {
				//if the last field of this record is null, we should return the last non-null field of the record instead
				RecType rec = displayLines.get(temp).getRecord();
				
				// When the record ends in null fields, the index lands on the last non-null field.
				// For fields [f1, f2, null], that gives f2's sequence number.
				if(rec.getSeqenceField(rec.getField().size()-1) == null){
					for (int i=0; i<rec.getField().size();i++){
						if ( rec.getSeqenceField(rec.getField().size()-1 -i) != null)
							return new ModelIndex(temp, rec.getSeqenceField(rec.getField().size()-1 -i).getSeq(), 0);
					}
				}
				// Also reached when every field is null; in that case getSeq is called on null.
				return new ModelIndex(temp, rec.getSeqenceField(rec.getField().size()-1).getSeq(), 0);
			}
		}
	}

	/**
	 * Returns ModelIndex of previous field in model.
	 * Includes only visible entities.
	 * @param displayLines Display lines.
	 * @param td Edit type.
	 * @return ModelIndex of previous field in model or null if no prev fields in model.
	 */
	public ModelIndex getPreviousField(List<DisplayLine> displayLines, EditType td) {
		// Searches visible lines only; excluded records are skipped.
		return getPreviousField(displayLines, td, true, false);
	}

	/**
	 * Get the ModelIndex corresponding with a field object.
	 * @param xs Field to get a ModelIndex for.
	 * @return ModelIndex corresponding with the given field, or null if no index exists for
	 * 		the field.
	 */
	public static ModelIndex getModelIndex(	FieldType  xs) {
		// Only fields whose parent is a RecType get an index; for any other parent the result is
		// null.
		Object obj = xs.getParent();

		ModelIndex mi = null;
		
		if (obj instanceof RecType){
			RecType rec = (RecType) obj;
			// The display line index is the record's position in the EditType's record list, which
			// assumes that list and the display lines match one to one.
			List<RecType> records = ((EditType)rec.eContainer()).getRec();
			
			//offset should always be 0
			mi  = new ModelIndex(records.indexOf(rec), xs.getSeq(), 0);
		}
		
		return mi;
	
	}

	/**
	 * Orders indexes by display line, then record index, then field, then offset. Record indexes
	 * are long values, so their difference is reduced to -1, 0 or 1 to avoid overflow when
	 * narrowed to int.
	 */
	public int compareTo(Object o) {

		ModelIndex index = (ModelIndex) o;
		
		if(index.getDisplayLineIndex() == getDisplayLineIndex()){
			if(index.getRecordIndex() == getRecordIndex()){
				if(index.getFieldIndex() == getFieldIndex()){
					return getFieldOffset() - index.getFieldOffset();
				}
				else
					return getFieldIndex() - index.getFieldIndex();
			}
			else{
				long result= getRecordIndex() - index.getRecordIndex();
				
				if(result < 0){
					return -1;
				}else if (result > 0){
					return 1;
				}else{
					return 0;
				}
			}
		}
		else
			return getDisplayLineIndex() - index.getDisplayLineIndex();
	}

	public long getRecordIndex() {
		return recordIndex;
	}

	/**
	 * Takes an int even though the field is long, so record indexes beyond the int range cannot be
	 * set here.
	 */
	public void setRecordIndex(int recordIndex) {
		this.recordIndex = recordIndex;
	}

	public RecType getParentRecord(FieldType f) {
		Object p = f.getParent();
		if (p instanceof RecType)
			return (RecType)p;
		else
			return null;
	}
}
