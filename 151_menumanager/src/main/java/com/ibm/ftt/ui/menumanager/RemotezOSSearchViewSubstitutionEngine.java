package com.ibm.ftt.ui.menumanager;

import java.util.HashMap;

/**
 * Substitution engine for the remote z/OS search view. The project
 * variables are removed from the description map and the type map.
 */
public class RemotezOSSearchViewSubstitutionEngine extends SubstitutionEngine 
{

	public static final String COPY_RIGHT = "  Licensed Materials - " +				//$NON-NLS-1$
			"Property of IBM, 5724-T07, Copyright IBM Corp. 2013 All rights reserved.  " +			//$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or " +				//$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";			//$NON-NLS-1$

	
	/**
	 * Built on first use and cached; the project variable is removed because search results are
	 * not tied to a local project.
	 */
	public HashMap<String, String> getDescriptionMap() {
		if (mvsVariableDescription == null) {
			mvsVariableDescription = super.getDescriptionMap();
			// remove local project vars
			mvsVariableDescription.remove("projectname"); //$NON-NLS-1$
			
		}
		return mvsVariableDescription;
	}
	
	/**
	 * Removes the same key as the description map so every listed variable also has a type.
	 */
	public HashMap<String, Integer> getTypeMap() {
		if (mvsVariableType == null) {
			mvsVariableType = super.getTypeMap();
			// remove local project vars
			mvsVariableType.remove("projectname"); //$NON-NLS-1$
			
		}
		return mvsVariableType;
	}

}
