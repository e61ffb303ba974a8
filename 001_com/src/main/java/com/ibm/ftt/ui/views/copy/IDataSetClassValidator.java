package com.ibm.ftt.ui.views.copy;

/**
 * This interface defines an interface for
 * validating the contents of one of the
 * various data set classes.
 * Clients may implement this interface to
 * provide custom validation in the
 * NewDataSetClassesDialog.
 */

public interface IDataSetClassValidator {
		   String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67," +
		   										" (C) Copyright Example Vendor Co. 2001, 2002 All rights reserved."+
		   										"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Co.";
		   
		   	/**
			 * Verifies if a Data Set property value is valid.
			 * Returns <code>null</code> if the value is valid,
			 * and an error message if the value is invalid.
			 *
			 * @param hlq the value to validate
			 * @return an error message string, or <code>null</code>
			 */
			public String isValid(Object hlq);
}
