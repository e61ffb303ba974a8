package com.ibm.ftt.database.connections.util.wizard;

import com.ibm.datatools.common.util.ConnectionProfileUtility;
import com.ibm.ftt.database.connections.util.ZIDEDatabaseConnectionPluginResources;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.IManagedConnection;
import org.eclipse.datatools.connectivity.ProfileManager;
import org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * 
 * This is the main utility class This class is responsible for retaining the important utility methods. See each method for additional notes on the function and
 * usage.
 * 
 */

public class ConnectionUtilities {

	/**
	 * This holds the IBM copyright
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Get the IConnectionProfile based on the ConnectionInfo that is passed in If it cannot locate the connection profile, it will return null.
	 * 
	 * @return IConnectionProfile
	 * @param coninfo
	 */
	public static IConnectionProfile getConnectionProfileFromConnectionInfo(ConnectionInfo coninfo) {
		IConnectionProfile retval = null;
		IConnectionProfile profiles[] = ProfileManager.getInstance().getProfiles();
		int totalProfiles = profiles.length;
		ConnectionInfo connectionInfo;
		IManagedConnection managedConnection;
		IConnectionProfile profile;
		for (int profileCount = 0; profileCount < totalProfiles; profileCount++) {
			profile = profiles[profileCount];
			managedConnection = profile.getManagedConnection("org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo");
			if ((managedConnection != null) && (managedConnection.getConnection() != null)) {
				// Runs on every profile. A later match overwrites an earlier one, so when names
				// repeat the last matching profile is the one returned. coninfo must not be null
				// when a profile has a managed ConnectionInfo with a non-null name.
				connectionInfo = (ConnectionInfo) managedConnection.getConnection().getRawConnection();
				if (connectionInfo.getName() != null) {
					if (connectionInfo.getName().equals(coninfo.getName())) {
						retval = profiles[profileCount];
					}
				}
			}
		}// for
		return retval;
	}

	/**
	 * Reestablish a database connection.
	 * 
	 * @return boolean
	 * @param profile
	 */
	public static boolean reestablishConnectionForSyntaxCheckOrBuild(final IConnectionProfile profile) {
		// syncExec blocks the caller until the dialog loop ends, so the state check after the
		// runnable sees the result of the last attempt.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				Shell shell = new Shell(Display.getCurrent());

				/** Initialize the ConnectionInfo */
				IStatus connectionStatus = null;
				String userName = "";
				String password = "";
				String databaseName = "";
				if (profile.getBaseProperties().getProperty("org.eclipse.datatools.connectivity.db.username") != null)
					userName = profile.getBaseProperties().getProperty("org.eclipse.datatools.connectivity.db.username");
				if (profile.getBaseProperties().getProperty("com.ibm.datatools.db2.ui.alias.aliasName") != null)
					databaseName = profile.getBaseProperties().getProperty("com.ibm.datatools.db2.ui.alias.aliasName");

				/** Keep asking for the password until connected or cancelled */
				boolean keepShowingDlg = true;
				// The dialog reopens after each failed attempt. It also reopens when either field
				// is blank after trimming, because that skips the connect attempt without clearing
				// keepShowingDlg.
				while (keepShowingDlg == true) {
					ConnectionUtilitiesDatabasePWDialog dialog = new ConnectionUtilitiesDatabasePWDialog(shell, databaseName, userName);
					dialog.create();
					dialog.open();
					if (dialog.getCancelled())
						keepShowingDlg = false;
					if (!(dialog.getCancelled()))
						if (((dialog.getUserNameText().trim()).length() > 0) && ((dialog.getPasswordText().trim()).length() > 0)) {
							userName = dialog.getUserNameText();
							password = dialog.getPasswordText();
							Properties properties = profile.getBaseProperties();
							// The password and user name go into the profile's base properties
							// before connecting, so connectWithoutJob uses the entered values. A
							// failed attempt leaves them stored.
							properties.setProperty("org.eclipse.datatools.connectivity.db.password", password);
							properties.setProperty("org.eclipse.datatools.connectivity.db.username", userName);
							profile.setBaseProperties(properties);

							connectionStatus = profile.connectWithoutJob(); // attempt to connect
							if (profile.getConnectionState() != IConnectionProfile.CONNECTED_STATE) {
								// The CoreException is thrown only so that it is caught right away
								// and its status wrapped in the MultiStatus shown by the error
								// dialog.
								try {
									IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.database.connections.util", -1, connectionStatus.getMessage(),
											null);
									throw new CoreException(status);
								} catch (CoreException error) {
									MultiStatus errorStatus = new MultiStatus(
											"com.ibm.ftt.database.connections.util",
											IStatus.ERROR, connectionStatus.getMessage(), error);
									errorStatus.merge(error.getStatus());
									errorStatus.merge(connectionStatus);
									if (errorStatus != null)
										ErrorDialog
												.openError(
														shell,
														ZIDEDatabaseConnectionPluginResources.dbPropertiesConnectionErrorMsg,
														ZIDEDatabaseConnectionPluginResources.zIDE_DatabaseConnectionErrDlgDesc,
														errorStatus);

								}
							} else {
								keepShowingDlg = false;
							}
						}
				} // while(keepShowingDlg == true)

			}// run for runnable

		});// Display.getDefault().syncExec(
		// Checks the profile's state after the UI runnable has finished. A cancelled dialog gives
		// false unless the profile was already connected.
		IConnectionProfile connectionProfile = profile;
		if ((connectionProfile != null) && (connectionProfile.getConnectionState() == IConnectionProfile.CONNECTED_STATE))
			return true;
		else
			return false;
	}// reestablishConnectionForSyntaxCheckOrBuild

	/**
	 * Invoke the DBConnection Wizard
	 * 
	 */
	public static void invokeDBConnectionWizard() {
		final Display display = Display.getDefault();
		display.syncExec(new Runnable() {
			public void run() {
				ZIDEDatabaseConnectionWizard wizard = new ZIDEDatabaseConnectionWizard();
				wizard.setNeedsProgressMonitor(true);
				WizardDialog dialog = new WizardDialog(Display.getCurrent().getActiveShell(), wizard);
				dialog.setMinimumPageSize(300, 350);
				dialog.create();
				dialog.open();
			}// run
		});
	}// invokeDBConnectionWizard

	/**
	 * Get all valid connections, where valid means name, dbnamem and username must not be null
	 * 
	 * @return ConnectionInfo[]
	 * @param allInfos
	 */
	public static ConnectionInfo[] getValidConnections(ConnectionInfo[] allInfos) {
		Vector vallInfos = new Vector();
		for (int i = 0; i < allInfos.length; i++) {
			// Entries are kept only when name, database name and user name are all non-null. Empty
			// strings still pass. The result may have length zero.
			if (allInfos[i].getName() == null)
				continue;
			if (allInfos[i].getDatabaseName() == null)
				continue;
			if (allInfos[i].getUserName() == null)
				continue;
			else
				vallInfos.addElement(allInfos[i]);
		}
		// The parameter is reused to hold the filtered copy. The caller's array is not changed.
		allInfos = new ConnectionInfo[vallInfos.size()];
		vallInfos.copyInto(allInfos);
		return allInfos;
	}// getValidConnections

	/**
	 * Get the IConnectionProfile based on the name of the connection passed in If not found, return null
	 * 
	 * @return IConnectionProfile
	 * @param conName
	 */
	public static IConnectionProfile getConnectionProfileFromName(String conName) {
		IConnectionProfile profile = null;
		// Both names are read with no null checks, so a profile without a name throws. The match
		// ignores case, and the first profile that matches wins.
		IConnectionProfile tprofile = null;
		IConnectionProfile profiles[] = ProfileManager.getInstance().getProfiles();
		int totalProfiles = profiles.length;
		for (int profileCount = 0; profileCount < totalProfiles; profileCount++) {
			tprofile = profiles[profileCount];
			if ((tprofile.getName()).equalsIgnoreCase(conName)) {
				profile = tprofile;
				break;
			}
		}
		return profile;
	}// getConnectionProfileFromName

	/**
	 * Get whether the connection is in connected state or not Return false when there is not connection found matching the conName
	 * 
	 * @return boolean
	 * @param conName
	 */
	public static boolean isInConnectedState(String conName) {
		IConnectionProfile profile = getConnectionProfileFromName(conName);
		// A name with no matching profile gives a null profile, which the overload reports as not
		// connected.
		if (isInConnectedState(profile) == true)
			return true;
		else
			return false;
	}// isInConnectedState

	/**
	 * Return true if correct DB driver is being used
	 * 
	 * @return boolean
	 * @param conName
	 */
	public static boolean isProperDBDriver(String conName) {
		IConnectionProfile profile = getConnectionProfileFromName(conName);
		if (profile == null)
			return false;
		// The key is trimmed before lookup. The user-name key is used as it is.
		String DBDriverkey = ZIDEDatabaseConnectionPluginResources.DBProfile_driverClass_Key;
		DBDriverkey = DBDriverkey.trim();
		Properties properties = profile.getBaseProperties();
		String driverName = properties.getProperty(DBDriverkey);
		// Only this exact driver class name, compared with case mattering, counts as proper. A
		// missing property or missing profile gives false.
		if ((driverName != null) && (driverName.equals("COM.ibm.db2.jdbc.app.DB2Driver"))) {
			return true;
		}
		return false;
	}// isProperDBDriver

	/**
	 * Get whether the connection profile is in connected state or not Return false when the profile is null
	 * 
	 * @return boolean
	 * @param profile
	 */
	public static boolean isInConnectedState(IConnectionProfile profile) {
		if ((profile != null) && (profile.getConnectionState() == IConnectionProfile.CONNECTED_STATE))
			return true;
		else
			return false;
	}// isInConnectedState

	/**
	 * Return all connection profiles.
	 * 
	 * @return IConnectionProfiles[]
	 */
	public static IConnectionProfile[] getAllConnectionProfiles() {
		IConnectionProfile[] profiles = ProfileManager.getInstance().getProfiles();
		return profiles;
	}// getAllConnectionProfiles

	/**
	 * Return the connection infos of all profiles that have a managed connection.
	 * 
	 * @return ConnectionInfo[]
	 */
	public static ConnectionInfo[] getAllConnectionInfos() {
		Vector<ConnectionInfo> vallInfos = new Vector<ConnectionInfo>();
		ConnectionInfo[] allInfos;
		IConnectionProfile profiles[] = ProfileManager.getInstance().getProfiles();
		int totalProfiles = profiles.length;
		ConnectionInfo connectionInfo;
		IManagedConnection managedConnection;
		for (int profileCount = 0; profileCount < totalProfiles; profileCount++) {
			IConnectionProfile profile = profiles[profileCount];
			managedConnection = profile.getManagedConnection("org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo");
			if (managedConnection != null) {
				// Profiles without a managed ConnectionInfo, or whose managed connection has no
				// connection, are skipped. The result array holds only the rest, in profile order.
				if (managedConnection.getConnection() != null) {
					connectionInfo = (ConnectionInfo) managedConnection.getConnection().getRawConnection();
					vallInfos.addElement(connectionInfo);
				}
			}
		}// for
		allInfos = new ConnectionInfo[vallInfos.size()];
		vallInfos.copyInto(allInfos);
		return allInfos;
	}// getAllConnectionInfos

	/**
	 * Get database name associated with a connection.
	 * 
	 * @return String
	 * @param connection
	 */
	public static String getDatabaseNameMatchingConnection(String connection) {
		String retval = "";
		IConnectionProfile profile = null;
		ConnectionInfo[] allInfos = getAllConnectionInfos();
		for (int i = 0; i < allInfos.length; i++) {
			if (allInfos[i].getName() == null)
				continue;
			// The name is trimmed but the argument is not. The first entry whose name matches,
			// ignoring case, and whose database name is non-blank ends the search.
			if (allInfos[i].getName().trim().equalsIgnoreCase(connection)) {
				if (allInfos[i].getDatabaseName() == null)
					continue;
				if (allInfos[i].getDatabaseName().trim().equalsIgnoreCase("")) {
					continue;
				}
				profile = allInfos[i].getConnectionProfile();
				// The profile's alias name is preferred. If no entry matches, the empty string is
				// returned rather than null.
				retval = profile.getBaseProperties().getProperty("com.ibm.datatools.db2.ui.alias.aliasName");

				// if there is no alias name, fall back to the connection's database name.
				if (retval == null) {
					retval = allInfos[i].getDatabaseName();
				}
				break;
			}
		}
		return retval;
	}// getDatabaseNameMatchingConnection

	/**
	 * Get password associated with a connection.
	 * 
	 * @return String
	 * @param connection
	 */
	public static String getPasswordMatchingConnection(String connection) {
		String retval = "";
		String password = "";
		IConnectionProfile profile = null;
		profile = getConnectionProfileFromName(connection);

		if (profile != null) {
			// Called only for its side effect. It may connect the profile or prompt for a password
			// before the stored password is read. Its return value is ignored.
			getConnectionInfoFromConnectionProfile(profile);
			Properties properties = profile.getBaseProperties();
			// Can return null when the profile has no stored password. The method also returns
			// null when no profile matches the name.
			password = properties.getProperty("org.eclipse.datatools.connectivity.db.password");
			retval = password;
		} else
			return null;
		return retval;
	}// getPasswordMatchingConnection

	/**
	 * Get ConnectionInfo from a connection profile
	 * 
	 * @return ConnectionInfo
	 * @param profile
	 */
	public static ConnectionInfo getConnectionInfoFromConnectionProfile(IConnectionProfile profile) {
		ConnectionInfo conInfo = null;
		// Tries to connect only when the profile is not already connected. A connected profile
		// skips straight to reading its ConnectionInfo.
		if ((profile != null) && (profile.getConnectionState() != IConnectionProfile.CONNECTED_STATE)) {
			Properties properties = profile.getBaseProperties();
			// if all three key values are non null
			if ((properties.getProperty("com.ibm.datatools.db2.ui.alias.aliasName") != null)
					&& (properties.getProperty("org.eclipse.datatools.connectivity.db.username") != null)
					&& (properties.getProperty("org.eclipse.datatools.connectivity.db.password") != null)) {
				String aliasName = properties.getProperty("com.ibm.datatools.db2.ui.alias.aliasName");
				String userName = properties.getProperty("org.eclipse.datatools.connectivity.db.username");
				String password = properties.getProperty("org.eclipse.datatools.connectivity.db.password");
				// A silent connect is tried only when the alias, user name and password are all
				// present and non-blank after trimming. Otherwise the password prompt below
				// decides.
				if (!((aliasName.trim()).equalsIgnoreCase(""))) {
					if (!((userName.trim()).equalsIgnoreCase(""))) {
						if (!((password.trim()).equalsIgnoreCase(""))) {
							profile.connectWithoutJob();

						}
					}
				}
			}
			// If the silent attempt failed or was skipped, the user is prompted until connected or
			// cancelled. This blocks on the UI thread.
			if (profile.getConnectionState() != IConnectionProfile.CONNECTED_STATE) {
				reestablishConnectionForSyntaxCheckOrBuild(profile);
			}
		}
		// Returns null when the profile is null, still not connected, or has no managed
		// ConnectionInfo connection.
		if ((profile != null) && (profile.getConnectionState() == IConnectionProfile.CONNECTED_STATE)) {
			IManagedConnection managedConnection = profile.getManagedConnection("org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo");
			if (managedConnection != null) {
				if (managedConnection.getConnection() != null) {
					ConnectionInfo connectionInfo = (ConnectionInfo) managedConnection.getConnection().getRawConnection();
					conInfo = connectionInfo;
				}
			}
		}
		return conInfo;
	}// getConnectionInfoFromConnectionProfile

	/**
	 * Get user name associated with a connection.
	 * 
	 * @return String
	 * @param connection
	 */
	public static String getUserNameMatchingConnection(String connection) {
		String retval = "";
		IConnectionProfile profile = null;
		String userName = "";
		profile = getConnectionProfileFromName(connection);

		if (profile == null) {
			return null;
		}
		Properties properties = profile.getBaseProperties();
		userName = properties.getProperty("org.eclipse.datatools.connectivity.db.username");
		retval = userName;

		return retval;
	}// getUserNameMatchingConnection

	/**
	 * Return all configured connection names in a vector
	 * 
	 * @return Vector
	 */
	public static Vector<String> getAllConnectionNamesInVector() {
		Vector<String> vallConNames = new Vector<String>();
		IConnectionProfile[] profiles = getAllConnectionProfiles();
		String conName = "";
		int totalProfiles = profiles.length;
		for (int profileCount = 0; profileCount < totalProfiles; profileCount++) {
			IConnectionProfile profile = profiles[profileCount];
			Properties properties = profile.getBaseProperties();
			conName = profile.getName();
			vallConNames.addElement(conName);
		}// for loop
		return vallConNames;
	}// getAllConnectionNamesInVector

	/**
	 * Return all configured database names in a vector
	 * 
	 * @return Vector
	 */
	public static Vector<String> getAllDatabaseNamesInVector() {
		Vector<String> vallDBNames = new Vector<String>();
		String dbName = "";

		IConnectionProfile[] profiles = getAllConnectionProfiles();
		String DBNamekey = ZIDEDatabaseConnectionPluginResources.DBProfile_databaseName_Key;
		DBNamekey = DBNamekey.trim();

		int totalProfiles = profiles.length;
		for (int profileCount = 0; profileCount < totalProfiles; profileCount++) {
			IConnectionProfile profile = profiles[profileCount];
			Properties properties = profile.getBaseProperties();
			String conName = profile.getName();
			dbName = properties.getProperty(DBNamekey);
			// Null is added for profiles without the key, so the element positions stay aligned
			// with the profile order.
			vallDBNames.addElement(dbName);
		}// for loop

		return vallDBNames;
	}// getAllDatabaseNamesInVector

	/**
	 * Return all configured user names in a vector
	 * 
	 * @return Vector
	 */
	public static Vector<String> getAllUserNamesInVector() {
		Vector<String> vallUserNames = new Vector<String>();
		IConnectionProfile[] profiles = getAllConnectionProfiles();
		String userName = "";
		String UserNamekey = ZIDEDatabaseConnectionPluginResources.DBProfile_username_Key;

		int totalProfiles = profiles.length;
		for (int profileCount = 0; profileCount < totalProfiles; profileCount++) {
			IConnectionProfile profile = profiles[profileCount];
			Properties properties = profile.getBaseProperties();
			userName = properties.getProperty(UserNamekey);
			// As with database names, a missing user name adds null, which keeps one element per
			// profile.
			vallUserNames.addElement(userName);
		}// for loop
		return vallUserNames;
	}// getAllUserNamesInVector

	/**
	 * Reestablish a database connection, using different password
	 * 
	 * @return boolean
	 * @param profile
	 */
	public static boolean reestablishConnection(final IConnectionProfile profile) {
		// Gives a single chance. There is no retry loop, and nothing is reported to the user on
		// failure. The status details go only to standard output.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				Shell shell = new Shell(Display.getCurrent());

				/** Initialize the ConnectionInfo */
				String userName = "";
				String password = "";
				String databaseName = "";
				if (profile.getBaseProperties().getProperty("org.eclipse.datatools.connectivity.db.username") != null)
					userName = profile.getBaseProperties().getProperty("org.eclipse.datatools.connectivity.db.username");
				if (profile.getBaseProperties().getProperty("com.ibm.datatools.db2.ui.alias.aliasName") != null)
					databaseName = profile.getBaseProperties().getProperty("com.ibm.datatools.db2.ui.alias.aliasName");

				/** Ask for the password */
				ConnectionUtilitiesDatabasePWDialog dialog = new ConnectionUtilitiesDatabasePWDialog(shell, databaseName, userName);
				dialog.create();
				dialog.open();
				// When cancelled, or when either field is blank after trimming, no connect attempt
				// is made. The result then reflects the profile's existing state.
				if (!(dialog.getCancelled())) {
					if (((dialog.getUserNameText().trim()).length() > 0) && ((dialog.getPasswordText().trim()).length() > 0)) {
						userName = dialog.getUserNameText();
						password = dialog.getPasswordText();
						Properties properties = profile.getBaseProperties();
						properties.setProperty("org.eclipse.datatools.connectivity.db.password", password);
						properties.setProperty("org.eclipse.datatools.connectivity.db.username", userName);
						profile.setBaseProperties(properties);

						IStatus connectionStatus = null;
						connectionStatus = profile.connectWithoutJob(); // attempt to connect

						System.out.println(connectionStatus.getMessage());
						System.out.println(connectionStatus.getException());
						System.out.println(connectionStatus.getCode());
					}
				}// if (!(dialog.getCancelled()))
			}// run for runnable
		});// Display.getDefault().syncExec(
		IConnectionProfile connectionProfile = profile;
		if ((connectionProfile != null) && (connectionProfile.getConnectionState() == IConnectionProfile.CONNECTED_STATE))
			return true;
		else
			return false;
	}// reestablishConnection

	/**
	 * Return default schema based on the connection profile passed in If not found, return null
	 * 
	 * @return String
	 * @param profile
	 */
	public static String getDefaultSchema(IConnectionProfile profile) {
		if (profile == null)
			return null;
		Properties properties = profile.getBaseProperties();
		String defaultSchema = properties.getProperty("org.eclipse.datatools.connectivity.db.defaultSchema");
		String userName = profile.getBaseProperties().getProperty("org.eclipse.datatools.connectivity.db.username");
		if (defaultSchema != null) {
			// A schema that is blank after trimming is treated as unset, so null is returned.
			if ((defaultSchema.trim()).length() > 0)
				return defaultSchema;
		}
		return null;
	}// getDefaultSchema

	/**
	 * Return current path based on the connection profile passed in If not found, return null
	 * 
	 * @return String
	 * @param profile
	 */
	public static String getCurrentPath(IConnectionProfile profile) {
		if (profile == null)
			return null;
		String currentPath = ConnectionProfileUtility.getDefaultPath(profile);
		if (currentPath != null) {
			// A path that is blank after trimming is treated as missing, so null is returned.
			if ((currentPath.trim()).length() > 0)
				return currentPath;
		}
		return null;
	}// getCurrentPath

}// Class
