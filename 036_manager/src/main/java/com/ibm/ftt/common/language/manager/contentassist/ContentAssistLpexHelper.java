package com.ibm.ftt.common.language.manager.contentassist;

import com.ibm.lpex.core.LpexView;

/**
 * Helper that builds LpexView instances for a given string.
 */
public class ContentAssistLpexHelper {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2009. All Rights Reserved.  "
			+ //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corporation"; //$NON-NLS-1$

	/**
	 * Create an LpexView for an input string.
	 * Creation is serialized on the class.
	 * @param inputString
	 * @return LpexView
	 */
	public static synchronized LpexView createLpexView(String inputString) {		
		// Synchronized on the class, so concurrent callers create views one at a time.
		return new LpexView(inputString);
	}

}
