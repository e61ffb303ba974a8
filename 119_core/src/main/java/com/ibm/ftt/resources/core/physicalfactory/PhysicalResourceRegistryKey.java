package com.ibm.ftt.resources.core.physicalfactory;

/**
 * The key is pair of parent class name and child class name
 * This is used in registry to locate factory for converting child to parent Java object
 * 
 * 
 */
public class PhysicalResourceRegistryKey {

	public static final String COPY_RIGHT = 
	  "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; 
	
	private String parentClassName;
	private String childClassName;
	
	public PhysicalResourceRegistryKey(String parentClassName, String childClassName) {
		this.parentClassName = parentClassName;
		this.childClassName = childClassName;
	}
	
	public String getParentClass() {
		return this.parentClassName;
	}
	
	public String getChildClass() {
		return this.childClassName;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof PhysicalResourceRegistryKey)) return false;
		// A key with a null name never equals anything, not even itself, so such a key can be
		// stored but never found again.
		if(this.getParentClass()==null || this.getChildClass()==null) return false;
		
		PhysicalResourceRegistryKey target = (PhysicalResourceRegistryKey)obj;
		
		if( this.getParentClass().equals(target.getParentClass()) &&
			this.getChildClass().equals(target.getChildClass())) {
			
			return true;
		}
		
		return false;
	}
		
	@Override
	public int hashCode() {
		// A sum is symmetric, so swapped parent and child names hash alike; equals still tells
		// them apart. A null name throws here.
		return this.parentClassName.hashCode() + this.childClassName.hashCode();
	}
}
