package com.ibm.ftt.core.utils;

import com.ibm.ftt.core.CorePlugin;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;

/**
 * Validator for MVS names
 */
public class MVSNameValidator {
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-L44, "                                //$NON-NLS-1$
            + "(C) Copyright IBM Corp. 2001, 2006 All rights reserved.  "          //$NON-NLS-1$
            + "US Government Users "                                //$NON-NLS-1$
            + "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "      //$NON-NLS-1$
            + "Schedule Contract with IBM Corp.";                                        //$NON-NLS-1$

    private static final String uc = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static final String numbers = "0123456789";

    public static MVSNameValidator INSTANCE = new MVSNameValidator();

    private String allCodeVariants;

    private MVSNameValidator() {
        

    } 

    public boolean validateMemberName(String memberName, String codeVariants) {
        // codeVariants is appended as is, so a null argument adds "null" to the allowed
        // characters. An empty name is accepted, and lowercase letters are rejected.
        String validPDSMemberChars = uc + numbers + codeVariants;
        for (int i = 0; i < memberName.length(); i++) {
            char c = memberName.charAt(i);
            if (validPDSMemberChars.indexOf(c) < 0)
                return false;
        }
        return true;
    }
	
	/**
	 * Returns the code variant characters of the given code page, or the characters of all
	 * code pages if no code page is given. Duplicates are not filtered out.
	 * @return the code variant characters
	 */
	public String getCodeVariants(String aCodePage) {
		String codeVariants = ""; //$NON-NLS-1$
		if (aCodePage != null && (!aCodePage.equals(""))) //$NON-NLS-1$
		{	
			// Decoding these three fixed bytes in the requested code page yields the characters
			// that page places at those positions.
			byte[] bytes = { 0x5B, 0x7B, 0x7C }; // EBCDIC code points of the variant characters
			try {
				codeVariants = new String(bytes, CodepageValidator.getCodepage(aCodePage));
			} catch (UnsupportedEncodingException eUCE) {
				CorePlugin.getDefault().writeMsg(Level.SEVERE, " SystemElement::setHostcp() UnsupportedEncodingException " + aCodePage); //$NON-NLS-1$
				// Fallback when the code page has no Java encoding.
				codeVariants = "#@$";
			}					
		} else {
			// The all-pages set is computed once per instance and cached; INSTANCE shares this
			// cache.
			if (allCodeVariants == null) {
				 allCodeVariants = CodepageValidator.computeAllCodeVariants();
			}
			return allCodeVariants;
		}		
		return codeVariants;
	}
}
