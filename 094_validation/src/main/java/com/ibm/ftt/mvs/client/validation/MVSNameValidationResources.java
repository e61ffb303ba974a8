/*
 * Localized message texts for the validation error codes, read by getErrorMessage. The static
 * block has Eclipse NLS load the bundle named by BUNDLE_NAME and assign each value to the public
 * static String field of the same name, so the texts are in place once the class is first used.
 */
package com.ibm.ftt.mvs.client.validation;

import org.eclipse.osgi.util.NLS;

/**
 * Used by internal mechanism to Load NLSable Resource Strings.
 */
public class MVSNameValidationResources {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	private static final String BUNDLE_NAME = "com.ibm.ftt.mvs.client.validation.MVSNameValidationResources"; //$NON-NLS-1$

	/**
	 * Each field name must match a key in the bundle, so renaming a field without its key breaks
	 * the binding for that message.
	 */
	public static String MVSNameValidation_invalidChars;
	
	public static String MVSNameValidation_DataSetName_invalidQualifierLength;
	public static String MVSNameValidation_DataSetName_invalidNameLength;
	public static String MVSNameValidation_DataSetName_invalidQualifier;
	public static String MVSNameValidation_DataSetName_emptyQualifier;
	
	public static String MVSNameValidation_invalidName;

	public static String MVSNameValidation_MemberName_invalidNameLength;
	public static String MVSNameValidation_MemberName_invalidName;
	public static String MVSNameValidation_MemberName_invalidChars;
	
	public static String MVSNameValidation_invalidHostCodePage;

	static {
		// initiate NLS support
		NLS.initializeMessages(BUNDLE_NAME, MVSNameValidationResources.class);
	}

	private MVSNameValidationResources() {
		// Prevents instantiation
	}

}
