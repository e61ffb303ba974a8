/*
 * Supplies the root nodes of the selection tree used by the export form. The form creates it and
 * then sets the flags and the connection through the setters. getSystemViewRoots then builds the
 * roots from the z/OS systems in the physical system registry, using showMVSSystems and
 * systemConnection.
 */
package com.ibm.ftt.jes.util.ui.export;

import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;

import java.util.Objects;
import java.util.Vector;

import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.internal.ui.view.SystemSelectRemoteObjectAPIProviderImpl;

public class ExportJobToDatasetRemoteObjectAPIProviderImpl extends
		SystemSelectRemoteObjectAPIProviderImpl {
	
	protected static final String COPY_RIGHT ="  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2021 All rights reserved."+
	  "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 
	
	private boolean showLocal;
	private boolean showMVSSystems;
	private boolean showMVSProjects;
    private boolean showUSS;
    private boolean showLocalConnections;
    private IHost systemConnection;

    
	public ExportJobToDatasetRemoteObjectAPIProviderImpl(String factoryId, String factoryCategory, boolean showNewConnectionPrompt,
			IRSESystemType[] systemTypes) {
		super(factoryId, factoryCategory, showNewConnectionPrompt,systemTypes);
		
	
	}

	/**
	 * Override of parent to return the root(s) of the system view: the z/OS systems,
	 * limited to the one matching the system connection when one is set.
	 */
	public Object[] getSystemViewRoots() {
		
		// The roots are collected here. When showMVSSystems is false the vector stays empty and no
		// systems are offered.
		Vector childrenVector = new Vector();
		
			if (showMVSSystems){
				
			// The registry call with argument 2 supplies the candidate systems that are filtered
			// below.
			Object[] systems= PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
			for (int i=0; i<systems.length;i++){
				
				// With no connection set, every entry that is an IZOSSystemImage contributes its
				// implementation object, and other entries are skipped.
				if (systemConnection == null){
				if (systems[i] instanceof IZOSSystemImage) {
					IZOSSystemImage zosSystem = (IZOSSystemImage) systems[i];						
					childrenVector.add(zosSystem.getSystemImplementation());
				}
			}
				
				else {
					
					// With a connection set, the system name must match the connection alias, e.g.
					// alias "SYSA" keeps only the system named "SYSA". The cast assumes every
					// entry is a ZOSSystemImageImpl.
					if (Objects.equals(((ZOSSystemImageImpl) systems[i]).getName(), systemConnection.getAliasName())){
						IZOSSystemImage zosSystem = (IZOSSystemImage) systems[i];						
						// A matching entry adds its implementation object, just as in the branch
						// with no connection.
						childrenVector.add(zosSystem.getSystemImplementation());
					}
					
				}
					}
			}
				
						
			Object[] allChildren = childrenVector.toArray();
			return checkForNull(allChildren,true);

	}

	public void setShowMVSSystems(boolean showMVSSystems) {
		this.showMVSSystems = showMVSSystems;		
	}
	public void setShowUSS(boolean showUSS){
		this.showUSS = showUSS;
	}
	public void setShowMVSProjects(boolean showMVSProjects) {
		this.showMVSProjects = showMVSProjects;		
	}
    public void setShowLocal(boolean showLocal) {
    	this.showLocal= showLocal;		
    }
    public void setShowLocalConnection(boolean showLocalConnections) {
    	this.showLocalConnections=showLocalConnections;		
    }
    /**
     * A null connection means the roots include all z/OS systems rather than only the one matching
     * the connection alias.
     */
    public void setSystemConnection(IHost systemConnection){
    	this.systemConnection = systemConnection;
    }

 
}
