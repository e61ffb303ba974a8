package com.ibm.ftt.resources.zos;

/**
 * This interface contains constants for messages used by mvs resources code.
 */
public interface IMVSMessages
{
	/**
	 * Licence notice held as a constant so it is carried in the compiled class; its text is fixed
	 * wording and should not be edited.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	// Password validate messages
	public static final String MSG_VALIDATE_PASSWORD_TOOLONG = "RSMG1001"; //$NON-NLS-1$

	// Data set validate messages
	public static final String MSG_VALIDATE_DATASET_INVALID = "RSMG1002"; //$NON-NLS-1$
	
	// High level qualifier (hlq) or profile prefix invalid
	public static final String MSG_VALIDATE_HLQ_INVALID = "RSMG1003"; //$NON-NLS-1$
}
