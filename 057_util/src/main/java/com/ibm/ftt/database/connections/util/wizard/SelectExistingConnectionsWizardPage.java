/*
 * Builds the list of existing connections to offer: it keeps only named connections whose database
 * definition is the product "DB2 UDB" at version "V8.2", and it adds one extra display property to
 * each connection shown. It also reports whether the connection the user selected has an open
 * shared JDBC connection. The two filtering methods work on data from the RDB core connection
 * manager, while the closed check works on the page's current selection.
 */
package com.ibm.ftt.database.connections.util.wizard;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Vector;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.wst.rdb.connection.internal.ui.wizards.ConnectionDisplayProperty;
import org.eclipse.wst.rdb.connection.internal.ui.wizards.shared.ExistingConnectionsWizardPage;
import org.eclipse.wst.rdb.internal.core.RDBCorePlugin;
import org.eclipse.wst.rdb.internal.core.connection.ConnectionInfo;

public class SelectExistingConnectionsWizardPage extends ExistingConnectionsWizardPage
{
    
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Ltd. 2001, 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";
    
    public SelectExistingConnectionsWizardPage (String pageName, String title, ImageDescriptor titleImage)
    {
        super (pageName);
    }
    
    protected ConnectionInfo[] getConnectionsToDisplay ()
    {
        // Both strings must match exactly under case-sensitive String.equals, so a connection with
        // product "DB2 UDB" but version "V9.1" is left out.
        String vendor = "DB2 UDB";
        String version = "V8.2";
        Vector filteredInfosCollection = new Vector ();
        // Starts as an empty array, so when there are no named connections, or none match, the
        // caller gets a zero-length array rather than null.
        ConnectionInfo[] filteredInfos = new ConnectionInfo[0];
        // The named connections come from the connection manager of the RDB core plugin's default
        // instance.
        ConnectionInfo[] allInfos = RDBCorePlugin.getDefault().getConnectionManager().getAllNamedConnectionInfo();
        int infoLength = allInfos.length;
        if (infoLength > 0)
        {
            for (int index = 0; index < infoLength; index++)
            {
                System.out.println (allInfos[index].getDatabaseDefinition().getProduct() + ":" + allInfos[index].getDatabaseDefinition().getVersion());
                if ((allInfos[index].getDatabaseDefinition().getProduct().equals(vendor)) && (allInfos[index].getDatabaseDefinition().getVersion().equals(version)))
                {
                    filteredInfosCollection.add(allInfos[index]);
                }
                filteredInfos = new ConnectionInfo[filteredInfosCollection.size()];
                filteredInfosCollection.copyInto(filteredInfos);
            }
            return filteredInfos;
        }
        return filteredInfos;
    }
    protected ConnectionDisplayProperty[] updateConnectionDisplayProperties (ConnectionInfo connectionInfo, ConnectionDisplayProperty[] defaultDisplayProperties)
    {
        ConnectionDisplayProperty[] properties = (ConnectionDisplayProperty[])null;
        Vector propertiesCollection = new Vector();
        // The default properties keep their order and the new property is appended last, so three
        // defaults give a four-element result.
        propertiesCollection.addAll((Collection)Arrays.asList(defaultDisplayProperties));
        propertiesCollection.add(new ConnectionDisplayProperty("My Test Property", connectionInfo.getDatabaseProductVersion()));
        properties = new ConnectionDisplayProperty[propertiesCollection.size()];
        propertiesCollection.toArray(properties);
        return properties;
    }
    
    /**
     * Returns true when nothing is selected, when there is no shared connection, or when isClosed
     * throws an SQLException; it returns false only when the shared connection reports that it is
     * open.
     */
    public boolean isSelectedConnectionClosed ()
    {
        // -- Default the return result
        
        boolean isClosed = true;
        
        // -- Get the selected connection
        
        ConnectionInfo connectionInfo = getSelectedConnection ();
        
        // -- If there is a connection
        
        if ((connectionInfo != null) && (connectionInfo.getSharedConnection() != null))
        {
            // --- reference the connection
            
            try 
	    	{
            	// test if connection is closed
            	if (!connectionInfo.getSharedConnection().isClosed()) {     
            		isClosed = false;
            	}
			} 
	    	catch (SQLException e) 
			{
			}
        }
        
        // -- Return the closed indication
        
        return isClosed;
    }
}
