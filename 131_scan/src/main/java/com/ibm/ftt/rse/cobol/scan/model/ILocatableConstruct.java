/*
 * Gives a construct a position: a line, plus start and end offsets.
 */
package com.ibm.ftt.rse.cobol.scan.model;

public interface ILocatableConstruct {

	public int getLine();
	
	public int getStartOffset();
	
	public int getEndOffset();
}
