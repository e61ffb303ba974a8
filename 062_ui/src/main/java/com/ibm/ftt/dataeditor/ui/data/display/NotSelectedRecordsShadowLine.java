package com.ibm.ftt.dataeditor.ui.data.display;

import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.formatted.RecType;

import java.util.ArrayList;
import java.util.List;

/**
 * DisplayLine object that represents the shadow file section that separates records which are not dislplayed 
 * in the shadow file because they are not in the set selected in the records tab.
 */
public class NotSelectedRecordsShadowLine extends ShadowLine{
	
	//Stores the records currently in the shadowline
	private List<RecType> notSelectedRecords = new ArrayList<RecType>();
	
	/**
	 * This constructor is called when a NotSelectedRecordShadowLine object is generated for the first time.
	 * Subsequent NotSelectedRecordsShadowLine objects formed immediately after the busrstingOffsetIndex used 
	 * for this object should be merged with this object in order to avoid having a shadow line object for each
	 * record which is not displayed.
	 * @param rec
	 */
	public NotSelectedRecordsShadowLine(RecType rec)
	{
		// Unlike the other shadow lines, this one does not add rec to its list, so
		// getRecordsInShadowLine starts empty.
		super(rec);
	}
	
	/**
	 * Used to merge any NotSeletedRecordsShadowLine objects generated immediately after this record.
	 * @param mergeSet
	 */
	public boolean mergeBeginning(ShadowLine mergeSet)
	{
		// Merges only with NotSelectedRecordsShadowLine instances. The true flag means mergeSet
		// goes at the beginning.
		return super.merge(true, mergeSet);
	}
	
	/**
	 * Used to merge previous NotSelectedRecordsShadowLine objects with the current shadow line object.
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
		return (line instanceof NotSelectedRecordsShadowLine);
	}
	
	/**
	 * Retrieve records in the shadow line
	 * @return List<RecType>
	 */
	public List<RecType> getRecordsInShadowLine() {
		return notSelectedRecords;
	}
	
	/**
	 * Returns the message that is displayed to show how many records have 
	 * not been selected
	 * */
	public String getMessage(){
		// The count comes from the record's set value when one is set and defaults to 1. It does
		// not come from the size of the record list.
		int numRecordsInShadowLine = getRecord() != null && getRecord().isSetSet() ? getRecord().getSet() : 1; 
		String message = numRecordsInShadowLine+Messages.getString("UnselectedSet.notSelected"); //$NON-NLS-1$
		return message;
	}
}
