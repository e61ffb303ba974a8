/*
 * Holds the outcome of a search: how many records were examined, whether a match was found, and
 * whether the search reached the end. The constructor takes the match flag first, then the count,
 * then the end flag; no method changes these values afterwards.
 */
package com.ibm.ftt.dataeditor.client;

/**
 * to hold results from a search
 *
 */
public class SearchResult {
	/**
	 * Copyright
	 */
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private int numRecsSearched;
	private boolean matchFound,endReached;
	
	public SearchResult(boolean matchFoundP,int numRecsSearchedP,boolean endReachedP) {
		numRecsSearched=numRecsSearchedP;
		matchFound=matchFoundP;
		endReached=endReachedP;
	}
	public int numRecsSearched() {
		return numRecsSearched;
	}
	public boolean matchFound() {
		return matchFound;
	}
	public boolean endReached() {
		return endReached;
	}	
}
