/*
 * Wraps a failure as a CoreException whose status is always ERROR, carrying the configurations
 * core plug-in id, a fixed numeric code, the given message and the causing exception.
 */
package com.ibm.ftt.configurations.file;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class ConfigurationFileException extends CoreException {
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 All rights reserved.  " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +	
		"Contract with Example Vendor.";
	
	private static final long serialVersionUID = 1L;

	public ConfigurationFileException(String msg, Exception exc) {
		super(new Status(IStatus.ERROR,"com.ibm.ftt.configurations.core",268435472, msg, exc));
	}
}
