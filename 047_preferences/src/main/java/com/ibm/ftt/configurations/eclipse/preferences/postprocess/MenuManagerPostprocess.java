/*
 * Post-process hook for menu preferences that does nothing, so applying such a preference only
 * stores its value.
 */
package com.ibm.ftt.configurations.eclipse.preferences.postprocess;

import com.ibm.ftt.configurations.extensionpoints.IEclipsePreferencesPostprocess;

public class MenuManagerPostprocess implements IEclipsePreferencesPostprocess {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public MenuManagerPostprocess() {
		
	}
	
	/**
	 * The passed value is ignored, and returning at once leaves the stored preference as the only
	 * effect.
	 */
	public void postProcess(String modifiedPreferenceValue) {
		// No post-processing is performed for menu preferences
	}

    
}
