/*
 * Validates a data set member pattern of the form DATASET(MEMBER). It returns null when the
 * pattern is acceptable and an error message string otherwise, which is what the input-dialog
 * validator contract expects. The dialog entry point and the member-name validator interface both
 * route into one private check. That check splits the pattern at the parentheses and hands the
 * name rules to the shared MVS name validator singleton.
 */
package com.ibm.ftt.resource.utils.validators;

import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.mvs.client.validation.IMVSPDSMemberNameValidator;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import org.eclipse.jface.dialogs.IInputValidator;

public class DataSetMemberNamePatternValidator implements IInputValidator, IMVSConstants, IMVSPDSMemberNameValidator {
	// Copyright notice
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011" + " All rights reserved." + " " +
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " + "Contract with IBM Corp.";

	public static final String DEFAULT_SPECIAL_CHARACTERS = "*"; //$NON-NLS-1$

	/**
	 * The host code page, passed to every name-validator call.
	 */
	protected String hostEncoding;

	protected String specialCharacters = DEFAULT_SPECIAL_CHARACTERS;

	public DataSetMemberNamePatternValidator(String hostCp) {
		hostEncoding = hostCp;
	}

	public DataSetMemberNamePatternValidator(String hostCp, String specialCharacters) {
		hostEncoding = hostCp;

		// A null argument keeps the default "*" as the extra allowed character.
		if (specialCharacters != null)
			this.specialCharacters = specialCharacters;
	}


	public String isValid(String pattern) {
		return isValid(pattern, false);
	}

	private String isValid(String pattern, boolean allowNonStandardName) {
		String errorMessage = null;

		if (pattern != null) {
			int leftParenIndex = pattern.indexOf('(');
			int rightParenIndex = pattern.indexOf(')');

			// Rejects any pattern with more than one '(' or more than one ')'.
			if ((pattern.indexOf('(') != pattern.lastIndexOf('(')) || (pattern.indexOf(')') != pattern.lastIndexOf(')')))
				return ZOSResourcesResources.MSG_DATASET_MEMBER_INVALID;

			// Both parentheses are required, with ')' after '('. A missing ')' gives -1 and fails
			// here.
			if (leftParenIndex > -1 && rightParenIndex > leftParenIndex) {
				String dataSetName = pattern.substring(0, leftParenIndex);
				String memberName = pattern.substring(leftParenIndex + 1, rightParenIndex);

				// No text may follow ')'. For example, in "A.B(C)X" the ')' is at 5 but the length
				// is 7.
				if (pattern.length() != rightParenIndex + 1)
					return ZOSResourcesResources.MSG_DATASET_MEMBER_INVALID;

				// A data set name of "." accepts any member text without further checks.
				if (dataSetName.equals("."))
					return null;

				int rc;

				rc = IMVSNameValidator.singleton.validateDataSetName(dataSetName, hostEncoding);

				if (rc != 0)
					errorMessage = IMVSNameValidator.singleton.getErrorMessage(rc);
				else {
					// only allow **
					if (memberName.indexOf("**") != -1 && !memberName.equals("**"))
						return ZOSResourcesResources.MSG_DATASET_MEMBER_INVALID;

					// Counts asterisks in the member. For "A*B*" the loop finds them at 1 and 3,
					// so ctr is 2 and the pattern is rejected below. Only "**" may contain two.
					int ctr = 0;
					int wildCardIndex = 0;
					while (wildCardIndex >= 0 && wildCardIndex < memberName.length()) {
						wildCardIndex = memberName.indexOf('*', wildCardIndex);
						if (wildCardIndex > -1) {
							ctr++;
							wildCardIndex++;
						}
					}

					if (ctr > 1 && !memberName.equals("**"))
						return ZOSResourcesResources.MSG_DATASET_MEMBER_INVALID2;

					// allowNonStandardName is false from the dialog entry point and chosen by the
					// caller through validMemberName.
					rc = IMVSNameValidator.singleton.validateMemberName(memberName, specialCharacters, hostEncoding, allowNonStandardName);

					if (rc != 0)
						errorMessage = IMVSNameValidator.singleton.getErrorMessage(rc);
				}
			} else
				errorMessage = ZOSResourcesResources.MSG_DATASET_MEMBER_INVALID;
		}

		// A null pattern reaches here with errorMessage still null, so it is reported as valid.
		return errorMessage;
	}

	/**
	 * @see com.ibm.ftt.mvs.client.validation.IMVSPDSMemberNameValidator#validMemberName(java.lang.String, boolean)
	 */
	public String validMemberName(String memberName, boolean allowNonStandardName) {
		return isValid(memberName, allowNonStandardName);
	}
}
