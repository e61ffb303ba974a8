/*
 * Answers the expression framework's "extension" property test by comparing a data set member's
 * file extension with the expected string, case-sensitively.
 */
package com.ibm.ftt.projects.zos.zoslogical.impl;

import org.eclipse.core.expressions.PropertyTester;

/**
 * Tests the file extension of a data set member.
 */
public class LZOSDataSetMemberPropertyTester extends PropertyTester {
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		if(property!=null){
			if(property.equals("extension")){
				if(receiver instanceof LZOSDataSetMember){
					LZOSDataSetMember resource = (LZOSDataSetMember)receiver;
					if(expectedValue instanceof String){
						String exp = (String)expectedValue;
						// A null extension is compared as "", so an expected value of "" matches a
						// member without an extension.
						String value = "";
						if(resource.getFileExtension()!=null)
							value = resource.getFileExtension();
						if(value.equals(exp))
							return true;		
					}
				}
			}
		} 
		// Any other property, receiver type or non-String expected value yields false.
		return false;
	}
}
