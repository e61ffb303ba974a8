package com.ibm.ftt.dataeditor.ui.data.display;

import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.model.template.Symboltype;

import java.util.ArrayList;
import java.util.List;

/**
 * DisplayLine object that represents the shadow file section that separates records which are not dislplayed 
 * in the shadow file because they are flagged as suppressed.
 */
public class SuppressedSetShadowLine extends ShadowLine{
	
	//Stores the records currently in the shadowline
	private List<RecType> suppressedRecords = new ArrayList<RecType>();
	
	/**
	 * This constructor is called when a SuppressedSetShadowLine object is generated for the first time.
	 * Subsequent SuppressedSetShadowLine objects formed immediately after the busrstingOffsetIndex used 
	 * for this object should be merged with this object in order to avoid having a shadow line object for each
	 * record which is not displayed.
	 * @param rec
	 */
	public SuppressedSetShadowLine(RecType rec)
	{
		// The constructing record is the first list entry. getMessage and getLayout depend on it
		// when getRecord is null.
		super(rec);
		suppressedRecords.add(rec);
	}
	
	/**
	 * Used to merge any SuppressedSetShadowLine objects generated immediately after this record.
	 * @param mergeSet
	 */
	public boolean mergeBeginning(ShadowLine mergeSet)
	{
		return super.merge(true, mergeSet);
	}
	
	/**
	 * Used to merge previous SuppressedSetShadowLine objects with the current shadow line object.
	 * @param mergeSet
	 */
	public boolean mergeEnd(ShadowLine mergeSet)
	{
		return merge(false, mergeSet);
	}
	
	/**
	 * Checks that a given ShadowLine is the same type as this class 
	 * @param line
	 */
	protected boolean canMerge(ShadowLine line)
	{
		return (line instanceof SuppressedSetShadowLine);
	}
	
	/**
	 * Retrieve records in the shadow line
	 * @return List<RecType>
	 */
	public List<RecType> getRecordsInShadowLine() {
		return suppressedRecords;
	}
	
	/**
	 * Returns the message that is displayed to show how many records have 
	 * been suppresed
	 * */
	public String getMessage(){
		// The layout name is the name of the first symbol in the record's layout. It comes from
		// getRecord when that is non-null, and otherwise from the first listed record, which must
		// exist.
		String layoutName = getRecord() != null ? getRecord().getlayout().getSymbol().get(0).getName(): getRecordsInShadowLine().get(0).getlayout().getSymbol().get(0).getName();
		int numRecordsInShadowLine = getRecordsInShadowLine().size();
		String message = numRecordsInShadowLine+Messages.getString("SuppressedSet.recsSuppressed")+"\n"+layoutName;   //$NON-NLS-1$
		return message;
	}
	
	/**
	 * Returns the id of getRecord, falling back to the first listed record. It throws if there is
	 * no record and the list is empty.
	 */
	public int getLayout(){
		if(getRecord() != null){
			return getRecord().getId();
		}
		return getRecordsInShadowLine().get(0).getId();
	}
}
