package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.resources.zos.ZOSResourcesResources;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.rse.services.clientserver.messages.SimpleSystemMessage;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.ui.validators.ISystemPasswordValidator;

/**
 * Validate TSO password. 
 */
public class ValidatorTSOPassword implements ISystemPasswordValidator {
	
	public static final String COPY_RIGHT = "  Licensed Materials - " + //$NON-NLS-1$
            "Property of Example Vendor, 5724-T07, " + //$NON-NLS-1$
            "Copyright Example Vendor Inc. 2005 All rights reserved. " + //$NON-NLS-1$
            " US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
            "restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$

	// max TSO password length		
	public static final int MAX_TSOPASSWORD_LENGTH = 8;

	/**
	 * Returns the maximum password length.
	 */
	public int getMaximumNameLength() {
		return MAX_TSOPASSWORD_LENGTH;
	}

	public SystemMessage getSystemMessage()
	{
		return new SimpleSystemMessage("com.ibm.ftt.resources.zos", //$NON-NLS-1$
				"RSMG1001", //$NON-NLS-1$
				IStatus.ERROR, 
				ZOSResourcesResources.MSG_PASSWORD_TOO_LONG, 
				ZOSResourcesResources.MSG_PASSWORD_TOO_LONG_DETAILS);
	}

	/**
	 * Returns an error message if the text is too long, or null if it is valid.
	 */
	public SystemMessage validate(String text) {

        SystemMessage msg = null;
        int maxnamelen = getMaximumNameLength();
        
        // Only length is checked, so a string of exactly 8 characters passes. A null text throws
        // NullPointerException.
        if (text.length() > maxnamelen) 
        {
        	msg = getSystemMessage();
        }

        return msg;

	}

	/**
	 * Returns an error message if the text is too long, or null if it is valid.
	 */
	public SystemMessage validate(char[] text) {

        SystemMessage msg = null;
        int maxnamelen = getMaximumNameLength();
        
        // This has the same limit as the String overload, for callers that keep passwords out of
        // String objects.
        if (text.length > maxnamelen) 
        {
        	msg = getSystemMessage();
        }

        return msg;

	}

	/**
	 * These checks always accept; only the validate overloads enforce the limit.
	 */
	public String isValid(Object value) {return null;}

	public String isValid(String newText) {return null;}

}
