/*
 * Adapts the Data Tools connection-profile registry to the IDatabaseConnectionResolver contract.
 * The list methods read every profile from ProfileManager and collect each profile's name,
 * database name or user name in array order. The lists therefore line up index by index while the
 * set of profiles doesn't change between calls. The per-connection lookups find a profile by name
 * through ConnectionUtilities and read its base properties. The UI steps, the wizard and the
 * not-connected error box, run through Display.syncExec, so the caller blocks until the dialog
 * closes, and no state is kept between calls.
 */
package com.ibm.ftt.database.connections.util;

import com.ibm.etools.common.navigator.extensionpoints.IDatabaseConnectionResolver;
import com.ibm.ftt.database.connections.util.wizard.ConnectionUtilities;
import com.ibm.ftt.database.connections.util.wizard.ZIDEDatabaseConnectionWizard;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.ProfileManager;
import org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class DatabaseConnectionResolver implements IDatabaseConnectionResolver{

	
	
	/**
	 * Static so callers can reach the registry without an instance, and each call asks
	 * ProfileManager afresh rather than caching.
	 */
	public static IConnectionProfile[] getAllConnectionProfiles(){
		IConnectionProfile[] profiles = ProfileManager.getInstance().getProfiles();
		return profiles;
	}

	/**
	 * Adds one entry per profile in registry order, and duplicate names are kept as they are.
	 */
	public List<String> getAllConnectionNames() {
		List<String> vallConNames = new ArrayList<String>();
		IConnectionProfile [] profiles = getAllConnectionProfiles();
		int totalProfiles = profiles.length;
		for (int profileCount =0; profileCount < totalProfiles; profileCount++){
			IConnectionProfile profile = profiles[profileCount];
			String conName = profile.getName();
			vallConNames.add(conName);
		}
		return vallConNames;
	}

	public List<String> getAllDatabaseNames() {
		List<String> vallDBNames = new ArrayList<String>();
		IConnectionProfile [] profiles = getAllConnectionProfiles();
		String DBNamekey = ZIDEDatabaseConnectionPluginResources.DBProfile_databaseName_Key;
		// Trimmed so that whitespace around the value loaded from the bundle doesn't make the
		// property lookup miss.
		DBNamekey = DBNamekey.trim();
		int totalProfiles = profiles.length;
		for (int profileCount =0; profileCount < totalProfiles; profileCount++){
			IConnectionProfile profile = profiles[profileCount];
			Properties properties = profile.getBaseProperties();
			// getProperty gives null when a profile lacks the key, and that null is still added so
			// positions match getAllConnectionNames.
			String dbName = properties.getProperty(DBNamekey);
			vallDBNames.add(dbName);
		}
		return vallDBNames;
	}

	public List<String> getAllUserNames() {
		List<String> vallUserNames = new ArrayList<String>();
		IConnectionProfile [] profiles = getAllConnectionProfiles();
		String UserNamekey = ZIDEDatabaseConnectionPluginResources.DBProfile_username_Key;
		int totalProfiles = profiles.length;
		for (int profileCount =0; profileCount < totalProfiles; profileCount++){
			IConnectionProfile profile = profiles[profileCount];
			Properties properties = profile.getBaseProperties();
			String userName = properties.getProperty(UserNamekey);
			vallUserNames.add(userName);
			
		}
		return vallUserNames;
	}

	public void invokeDBConnectionWizard() {
		// syncExec runs the block on the UI thread and makes the calling thread wait, and the
		// modal open call waits until the wizard is finished or cancelled.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				ZIDEDatabaseConnectionWizard wizard = new ZIDEDatabaseConnectionWizard();
		        wizard.setNeedsProgressMonitor(true);
		        WizardDialog dialog = new WizardDialog(Display.getCurrent().getActiveShell(), wizard);
		        // Sets a minimum page size of 300 by 350 pixels, and create builds the dialog's
		        // controls before open shows it.
		        dialog.setMinimumPageSize(300, 350);
		        dialog.create();
		        dialog.open();
		
			}
		});
	}
	
	/**
	 * Returns null when no profile has this name; otherwise returns the stored password property,
	 * which is itself null when none was saved.
	 */
	public String getPasswordMatchingConnection(String connection){
		String retval = "";
		String password = "";
		IConnectionProfile profile = null;
		profile = ConnectionUtilities.getConnectionProfileFromName(connection);
		if (profile != null){
			ConnectionInfo info = ConnectionUtilities.getConnectionInfoFromConnectionProfile(profile);
			Properties properties = profile.getBaseProperties();
			password = properties.getProperty("org.eclipse.datatools.connectivity.db.password");
			retval = password;
		}
		else {
			return null;
		}
		return retval;

	}

	/**
	 * The first ConnectionInfo whose trimmed name equals the argument ignoring case and whose
	 * database name is non-blank wins. For example, " MYDB " matches "mydb". The alias property is
	 * preferred, with the database name as fallback. The result is "" when nothing matches, and
	 * the argument itself isn't trimmed.
	 */
	public String getDatabaseNameMatchingConnection(String connection) {
		String retval = "";
		IConnectionProfile profile = null;
		ConnectionInfo [] allInfos = ConnectionUtilities.getAllConnectionInfos();

		for (int i=0; i < allInfos.length; i++){
			if ((allInfos[i].getName() != null) && (allInfos[i].getName().trim().equalsIgnoreCase(connection))){
				if (allInfos[i].getDatabaseName() != null && !allInfos[i].getDatabaseName().trim().equalsIgnoreCase("")){
					profile = allInfos[i].getConnectionProfile();
					retval = profile.getBaseProperties().getProperty("com.ibm.datatools.db2.ui.alias.aliasName");
					if (retval == null){
						retval = allInfos[i].getDatabaseName();
					}
					break;
				}
				
			}
		}
		
		return retval;
	}

	/**
	 * Returns true with no UI when the connection is connected; otherwise it shows a modal error
	 * box, waits for it to close and returns false.
	 */
	public boolean validateDBConnections(String conName) {
		// The anonymous Runnable can only read a final local, hence the copy.
		final String xconName = conName; //extract the conName so it can be used in sync exec
		if (!ConnectionUtilities.isInConnectedState(conName)){
			    Display.getDefault().syncExec(new Runnable() {
					public void run() {
						Display display = Display.getCurrent();
						// Uses the active workbench window's shell as parent when a display is
						// current on this thread, else a null parent.
						Shell shell = (display == null) ? null : PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell();
						  MessageBox box = new MessageBox(shell, SWT.ICON_ERROR);
						  box.setText(ZIDEDatabaseConnectionPluginResources.dbNotConnectedErrorMsgTitle);
						  // The connection name is the single argument substituted into the
						  // message.
						  box.setMessage(NLS.bind(ZIDEDatabaseConnectionPluginResources.dbNotConnectedErrorMsg,new Object[]{xconName}));
						  box.open();
					}
			    });
			
			return false;
		}
		return true;

	}

	/**
	 * Returns null when no profile has this name, else the username property, which may be null.
	 */
	public String getUserNameMatchingConnection(String connection) {
		String retval = "";
		IConnectionProfile profile = null;
		String userName = "";
		profile = ConnectionUtilities.getConnectionProfileFromName(connection);
		if (profile == null){
			return null;
		}
		Properties properties = profile.getBaseProperties();
		userName = properties.getProperty("org.eclipse.datatools.connectivity.db.username");
		retval = userName;
		return retval;
	}

}
