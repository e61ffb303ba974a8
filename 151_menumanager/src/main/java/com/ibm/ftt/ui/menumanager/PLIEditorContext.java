package com.ibm.ftt.ui.menumanager;

/**
 * Adds nothing of its own, so all behaviour comes from SystemzLpexEditorContext.
 */
public class PLIEditorContext extends SystemzLpexEditorContext {

	public static final String COPY_RIGHT	 = 
		"  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2012 " + //$NON-NLS-1$
		"All rights reserved.  " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$	

}
