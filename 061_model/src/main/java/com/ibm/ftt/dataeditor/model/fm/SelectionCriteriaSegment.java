/*
 * A CriteriaSegment that inherits all parsing and only reports type 0x15, which is 21,
 * SegmentFactory's SELECTION_CRITERIA code.
 */
package com.ibm.ftt.dataeditor.model.fm;

import com.ibm.ftt.dataeditor.model.exception.DEParseException;

import java.nio.ByteBuffer;

public class SelectionCriteriaSegment extends CriteriaSegment {

	/**
	 * This represents the FM type code
	 */
	private static final int SEG_TYPE = 0x15;

	public SelectionCriteriaSegment(ByteBuffer buf) throws DEParseException {
		super(buf);
	}

	@Override
	public int getType() {
		return SEG_TYPE;
	}
}
