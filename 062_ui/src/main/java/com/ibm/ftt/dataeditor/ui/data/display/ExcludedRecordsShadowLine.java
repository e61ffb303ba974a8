package com.ibm.ftt.dataeditor.ui.data.display;

import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.formatted.RecType;

import java.util.ArrayList;
import java.util.List;

/**
 * DisplayLine object that represents the shadow file section that separates records which are not displayed 
 * in the shadow file because they are excluded.
 *
 */
public class ExcludedRecordsShadowLine extends ShadowLine{

	/**
	 * Starts with the constructing record, so a fresh line reports a count of one.
	 */
	private List<RecType> excludedRecords = new ArrayList<RecType>();
	
	/**
	 * This constructor is called when a ExcludedRecordsShadowLine object is generated for the first time.  Subsequent
	 * ExcludedRecordsShadowLine objects formed immediately after the busrstingOffsetIndex used for this object should
	 * be merged with this object in order to avoid having a shadow line object for each record which is not displayed.
	 * 
	 * @param rec
	 */
	public ExcludedRecordsShadowLine(RecType rec)
	{
		super(rec);
		excludedRecords.add(rec);
	}
	
	/**
	 * Merges only with another ExcludedRecordsShadowLine, as decided by canMerge. The flag tells
	 * the merge whether mergeSet goes before or after this line.
	 */
	public boolean mergeBeginning(ShadowLine mergeSet)
	{
		return super.merge(true, mergeSet);
	}
	
	public boolean mergeEnd(ShadowLine mergeSet)
	{
		return merge(false, mergeSet);
	}
	

	protected boolean canMerge(ShadowLine line)
	{
		return (line instanceof ExcludedRecordsShadowLine);
	}
	
	/**
	 * Retrieve records in the shadow line
	 * @return List<RecType>
	 */
	public List<RecType> getRecordsInShadowLine() {
		return excludedRecords;
	}
	
	/**
	 * Returns the message that is displayed to show how many records have 
	 * been excluded
	 * */
	public String getMessage(){
		// The count is the size of the record list, so it follows whatever merging added to that
		// list.
		return getRecordsInShadowLine().size() + Messages.getString("ExcludedSet.recsExcluded");
	}
}
