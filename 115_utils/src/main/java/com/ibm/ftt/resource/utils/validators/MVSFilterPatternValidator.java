package com.ibm.ftt.resource.utils.validators;

import com.ibm.ftt.core.impl.utils.CodepageValidator;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.rse.services.clientserver.messages.SimpleSystemMessage;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;

/**
 * Validation for IBM Dataset Filter Pattern. 
 */
public class MVSFilterPatternValidator implements IMVSConstants  {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static MVSFilterPatternValidator instance = null;
    
    private static final String ALPHA_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String NUMERIC_CHARS = "0123456789";
    /**
     * The variant characters from the codepage helper are allowed, next to letters and '*', as the
     * first character of a qualifier.
     */
    private static String fLenientCodeVariants = CodepageValidator.computeAllCodeVariants(); 
    private static final String validFirstChars = ALPHA_CHARS + fLenientCodeVariants + "*";       
    private static final String validChars = validFirstChars + NUMERIC_CHARS + '-'; 

    /**
     * Returns the singleton instance. 
     * 
     * @return   
     * 			The singleton instance.
     */
    public static MVSFilterPatternValidator getInstance() {

    	// Lazy creation without synchronization, so two threads racing here may each build an
    	// instance.
    	if (instance == null)
    		instance = new MVSFilterPatternValidator();

    	return instance;
    }
    
	/**
	 * Ensures the length of the entered PDS name does not exceed 44 characters.
	 * 
	 * @param pdsName
	 *            The PDS name to be validated.
	 * @return
	 *            True if valid, false if invalid.  
	 */
    private boolean validatePdsNameLength(String pdsName) 
	{
		// TO DO : ensure subqualifiers are < 8 characters
		
    	if (pdsName.length() > 44)
    	{
			// ensure name length <= 44, taking '**' into consideration
			// first, remove '.**' from the result if found, as it's not really part of the name in the catalog
			int length = pdsName.length();
			int pos = pdsName.indexOf(".**");
			while(pos >= 0) {
				// Every ".**" is left out of the length because it is not stored in the catalog
				// name; e.g. "A.**" counts as 1.
				length -= ".**".length();
				pos = pdsName.indexOf(".**", pos+".**".length());
			}

			// now remove '*' from the count, keeping in mind '**" should count as 1 position in the name
			pos = pdsName.indexOf('*');
			while(pos >= 0){
				// A second '*' directly after one is skipped, so "**" takes away no length and
				// leaves one position counted.
				if(pos < pdsName.length() - 1 && pdsName.charAt(pos+1) == '*'){  // bump past '**'
					pos++;
				}else{
					length--;
				}
				pos = pdsName.indexOf('*', pos + 1);
			}
			
			// now make sure it's OK
			if(length > 44) return false;
    	}
    	return true;
	}

	/**
	 *  Validates a dataset name to be valid according to the following rules:
	 *  1. Doesn't exceed 44 characters.
	 *  2. 1st-char in each subqualfier is alphabetic, $, @, or # 
	 */
    protected SystemMessage validateDataSetName(String name)
	{
		SystemMessage msg = null;
	
		// validate name maximum length. 
		if (validatePdsNameLength(name) == false) 
		{
			return new SimpleSystemMessage("com.ibm.ftt.resources.zos", 
                                           "RSMG1002", 
                                           IStatus.ERROR, 
                                           ZOSResourcesResources.MSG_DATASET_INVALID, 
                                           ZOSResourcesResources.MSG_DATASET_INVALID_DETAILS);
		}
		
		// verify each qualifier
		int pos = name.indexOf('.');
		
		// all but last qualifier validation
		while(pos >= 0 && msg == null) {  

			msg = validateQualifier(name.substring(0,pos));

			// Each pass checks the text before the next period, then drops it along with the
			// period.
			name = name.substring(pos+1);  // remove 1st qualifier and preceeding period
			pos = name.indexOf('.');  // find next period
		}
		
		// validate last qualifier with no trailing '.'
		if(msg == null){
			msg = validateQualifier(name);
		}
		
		return msg;
	}
	
	/**
	 * Validates 1 subqualifier in a PDS name
	 * @param name the subqualifier
	 * @return SystemMessage, which is null if valid
	 */
	protected SystemMessage validateQualifier(String name){
	
		SystemMessage msg = null;
		char ch;
		
		// An empty qualifier arises from a leading, trailing or doubled period, e.g. "A..B".
		if(name.length() == 0){ // empty qualifier
			
			msg = new SimpleSystemMessage("com.ibm.ftt.resources.zos", 
                                          "RSMG1002", 
                                          IStatus.ERROR, 
                                          ZOSResourcesResources.MSG_DATASET_INVALID, 
                                          ZOSResourcesResources.MSG_DATASET_INVALID_DETAILS);
		}
		
		else if(name.indexOf("**") != -1 && !name.equals("**")){
			
			// can't mix **'s and letters/numbers in a subqualfier
			
			msg = new SimpleSystemMessage("com.ibm.ftt.resources.zos", 
                                          "RSMG1002", 
                                          IStatus.ERROR, 
                                          ZOSResourcesResources.MSG_DATASET_INVALID, 
                                          ZOSResourcesResources.MSG_DATASET_INVALID_DETAILS);
		}
		
		else {
			// subset must be 8 chars or less, keeping in mind '*' means "at least 1 character"- in catalog - but in a filter '*' means ",any number of characters"
			int length = name.length();
			int pos = 0;
			while(pos >= 0 && pos < name.length()) {
				// Every '*' is taken out of the count, so "ABCDEFGH*" is within the 8-character
				// limit.
				pos = name.indexOf('*', pos);
				if(pos != -1){
					length--; 
					pos++;
				}
			}
			if(length > 8){
				msg = new SimpleSystemMessage("com.ibm.ftt.resources.zos", 
                                              "RSMG1002", 
                                              IStatus.ERROR, 
                                              ZOSResourcesResources.MSG_DATASET_INVALID, 
                                              ZOSResourcesResources.MSG_DATASET_INVALID_DETAILS);
			}else{
					
			
				ch = name.charAt(0);
				// A qualifier starting with "&USERID" is let through, because the proposer
				// replaces the placeholder before the name is used.
				if (validFirstChars.indexOf(ch) == -1 && name.startsWith("&USERID") == false){	
					
					msg = new SimpleSystemMessage("com.ibm.ftt.resources.zos", 
                                                  "RSMG1002",
                                                  IStatus.ERROR, 
                                                  ZOSResourcesResources.MSG_DATASET_INVALID, 
                                                  ZOSResourcesResources.MSG_DATASET_INVALID_DETAILS);
				}
				else{
					// The first character is valid
		
					// Validate remaining chars
		
					for (int i = 1; i < name.length(); i++){
		
						ch = name.charAt(i);
		
						if (validChars.indexOf(ch) == -1) {
		
							msg = new SimpleSystemMessage("com.ibm.ftt.resources.zos", 
                                                          "RSMG1002",
                                                          IStatus.ERROR, 
                                                          ZOSResourcesResources.MSG_DATASET_INVALID, 
                                                          ZOSResourcesResources.MSG_DATASET_INVALID_DETAILS);
		
							break;
						}
					}
				}
			}
		}
		
		return msg;  // return null if valid
	}

	/**
	 * Validates a string filter. Return message text if invalid, null if valid.
	 * 
	 *  Valid examples:
	 *  ">%<*.PROGRAMMR.**" or ">%<.pro*.program.**"
	 * 
	 * @param pattern
	 * 		String to be verified.
	 * @return
	 * 		String error message or null.
	 */

	public String validateFilterString(String pattern) {
		
		SystemMessage errorMessage = validate(pattern);
		if (errorMessage != null){
			return errorMessage.getLevelOneText();
		}
		else
			return null;
	}
	
	
	public SystemMessage validate(String input) {
		SystemMessage errorMessage = null;
		if(input != null){
			
			String dsname = input.trim();
			
			// navigation filter can be just "." 
			if(dsname.equals(".")) return null;
			
			
			// put to upper case - as host entry required
			// call the data set pattern name validation
			errorMessage = validateDataSetName(dsname.toUpperCase());
			
			if(errorMessage == null){
		    	// validate high level qualifier does not contain a pattern
		    	int pos = dsname.indexOf('.');
		    	String hlq;
				if(pos >= 0){
					hlq = dsname.substring(0, pos);
				} else {
					hlq = dsname; // data set is only 1 qualifier and there are no periods - is the data set name 
				}
				// A wildcard in the high level qualifier is refused even though later qualifiers
				// may have one.
				if(hlq.indexOf('*') >= 0){ // wild cards found.
					errorMessage = new SimpleSystemMessage("com.ibm.ftt.resources.zos", 
                                                           "RSMG1003", 
                                                           IStatus.ERROR, 
                                                           ZOSResourcesResources.MSG_HLQ_INVALID, 
                                                           ZOSResourcesResources.MSG_HLQ_INVALID_DETAILS);
				}
			}
		}	
	    return errorMessage;
	}
}
