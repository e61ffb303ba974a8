package com.ibm.ftt.dataeditor.model.formatted.util;

import com.ibm.ftt.dataeditor.model.formatted.RecType;

import java.util.Comparator;

/**
 * Compares two FMNXEDIT records by record number, or by token and sequence
 */
public class RecordComparator implements Comparator<RecType> {

	/*
	 * Name   = RecordComparator.java
	 * Desc   = Compares FMNXEDIT Record Types
	 */

	public static final String COPY_RIGHT =
	    "  Licensed Materials - Property of IBM, 5724-T07,"
			+ " Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights -"
			+ " Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	/**
	 * NOT_EQUAL breaks the Comparator contract, so these results suit equality tests, not sorting.
	 */
	public static final int A_GREATER = 1;
	public static final int EQUAL = 0;
	public static final int B_GREATER = -1;
	public static final int NOT_EQUAL = -2;

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare( RecType a, RecType b ) {
		// Record numbers are compared only when both are set; one unset falls back to token and
		// sequence.
		if(a.isSetRecno() && b.isSetRecno()){
			if(a.getRecno() > b.getRecno()) return A_GREATER;
			if(a.getRecno() < b.getRecno()) return B_GREATER;
			if(a.getRecno() == b.getRecno()) return EQUAL;
		} else {
			//not equal if token doesn't match, or seq
			if(a.getToken().equals(b.getToken()) && (a.getSeq() == b.getSeq())) 
				return EQUAL;
			else 
				return NOT_EQUAL;
		}
		
		return NOT_EQUAL;

	}

}
