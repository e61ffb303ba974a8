/*
 * Finds Data Tools connection profiles whose managed connection exposes a ConnectionInfo, and
 * answers questions about them by connection name: whether a profile is connected, and which
 * database, user name or password belongs to it. Each lookup scans the ProfileManager profile list
 * again, through getAllConnectionInfos or the same loop, so no state is cached between calls. When
 * a user name or password is blank, the lookup opens the connection wizard on the UI thread
 * through reestablishConnection and then scans again to read what the wizard stored. The three
 * InVector methods apply one shared filter, so their results line up index by index.
 */
package com.ibm.ftt.database.connections.util.wizard;

import com.ibm.ftt.database.connections.util.ZIDEDatabaseConnectionPluginResources;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.IManagedConnection;
import org.eclipse.datatools.connectivity.ProfileManager;
import org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ConnectionUtilities00 {
	public static final String COPY_RIGHT="  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2006"
		+" All rights reserved.  US Government Users Restricted Rights - Use, duplication"
		+" or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Returns false both when no profile carries a ConnectionInfo with the same name and when the
	 * matching profile is in any state other than CONNECTED_STATE.
	 */
	public static boolean isInConnectedState(
			ConnectionInfo coninfo) {
		boolean retval = false;
		IConnectionProfile profile = getConnectionProfileFromConnectionInfo(coninfo);
		if (profile != null && profile.getConnectionState() == IConnectionProfile.CONNECTED_STATE)
			retval = true;

		return retval;

	}

	/**
	 * Compares names with exact, case-sensitive equals and does not stop at a match, so when
	 * several profiles share the name the last one in ProfileManager order is returned, and null
	 * when none match. coninfo is dereferenced whenever a candidate has a name, so it must not be
	 * null.
	 */
	public static IConnectionProfile getConnectionProfileFromConnectionInfo(
			ConnectionInfo coninfo) {
		IConnectionProfile retval = null;

		IConnectionProfile[] profiles = ProfileManager.getInstance().getProfiles();
		int totalProfiles = profiles.length;
		for(int profileCount=0; profileCount<totalProfiles; profileCount++){
		      IConnectionProfile profile = (IConnectionProfile) profiles[profileCount];
		             
		      // if this connection profile has a ConnectionInfo with the same name, remember the profile.
		      IManagedConnection managedConnection = profile.getManagedConnection(ConnectionInfo.class.getName());
		      if (managedConnection != null && managedConnection.getConnection() != null)
		      {
		         // As in getAllConnectionInfos, a profile whose getConnection() is null is skipped.
		         ConnectionInfo connectionInfo = (ConnectionInfo) managedConnection.getConnection().getRawConnection();
		         if (connectionInfo.getName() != null && connectionInfo.getName().equals(coninfo.getName()))
	        		retval = profiles[profileCount];
		      }
		  }
		return retval;
	}

	/**
	 * syncExec runs the dialog on the UI thread and blocks the calling thread until run() returns.
	 * A JFace Dialog opens blocking, so that happens only once the wizard is closed, and the state
	 * check at the end sees whatever the user did in it.
	 */
	public static boolean reestablishConnection(
			final ConnectionInfo coninfo) {

	    Display.getDefault().syncExec(new Runnable(){
		      public void run() {
		            
		    	    Shell parent = new Shell(Display.getCurrent());

		    	    IConnectionProfile profile = getConnectionProfileFromConnectionInfo(coninfo);
		    	    String username = coninfo.getUserName();
		    	    String password = coninfo.getPassword();
		    	    String aliasName = coninfo.getName();
		    	    String messageText = ZIDEDatabaseConnectionPluginResources.zIDEDatabaseConnection_Message;

		    	    ZIDEDatabaseConnectionWizard wizard = new ZIDEDatabaseConnectionWizard();
		    	    wizard.setNeedsProgressMonitor(true);

		    	    WizardDialog dialog = new WizardDialog(Display.getCurrent().getActiveShell(),
		    	    wizard);

		    	    // Minimum page size is in pixels, width 300 and height 350.
		    	    dialog.setMinimumPageSize(300, 350);
		    	    dialog.create();
		    	    dialog.open();

		      } // end of run() method definition

		 });               	 
		        

		// The profile is looked up again by name, so a profile that was created or connected in
		// the wizard is found here.
		return isInConnectedState(coninfo);
	}

	/**
	 * Opens the same wizard as reestablishConnection but has no connection to check afterwards;
	 * the caller still blocks until the wizard closes.
	 */
	public static void invokeDBConnectionWizard(){
	    Display.getDefault().syncExec(new Runnable(){
		      public void run() {
		            
	    	      ZIDEDatabaseConnectionWizard wizard = new ZIDEDatabaseConnectionWizard();
	    	      wizard.setNeedsProgressMonitor(true);

	    	      WizardDialog dialog = new WizardDialog(Display.getCurrent().getActiveShell(),
	    	      wizard);

	    	      dialog.setMinimumPageSize(300, 350);
	    	      dialog.create();
	    	      dialog.open();

		      } // end of run() method definition

		 });


	}
	
	/**
	 * Keeps the entries whose name, database name and user name are all non-null, in input order;
	 * empty strings still pass. For example, three entries where only the second lacks a user name
	 * yield a two-element array holding the first and third. allInfos and its elements must be
	 * non-null. Reassigning the parameter leaves the caller's array unchanged.
	 */
	public static ConnectionInfo[] getValidConnections(ConnectionInfo[] allInfos){
		java.util.Vector vallInfos = new java.util.Vector();

		for (int i=0; i<allInfos.length; i++){
			if (allInfos[i].getName() != null && allInfos[i].getDatabaseName()!=null && allInfos[i].getUserName() != null){ 
				vallInfos.addElement(allInfos[i]);
			}
		}
		allInfos = new ConnectionInfo[vallInfos.size()];
		vallInfos.copyInto(allInfos);
		return(allInfos);
	}
	
	/**
	 * Collects the raw ConnectionInfo of each qualifying profile in ProfileManager order into a
	 * fresh array, which is empty when no profile has such a connection.
	 */
	public static ConnectionInfo[] getAllConnectionInfos(){
		java.util.Vector vallInfos = new java.util.Vector();

		IConnectionProfile[] profiles = ProfileManager.getInstance().getProfiles();
		int totalProfiles = profiles.length;
		for(int profileCount=0; profileCount<totalProfiles; profileCount++){
		      IConnectionProfile profile = (IConnectionProfile) profiles[profileCount];
		             
		      // if this connection profile has a ConnectionInfo, add it to our results.
		      IManagedConnection managedConnection = profile.getManagedConnection(ConnectionInfo.class.getName());
		      if (managedConnection != null && managedConnection.getConnection() != null)
		      {
		         ConnectionInfo connectionInfo = (ConnectionInfo) managedConnection.getConnection().getRawConnection();		         		         
		         vallInfos.addElement(connectionInfo);
		      }
		  }

		ConnectionInfo allInfos[] = new ConnectionInfo[vallInfos.size()];
		vallInfos.copyInto(allInfos);
		return(allInfos);
	}
	
	/**
	 * Same as getAllConnectionInfos: a profile whose managed connection has no live connection
	 * object (a disconnected profile) is skipped.
	 */
	public static ConnectionInfo[] getAllConnectionInfos00(){
		java.util.Vector vallInfos = new java.util.Vector();

		IConnectionProfile[] profiles = ProfileManager.getInstance().getProfiles();
		int totalProfiles = profiles.length;
		for(int profileCount=0; profileCount<totalProfiles; profileCount++){
		      IConnectionProfile profile = (IConnectionProfile) profiles[profileCount];
		             
		      // if this connection profile has a ConnectionInfo, add it to our results.
		      IManagedConnection managedConnection = profile.getManagedConnection(ConnectionInfo.class.getName());
		      if (managedConnection != null && managedConnection.getConnection() != null)
		      {
		         ConnectionInfo connectionInfo = (ConnectionInfo) managedConnection.getConnection().getRawConnection();
		         vallInfos.addElement(connectionInfo);
		      }
		  }

		ConnectionInfo allInfos[] = new ConnectionInfo[vallInfos.size()];
		vallInfos.copyInto(allInfos);
		return(allInfos);
	}
	
	/**
	 * Returns the database name of the first connection whose trimmed name equals the argument
	 * ignoring case and whose database name is not blank, or the empty string if there is none.
	 * The argument itself is not trimmed, so " DB1" does not match a connection named "DB1", and a
	 * null argument matches nothing.
	 */
	public static String getDatabaseNameMatchingConnection(String connection){
		String retval = "";
		java.util.Vector vallInfoNames = new java.util.Vector();

		ConnectionInfo[] allInfos = getAllConnectionInfos();
		for (int i=0; i<allInfos.length; i++){
			if (allInfos[i].getName() != null && allInfos[i].getName().trim().equalsIgnoreCase(connection) && allInfos[i].getDatabaseName() != null && !allInfos[i].getDatabaseName().trim().equalsIgnoreCase("")){
				retval = allInfos[i].getDatabaseName();
				break;
			}
		}

		return(retval);
	}
	
	/**
	 * Works in two passes. The first stops at the first connection whose trimmed name equals the
	 * argument ignoring case: a non-blank password is returned directly, otherwise the wizard is
	 * shown and the caller blocks until it closes. If the result is still blank, the list is read
	 * again. That second pass has no break, so with duplicate names the last match decides, and
	 * the empty string comes back when that match has no password or nothing matches.
	 */
	public static String getPasswordMatchingConnection(String connection){
		String retval = "";
		
		ConnectionInfo[] allInfos = getAllConnectionInfos();
		for (int i=0; i<allInfos.length; i++){
			if (allInfos[i].getName() != null && allInfos[i].getName().trim().equalsIgnoreCase(connection)){
				if (allInfos[i].getPassword() != null && !allInfos[i].getPassword().trim().equalsIgnoreCase("")){
					retval = allInfos[i].getPassword();
				}
				else {
					ConnectionUtilities00.reestablishConnection(allInfos[i]);
				}
				break;
			}
		}

		//RE-READ THE CONNECTIONS TO PICK UP A PASSWORD PROVIDED WHILE RE-ESTABLISHING THE CONNECTION
		if (retval.trim().equalsIgnoreCase("")){ //DIDN'T GET IT FROM ABOVE SECTION
			allInfos = getAllConnectionInfos();
			for (int i=0; i<allInfos.length; i++){
				if (allInfos[i].getName() != null && allInfos[i].getName().trim().equalsIgnoreCase(connection)){
					if (allInfos[i].getPassword() != null && !allInfos[i].getPassword().trim().equalsIgnoreCase("")){
						retval = allInfos[i].getPassword();
					}
					else {
						retval = "";
					}
				}//MATCHED ON CONNECTION NAME FROM ABOVE LIST
			}
		}
		
		return(retval);
	}
	
	/**
	 * Mirrors getPasswordMatchingConnection for the user name. The wizard opens only when the
	 * first matching connection has a blank user name, and the re-read pass takes the last match.
	 */
	public static String getUserNameMatchingConnection(String connection){
		String retval = "";

		ConnectionInfo[] allInfos = getAllConnectionInfos();
		for (int i=0; i<allInfos.length; i++){
			if (allInfos[i].getName() != null && allInfos[i].getName().trim().equalsIgnoreCase(connection)){
				if (allInfos[i].getUserName() != null && !allInfos[i].getUserName().trim().equalsIgnoreCase("")){
					retval = allInfos[i].getUserName();
				}
				else {
					ConnectionUtilities00.reestablishConnection(allInfos[i]);
				}
				break;
			}
		}
		
		//RE-READ THE CONNECTIONS TO PICK UP A USERNAME PROVIDED WHILE RE-ESTABLISHING THE CONNECTION
		if (retval.trim().equalsIgnoreCase("")){ //DIDN'T GET IT FROM ABOVE SECTION
			allInfos = getAllConnectionInfos();
			for (int i=0; i<allInfos.length; i++){
				if (allInfos[i].getName() != null && allInfos[i].getName().trim().equalsIgnoreCase(connection)){
					if (allInfos[i].getUserName() != null && !allInfos[i].getUserName().trim().equalsIgnoreCase("")){
						retval = allInfos[i].getUserName();
					}
					else {
						retval = "";
					}
				}//MATCHED ON CONNECTION NAME FROM ABOVE LIST
			}
		}
		
		return(retval);
	}
	
	/**
	 * Lists the names of connections whose name and database name are both non-blank, in
	 * getAllConnectionInfos order. The values are returned untrimmed.
	 */
	public static java.util.Vector<String> getAllConnectionNamesInVector(){
		java.util.Vector<String> vallInfoNames = new java.util.Vector<String>();

		ConnectionInfo[] allInfos = getAllConnectionInfos();
		for (int i=0; i<allInfos.length; i++){
			if (allInfos[i].getName() != null  && !allInfos[i].getName().trim().equalsIgnoreCase("") && allInfos[i].getDatabaseName() != null  && !allInfos[i].getDatabaseName().trim().equalsIgnoreCase("")){ 
				vallInfoNames.addElement(allInfos[i].getName());
			}
		}
		return(vallInfoNames);
	}
	
	/**
	 * Uses the same filter as getAllConnectionNamesInVector, so index i here is the database of
	 * name i there, as long as the profile list does not change between the two calls.
	 */
	public static java.util.Vector<String> getAllDatabaseNamesInVector(){
		java.util.Vector<String> vallInfoNames = new java.util.Vector<String>();

		ConnectionInfo[] allInfos = getAllConnectionInfos();
		for (int i=0; i<allInfos.length; i++){
			if (allInfos[i].getName() != null  && !allInfos[i].getName().trim().equalsIgnoreCase("") && allInfos[i].getDatabaseName() != null  && !allInfos[i].getDatabaseName().trim().equalsIgnoreCase("")){ 
				vallInfoNames.addElement(allInfos[i].getDatabaseName());
			}
		}
		return(vallInfoNames);
	}
	
	/**
	 * Uses the same filter again. A null or blank user name is stored as the empty string rather
	 * than skipped, which keeps this vector the same length and order as the name and database
	 * vectors. For example, connections A (database X, user U) and B (database Y, no user) give
	 * names [A, B], databases [X, Y] and users [U, ""].
	 */
	public static java.util.Vector<String> getAllUserNamesInVector(){
		java.util.Vector<String> vallInfoNames = new java.util.Vector<String>();

		ConnectionInfo[] allInfos = getAllConnectionInfos();
		for (int i=0; i<allInfos.length; i++){
			if (allInfos[i].getName() != null  && !allInfos[i].getName().trim().equalsIgnoreCase("") && allInfos[i].getDatabaseName() != null  && !allInfos[i].getDatabaseName().trim().equalsIgnoreCase("")){
				if (allInfos[i].getUserName() != null && !allInfos[i].getUserName().trim().equalsIgnoreCase("")){
					vallInfoNames.addElement(allInfos[i].getUserName());
				}
				else {
					vallInfoNames.addElement("");
				}
			}
		}
		return(vallInfoNames);
	}

}
