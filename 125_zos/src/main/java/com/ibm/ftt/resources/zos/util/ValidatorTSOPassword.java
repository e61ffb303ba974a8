/*
 * Checks a TSO password only by length: validate compares the text length with the eight-character
 * limit from getMaximumNameLength and returns the too-long error message from getSystemMessage
 * when it is exceeded, otherwise null.
 */
package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.resources.zos.ZOSResourcesResources;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.rse.services.clientserver.messages.SimpleSystemMessage;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.ui.validators.ISystemValidator;

public class ValidatorTSOPassword implements ISystemValidator {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07," + //$NON-NLS-1$
		" Copyright Examplesoft 2005 All rights reserved." + //$NON-NLS-1$
		"  US Government Users Restricted Rights -" + //$NON-NLS-1$
		" Use, duplication or disclosure restricted by GSA ADP" + //$NON-NLS-1$
		" Schedule Contract with Examplesoft."; //$NON-NLS-1$ 
		
	public static final int MAX_TSOPASSWORD_LENGTH = 8;

	public int getMaximumNameLength() {
		return MAX_TSOPASSWORD_LENGTH;
	}
	
	public SystemMessage getSystemMessage()
	{
		return new SimpleSystemMessage("com.ibm.ftt.resources.zos","RSMG1001",IStatus.ERROR,ZOSResourcesResources.MSG_PASSWORD_TOO_LONG, //$NON-NLS-1$ //$NON-NLS-2$
				                       ZOSResourcesResources.MSG_PASSWORD_TOO_LONG_DETAILS);
	}

	/**
	 * Returns null for every input, so this path never reports an error; only validate applies the
	 * length rule.
	 */
	public String isValid(String newText) {
		return null;
	}
	
	/**
	 * newText must not be null, since its length is read first.
	 */
	public SystemMessage validate(String newText) {
		int length = newText.length();
		SystemMessage sysMessage = null;

		// For example, a nine-character password gives 9 > 8 and yields the error, while exactly
		// eight characters returns null.
		if(length > getMaximumNameLength())
		{
			sysMessage = getSystemMessage();
		}
		
		return sysMessage;
	}
	
	public String isValid(Object object) {
		return null;
	}
}
