/*
 * Checked exception that marks a failed build and is the base of
 * LangExistingServerObjectException; both package-private constructors open and close a
 * CommonTrace entry, and only the one taking text passes it on as the exception message.
 */
package com.ibm.ftt.db2.tools.dev.dc.svc.makers;

import com.ibm.db2.tools.common.CommonTrace;

/**
 * Build exception
 * 
 * @see java.lang.Object
 */
public class LangBuildException extends Exception{
  private static final String copyright = "Licensed Materials -- Property of Example Vendor\n(c) Copyright Example Vendor, 1999, 2001, 2002.\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by\nGSA ADP Schedule Contract with Example Vendor.";

  /**
    Constructor for BuildException 
    */
	LangBuildException(){
    CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "BasicBuilder", this, "BuildException()");
    CommonTrace.exit(trace);
	}
        
  /**
    Constructor for BuildException 
     
    @param aMsg  the message
  */
	LangBuildException(String aMsg){
    // Hands the text to Exception, so getMessage returns it, even when it is empty.
    super(aMsg);
    CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "BasicBuilder", this, "BuildException(String aMsg)", new Object[]{aMsg});
    CommonTrace.exit(trace);
  }
}
