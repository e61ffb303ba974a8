/*
 * Property tester for "extension". It returns true only when the receiver is an MVSFileResource
 * that is a file and its extension exactly equals the String expected value, case-sensitive. Every
 * other property, receiver or value gives false.
 */
package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.resources.zos.model.MVSFileResource;

import org.eclipse.core.expressions.PropertyTester;

public class MVSFileResourceTester extends PropertyTester {


	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		if (property != null && property.equals("extension")) { //$NON-NLS-1$
			if (receiver instanceof MVSFileResource) {
				MVSFileResource resource = (MVSFileResource)receiver;
				if (resource.isFile() && expectedValue instanceof String) {
					String val = (String)expectedValue;
					if (resource.getFileExtension().equals(val)) {
						return true;
					}
				}
			}
		}
		return false;
	}

}
