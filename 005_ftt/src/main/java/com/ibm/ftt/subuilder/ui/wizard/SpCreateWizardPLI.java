package com.ibm.ftt.subuilder.ui.wizard;

import com.ibm.db.models.db2.DB2Schema;

/**
 * PL/I variant: every constructor fixes the language code to 6.
 */
public class SpCreateWizardPLI extends LangSpCreateWizard{
    
	  public static final String COPY_RIGHT = "  " + //$NON-NLS-1$
				"Licensed Materials - Property of Northwind Software, " + //$NON-NLS-1$
				"5724-T07, " + //$NON-NLS-1$
				"Copyright Northwind Software 2002 " + //$NON-NLS-1$
				"All rights reserved.  " + //$NON-NLS-1$
				"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Software."; //$NON-NLS-1$

	
	  // constructors (language 6 = PLI)
      // constructor used when the wizard is created by the platform.
      public SpCreateWizardPLI() {
  		// The platform instantiates the wizard through this no-argument form, and then calls
  		// setInitializationData.
  		super(6);
      }
      
      // constructor not called by the platform
	  public SpCreateWizardPLI(DB2Schema schema){
	  		super(schema, 6);
      }    
	  
      public SpCreateWizardPLI(String sqlStatement) {
   		super(sqlStatement, 6);
   	  }
      
	
}
