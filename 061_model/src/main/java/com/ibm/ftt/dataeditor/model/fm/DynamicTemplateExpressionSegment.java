package com.ibm.ftt.dataeditor.model.fm;

import com.ibm.ftt.dataeditor.model.exception.DEParseException;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class DynamicTemplateExpressionSegment extends Segment {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	List<DynamicTemplateExpression> expressions;
	
	/**
	 * Constructor
	 * @param buf the binary used to construct this segment
	 * @throws DEParseException if there is a problem in parsing
	 */
	DynamicTemplateExpressionSegment(ByteBuffer buf) throws DEParseException {
		super(buf);
	}
	
	@Override
	protected void parse(ByteBuffer buf) throws DEParseException {
		int numRefs = buf.getInt();
		// Guards the list capacity: each expression uses at least 22 bytes, so the count can never
		// exceed the bytes remaining.
		if (numRefs < 0 || numRefs > buf.remaining()) {
			throw new DEParseException();
		}
		expressions = new ArrayList<DynamicTemplateExpression>(numRefs);
		
		for ( int i = 0; i < numRefs; ++i) {
			DynamicTemplateExpression d = new DynamicTemplateExpression(buf);
			expressions.add(d);
		}
	}
	
	public List<DynamicTemplateExpression> getExpressions() {
		return expressions;
	}

	// this segment has no type of its own and is not written back
	@Override
	public int getType() {
		return -1;
	}

	@Override
	public short calculateBinaryLength() {
		return -1;
	}

	@Override
	public byte[] toBinary(String hostCp) throws DEParseException {
		return null;
	}
	
	public String toString() {
		String result = "";
		// expressions is null if parse never ran, and then this loop fails.
		for ( DynamicTemplateExpression expr : expressions) {
			result = result + expr.toString();			
		}
		return result;
	}
	
}
