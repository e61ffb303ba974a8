package com.ibm.ftt.database.connections.util.wizard;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.wst.rdb.connection.internal.ui.wizards.shared.NewCWJDBCPage;

/**
 * Wizard page for entering JDBC details; moving forward is gated on a successful test connection.
 */
public class ConfigureJDBCWizardPage extends NewCWJDBCPage
{
    
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Ltd. 2001, 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";
    
    public ConfigureJDBCWizardPage (String pageName)
    {
        super (pageName);
    }
    
    /**
     * Returns null, so the wizard stays on this page, unless the test connection just run produced
     * a final connection.
     */
    public IWizardPage getNextPage ()
    {
        
        IWizardPage nextPage = null;
        
        // -- Perform Test Connection
       
        performTestConnection (false);
        
        // -- Determine whether or not the user entered JDBC information is valid
        
        if (isFinalConnection ())
        {
            // --- Move to the next page
            
            nextPage = super.getNextPage ();
        }
        
        // -- Return the next page
        
        return nextPage;
    }
    
    /**
     * Enabling Next depends only on page completeness, so the connection test is deferred until
     * getNextPage runs.
     */
    public boolean canFlipToNextPage ()
    {
        
        // -- Default the page complete property
        
        boolean pageComplete = isPageComplete ();
        
        // -- Return the page complete property
        
        return pageComplete;
    }
}
