/*
 * Identifies one line in one resource and serves as both key and value in StatementMap. Two
 * statements are equal when both their resource identifier and their line number match. hashCode
 * adds the two hashes, so equal statements always hash alike.
 */
package com.ibm.ftt.resources.core.internal.errorfdbk;

public class Statement 
{
	  public static final String COPY_RIGHT="  Licensed Materials - Property of IBM, 5724-T07, "+ //$NON-NLS-1$
      "Copyright IBM Corp. 2008, 2009 All rights reserved.  " + //$NON-NLS-1$
      "US Government Users Restricted Rights - Use, duplication" + //$NON-NLS-1$
      " or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	private String resourceIdentifier;
    private Integer lineNumber;

    
    /**
     * The string is parsed as a decimal integer, and a value that is not numeric makes the Integer
     * constructor throw NumberFormatException.
     */
    public Statement(String resourceIdentifier, String lineNumber) {
        this.resourceIdentifier = resourceIdentifier;
        this.lineNumber = new Integer(lineNumber);
    }
    
    public Statement(String resourceIdentifier, int lineNumber) {
    	this.resourceIdentifier = resourceIdentifier;
    	this.lineNumber = new Integer(lineNumber);
    }
    
    public String getResourceIdentifier () {
    	return resourceIdentifier;
    }
    
    public int getLineNumber() {
    	return lineNumber.intValue();
    }
    
    @Override
    public int hashCode() {
    	return resourceIdentifier.hashCode() + lineNumber.hashCode();
    }
    
    @Override
    public boolean equals(Object o) {
    	if (o instanceof Statement) {
    		Statement comparee = (Statement)o;
    		if (resourceIdentifier.equals(comparee.resourceIdentifier)) {
    			if (lineNumber.equals(comparee.lineNumber))
    				return true;
    		}
    	} 
    	return false;
    }
    

}
