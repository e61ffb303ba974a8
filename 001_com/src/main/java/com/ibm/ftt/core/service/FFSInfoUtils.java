/*
 * Reads the installed FFS client version and service level from one shared Dsv instance and checks
 * them against a minimum of version 1.0, service level 15.
 */
package com.ibm.ftt.core.service;

import com.ibm.ftt.core.utils.VersionIdentifier;
import com.ibm.ftt.ui.utils.resource.Dsv;

/**
 * Checks the installed FFS client against the minimum supported level.
 */
public class FFSInfoUtils {
	public static final String MIN_FFS_VERSION = "1.0"; //$NON-NLS-1$
	public static final String MIN_FFS_SERVICE_LEVEL = "15"; //$NON-NLS-1$

private static Dsv dsv = new Dsv();

	public static VersionIdentifier getFFSVersion() {
		String currentVersionLevel = dsv.getFfsClientVersion();
		VersionIdentifier currentVersion = null;

		if (currentVersionLevel != null) {
			currentVersion = new VersionIdentifier(currentVersionLevel);
		}

		return currentVersion;
	}

	public static boolean validFFSClientVersion(){
		boolean retVal = false;
		VersionIdentifier currentVersion = getFFSVersion();
		int currentServiceLevel = dsv.getFfsClientServiceLevel();

		// A missing version string or a Dsv status of 1 fails the check at once.
		if(currentVersion == null || Dsv.getStatus() == 1){
			retVal = false;
		}else{
			if(currentVersion.isGreaterThan(MIN_FFS_VERSION)){
				retVal = true;
			}else if(currentVersion.isEqual(MIN_FFS_VERSION) && (currentServiceLevel >= Integer.parseInt(MIN_FFS_SERVICE_LEVEL))){
				retVal = true;
			}
		}
		
		return retVal;
	}	
}
