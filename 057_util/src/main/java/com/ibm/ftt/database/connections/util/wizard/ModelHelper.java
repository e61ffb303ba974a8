package com.ibm.ftt.database.connections.util.wizard;

import com.ibm.datatools.common.util.ConnectionProfileUtility;
import com.ibm.datatools.common.util.DB2Version;

import org.eclipse.core.runtime.Assert;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.sqm.core.definition.DatabaseDefinition;

/**
 * Provides information about the databases behind connection profiles.
 */

public class ModelHelper {

	/**
	 * determine if the parameter is a pureQuery supported DB from the list of supported databases
	 * @param conProfile
	 * @return true if the database of the profile supports pureQuery
	 */
	public static boolean isPureQuerySupportedDB(
			IConnectionProfile conProfile) {
		
		DatabaseDefinition dbDef = ConnectionProfileUtility.getDatabaseDefinition(conProfile);

		// A profile with no database definition fails here instead of returning false.
		Assert.isNotNull(dbDef);
		
		boolean supportedDB;
		
		String version;
		
		Double versionNumber;

		if (DB2Version.isDB2(dbDef))
			supportedDB = true;
		else if (DB2Version.isIDS(dbDef))
		{
            // The version must parse fully as a double, so a value like "11.70.FC1" gives false,
            // not a partial match.
            version = dbDef.getVersion();
            try
            {
                versionNumber = Double.parseDouble(version);
            }
            catch (NumberFormatException ex)
            {
                return false;
            }

            // Version 10 and above is supported
            supportedDB = (versionNumber >= 10) ? true : false;
		}
		else if (DB2Version.isOracle(dbDef))
		{

			// Profiles using the OCI driver are excluded whatever the version.
			if ( ConnectionProfileUtility.getURL(conProfile).toLowerCase().startsWith("jdbc:oracle:oci")) //$NON-NLS-1$
			{
				supportedDB = false;
			}
			else
			{

				version = dbDef.getVersion();
				try
				{
					versionNumber = Double.parseDouble(version);
				}
				catch (NumberFormatException ex)
				{
					return false;
				}

				// Version 10 and above is supported
				supportedDB = (versionNumber >= 10) ? true : false;
			}
		}
		else if (isIMS(dbDef))
		{
            // To handle version numbers in the form of V11 we remove the first character "V" and compare the rest of it to the number
            version = dbDef.getVersion().substring(1);
            // The version is taken after dropping its first character, so "V11" parses as 11; an
            // empty version throws from substring before this try.
            try
            {
                versionNumber = Double.parseDouble(version);
            }
            catch (NumberFormatException ex)
            {
                return false;
            }
            // Only IMS version 11+ is supported
            supportedDB = (versionNumber >= 11) ? true : false;
		}
		else
			supportedDB = false;
		
		// Products not named above are never supported.
		return supportedDB;
	}

	private static boolean isIMS(DatabaseDefinition definition) {
		if (definition == null) {
			return false;
		}
		// A definition with a null product throws here; only a null definition gives false.
		return definition.getProduct().equalsIgnoreCase("IMS"); //$NON-NLS-1$
	}
}
