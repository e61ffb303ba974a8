package com.ibm.ftt.ui.utils.resource;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.ftt.util.general.AbstractValidator;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.CoreException;

/**
 * Validate that visited resources are local, i.e. not flagged as remote.
 */
public class ValidateLocalResourceVisitor extends AbstractValidator implements IResourceVisitor {
	
	// Copyright Header
	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	// the workspace to be validated
	private PBWorkspace  zosWorkspace;
	/**
	 * Both workspace references are stored but not read by the checks shown.
	 */
	private IWorkspace   workspace;
	
	// workspace valid/invalid flag
	private boolean valid;
        
	/**
	 * Create an validator.
	 */
	public ValidateLocalResourceVisitor(
				PBWorkspace  zosWorkspace,
				IWorkspace   workspace) {
		
		super(PBPlugin.PB_ID);
		
        this.zosWorkspace = zosWorkspace;
        this.workspace = workspace;
        
        // Starts valid; visits can only turn it false, so one instance should validate one tree.
        valid = true;
	}
		
	/**
	 * Perform standard visitor checks on the IResource.
	 * 
	 * @param resource the IResource being visited
	 * @return true (continue processing) 
	 * @exception CoreException
	 */
	public boolean visit(IResource resource) throws CoreException {
		
		PBPlugin.writeMsg(7,
		                  "*** com.ibm.ftt.ui.utils.resource.ValidateLocalResourceVisitor(UnifiedTreeNode) begins ...");
									
		boolean retVal = true;
		
		Resource rresource = (Resource) resource;
		// Either remote flag marks the resource as not local. Each offending resource adds its own
		// status message.
		if (rresource.isRemoteLocal(0) || rresource.isRemoteRemote(0)) {
			// invalid resource because it is flagged as remote
			valid = false;
			this.addStatusMsg(2, 6, 
					          "%PBWorkspaceValidator.ResourceNotLocal",
					          new Object[] { resource.getFullPath().toString() });	
		}
		
		PBPlugin.writeMsg(7,
		                  "*** com.ibm.ftt.ui.utils.resource.ValidateLocalResourceVisitor(UnifiedTreeNode) ends.");
		
		// Always true, so every resource is checked and all offenders are reported, not just the
		// first.
		return retVal;
	}
    
	/**
	 * Whether all visited resources were local.
	 * 
	 * @return false if any visited resource was flagged as remote
	 */
	public boolean isValid() {
		return valid;
	}
	
	/**
	 * Get a localized resource associated with the resource bundle for this plugin.
	 */
	protected String getResource(String msgKey, Object[] objects) {
		String retVal = null;
		// Null arguments select the plain lookup instead of the formatted one.
		if (objects == null) {
			retVal = PBPlugin.getResource(msgKey);
		} else {
			retVal = PBPlugin.getResource(msgKey, objects);
		}
		
		return retVal;
	}

}
