/*
 * Supplies a JFace tree viewer with remote folders. The viewer's input is used directly as the
 * array of top-level host files. Each expanded node becomes a list-folders command for that node's
 * path, sent over the subsystem's DStore connection. A failed lookup yields an empty array, so
 * nothing appears under that node. Without a subsystem, every node reports no children.
 */
package com.ibm.ftt.configurations.export.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.store.ConfigurationHostFile;
import com.ibm.ftt.configurations.store.DStoreCommandService;
import com.ibm.ftt.configurations.store.USSResponse;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.files.IHostFile;

public class RemoteResourceContentProvider implements ITreeContentProvider, IConfigurationConstants{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor Inc., 5724-T07, Copyright Sample Vendor Inc. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.";	
    protected String filterString = null;
    protected ISubSystem subSystem = null;



    /**
     * Constructor for RemoteResourceContentProvider
     */
    public RemoteResourceContentProvider(ISubSystem subsystem, String filterString) {
        
    	this.subSystem = subsystem;
    	// Normalised so the stored path ends with "/"; a null argument throws NullPointerException
    	// inside makeFilterString.
    	this.filterString = makeFilterString(filterString);
    }
    
    public void dispose() {
    	
    }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }

    // For ITreeContentProvider interface

    /**
     * Get children corresponding to a remote parent object.
     *
     * @see ITreeContentProvider#getChildren(Object)
     */
    public Object[] getChildren(Object parent)
    {
    	Object[] children = new Object[0];
    	if (subSystem == null){
    		return children;
    	}
         try{
                 
        	// Every parent reached here must be a ConfigurationHostFile; any other type raises
        	// ClassCastException, which is logged and leaves the empty result.
        	ConfigurationHostFile remoteFile = (ConfigurationHostFile) parent;
            // Appends the same trailing slash that makeFilterString gives, then lists folders
            // matching "*" under that path without progress reporting.
            children = internalResolveFilterString(remoteFile.getAbsoluteHostPath()+"/", new NullProgressMonitor());
            
            } catch (InterruptedException e){
            } catch (Exception e){
            	LogUtil.log(IStatus.ERROR, "Exception when getting remote resources", "com.ibm.ftt.configurations.core",e); 
            } 
        
        return children;
    }

    /*
     * @see ITreeContentProvider#getElements(Object)
     */
    public Object[] getElements(Object element) {
    	// The viewer input must already be an IHostFile array, since it is returned as the root
    	// elements.
    	return (IHostFile[])element;
    }
    
    public Object getParent(Object element) {
        return null;
    }

    /**
     * Only the directory flag is checked, so a directory with no subfolders still reports children
     * until it is expanded and listed.
     */
    public boolean	hasChildren(Object element) {
    	IHostFile remoteFile = (IHostFile) element;
        if (remoteFile.isDirectory()) {
        	return true;
        }
        else {
        	return false;
        }
    }

    /**
     * Example: "/a/b" becomes "/a/b/", while "/" and "/a/b/" are returned unchanged.
     */
    protected String makeFilterString(String pathString) {
    	if (pathString.endsWith("/"))
    		return pathString;

    	return pathString + "/";
    }    
    
    private Object[] internalResolveFilterString(String filter, IProgressMonitor monitor) throws Exception
    {
    	// The subsystem's connector service must be a DStoreConnectorService; the host files
    	// carried by the response become the child nodes.
    	DStoreConnectorService dstoreConnector = (DStoreConnectorService) subSystem.getConnectorService();
		DataStore dataStore = dstoreConnector.getDataStore();
        
        USSResponse response = DStoreCommandService.sendListFoldersCommand(dataStore, filter, "*");
        return response.getHostFile();
    }
}
