package com.ibm.ftt.mvs.client.validation.internal;

import java.util.StringTokenizer;

public class MVSNameValidationUtil {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Inc. 2009 All rights reserved." +
	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Inc."; //$NON-NLS-1$
		
	private static MVSNameValidationUtil instance = null;
	private static final String uc = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"; //$NON-NLS-1$
	private static final String lc = "abcdefghijklmnopqrstuvwxyz"; //$NON-NLS-1$
	private static final String numbers = "0123456789"; //$NON-NLS-1$
	
	private static final String hyphen = "-";   //$NON-NLS-1$	
	private static final String period = ".";   //$NON-NLS-1$	
	private static final int DATASET_NAME_LENGTH_LIMIT = 44;	// max length for PDS name;
	private String validCharBase;
	
	public static MVSNameValidationUtil getInstance() {
		if (instance == null)
			instance = new MVSNameValidationUtil();
		return instance;
	}
	
	protected MVSNameValidationUtil() {		
	}

	private void initValidCharBase() {
		StringBuilder sb = new StringBuilder();
		sb.append(uc);
		sb.append(lc);
		sb.append(numbers);
		validCharBase = sb.toString();
	}
	
	public boolean validateEntryNames(String entryName) {
		// Only the length is checked; any name of 8 characters or fewer, including an empty one,
		// is accepted.
		if (entryName.length() > 8)
		  return false;
		else
		  return true;
	}


	/**
	 * 
	 * @param testString - the name to check, qualifiers separated by "."
	 * @param specialChars - additional allowed characters
	 * @param codeVariants - additional allowed characters, also accepted in lower case
	 * @param isMember - true means the target is to run a member name validation
	 * @return true if every character is allowed and no qualifier starts with a digit (or a hyphen for non-members)
	 */
	public boolean validateMvsChars(String testString, String specialChars, String codeVariants, boolean isMember) {
		// The character base is built lazily on first use and then reused by this shared instance.
		if (validCharBase == null)
			initValidCharBase();
		
		// Code variants are accepted in both cases, e.g. "#" stays "#" while "X" adds both "X" and
		// "x"; a null specialChars appends "null", a null codeVariants throws.
		String validChars = new StringBuilder(validCharBase).append( specialChars).append(codeVariants).append(codeVariants.toLowerCase()).toString(); 
		
		if (!isMember) {
			validChars = new StringBuilder(validChars).append(hyphen).toString();
		}
		String token;
		// StringTokenizer skips empty tokens, so "A..B" or a leading or trailing period is never
		// rejected here; validatePDSName catches those.
		StringTokenizer segments = new StringTokenizer(testString, period);
		
		while (segments.hasMoreTokens()) {
			token = segments.nextToken();
			for (int i = 0; i < token.length(); i ++) {
				char ch = token.charAt(i);
				// The first character of each qualifier may not be a digit, and for non-members
				// not a hyphen, even though the hyphen is otherwise allowed.
				if (i==0) {
					if (numbers.indexOf(ch) > -1)
						return false;
					else if (!isMember && ch == '-')
						return false;
				}
				if (validChars.indexOf(ch) < 0) 
				   return false;
			}
		}
		return true;
	}


	/**
	 * @deprecated Replaced by {@link #validateMvsChars(String, String, String, boolean)}
	 */
	@Deprecated
	public boolean validateMvsChars(String testString, String specialChars, String codeVariants) {
		return validateMvsChars(testString, specialChars, codeVariants, false);
	}

	
	public boolean validateMvsNames(String mvsName) {
		StringTokenizer nameTokens = new StringTokenizer(mvsName, period);
		String token;
		while (nameTokens.hasMoreTokens()) {
 			token = nameTokens.nextToken();
 			// Each qualifier must be 1 to 8 characters; because empty tokens are skipped, the
 			// lower bound never triggers, and an empty name passes.
 			if (token.length() < 1 || token.length() > 8) 
 				return false;
		}
		return true;
	}
	
	public boolean validateMvsQualifiers(String mvsName, boolean isMember) {
		StringTokenizer nameTokens = new StringTokenizer(mvsName, period);
		String token;
		while (nameTokens.hasMoreTokens()) {
 			token = nameTokens.nextToken();
 			// Tokens from StringTokenizer are never empty, so charAt(0) cannot fail here.
 			char ch = token.charAt(0);
 			if (numbers.indexOf(ch) > -1)
 				return false;
 			else if (!isMember && ch == '-')
 					return false;
		}
		return true;
	}

	/**
	 * @deprecated Replaced by {@link #validateMvsQualifiers(String, boolean)}
	 */
	@Deprecated
	public boolean validateMvsQualifiers(String mvsName) {
		return validateMvsQualifiers(mvsName, false);
	}
	/**
	 * Check that the name neither starts nor ends with "." and has no empty qualifier
	 * @param mvsName
	 * @return true if the periods in the name are placed correctly
	 */
	public boolean validatePDSName(String mvsName) {
		
		int periodIndex = mvsName.indexOf(".");
		int lastPeriodIndex = mvsName.lastIndexOf(".");
		String inputStr = mvsName;
		//check the last character of the dataset is not "."
		if(mvsName.length() == lastPeriodIndex+1)
		{
		   return false;
		}
		
		//check if the first of dataset is not "."
		if(periodIndex == 0)
		{
		  return false;
		}
		
		// Walks the name qualifier by qualifier; a period directly after the previous one means an
		// empty qualifier, e.g. "A..B" fails on the second pass.
		do
		{
			inputStr = inputStr.substring(periodIndex+1);
			int newPeriodIndex = inputStr.indexOf(".");
			
            //check if there the character followed by "." exists
			if(newPeriodIndex == 0)
			{
				return false;
			}
			periodIndex = newPeriodIndex;
		}while(periodIndex > -1);
		
		return true;
	}

	/**
	 * Check that the length of the pds Name entered does not exceed 44
	 * @param pdsName
	 * @return true if the length is within the limit
	 */
	public boolean validatePdsNameLength(String pdsName)
	{
		if(pdsName.length() > DATASET_NAME_LENGTH_LIMIT)
		{
			return false;
		}
		else
		{
		  return true;
		}
	}
}
