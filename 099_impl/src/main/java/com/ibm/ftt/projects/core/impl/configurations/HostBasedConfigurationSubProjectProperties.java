/*
 * Element type for a downloaded subproject properties file; its code adds nothing to
 * HostBasedConfigurationElement and only passes the file id and subsystem to the base constructor.
 */
package com.ibm.ftt.projects.core.impl.configurations;

import org.eclipse.rse.core.subsystems.ISubSystem;

public class HostBasedConfigurationSubProjectProperties extends HostBasedConfigurationElement {
	
	public static final String COPY_RIGHT =
	    "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	public HostBasedConfigurationSubProjectProperties(String fileId, ISubSystem subSystem) {
		super(fileId, subSystem);
	}
}
