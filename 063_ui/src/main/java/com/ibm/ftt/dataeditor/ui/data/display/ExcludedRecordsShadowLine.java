/*
 * Stands in for a run of excluded records and starts with the record it was built from. It merges
 * only with another excluded-records line, joining their lists, and its message is the list size
 * followed by a localized suffix.
 */
package com.ibm.ftt.dataeditor.ui.data.display;

import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.formatted.RecType;

import java.util.ArrayList;
import java.util.List;

public class ExcludedRecordsShadowLine extends ShadowLine {

	private List<RecType> excludedRecords = new ArrayList<RecType>();
	
	public ExcludedRecordsShadowLine(RecType rec) {
		super(rec);
		excludedRecords.add(rec);
	}
	
	/**
	 * These overloads take a ShadowLine, so a ShadowLine-typed argument binds here rather than to
	 * the DisplayLine versions; both paths end in the same merge.
	 */
	public boolean mergeBeginning(ShadowLine mergeSet) {
		return super.merge(true,mergeSet);
	}
	
	public boolean mergeEnd(ShadowLine mergeSet) {
		return super.merge(false, mergeSet);
	}

	@Override
	protected boolean canMerge(ShadowLine line) {
		return line instanceof ExcludedRecordsShadowLine;
	}
	
	@Override
	public List<RecType> getRecordsInShadowLine() {
		return excludedRecords;
	}

	@Override
	public String getMessage() {
		return getRecordsInShadowLine().size()+Messages.getString("ExcludedSet.recsExcluded"); //$NON-NLS-1$
	}
}
