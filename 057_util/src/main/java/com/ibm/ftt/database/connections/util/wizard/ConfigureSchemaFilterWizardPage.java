package com.ibm.ftt.database.connections.util.wizard;

import org.eclipse.wst.rdb.connection.internal.ui.filter.SchemaFilterWizardPage;

/**
 * Schema filter page whose connection is taken from the owning wizard each time the page is shown.
 */
public class ConfigureSchemaFilterWizardPage extends SchemaFilterWizardPage
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Ltd. 2001, 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";
    public ConfigureSchemaFilterWizardPage (String pageName)
    {
        super (pageName);
    }
    
    /**
     * The cast requires the owning wizard to be a ZIDEDatabaseConnectionWizard, otherwise showing
     * the page throws.
     */
    public void setVisible (boolean visible)
    {
        // -- Process the command if the dialog is about to be made visible
        
        if (visible)
        {
            // --- Update the connection information
            
            setConnectionInfo (((ZIDEDatabaseConnectionWizard)getWizard ()).getDBConnection());
        }
        
        // -- Toggle the visibility of the page
        
        super.setVisible (visible);
    }
}
