/*
 * Reads a segment's 4-byte prefix, a short length followed by a short type code, in the buffer's
 * byte order, and advances the buffer past both. SegmentFactory.buildSegment dispatches on the
 * type.
 */
package com.ibm.ftt.dataeditor.model.fm;

import java.nio.ByteBuffer;

public class SegmentHeader {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " //$NON-NLS-1$
			+ "5724-T07, Copyright IBM Corp. 2007, 2010 " //$NON-NLS-1$
			+ "All rights reserved.  US Government Users " //$NON-NLS-1$
			+ "Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
			+ "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private short length;
	private short type;

	public SegmentHeader(ByteBuffer byteBuf) {
		this.length = byteBuf.getShort();
		this.type = byteBuf.getShort();
	}

	/**
	 * @return the length
	 */
	public short getLength() {
		return this.length;
	}

	/**
	 * @return the type
	 */
	public short getType() {
		return this.type;
	}
}
