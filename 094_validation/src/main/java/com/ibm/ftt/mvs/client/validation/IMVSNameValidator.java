package com.ibm.ftt.mvs.client.validation;

import com.ibm.ftt.mvs.client.validation.impl.MVSNameValidator;

/**
 * API used to validate character strings utilizing host code page specific list
 * of valid characters.
 */
public interface IMVSNameValidator {
	
	/**
	 * The bytes below decode to different characters per EBCDIC code page, so valid national
	 * characters are looked up per page rather than hard-coded.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/* Variant bytes 0x5B, 0x7B, 0x7C */
	public static final byte CODE_VARIANTS[] =  {(byte)0x5B,
												 (byte)0x7B,
												 (byte)0x7C};

	/**
	 * Not used by the validator's own checks; callers pass it to getConvertedSpecialCharacters to
	 * learn what the byte means in their code page.
	 */
	public static final byte SPECIAL_CHAR_LEFT_BRACE = (byte) (0xC0); // Special character - Code Variant for Left Brace '{'

	/**
	 * Created while this interface initialises, so MVSNameValidator must not reach back to this
	 * field during its own static setup.
	 */
	public static final IMVSNameValidator singleton = MVSNameValidator
			.getSingleton();

	/**
	 * Validate a valid MVS data set name. For example,
	 * <p>
	 * &nbsp;&nbsp;&nbsp;&nbsp;USER.JCL.CNTL
	 * 
	 * @param dataSetName - dataset name to validate.
	 * 
	 * @return int - Returns 0 when a valid MVS dataset.
	 */
	public int validateDataSetName(String dataSetName);

	/**
	 * Validate a valid MVS partitioned data set member name. For example,
	 * <p>
	 * &nbsp;&nbsp;&nbsp;&nbsp;MEM001
	 * 
	 * @param memberName - member name to validate.
	 * 
	 * @return int - Returns 0 when a valid MVS member name.
	 */
	public int validateMemberName(String memberName);

	/**
	 * Validate a valid MVS partitioned data set member name, which may or may
	 * not conform to the PDSMember naming standard.
	 * 
	 * @param memberName - member name to validate.
	 * @param allowNonstandardName - true if PDSMember naming standard should not apply.
	 * 
	 * @return int - Returns 0 when a valid MVS member name.
	 */
	public int validateMemberName(String memberName, boolean allowNonstandardName);

	/**
	 * A convenience method to call {@link #validateDataSetName} and return true
	 * if the MVS dataset is valid.
	 * 
	 * @param dataSetName - dataset name to validate.
	 * @return boolean - Valid dataset name or not.
	 */
	public boolean isValidDataSetName(String dataSetName);

	/**
	 * A convenience method to call {@link #validateMemberName} and return true
	 * if the PDS member is valid.
	 * 
	 * @param memberName - member name to validate.
	 * @return boolean - Returns true when a valid MVS member name.
	 */
	public boolean isValidMemberName(String memberName);

	/**
	 * Get the text for an error code returned from one of the validate* methods.
	 * This will return the translated NLSed text for the given error code.
	 * @param errorCode - One of the error codes returned from the validate* API's.
	 * @return String - The NLS translated error text.
	 */
	public String getErrorMessage(int errorCode);

	/**
	 * Validate a valid MVS data set name given a host or Java code page. For example,
	 * <p>
	 * &nbsp;&nbsp;&nbsp;&nbsp;
	 * <tt>USER.JCL.CNTL</tt>
	 * 
	 * @param dataSetName - dataset name to validate.
	 * @param hostCodePage - The Java or Host code page to be used in the validation.
	 * 
	 * @return int - Returns 0 when a valid MVS dataset name.
	 */
	public int validateDataSetName(String dataSetName, String hostCodePage);

	/**
	 * Validate a valid MVS partitioned data set member name for the given host code page.
	 * For example,
	 * <p>
	 * &nbsp;&nbsp;&nbsp;&nbsp;MEM001
	 * 
	 * @param memberName - member name to validate for the given host code page.
	 * @param hostCodePage - The Java or Host code page to be used in the validation.
	 * 
	 * @return int - Returns 0 when a valid MVS member name.
	 */
	public int validateMemberName(String memberName, String hostCodePage);

	/**
	 * Validate a valid MVS partitioned data set member name, which may or may
	 * not conform to the PDSMember naming standard.
	 * 
	 * @param memberName - member name to validate.
	 * @param hostCodePage - The Java or Host code page to be used in the validation.
	 * @param allowNonstandardName - true if PDSMember naming standard should not apply.
	 * 
	 * @return int - Returns 0 when a valid MVS member name.
	 */
	public int validateMemberName(String memberName, String hostCodePage, boolean allowNonstandardName);

	/**
	 * Checks to see if this is a valid MVS dataset name for the given host code
	 * page.
	 * 
	 * @param dataSetName - dataset name to validate.
	 * @param hostCodePage - The Java or Host code page to be used in the validation.
	 * 
	 * @return boolean - Returns true when a valid MVS dataset name.
	 */
	public boolean isValidDataSetName(String dataSetName, String hostCodePage);

	/**
	 * Checks to see if this is a valid PDSMember name for the given host code page.
	 * 
	 * @param memberName - member name to validate.
	 * @param hostCodePage - The Java or Host code page to be used in the validation.
	 * 
	 * @return boolean - Returns true when a valid MVS member name.
	 */
	public boolean isValidMemberName(String memberName, String hostCodePage);

	/**
	 * Validate a valid MVS data set name with code variant (ie. {}[]|) and special
	 * character (ie. ^). For example,
	 * <p>
	 * &nbsp;&nbsp;&nbsp;&nbsp;
	 * <tt>USER.JCL.CNTL</tt>
	 * 
	 * @param dataSetName - dataset name to validate.
	 * @param variants - Code page specific special characters.
	 * @param hostCodePage - The Java or Host code page to be used in the validation.
	 * 
	 * @return int - Returns 0 when a valid MVS dataset name.
	 */
	public int validateDataSetName(String dataSetName, String variants, String hostCodePage);

	/**
	 * Validate a valid MVS partitioned data set member name with code variant (ie. {}[]|)
	 * and special character (ie. ^).
	 * 
	 * @param memberName - member name to validate for the given host code page.
	 * @param variants- Code page specific special characters.
	 * @param hostCodePage - The Java or Host code page to be used in the validation.
	 * 
	 * @return int - Returns 0 when a valid MVS member name.
	 */
	public int validateMemberName(String memberName, String variants, String hostCodePage);

	/**
	 * Validate a valid MVS partitioned data set member name with code variant (ie. {}[]|)
	 * and special character (ie. ^), which may or may not conform to the PDSMember naming
	 * standard.
	 * 
	 * @param memberName - member name to validate.
	 * @param variants - Code page specific special characters.
	 * @param hostCodePage - The Java or Host code page to be used in the validation.
	 * @param allowNonstandardName - true if PDSMember naming standard should not apply.
	 * 
	 * @return int - Returns 0 when a valid MVS member name.
	 */
	public int validateMemberName(String memberName, String variants, String hostCodePage, boolean allowNonstandardName);

	/**
	 * Checks to see if this is a valid MVS dataset name for the given host code
	 * page.
	 * 
	 * @param dataSetName - dataset name to validate.
	 * @param variants - Code page specific special characters.
	 * @param hostCodePage - The Java or Host code page to be used in the validation.
	 * 
	 * @return boolean - Returns true when a valid MVS dataset name.
	 */
	public boolean isValidDataSetName(String dataSetName, String variants, String hostCodePage);

	/**
	 * Checks to see if this is a valid PDSMember name for the given host code page.
	 * 
	 * @param memberName - member name to validate.
	 * @param variants - Code page specific special characters.
	 * @param hostCodePage - The Java or Host code page to be used in the validation.
	 * 
	 * @return boolean - Returns true when a valid MVS member name.
	 */
	public boolean isValidMemberName(String memberName, String variants, String hostCodePage);

	/**
	 * Obtains the code variants for this code page: the characters that the bytes
	 * 0x5B, 0x7B and 0x7C decode to in the given code page.  Depending on the code
	 * page they may translate to a different character.
	 * 
	 * @param hostCodePage - Java Code Page to be used in the validation.
	 * 
	 * @return String - Code variant characters for this code page.
	 */
	public String getCodeVariants(String hostCodePage);
	
	/**
	 * Get the Java language converted equivalent for a byte array when the host code page is known.  By
	 * default when getting the byte representation of a special character, the converter defaults to the
	 * platform code page.  This can be used to obtain the special character in the appropriate Java
	 * character set without using code dependent on possibly nonstandard Java packages.
	 * 
	 * @param specialCharBytes - byte array representation of a special character.  Use in-store hexadecimal value
	 * for the special character.
	 * @param hostCodePage - Java equivalent for the host code page.
	 * @return The converted Java character value for the given byte array represented as a String.
	 */
	public String getConvertedSpecialCharacters(byte[] specialCharBytes, String hostCodePage);

}
