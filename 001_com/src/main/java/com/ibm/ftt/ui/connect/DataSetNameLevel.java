/*
 * Holds one data set name level and a link to its enclosing level. The dialog builds its tree from
 * these parent links and orders and compares levels by name.
 */
package com.ibm.ftt.ui.connect;

public class DataSetNameLevel implements Comparable {
	
	private static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Northwind Systems, 5724-B67, (C) Copyright Northwind Systems 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";
		
	protected String fName;
	/**
	 * Null for a top-level level; the dialog's content provider compares it by reference.
	 */
	protected DataSetNameLevel fParent;
    
	public DataSetNameLevel(String name, DataSetNameLevel parent) {
		this.fName = name;
		this.fParent = parent;
	}

	public String getName() {
		return fName;
	}

	public void setName(String name){
		this.fName = name;
	}

	public DataSetNameLevel getParent() {
		return fParent;
	}
	
	/**
	 * Set this DataSetNameLevel's parent.
	 * @param parent
	 */
	public void setParent(DataSetNameLevel parent){
		this.fParent = parent;
	}
	
	public String toString(){
		return getName();
	}

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object o) {
		DataSetNameLevel other = (DataSetNameLevel)o;
		return this.getName().compareTo(other.getName());
	}
	
	/**
	 * Equal when names compare equal, case-sensitively, so Vector.contains drops same-name levels;
	 * other types are never equal.
	 */
	public boolean equals(Object o) {
		if (o instanceof DataSetNameLevel) {
			return this.compareTo(o) == 0;
		}
		return false;
	}
	
}
