/*
 * Stands in for records that were not selected. Unlike the other shadow lines, its list starts
 * empty and the constructor does not add rec. It merges only with its own kind.
 */
package com.ibm.ftt.dataeditor.ui.data.display;

import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.formatted.RecType;

import java.util.ArrayList;
import java.util.List;

public class NotSelectedRecordsShadowLine extends ShadowLine {

	private List<RecType> notSelectedRecords = new ArrayList<RecType>();
	
	public NotSelectedRecordsShadowLine(RecType rec) {
		super(rec);
	}

	public boolean mergeBeginning(ShadowLine mergeSet) {
		return super.merge(true,mergeSet);
	}
	
	public boolean mergeEnd(ShadowLine mergeSet) {
		return super.merge(false, mergeSet);
	}

	@Override
	protected boolean canMerge(ShadowLine line) {
		return line instanceof NotSelectedRecordsShadowLine;
	}
	
	@Override
	public List<RecType> getRecordsInShadowLine() {
		return notSelectedRecords;
	}

	@Override
	public String getMessage() {
		// The count comes from the record's set attribute when it is present, not from the list
		// size. Otherwise it is 1; for example, a set of 12 gives "12" followed by the localized
		// suffix.
		int numRecordsInShadowLine = getRecord() != null && getRecord().isSetSet() ? getRecord().getSet() : 1;
		return numRecordsInShadowLine+Messages.getString("UnselectedSet.notSelected");
	}
}
