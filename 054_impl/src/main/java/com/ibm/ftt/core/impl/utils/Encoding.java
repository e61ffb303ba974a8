/*
 * Holds a name and an ordered list of char arrays, creating the list lazily.
 */
package com.ibm.ftt.core.impl.utils;

import java.util.LinkedList;
import java.util.List;

public class Encoding {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	protected String 	   name 		  = null; 	
	protected List<char[]> conversions    = null;
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Creates the list on the first call, then appends; duplicates and null arrays are kept as
	 * given.
	 */
	public void addConversion(char[] conversion) {
		if (conversions == null) {
			conversions = new LinkedList<char[]>();	
		}
		conversions.add(conversion);		
	}
	
	/**
	 * Returns null until the first addConversion call, then the live list itself.
	 */
	public List<char[]> getConversions() {
		return conversions;
	}
}
