package com.ibm.ftt.resource.utils;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCommandException;
import org.eclipse.core.runtime.IStatus;

public class TSOAllocUtil {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Allocate a sequential options file by running the FEKDBGOP
	 * TSO command on the given system.
	 * @param systemName  System where the TSO allocation will take place.
	 * @param dsn         File to be allocated.
	 * @return            Result string from the TSO allocation.
	 */
	public static String allocateOptionsDataset(String systemName, String dsn) {
		String retval = "";
		// If no system is registered, image is null and the subsystem lookup below receives null.
		IOSImage image = findSystem(systemName);
		ZOSSystemImage systemImage = (ZOSSystemImage)image; 
		
		TSOCmdSubSystem cmdSubSystem = (TSOCmdSubSystem) PBResourceMvsUtils
		.getCmdSubSystem(systemImage);
		
		String rexxName = "FEKDBGOP";
		try {
			// The options data set name is passed as the single argument to the command. On
			// failure the result stays an empty string and the error is only logged.
			retval = cmdSubSystem.executeTSOCommand(rexxName + " " + dsn, null);
		}
		catch (OperationFailedException e1) {
			LogUtil.log(IStatus.ERROR, "Allocation of sequential file " + dsn + " failed ", "com.ibm.ftt.resources.zos", e1);
		}
		catch (TSOCommandException e1) {
			LogUtil.log(IStatus.ERROR, "Allocation of sequential file " + dsn + " failed", "com.ibm.ftt.resources.zos", e1);
		}
		
		return retval;
	}
	
	/**
	 * Find the specified system object from the system list
	 * based on the specified system name.
	 * @param systemName
	 * @return IOSImage
	 */
	public static IOSImage findSystem(String systemName) {
		
		// Retrieve the list of IOSImage objects
		Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
		
		// Compare the name of the system to that of each system in the list
		// and return the object of the matching system.
		IOSImage system = null;
		// The name match ignores case.
		for (int i=0; i<systems.length;i++) {
			if (systems[i] instanceof IOSImage) {
				system = (IOSImage) systems[i];
				if (system.getName().equalsIgnoreCase(systemName)) {
					return system;
				}
			}
		}
		// When no name matches, this returns null.
		return null;
		
	}

}
