package com.ibm.ftt.ui.validation;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.StringTokenizer;

import org.eclipse.swt.widgets.Text;

/**
 * This is a utility helper class that handles the validation
 * of text fields, i.e., PDS names, load module names, etc..
 */
public class PBTextFieldValidationUtil
{
   private final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67," +
												" (C) Copyright Example Vendor Co. 2001, 2002 All rights reserved."+
												"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Co.";

	/**
	 * The max substitution parameter length
	 */
	private final static int PARM_LIMIT = 100;
	/**
	 * The list of upper case letters
	 */
   private final static String uc = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
   /**
    * The list of lower case letters
    */
   private final static String lc = "abcdefghijklmnopqrstuvwxyz";
   /**
    * The list of numbers
    */
   private final static String numbers = "0123456789";

   protected PBWorkspace fPBWorkspace;

	public PBTextFieldValidationUtil()
	{
		// Initialize
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	}


  	/**
  	 * Verify that the substitution parms are no more than 100 characters when all blanks 
  	 * between the substitution parms are counted
  	 */
  	public boolean countLengthOfParms(String parmText)
  		{
			boolean flag = true;
			int parmFieldLength;
			int tokenCount;
			StringTokenizer st = new StringTokenizer(parmText, " "); //$NON-NLS-1$
			tokenCount = st.countTokens();
			parmFieldLength = parmText.length();
			// Check overflow condition
			if ((parmFieldLength+(tokenCount*2)+2) > PARM_LIMIT)
					flag = false;
			return flag;
  		}


  	/**
  	 * Validate a text field.
  	 * Valid values are:
  	 * 0 - Pass
  	 * 1 - Empty field
  	 * 2 - Invalid entry
  	 */
  	public int validateTextField(Text textField)
  	{
  		int rc = 0;
  		boolean result1 = true;
  		String curTextStr = textField.getText();
  		
  		// An empty field is reported before any character checks run, so the caller can tell code
  		// 1 from code 2.
  		result1 = (curTextStr != null && curTextStr.length() > 0);
  		if (!result1) return 1;
  		
  		boolean systemWizard = false;
		// Any non-zero code from validateEntryField is folded into 2.
		rc = validateEntryField(textField.getText(), systemWizard);
		if (rc != 0) return 2;
  		
  		return 0;
  	}

	/**
	 * Check that the entry field contains
	 * letters, numbers, periods for qualifiers, symbols $#@ and
	 * blanks between overrides.
	 * Valid values are:
	 * 0 - Pass
	 * 1 - Invalid character
	 * 2 - Invalid MVS name
	 * 3 - Invalid name length
	 */
	public int validateEntryField(String testString, boolean systemWizard)
		{
		int rc = 0;
		boolean result1 = true;
		boolean result2 = true;
		boolean result3 = true;
		String curTextStr;
		// Runs of blanks separate overrides. Empty tokens are skipped, so an empty or all-blank
		// string returns 0.
		StringTokenizer tokenizer = new StringTokenizer(testString, " "); //$NON-NLS-1$

		while(tokenizer.hasMoreTokens())
			{
			curTextStr = tokenizer.nextToken();
			// The checks run in order: characters, then qualifier lengths, then total length. A
			// token only reaches a later check if it passed the earlier ones.
			result2 = validateMvsChars(curTextStr, systemWizard);
			if (!result2)
				{
				rc = 1;
				// Scanning continues after a failure, so the code returned comes from the last
				// failing token, not the first one.
				continue;
				}
			result1 = validateMvsNames(curTextStr);
			if (!result1)
				{
				rc = 2;
				continue;
				}
			result3 = validatePdsNameLength(curTextStr);
			if (!result3)
				{
				rc = 3;
				continue;
				}
			}
		return rc;
		}

    /*
      A valid data set name is composed of qualifiers separated by periods.
      The maximum length is 44 characters
      The qualifers cannot be more than eight characters long
      If ffsExtn is true, the last qualifier is split off first; it is
      reported with 4 if it is enclosed in <>.
      Valid values are:
      0 - Pass
      1 - Invalid character
      2 - Invalid MVS name
      3 - Invalid name length
      4 - Last qualifier is enclosed in <>
     */
     public int validateDataSetName(String testString, boolean ffsExtn)
		{
		int rc1 = 0;
		int rc = 0;
		boolean result1 = true;
		boolean result2 = true;
		boolean result3 = true;
		String curTextStr = testString;
		
		// The name is split at the last period only. A name without a period is validated whole,
		// and code 4 is never set for it.
		if (ffsExtn && curTextStr != null){
			String lastSeg;
			// get the last token after . and check for <> 
			int l = curTextStr.lastIndexOf('.');
			if (l > -1){
				lastSeg = curTextStr.substring(l+1);
				// For "A.<B>", code 4 is recorded and only "A" is validated. The last qualifier
				// itself is never checked.
				if (lastSeg.length() > 0 && lastSeg.charAt(0) == '<' && lastSeg.charAt(lastSeg.length()-1) == '>')
					rc1 = 4;
				curTextStr = curTextStr.substring(0, l);
			}
		}
		
		rc = 0;
		result2 = validateMvsChars(curTextStr, false);
		if (!result2)
			rc = 1;
		else{
			result1 = validateMvsNames(curTextStr);
			if (!result1)
				rc = 2;
		 	else {
				result3 = validatePdsNameLength(curTextStr);
				if (!result3)
					rc = 3;
			}
		}
		
		// A character or length failure takes precedence over code 4.
		return (rc ==  0 ? rc1 : rc);
		}



   /**
    * Valid values are:
    * true - Pass
    * false - validation Failed
    */
	public boolean validateMvsNames(String mvsName)
		{
		// StringTokenizer drops empty qualifiers, so "A..B" and a trailing period do not fail this
		// length check.
		StringTokenizer nameTokens = new StringTokenizer(mvsName, "."); //$NON-NLS-1$
		String token;
		boolean rc = true;

		/**
		 * Check for each MVS qualifier
		 */
		while(nameTokens.hasMoreTokens())
			{
			token = nameTokens.nextToken();
			// Qualifiers must be between 1 and 8 bytes
			if ((token.length() < 1) || (token.length() > 8))
				return false;
			}
		return rc;
		}


	/**
	 * Check for correct length of a pds name.
	 */
	private boolean validatePdsNameLength(String pdsName)
	{
		// Qualified pds names must not be longer than 44 characters
		if (pdsName.length() > 44)
		{
			return false;
		}
		else
		{
			return true;
		}
	}


   /**
    * Check the characters of a data set name.
    * Letters, blanks and the symbols $#@ are allowed; numbers and
    * periods are not allowed as the first character.
    * Returns true if all characters are valid and the name is not empty.
    *
    * Allow <> in data set name if systemWizard flag is turned on
    */
   public boolean validateMvsChars(String testString, boolean sysWizard)
   {
   		// Check for each character in string
   		char curChar;
   		// This stays false for an empty string, so an empty name fails.
   		boolean flag = false;
   		for (int i=0; i < testString.length(); i++)
   		{
			curChar = testString.charAt(i);
			// Check for a letter first
			if ((uc.indexOf(curChar) > -1) || (lc.indexOf(curChar) > -1))
			{
				flag = true;
			}
			else
			{
				// Check for a number
				if (numbers.indexOf(curChar) > -1)
				{
					// Numbers can't be start chars
					if (i == 0)
							return false;
					flag = true;
				}
				else
				{
					switch (curChar)
					{
						case ' ':
							flag = true;
							break;
						case '@':
						case '$' :
						case '#' :
							flag = true;
							break;
						// When sysWizard is false, this case falls through into '>', whose else
						// branch returns false.
						case '<':
							if (sysWizard) {
								flag = true;
								break;
							}
						case '>':
							if (sysWizard) {
								flag = true;
								break;
							} else
								return false;
						case '.':
							if (i == 0)
								return false;
							flag = true;
							break;
						default:
							return false;
					}
				}
			}
   		}
   		return flag;
   }


	/**
	 * Check for correct length of a PDS entry name.
	 * (up to 8 chars)
	 * Valid values are:
	 * true - Member is ok
	 * false - Member has an invalid length
	 */
	public boolean validateEntryNames(String entryName)
	{
		// The limit of 8 is inclusive, and an empty name passes.
		if (entryName.length() > 8)
			return false;
		else
			return true;
	}


	/**
	 * Get the validation error message for the selected
	 * return error code.
	 *
	 * @return		The error message
	 */
	public String getPdsValidationErrorMessage(int retCode)
	{
		// Returns null for codes 0 and 4, and for any other code not listed below.
		String errMsg = null;
			switch (retCode)
			{
				// Invalid character
				case 1:
					errMsg = PBPlugin.getResource("%WizardPage.invalidField"); //$NON-NLS-1$
					break;
				// Invalid names
				case 2:
					errMsg = PBPlugin.getResource("%WizardPage.invalidMvsName"); //$NON-NLS-1$
					break;
				// Invalid name length
				case 3:
					errMsg = PBPlugin.getResource("%WizardPage.invalidPdsNameLength"); //$NON-NLS-1$
					break;
			}

		return errMsg;
	}


}
