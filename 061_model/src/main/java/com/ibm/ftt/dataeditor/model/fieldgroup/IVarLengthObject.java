package com.ibm.ftt.dataeditor.model.fieldgroup;

import com.ibm.ftt.dataeditor.model.exception.ConversionException;
import com.ibm.ftt.dataeditor.model.exception.ModelException;

/**
 * Defines the contract needed for an object that changes length 
 * based on the value of a defining object (DO).
 */
public interface IVarLengthObject
{
	
	public static final String COPY_RIGHT =
		 "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2010" +
		 " All rights reserved.  US Government Users Restricted Rights - Use, duplication" +
		 " or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	
    /**
     * 
     * @param size  the new size of the Field Group
     * @return      the number of bytes by which the size has decreased
     * @throws ModelException
     */
	public int setSize(int size) throws ModelException;
	
	
	/**
	 * Changes the size and adjusts the surrounding record content to match.
	 */
	public void resize(int newSize) throws ModelException;
	
	
	/**
	 * Throws ConversionException when newSize is not accepted, and changes nothing.
	 */
	public void validateResize(int newSize) throws ConversionException;
}
