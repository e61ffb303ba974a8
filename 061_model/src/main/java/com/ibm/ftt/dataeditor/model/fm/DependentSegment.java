package com.ibm.ftt.dataeditor.model.fm;

import com.ibm.ftt.dataeditor.model.exception.DEParseException;

import java.nio.ByteBuffer;

/**
 * This is an abstract Segment subclass for segments that must be parsed with
 * additional information. The subclass must implement the parse method
 * that is called in the DependentSegment constructor.
 * 
 */
public abstract class DependentSegment extends Segment {

	/**
	 * Default constructor
	 */
	public DependentSegment() {
		super();
	}

	/**
	 * This constructor calls a subclass implemented parse method
	 * 
	 * @param buf
	 * 
	 *            the binary to used for object construction
	 * @param requiredParams
	 *            arguments that are needed for the parsing
	 * @throws DEParseException
	 *             if there is a problem in parsing
	 */
	public DependentSegment(ByteBuffer buf, Object[] requiredParams)
			throws DEParseException {
		// Runs parse before any subclass field initialisers; values they assign replace what parse
		// stored.
		parse(buf, requiredParams);
	}

	/**
	 * Parses the binary using the additional arguments.
	 * 
	 * @param buf
	 *            the binary used for construction this object
	 * @param requiredParams
	 *            arguments that are needed for the parsing
	 * @throws DEParseException
	 *             if there is a problem in parsing
	 */
	protected abstract void parse(ByteBuffer buf, Object[] requiredParams)
			throws DEParseException;

}
