/*
 * Shared string identifiers: the Git team provider id and the two project nature ids that the
 * actions check for and add to projects, plus a notice string the other classes reuse.
 */
package com.ibm.ftt.dbbz.integration;

public interface IDBBzConstants {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Ltd. 2018 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";  //$NON-NLS-1$
		
	public static final String GIT_REPOSITORY_ID = "org.eclipse.egit.core.GitProvider";  //$NON-NLS-1$
	
	public static final String IDZ_LOCAL_PROJECT_NATURE = "com.ibm.ftt.ui.views.project.navigator.local";  //$NON-NLS-1$
	
	public static final String IDZ_DBB_PROJECT_NATURE = "com.ibm.ftt.dbbz.integration.dbbzprojectnature";  //$NON-NLS-1$
}
