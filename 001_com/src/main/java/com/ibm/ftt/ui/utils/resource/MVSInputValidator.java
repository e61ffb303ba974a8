/*
 * Checks a dataset name typed into a JFace input dialog, returning null when the name is
 * acceptable and an error message otherwise.
 */
package com.ibm.ftt.ui.utils.resource;

import com.ibm.ftt.resource.utils.PBTextFieldValidationUtil;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import org.eclipse.jface.dialogs.IInputValidator;

public class MVSInputValidator implements IInputValidator 
{
	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002" +
												" All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/** The resource whose host code page gives the variant characters allowed in a name; null: none. */
	private IPhysicalResource resource;

	public MVSInputValidator ()
	{
	}

	public MVSInputValidator (IPhysicalResource resource)
	{
		this.resource = resource;
	}
	
	
	public String isValid (String datasetName) 
	{
		// An empty or null name returns a single blank rather than null, so the dialog treats it
		// as invalid without showing a message.
		if (datasetName == null || datasetName.length() == 0)
		{
			return " ";
		}
		else
		{					
			PBTextFieldValidationUtil util = PBTextFieldValidationUtil.getInstance();
			// A nonzero code from validateDataSetName is turned into its message; 0 means the name
			// passed.
			int rc = util.validateDataSetName(datasetName, util.getCodeVariants(resource));
			if (rc != 0)
				return util.getPdsValidationErrorMessage(rc);
		}
		return null;
	}
}
