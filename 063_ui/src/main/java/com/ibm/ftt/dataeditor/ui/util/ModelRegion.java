package com.ibm.ftt.dataeditor.ui.util;

/**
 * Region in the model.  This is used to limit incoming model-based operations and focus them
 * to a sub-range of model changes.
 */
public class ModelRegion {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$
	
	private ModelIndex firstIndex;
	private ModelIndex lastIndex;

	public ModelRegion (int beginningDisplayLineIndex, int endDisplayLineIndex) {
		// The region begins at field 0, offset 0 of the first display line.
		firstIndex = new ModelIndex(beginningDisplayLineIndex, 0, 0, 0);
		// The end is stored one line past the last line, giving a half-open range: lines 2 to 4
		// are stored as 2 and 5.
		lastIndex = new ModelIndex(endDisplayLineIndex + 1, 0, 0, 0);
	}

	public boolean contains(ModelIndex index) {
		
		//first display line is inclusive, last display line is exclusive
		if ((index.getDisplayLineIndex() >= firstIndex.getDisplayLineIndex()) &&
				(index.getDisplayLineIndex() < lastIndex.getDisplayLineIndex()))
			return true;
		
		return false;
	}
	
	public ModelIndex getFirstIndex() {
		// Returns a copy, so callers cannot move the region's bounds.
		return new ModelIndex(firstIndex.getDisplayLineIndex(), firstIndex.getRecordIndex(), firstIndex.getFieldIndex(),  firstIndex.getFieldOffset());
	}

	public ModelIndex getLastIndex() {
		// Returns a copy whose offset is one less than the stored one, so it is -1 because the
		// stored offset is 0.
		return new ModelIndex(lastIndex.getDisplayLineIndex(), lastIndex.getRecordIndex(), lastIndex.getFieldIndex(), lastIndex.getFieldOffset() -1);
	}
}
