// Stand-in for the deployment manager's region association (outside code): a region's deployment system by name.
package com.ibm.etools.adm.cics.resmgr.contributors;

import com.ibm.etools.adm.ApplicationDeploymentManager;
import com.ibm.etools.adm.cics.contributors.CICSADMDeploymentSystem;

public class CICSADMRegionDeployAssociation {

	private final String category;

	public CICSADMRegionDeployAssociation(String category) {
		this.category = category;
	}

	public CICSADMDeploymentSystem getDeploymentSystem(String regionName) {
		for (Object system : new ApplicationDeploymentManager().getDeploymentSystemsForCategory(category))
			if (system instanceof CICSADMDeploymentSystem && ((CICSADMDeploymentSystem) system).getName().equalsIgnoreCase(regionName))
				return (CICSADMDeploymentSystem) system;
		return null;
	}
}
