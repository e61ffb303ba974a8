/*
 * Declares a single no-argument validate operation with no return value, leaving all checking and
 * error reporting to each implementing class.
 */
package com.ibm.ftt.rse.mvs.client.ui.util;

public interface MappingUIContentValidator {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	public abstract void validate();
	
}
