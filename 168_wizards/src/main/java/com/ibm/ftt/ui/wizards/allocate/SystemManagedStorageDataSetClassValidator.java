/*
 * Checks an SMS class name and returns a localized error message, or null when the name passes.
 * checkSMSDataClassName stops at the first failed test and returns its code, which getErrorMessage
 * maps to a message. The host code page and its code variants are looked up once, from the system
 * name, for the character check.
 */
package com.ibm.ftt.ui.wizards.allocate;

import com.ibm.ftt.mvs.client.validation.internal.MVSNameValidationUtil;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.ui.wizards.WizardsResources;

public class SystemManagedStorageDataSetClassValidator implements IDataSetClassValidator
{
    public static final String COPY_RIGHT =  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010" + //$NON-NLS-1$
			" All rights reserved.  US Government Users Restricted Rights - " + //$NON-NLS-1$
			"Use, duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
			"Contract with IBM Corp."; //$NON-NLS-1$

	protected String systemName;
	protected String hostCp;
	protected String codeVariants;    
	
	/**
	 * With a null system name, hostCp and codeVariants stay null and are passed that way to the
	 * character check.
	 */
	public SystemManagedStorageDataSetClassValidator(String sysName) {
		systemName = sysName;
		if (systemName != null) {
			hostCp = PBMVSNameValidator.getSingleton().getHostCodePage(systemName);
			codeVariants = PBMVSNameValidator.getSingleton().getCodeVariants(hostCp);
		}		
	}

	public String isValid(Object value) 
	{
		// Any non-String value throws ClassCastException here.
		String curTextStr = (String)value;
		int rc = checkSMSDataClassName(curTextStr);
		if (rc != 0) {
			return getErrorMessage(rc);
		}
		return null;
	}

	/*
	 * checkSMSDataClassName(sName)
	 * 
	 * return 0 = OK, else a return error message number
	 * 
	 */
	protected int checkSMSDataClassName( String dataClassName ) { 
	   final int okCode = 0; 
	   String curTextStr;
	   boolean qualifiersValid=true, noDotOrSpace=true, charsValid=true;
	   int rc = okCode;

       curTextStr = dataClassName;
       // Tests run in a fixed order: qualifiers give 2, entry names 3, a dot or blank 4, and
       // characters 1.
       qualifiersValid = MVSNameValidationUtil.getInstance().validateMvsQualifiers(curTextStr,true);
       if (qualifiersValid == false) {
          rc = 2;
       } else {
          qualifiersValid=MVSNameValidationUtil.getInstance().validateEntryNames(curTextStr);
          if (qualifiersValid == false) {
              rc = 3;
          } else {
              // For example, "SC1.X" or "SC 1" gets code 4 once it has passed the two earlier
              // tests.
              noDotOrSpace=((curTextStr.indexOf(".")>-1) || (curTextStr.indexOf(" ")>-1)) ? false : true;
              if (!noDotOrSpace) {
                  rc = 4;
              } else {
                  charsValid=MVSNameValidationUtil.getInstance().validateMvsChars(curTextStr, "", codeVariants, true);
                  if (charsValid==false) {
                     rc = 1;
                  }
              }
          }
       }
       if (rc==0) {
           rc = okCode;
       }          
       return rc;	   
	}
	
	
	/**
	 * Only codes 1 to 4 have messages; any other code, including 0, gives null.
	 */
	public String getErrorMessage(int returnCode) {
	  String errMsg = null;
	   
	  switch(returnCode) 
	  { 
	    case 1: 
	    	errMsg = WizardsResources.SMSDataSetClassValidator_invalidChars;
	    	break;
	    case 2: 
	    	errMsg = WizardsResources.SMSDataSetClassValidator_invalidQualifier;
	    	break;
	    case 3: 
	    	errMsg = WizardsResources.SMSDataSetClassValidator_invalidNameLength;
	    	break;
	    case 4:
	    	errMsg = WizardsResources.SMSDataSetClassValidator_invalidName;
	    	break;
	    default: 
	      break;
	  }
      return errMsg;  
	}

}
