package com.ibm.ftt.subuilder.ui.wizard;

import com.ibm.db.models.db2.DB2Schema;

/**
 * COBOL variant: every constructor fixes the language code to 7.
 */
public class SpCreateWizardCOBOL extends LangSpCreateWizard{
    
	  public static final String COPY_RIGHT = "  " + //$NON-NLS-1$
				"Licensed Materials - Property of Northwind Software, " + //$NON-NLS-1$
				"5724-T07, " + //$NON-NLS-1$
				"Copyright Northwind Software 2002 " + //$NON-NLS-1$
				"All rights reserved.  " + //$NON-NLS-1$
				"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Software."; //$NON-NLS-1$

	
	  // constructors (language 7 = COBOL)
      // constructor used when the wizard is created by the platform.
      public SpCreateWizardCOBOL() {
  		// The platform instantiates the wizard through this no-argument form, and then calls
  		// setInitializationData.
  		super(7);
      }
      
      // constructor not called by the platform
	  public SpCreateWizardCOBOL(DB2Schema schema){
	  		super(schema, 7);
      }    
	  
      public SpCreateWizardCOBOL(String sqlStatement) {
   		super(sqlStatement, 7);
   	  }
	
}
