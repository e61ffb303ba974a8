/*
 * Base for display lines that stand in for a run of hidden records. Subclasses supply the record
 * list, the message and the merge test, and merge joins two lines' lists into one.
 */
package com.ibm.ftt.dataeditor.ui.data.display;

import com.ibm.ftt.dataeditor.model.formatted.RecType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ShadowLine extends DisplayLine {
	
	public ShadowLine(RecType rec) {
		super(rec);
	}
	
	public RecType getRecord() {
		return super.getRecord();
	}
	
	public abstract List<RecType> getRecordsInShadowLine(); 
	public abstract String getMessage();
	
	public boolean mergeBeginning(DisplayLine mergeSet) {
		return merge(true,mergeSet);
	}
	
	public boolean mergeEnd(DisplayLine mergeSet) {
		return merge(false, mergeSet);
	}

	protected abstract boolean canMerge(ShadowLine line);
	
	/**
	 * Merges only when both lines have exactly the same runtime class and canMerge agrees. For
	 * example, with this=[C,D] and other=[A,B], atTop gives [A,B,C,D] and otherwise [C,D,A,B].
	 */
	protected boolean merge(boolean atTop, DisplayLine merge) {
		if (getClass().equals(merge.getClass()) && canMerge((ShadowLine)merge)) {
			List<RecType> records = this.getRecordsInShadowLine();
			if (records == null)
				records = new ArrayList<RecType>();
			int index = atTop?0:records.size();
			List<RecType> toMerge = ((ShadowLine)merge).getRecordsInShadowLine();
			Iterator<RecType> iterator = toMerge.iterator();
			while (iterator.hasNext()) {
				RecType r = iterator.next();
				// The loop adds only when merging at the end; the top case is handled in one call
				// after it.
				if (!atTop)
					records.add(index++,r);
			}
			// records merged at the top keep their original order
			if (atTop)
				records.addAll(0, toMerge);
			return true;
		}
		return false;
	}
}
