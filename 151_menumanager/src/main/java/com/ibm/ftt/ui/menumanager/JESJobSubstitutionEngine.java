package com.ibm.ftt.ui.menumanager;

import java.util.HashMap;

/**
 * Variables for a whole JES job; the step and data set variables of JESSubstitutionEngine are
 * removed.
 */
public class JESJobSubstitutionEngine extends JESSubstitutionEngine 
{		
	/**
	 * Copyright declaration.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$
	
	/**
	 * Returns the description map.
	 * @return HashMap
	 */
	@Override
	public HashMap<String, String> getDescriptionMap()
	{
		// Cached after the first build; the removals run only once.
		if (jesVariableDescription == null)
		{
			jesVariableDescription = super.getDescriptionMap();

			// take these out of the map of valid variables
			jesVariableDescription.remove("stepname"); //$NON-NLS-1$
			jesVariableDescription.remove("ddname"); //$NON-NLS-1$
			jesVariableDescription.remove("dsname"); //$NON-NLS-1$
			jesVariableDescription.remove("procstepname"); //$NON-NLS-1$
		}
		return jesVariableDescription;
	}
	
	/**
	 * Returns the type map.
	 * @return HashMap
	 */
	@Override
	public HashMap<String, Integer> getTypeMap()
	{
		// The same four keys are removed here as from the description map so both maps stay in
		// step.
		if (jesVariableType == null)
		{
			jesVariableType = super.getTypeMap();

			// take these out of the map of valid variables
			jesVariableType.remove("stepname"); //$NON-NLS-1$
			jesVariableType.remove("ddname"); //$NON-NLS-1$
			jesVariableType.remove("dsname"); //$NON-NLS-1$
			jesVariableType.remove("procstepname"); //$NON-NLS-1$
		}
		return jesVariableType;
	}

}
