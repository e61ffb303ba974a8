package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteResourceState;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.uss.usslogical.ILHFSSoftLinkState;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Provide the attributes and operations of the (Remote) Online State, Logical HFS Soft Link.
 */
public class LHFSSoftLinkOnlineState extends AbstractRemoteResourceState implements
		ILHFSSoftLinkState {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, " //$NON-NLS-1$
			+ "5724-T07, Copyright Example Corp. 2005 All rights reserved. " //$NON-NLS-1$
			+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by " //$NON-NLS-1$
			+ "GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	protected LHFSSoftLinkOnlineState() {
		super();
	}
	
	public void doRefresh(int depth, IProgressMonitor monitor) {
		
    	// The physical resource is read before the staleness check so a link without one is
    	// skipped entirely.
    	IPhysicalResource physicalResource = getPhysicalResource();
    	ILogicalResource logicalResource = getLogicalResource();
        // a staleness level of 0 means the link is up to date
        if (physicalResource != null && logicalResource.getStalenessLevel() != IProjectCoreConstants.NOT_STALE) {
        	physicalResource.refresh(depth, monitor);
        	// Clears the cached resource so the following getPhysicalResource call looks it up
        	// again after the refresh.
        	_physicalResource = null; 
        	getPhysicalResource(); //ensures we get the refreshed resource
        	// Marking it fresh afterwards means a second doRefresh does nothing until something
        	// raises the staleness level again.
        	logicalResource.setStalenessLevel(IProjectCoreConstants.NOT_STALE);
        } 
	}

	public void goOffline() {
		throw new UnsupportedOperationException();
	}

	public void goOnline() {
		throw new UnsupportedOperationException();
	}

} //LHFSSoftLinkOnlineState
