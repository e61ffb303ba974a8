package com.ibm.ftt.dataeditor.model.fm;

import com.ibm.ftt.dataeditor.model.exception.DEParseException;

import java.nio.ByteBuffer;

/**
 * Base class for binary template segments. Subclasses get their fields from parse, which the
 * buffer constructor calls.
 */
abstract public class Segment {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " //$NON-NLS-1$
			+ "5724-T07, Copyright IBM Corp. 2007, 2010 " //$NON-NLS-1$
			+ "All rights reserved.  US Government Users " //$NON-NLS-1$
			+ "Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
			+ "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public Segment() {
	}

	/**
	 * parse runs inside the superclass constructor, so subclass field initializers run only after
	 * it and would overwrite what parse set.
	 */
	Segment(ByteBuffer buf) throws DEParseException {
		parse(buf);
	}

	protected abstract void parse(ByteBuffer buf) throws DEParseException;

	public abstract byte[] toBinary(String hostCp) throws DEParseException;

	public abstract short calculateBinaryLength();

	/**
	 * This method can be used to get the type of segment by comparing the
	 * return value against the constants in {@link SegmentFactory}
	 */
	public abstract int getType();
}
