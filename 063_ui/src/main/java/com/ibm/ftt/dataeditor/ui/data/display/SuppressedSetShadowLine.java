/*
 * Stands in for a run of suppressed records and starts with the record it was built from. It
 * merges only with other suppressed-set lines. Its message gives the count, a localized suffix, a
 * newline and the name of the first symbol of the layout.
 */
package com.ibm.ftt.dataeditor.ui.data.display;

import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.model.template.Symboltype;

import java.util.ArrayList;
import java.util.List;

public class SuppressedSetShadowLine extends ShadowLine{

	private List<RecType> suppressedRecords = new ArrayList<RecType>();
	
	public SuppressedSetShadowLine(RecType rec) {
		super(rec);
		suppressedRecords.add(rec);
	}	
	
	public boolean mergeBeginning(ShadowLine mergeSet) {
		return super.merge(true,mergeSet);
	}
	
	public boolean mergeEnd(ShadowLine mergeSet) {
		return super.merge(false, mergeSet);
	}

	@Override
	protected boolean canMerge(ShadowLine line) {
		return line instanceof SuppressedSetShadowLine;
	}

	@Override
	public List<RecType> getRecordsInShadowLine() {
		return suppressedRecords;
	}
	
	@Override
	public String getMessage() {
		String layoutName = null;
		if (getRecord()!=null) {
			// Takes the layout from this line's own record, or from the first listed record when
			// that record is null.
			layoutName = ((Symboltype) getRecord().getlayout().getSymbol().get(0)).getName();
		} else {
			layoutName = ((Symboltype) getRecordsInShadowLine().get(0).getlayout().getSymbol().get(0)).getName();
		}
		int numRecordsInShadowLine = getRecordsInShadowLine().size();
		return numRecordsInShadowLine+Messages.getString("SuppressedSet.recsSuppressed")+"\n"+layoutName; //$NON-NLS-1$ //$NON-NLS-2$
	
	}
	
	/**
	 * Returns the id of the line's record, falling back to the first listed record when that
	 * record is null.
	 */
	public int getLayout() {
		if (getRecord() != null) {
			return getRecord().getId();
		} else {
			return getRecordsInShadowLine().get(0).getId();
		}
	}

}
