package com.ibm.ftt.common.language.manager.contentassist;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds the headers that belong to one structure, in insertion order.
 */
public class SyntaxStructure {
	
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2001, 2002 " +
	    "All rights reserved.  US Government Users Restricted Rights - Use, duplication or " +
	    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	
    /**
     * The set of headers
     */
    private List headers_;
    
    public SyntaxStructure() {
	headers_ = new LinkedList();
    }
    
    
    /**
     * @return Returns the headers_.
     */
    public List getHeaders() {
        return headers_;
    }
    
    /**
     * Add a header to the list of headers
     * @param newHeader
     */
    public void addHeader(SyntaxGraphHeader newHeader) {
        headers_.add(newHeader);
    }
}
