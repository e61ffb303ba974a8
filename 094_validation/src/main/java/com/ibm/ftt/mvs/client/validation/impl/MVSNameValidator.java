package com.ibm.ftt.mvs.client.validation.impl;

import com.ibm.ftt.mvs.client.validation.IMVSNameValidationErrorCodes;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.mvs.client.validation.MVSNameValidationResources;
import com.ibm.ftt.mvs.client.validation.internal.MVSNameValidationUtil;

import java.io.UnsupportedEncodingException;

/**
 * MVS name validation.
 * <p>
 * Works for both EBCDIC and ASCII character sets. Validation for regular
 * characters is done on the Java platform because of EBCDIC character sets
 * differ. Validates against specific characters supported by the host code page
 * used.
 */
public class MVSNameValidator implements IMVSNameValidator, IMVSNameValidationErrorCodes {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Lazily created without synchronisation; the validator keeps no per-call state, so a
	 * duplicate instance is harmless.
	 */
	private static MVSNameValidator instance = null;

	/**
	 * Get the standard Globalization Support enabled MVS Name Validation Object.
	 * 
	 * @return The MVSNameValidation.  This will either be this object or an object
	 * derived from this object.
	 * 
	 */
	public static MVSNameValidator getSingleton() {
		if (instance == null) {
			instance = new MVSNameValidator();
		}
		return instance;
	}

	/*
	 * (Non-javadoc) ${@inheritDoc}
	 */
	public String getErrorMessage(int rc) {
		String errMsg = null;
		switch (rc)
		{
			// An empty string rather than null marks success; unknown codes fall to default and
			// return null.
			case VALID_NAME: errMsg = ""; //$NON-NLS-1$
				   	        	 break;
			case INVALID_CHARS: errMsg = MVSNameValidationResources.MVSNameValidation_invalidChars;
			 		            break;
			case INVALID_QUALIFIER_LENGTH: errMsg = MVSNameValidationResources.MVSNameValidation_DataSetName_invalidQualifierLength;
			        					   break;
			case INVALID_QUALIFIER: errMsg = MVSNameValidationResources.MVSNameValidation_DataSetName_invalidQualifier;
									break;
			case INVALID_DATASETNAME_LENGTH: errMsg = MVSNameValidationResources.MVSNameValidation_DataSetName_invalidNameLength;
										   	 break;
			case EMPTY_QUALIFIER: errMsg = MVSNameValidationResources.MVSNameValidation_DataSetName_emptyQualifier;
								  break;
			case INVALID_NAME: errMsg = MVSNameValidationResources.MVSNameValidation_invalidName;
							   break;
			case INVALID_MEMMBERNAME_LENGTH: errMsg = MVSNameValidationResources.MVSNameValidation_MemberName_invalidNameLength;
										     break;
			case INVALID_MEMBERNAME: errMsg = MVSNameValidationResources.MVSNameValidation_MemberName_invalidName;
				   		             break;	
			case INVALID_MEMBERNAME_CHARS: errMsg = MVSNameValidationResources.MVSNameValidation_MemberName_invalidChars;
				   		                   break;	
			case INVALID_HOSTCODEPAGE: errMsg = MVSNameValidationResources.MVSNameValidation_invalidHostCodePage;
		   		                       break;	
			default: break;
		}
		return errMsg;
	}

	/*
	 * (Non-javadoc) ${@inheritDoc}
	 */
	public int validateDataSetName(String dataSetName) {
		// Empty code variants mean no national characters such as #, @ or $ are passed to the
		// character check.
		return checkDataSetName(dataSetName, "", ""); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/*
	 * (Non-javadoc) ${@inheritDoc}
	 */
	public int validateDataSetName(String dataSetName, String hostCp) {
		return validateDataSetName(dataSetName, "", hostCp); //$NON-NLS-1$
	}
	
	/*
	 * (Non-javadoc) ${@inheritDoc}
	 */
	public int validateDataSetName(String dataSetName, String specialChars, String hostCp) {
		boolean result1 = true;
		// Checked before getCodeVariants because mapToJavaCp would throw on a null code page.
		result1 = (hostCp != null && hostCp.length() > 0);

		if (!result1) {
			return INVALID_HOSTCODEPAGE;
		}

		// Retrieve the code variants and use them for the validation
		String codeVariants = getCodeVariants(hostCp);
		// Null extra characters are treated as none so the character check never gets null.
		if (specialChars == null)
			specialChars = ""; //$NON-NLS-1$
		return checkDataSetName(dataSetName, specialChars, codeVariants);
	}
	
	/**
	 * Check for Invalid data set name.
	 * 
	 * @param curTextStr - dataset name to validate.
	 * @param specialChars - Code page specific extra characters that are included.
	 * @param codeVariants - Code page specific special characters.
	 * 
	 * @return int - Returns 0 when a valid data set name.
	 */
	protected int checkDataSetName(String curTextStr, String specialChars, String codeVariants) {
		int rc = 0;
		boolean result1 = true;
		boolean result2 = true;
		boolean result3 = true;
		boolean result4 = true;
		boolean result5 = true;
		boolean result6 = true;

		// Null and empty names are rejected first so the utility checks below never see them.
		if (curTextStr == null || curTextStr.length() <= 0) {
			result6 = false;
		} else {
			result6 = true;
		}

		if (!result6) {
			rc = INVALID_NAME;
			return rc;
		}

		// PDS has a trailing period, verify last character is not '.'
		result5 = MVSNameValidationUtil.getInstance().validatePDSName(curTextStr);
		if (!result5) {
			rc = EMPTY_QUALIFIER;
			return rc;
		}

		// check for a low level qualifier
		result2 = MVSNameValidationUtil.getInstance().validateMvsQualifiers(
				curTextStr, false);
		if (!result2) {
			rc = INVALID_QUALIFIER;
			return rc;
		}
		
		// check the qualifier names
		result1 = MVSNameValidationUtil.getInstance()
						.validateMvsNames(curTextStr);
		if (!result1) {
			rc = INVALID_QUALIFIER_LENGTH;
			return rc;
		}

		// check for special chars
		result3 = MVSNameValidationUtil.getInstance()
						.validateMvsChars(curTextStr, specialChars, codeVariants, false);
		if (!result3) {
			rc = INVALID_CHARS;
			return rc;
		}

		// Check overall length
		result4 = MVSNameValidationUtil.getInstance().validatePdsNameLength(curTextStr);
		if (!result4) {
			rc = INVALID_DATASETNAME_LENGTH;
		}

		return rc;
	}
	
	
	/*
	 * (Non-javadoc) ${@inheritDoc}
	 */
	public int validateMemberName(String memberName) {
		// Without a code page no code variants are allowed, unlike the code-page overloads.
		return checkMemberName(memberName, "", "", false); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/*
	 * (Non-javadoc) ${@inheritDoc}
	 */
	public int validateMemberName(String memberName, boolean allowNonstandardName) {
		return checkMemberName(memberName, "", "", allowNonstandardName); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/*
	 * (Non-javadoc) ${@inheritDoc}
	 */
	public int validateMemberName(String memberName, String hostCp) {
		return validateMemberName(memberName, "", hostCp); //$NON-NLS-1$
	}
	
	/*
	 * (Non-javadoc) ${@inheritDoc}
	 */
	public int validateMemberName(String memberName, String hostCp,
			boolean allowNonstandardName) {
		return validateMemberName(memberName, "", hostCp, allowNonstandardName); //$NON-NLS-1$
	}
	
	/*
	 * (Non-javadoc) ${@inheritDoc}
	 */
	public int validateMemberName(String memberName, String specialChars, String hostCp) {
		return validateMemberName(memberName, specialChars, hostCp, false);
	}
	
	/*
	 * (Non-javadoc) ${@inheritDoc}
	 */
	public int validateMemberName(String memberName, String specialChars, String hostCp,
			boolean allowNonstandardName) {
		boolean result1 = true;
		// Checked before getCodeVariants because mapToJavaCp would throw on a null code page.
		result1 = (hostCp != null && hostCp.length() > 0);

		if (!result1) {
			return INVALID_HOSTCODEPAGE;
		}

		// Retrieve the code variants and use them for the validation
		String codeVariants = getCodeVariants(hostCp);
		if (specialChars == null)
			specialChars = ""; //$NON-NLS-1$
		return checkMemberName(memberName, specialChars, codeVariants, allowNonstandardName);
	}
	
	/**
	 * Check for Invalid partitioned data set member name.
	 * @param curTextStr - member name to validate for the host code page.
	 * @param specialChars - Code page specific extra characters that are included.
	 * @param codeVariants - code page variant characters and possibly accented letters
	 * that need added.
	 * @param allowNonstandardName - the member name may or may not conform to
	 * the PDSMember naming standard.
	 * 
	 * @return int - Returns 0 when a valid MVS member name.
	 */
	protected int checkMemberName(String curTextStr, String specialChars, String codeVariants,
			boolean allowNonstandardName) {
		int rc = 0;
		boolean result1 = true;
		boolean result2 = true;
		boolean result3 = true;
		boolean result4 = true;

		if (curTextStr == null || curTextStr.length() <= 0) {
			result1 = false;
		} else {
			result1 = true;
		}

		if (!result1) {
			rc = INVALID_NAME;
			return rc;
		}

		// Just check for invalid special chars.
		result2 = MVSNameValidationUtil.getInstance().validateMvsQualifiers(
				curTextStr, true);
		if (!result2) {
			rc = INVALID_MEMBERNAME_CHARS;
		} else {
			// Check the name length
			result2 = MVSNameValidationUtil.getInstance().validateEntryNames(
					curTextStr);
			if (!result2) {
				rc = INVALID_MEMMBERNAME_LENGTH;
			} else {

				// The member name can not have spaces or periods
				result3 = (curTextStr.indexOf(".") > -1 //$NON-NLS-1$
						|| curTextStr.indexOf(" ") > -1) ? false : true; //$NON-NLS-1$
				if (!result3) {
					rc = INVALID_MEMBERNAME;
				} else {
					// Check for invalid chars
					result3 = result4 = MVSNameValidationUtil.getInstance()
							.validateMvsChars(curTextStr, specialChars, codeVariants, true);
					if (!result4) {
						rc = INVALID_CHARS;
					}
				}
			}
		}

		// A nonstandard name only relaxes the character and form rules; an empty name or a bad
		// length is still reported.
		if ((allowNonstandardName) && 
				(rc == INVALID_CHARS  || rc == INVALID_MEMBERNAME || rc == INVALID_MEMBERNAME_CHARS)
				) {
			return VALID_NAME;
		}

		// VALID_NAME is 0, so this leaves rc unchanged.
		if (rc == 0)
			rc = VALID_NAME;

		return rc;
	}
	
	/*
	 * (Non-javadoc) ${@inheritDoc}
	 */
	public String getCodeVariants(String hostCp) {
		String codeVariants = ""; //$NON-NLS-1$
		// Same bytes as CODE_VARIANTS; decoding them in the host page gives that page's three
		// national characters, in that order.
		byte[] variantBytes = {(byte)0x5B, (byte)0x7B, (byte)0x7C};
		try {
			String cp = HostCodePageValidator.getInstance().getCodePage(
					hostCp);
			// The result has one character per byte, because these code pages decode one byte to
			// one character.
			codeVariants = new String(variantBytes, cp);
		} catch (UnsupportedEncodingException e) {
			// Used when Java has no charset by that name, giving the national characters of the
			// common US code pages.
			codeVariants = "#@$"; //$NON-NLS-1$
		}
		return codeVariants;
	}
	
	/*
	 * (Non-javadoc) ${@inheritDoc}
	 */
	public String getConvertedSpecialCharacters(byte[] specialCharBytes, String hostCp) { 
		// Checked here because getCodePage would throw on a null code page.
		if (hostCp == null)
			return null;
		
		String specials = null;
		try {
			String cp = HostCodePageValidator.getInstance().getCodePage(
					hostCp);
			specials = new String(specialCharBytes, cp);
		} catch (UnsupportedEncodingException e) {
			// An unsupported code page yields null rather than a platform-default decoding.
			specials = null;
		}
		return specials;
	}
	
	/**
	 * A convenience method to call {@link #validateDataSetName} and return true
	 * if the MVS dataset is valid.  Use the platform default character set to
	 * perform the input name validation.
	 * 
	 * @param dataSetName - dataset name to validate.
	 * @return boolean - Valid dataset name or not.
	 */
	public boolean isValidDataSetName(String dataSetName) {
		// Uses no code page and so allows no code variants in the name.
		int rc = validateDataSetName(dataSetName);
		if (rc == VALID_NAME)
			return true;
		return false;
	}
	
	/*
	 * (Non-javadoc) ${@inheritDoc}
	 */
	public boolean isValidDataSetName(String dataSetName, String hostCp) {
		int rc = validateDataSetName(dataSetName, hostCp);
		if (rc == VALID_NAME)
			return true;
		return false;	
	}

	/*
	 * (Non-javadoc) ${@inheritDoc}
	 */
	public boolean isValidDataSetName(String dataSetName, String specialChars, String hostCp) {
		int rc = validateDataSetName(dataSetName, specialChars, hostCp);
		if (rc == VALID_NAME)
			return true;
		return false;	
	}

	/*
	 * (Non-javadoc) ${@inheritDoc}
	 */
	public boolean isValidMemberName(String memberName) {
		int rc = validateMemberName(memberName);
		if (rc == VALID_NAME)
			return true;
		return false;
	}
	
	/*
	 * (Non-javadoc) ${@inheritDoc}
	 */
	public boolean isValidMemberName(String memberName, String hostCp) {
		int rc = validateMemberName(memberName, hostCp);
		if (rc == VALID_NAME)
			return true;
		return false;			
	}
	
	/*
	 * (Non-javadoc) ${@inheritDoc}
	 */
	public boolean isValidMemberName(String memberName, String specialChars, String hostCp) {
		int rc = validateMemberName(memberName, specialChars, hostCp);
		if (rc == VALID_NAME)
			return true;
		return false;			
	}

}
