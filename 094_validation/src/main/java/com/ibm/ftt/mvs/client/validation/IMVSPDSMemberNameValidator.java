package com.ibm.ftt.mvs.client.validation;

/**
 * API for validating IBM PDS members.
 */
public interface IMVSPDSMemberNameValidator {
	
	/**
	 * A null return means no suggestion, not that the name is valid or invalid.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Validate an MVS partitioned data set member name, which may or may
	 * not conform to the PDSMember naming standard.  Supports kanji.
	 * 
	 * @param memberName:java.lang.String -- member name to validate.  Maximum Length 8 (European costs) or 4 (Asia Countries)
	 * @param doSuggestion:boolean -- true if the client would like a suggestion
	 * 
	 * @return String - Returns the suggestion string or null if there is no suggestion
	 */
	public String validMemberName(String memberName, boolean doSuggestion);

}
