/*
 * Remote object provider for browsing that offers, for each connection, only the USS, MVS and
 * local file subsystems.
 */
package com.ibm.ftt.cdz.core.browse;

import com.ibm.tpf.connectionmgr.browse.BrowseRemoteObjectProvider;
import com.ibm.tpf.connectionmgr.browse.BrowseValidator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;

public class MVSBrowseRemoteObjectProvider extends BrowseRemoteObjectProvider {

	public MVSBrowseRemoteObjectProvider(BrowseValidator validator){
		// Only the validator differs per instance; the other superclass arguments are fixed, two
		// of them null.
		super(null, "files", true, null, validator); //$NON-NLS-1$
	}
	
	protected ISubSystem[] getSubSystems(IHost selectedConnection){
		ISubSystem[] subsystems = null;
		List<ISubSystem> filtered = new ArrayList<ISubSystem>();
		// Ids are compared exactly, and the host's subsystem order is kept. A host with no
		// matching subsystem yields an empty array, not null.
		subsystems = selectedConnection.getSubSystems();
		for(int i=0;i<subsystems.length;i++){
			// keep only the USS, MVS and local file subsystems
			if(subsystems[i].getConfigurationId().equals("ibm.uss.files") || subsystems[i].getConfigurationId().equals("ibm.mvs.files") || subsystems[i].getConfigurationId().equals("local.files")){ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				filtered.add(subsystems[i]);
			}
		}
		return filtered.toArray(new ISubSystem[filtered.size()]);		
	}
}
