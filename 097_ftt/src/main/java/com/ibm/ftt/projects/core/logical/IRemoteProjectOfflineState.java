package com.ibm.ftt.projects.core.logical;

/**
 * Extends the remote projects state so that we have a type to validate
 * an offline localization strategy implements all of the appropriate offline
 * apis.  These APIs include any of ones that enable an offine project in Eclipse
 * based workspaces.
 * 
 */
public interface IRemoteProjectOfflineState extends IRemoteProjectState {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " //$NON-NLS-1$
										  + "Copyright IBM Corp. 2005 All rights reserved.  " //$NON-NLS-1$
										  + "US Government Users Restricted Rights - Use, " //$NON-NLS-1$
										  + "duplication or disclosure restricted by GSA " //$NON-NLS-1$
										  + "ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

}
