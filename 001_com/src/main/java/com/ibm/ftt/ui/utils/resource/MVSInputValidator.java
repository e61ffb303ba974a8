package com.ibm.ftt.ui.utils.resource;

import com.ibm.ftt.core.model.ZOSResourceIdentifier;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.IInputValidator;

public class MVSInputValidator implements IInputValidator 
{
	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002" +
												" All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public MVSInputValidator ()
	{
	}
	
	
	public String isValid (String datasetName) 
	{
		if (datasetName == null || datasetName.length() == 0)
		{
			// Empty input returns a single space rather than null, so the dialog treats it as
			// invalid without showing a real message.
			return " ";
		}
		else
		{					
			try
			{
				// The identifier is built only to validate the name; its constructor throws
				// CoreException for an invalid data set name.
				new ZOSResourceIdentifier (datasetName, null);
			}catch (CoreException ce)
			{	
				return ce.getMessage();
			}
		}
		// Null is the IInputValidator signal that the input is valid.
		return null;
	}
}
