package com.ibm.ftt.debug.ui.util;

import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.fieldassist.ControlDecoration;

/**
 * The IPAddressValidator warns when the entered IP address differs from the
 * workstation IP address seen through the z/OS connection
 * 
 */
public class IPAddressValidator implements IValidator{

	private final ControlDecoration controlDecoration;
	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Examplesoft, 5724-T07," + //$NON-NLS-1$
		" Copyright Examplesoft Corp. 2011 All rights reserved.  US Government Users Restricted Rights -" + //$NON-NLS-1$
		" Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp."; //$NON-NLS-1$
	
	/**
	 * Create a validator that shows the given decoration on a mismatch.
	 * 
	 * @param controlDecoration
	 */
	public IPAddressValidator(ControlDecoration controlDecoration){
		this.controlDecoration = controlDecoration;
	}
	

	public IStatus validate(Object value) {
			
		// The workstation address seen through the z/OS connection is fetched on each validation.
		String ipAddress = RemoteUtil.getWorkstationIPAddressUsingZOSConnection(false);
		
		// With no known address nothing can be compared, so any input is accepted and the
		// decoration is hidden.
		if ( ipAddress != null && !ipAddress.equalsIgnoreCase("")) { //$NON-NLS-1$
			// value must be a non-null String; the comparison ignores case and surrounding
			// whitespace.
			if ( !((String)value).trim().equalsIgnoreCase(ipAddress) ) {
				controlDecoration.show();
				// A mismatch is a warning, not an error, and reuses the decoration text as its
				// message.
				return ValidationStatus.warning(controlDecoration.getDescriptionText());
			}
				
		}
		
		controlDecoration.hide();
		return Status.OK_STATUS;			
	}


}
