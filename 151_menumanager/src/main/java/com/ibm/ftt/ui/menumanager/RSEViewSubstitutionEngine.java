/*
 * A substitution engine whose variable descriptions and types leave out the project name variable,
 * with both maps built lazily on first request.
 */
package com.ibm.ftt.ui.menumanager;

import java.util.HashMap;

public class RSEViewSubstitutionEngine extends SubstitutionEngine {

	public static final String COPY_RIGHT = "  Licensed Materials - " +				//$NON-NLS-1$
			"Property of IBM, 5724-T07, Copyright IBM Corp. 2010 All rights reserved.  " +			//$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or " +				//$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";			//$NON-NLS-1$


	public HashMap<String, String> getDescriptionMap() {
		// The cache field is inherited. The first call takes the superclass map and removes
		// "projectname", and later calls return that same map without asking the superclass again.
		if (mvsVariableDescription == null) {
			mvsVariableDescription = super.getDescriptionMap();
			// remove local project vars
			mvsVariableDescription.remove("projectname"); //$NON-NLS-1$
			
		}
		return mvsVariableDescription;
	}
	
	public HashMap<String, Integer> getTypeMap() {
		// Follows the same lazy pattern as getDescriptionMap, so both maps lack the same key.
		if (mvsVariableType == null) {
			mvsVariableType = super.getTypeMap();
			// remove local project vars
			mvsVariableType.remove("projectname"); //$NON-NLS-1$
			
		}
		return mvsVariableType;
	}

}
