/*
 * Adds a size to the line and offset position from ILocatableConstruct.
 */
package com.ibm.ftt.rse.cobol.scan.model;

public interface IArgument extends ILocatableConstruct{
	
	public int getSize();

}
