/*
 * Abstract base for model resource info that only hands the wrapped object to DefaultResourceInfo,
 * so getResource returns it while the transfer-mode and code-page accessors throw
 * UnsupportedOperationException unless a subclass overrides them.
 */
package com.ibm.ftt.common.team.integration;

public abstract class DefaultModelResourceInfo extends DefaultResourceInfo implements IModelResourceInfo {

	public final static String COPY_RIGHT = 
		  "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2009"  //$NON-NLS-1$
		+ " All rights reserved."                                                //$NON-NLS-1$
		+ "  US Government Users Restricted Rights - Use, duplication or"        //$NON-NLS-1$
		+ " disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
	public DefaultModelResourceInfo(Object object) {
		super(object);
	}
}
