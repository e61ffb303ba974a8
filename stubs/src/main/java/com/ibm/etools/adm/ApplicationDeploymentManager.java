// Stand-in for the application deployment manager (outside code): the deployment systems of a category are the
// regions of the open transaction-server system management connection ("CICS-CMCI").
package com.ibm.etools.adm;

import java.util.ArrayList;
import java.util.List;

import com.ibm.cics.core.comm.ConnectionConfiguration;
import com.ibm.cics.core.comm.IConnection;
import com.ibm.cics.core.connections.ConnectionsPlugin;
import com.ibm.etools.adm.cics.contributors.CICSADMDeploymentSystem;

public class ApplicationDeploymentManager {

	public List<Object> getDeploymentSystemsForCategory(String category) {
		List<Object> systems = new ArrayList<Object>();
		if (!"CICS-CMCI".equals(category)) //$NON-NLS-1$
			return systems;
		IConnection connection = ConnectionsPlugin.getDefault().getConnectionService().getConnectable("com.ibm.cics.sm.connection").getConnection(); //$NON-NLS-1$
		if (connection == null)
			return systems;
		ConnectionConfiguration c = connection.getConfiguration();
		for (String region : c.getRegions())
			if (!region.isEmpty())
				systems.add(new CICSADMDeploymentSystem(region, c.getHost(), String.valueOf(c.getPort()), c.getUserID()));
		return systems;
	}
}
