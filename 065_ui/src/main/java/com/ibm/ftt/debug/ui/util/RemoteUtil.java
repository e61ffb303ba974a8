package com.ibm.ftt.debug.ui.util;

import com.ibm.debug.pdt.profile.internal.connection.Connection;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.debug.DebugTrace;
import com.ibm.ftt.debug.launcher.ApplicationLaunchConstants;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.debug.Activator;
import com.ibm.ftt.debug.ui.Messages;
import com.ibm.ftt.resource.utils.TSOAllocUtil;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.SystemStartHere;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * Static helpers for finding, checking and connecting remote systems by name, and for the client
 * IP address and port used by debug launches.
 */
public class RemoteUtil implements ApplicationLaunchConstants {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2011, 2025 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	protected static final String EMPTY = ""; //$NON-NLS-1$

	/**
	 * Returns the workstation IP address of the established connection
	 * 
	 * @param connect false means do not attempt connection, just retrieve IP 
	 * address if already connected. true means establish connection if necessary
	 * 
	 * @return the workstation IP address or empty string if none
	 */
	public static String getWorkstationIPAddressUsingZOSConnection(boolean connect) {
		IZOSSystemImage connection = null;
		IZOSSystemImage undefinedConnection = null;
		// Ensure that a zOS connection has been defined
		if (SystemStartHere.getConnectionsBySystemType("com.ibm.etools.zos.system").length == 0) { //$NON-NLS-1$
			return EMPTY;
		}

		// Attempt to find an active z/OS connection someone else may have established
		IZOSSystemImage[] allZOSMVSSubSystems = PBResourceMvsUtils.getAllMVSSubSystems();
		for(int i=0; i<allZOSMVSSubSystems.length; i++) {
			connection = allZOSMVSSubSystems[i];
			// Trace level 3 logs every system inspected, including ones that are not connected.
			DebugTrace.trace(RemoteUtil.class, Trace.FINEST, connection.getName() + "is connected? = " + connection.isConnected()); //$NON-NLS-1$

			// If connected, use its client IP address
			if(connection.isConnected()) {
				return PBResourceUtils.getClientIPAddress(connection);
			}else {
				undefinedConnection = connection;
			}
		}
		
		// Only the last unconnected system seen in the loop is tried, and only when no system was
		// already connected. A failed connect is traced and logged, and the method then returns
		// the empty string.
		if(connect && undefinedConnection != null) {
			try{
				undefinedConnection.connect();
				if(undefinedConnection.isConnected()) {
					return PBResourceUtils.getClientIPAddress(undefinedConnection);
				}
			}catch(Exception e) {
				DebugTrace.trace(RemoteUtil.class, Trace.NONE, e.getMessage(), e);
				LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.debug.pdt.idz.launches.common", e); //$NON-NLS-1$
			}
		}
		// None - return empty string
		return EMPTY;
	}	
	
	public static boolean isZOSConnectionDefined() {
		// Ensure that a zOS connection has been defined
		if(PBResourceMvsUtils.getAllMVSSubSystems().length > 0) {
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * True as soon as any MVS subsystem is connected. This method never tries to connect.
	 */
	public static boolean isZOSConnectionActive() {
		IZOSSystemImage connection = null;

		// Attempt to find an active z/OS connection someone else may have established
		IZOSSystemImage[] allZOSMVSSubSystems = PBResourceMvsUtils.getAllMVSSubSystems();
		for(int i=0; i<allZOSMVSSubSystems.length; i++) {
			connection = allZOSMVSSubSystems[i];
			DebugTrace.trace(RemoteUtil.class, Trace.FINEST, connection.getName() + "is connected? = " + connection.isConnected()); //$NON-NLS-1$

			// Any connected system counts as active
			if(connection.isConnected()) {
				return true;
			}
		}
		
		return false;
	}

	public static boolean reestablishRSEConnection(String systemName)
	{
		IOSImage system = null;

		system = findSystem(systemName);
		
		if (system != null)
		{
			if (!system.isConnected())
			{
				try {

					system.connect();
				} catch (Exception exc) {

					LogUtil.log(IStatus.ERROR, "Exception in ConnectionUtilities.reestablishRSEConnection() - " + exc.getMessage(), "com.ibm.debug.pdt.idz.launches.common"); //$NON-NLS-1$ //$NON-NLS-2$
				}
						
			}
			// This reports the state after any connect attempt. A failed connect was only logged,
			// so the result is false.
			return system.isConnected();
		} 
		return false;
	}
	
	public static boolean connectedInRSE(String systemName)
	{
		IOSImage system = null;

		system = findSystem(systemName);
		
		if (system != null && system.isConnected())
		{
//			This means that the connection is there and is connected
			return true;
		} 
		return false;
	}
	
	public static boolean rseConnectionExists(String systemName)
	{
		IOSImage system = findSystem(systemName);
		
		if (system != null)
		{
//			This means that the connection is defined.
			return true;
		}
		return false;
	}
	
	public static IOSImage findSystem(String systemName) {
		// Entries that are not IOSImage are skipped.
		Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
		IOSImage system = null;
		for (int i = 0; i < systems.length; i++) {
			if (systems[i] instanceof IOSImage){
				system = ((IOSImage)systems[i]);
				// The name match ignores case, and the first matching system wins. A null
				// systemName never matches, so the method returns null.
				if (system.getName().equalsIgnoreCase(systemName))
				{
					return system;
				}
			}
		}
		return null;
	}
	
	public static String uppercaseUserID (String user)
	{
		StringBuilder userid = new StringBuilder((user == null) ? "" : user); //$NON-NLS-1$
		for (int i = 0; i < userid.length(); i++)
		{
			// Only ASCII a-z is raised to upper case. Other characters stay as they are, so "ab1é"
			// becomes "AB1é". A null user gives the empty string.
			if ((String.valueOf(userid.charAt(i))).matches("[a-z]")) //$NON-NLS-1$
			{
				userid.replace(i, i+1, (""+userid.charAt(i)).toUpperCase(Locale.getDefault())); //$NON-NLS-1$
			}
		}
		return userid.toString();
	}

	/**
	 * Returns null for a null connection, a null name, or no RSE host with the same name.
	 */
	public static IHost getHost(IZOSSystemImage connection) {
		if(connection != null && connection.getName() != null) {
			for(IHost h : SystemStartHere.getConnections()) {
				// This match is case-sensitive, unlike findSystem.
				if(h.getName().equals(connection.getName())) {
					return h;
				}
			}
			return null;
		}else {
			return null;
		}
	}

	/**
	 * Return port that client is using to connect the Eclipse Debug tool
	 * @return port
	 */
	public static String getLocalClientPort() {
		String port = Connection.getLocalClientPort(false); 
		// When the debug connection reports no local port, the default "8001" is returned. The
		// port stays a string for callers.
		if(port.isEmpty()) {
			port = "8001"; //$NON-NLS-1$
		}
		return port;
	}

    /**
     * Delete the options data set - for use in cleanup during non normal  termination
     * 
     * @param configuration
     * @return true if successful
     */
    static public boolean deleteEqauoptsFile(ILaunchConfiguration configuration)
    {
    	String systemName;
		String dataset;
		try {
			systemName = configuration.getAttribute("com.ibm.ftt.debug.remotemvsconnectionname", EMPTY);
			dataset =  getEqauoptsDSN(configuration);
			 
		} catch (CoreException e1) {
			LogUtil.log(IStatus.ERROR, e1.getMessage(), "com.ibm.ftt.debug.ui", e1); //$NON-NLS-1$
			return false;
		}
		
		ZOSSequentialDataSetImpl xmlSeqDS = null;
		
		IOSImage osImage = findSystem(systemName);
		if (osImage != null) {
			if (osImage instanceof IZOSSystemImage)
			{
				IZOSSystemImage system = (IZOSSystemImage) osImage;
				IZOSCatalog zOSCatalog = (IZOSCatalog) system.getRoot();
				xmlSeqDS = (ZOSSequentialDataSetImpl) zOSCatalog.findMember(dataset);
				if (xmlSeqDS != null)
				{
					IMVSResource mvsResource = xmlSeqDS.getMvsResource();
					try {
						mvsResource.delete(null);
					} catch (RemoteFileException e) {
						LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.debug.ui", e); //$NON-NLS-1$
					} catch (InterruptedException e) {
						LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.debug.ui", e); //$NON-NLS-1$
					}
				}
			}
		}
		
		return true;
    }
    
    static public boolean writeOutEqauoptsFileViaRSE(ILaunchConfiguration configuration)
	{
		return writeOutEqauoptsFileViaRSE(configuration, null, null, false);
	}

	/**
	 * Download the options from remote system, update contents of the PBX
	 * options file based on updated values that have been set in the debug
	 * configuration and upload to the remote system
	 * 
	 * @param configuration
	 * @param key the startup key passed to the program, or null
	 * @param jobCard the job name the profile is for, or null
	 * @param isCCMode whether the profile is for code coverage
	 * @return
	 */
    static public boolean writeOutEqauoptsFileViaRSE(ILaunchConfiguration configuration, String key, String jobCard, boolean isCCMode)
	{
		
		String systemName;
		String dataset;
		try {
			systemName = configuration.getAttribute("com.ibm.ftt.debug.remotemvsconnectionname", EMPTY);
			 dataset = getEqauoptsDSN(configuration);
		} catch (CoreException e1) {
			LogUtil.log(IStatus.ERROR, e1.getMessage(), "com.ibm.ftt.debug.ui", e1); //$NON-NLS-1$
			return false;
		}
		
		IProject xprojCache = CacheManager.getProject();
		try {
			if( !xprojCache.exists() ) {
				xprojCache.create(null);
				xprojCache.open(null);
			}
			else if( !xprojCache.isOpen() ) {
				xprojCache.open(null);
			}
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "Eclipse project for cache failed when creating or opening.", "com.ibm.ftt.debug.ui", e); //$NON-NLS-1$
			RemoteUtil.displayError(NLS.bind(Messages.ProfileWriteErrorOpeningCacheProject, new Object[] { dataset }), e);
			return false;
		}

		ZOSSequentialDataSetImpl xmlSeqDS = null;
	
		IOSImage osImage = findSystem(systemName);
		if (osImage != null) {
			if (osImage instanceof IZOSSystemImage) {
				IZOSSystemImage system = (IZOSSystemImage) osImage;
				IZOSCatalog zOSCatalog = (IZOSCatalog) system.getRoot();
				xmlSeqDS = (ZOSSequentialDataSetImpl) zOSCatalog.findMember(dataset);
				if (xmlSeqDS != null) {

					IMVSResource mvsResource = xmlSeqDS.getMvsResource();
					
					IFile localFile = null;
					try {
						localFile = mvsResource.getFile(null);
					} catch (RemoteFileException e) {
						LogUtil.log(IStatus.ERROR, "Initial downloading to write " + mvsResource.getName() + " failed.", "com.ibm.ftt.debug.ui", e); //$NON-NLS-1$
						RemoteUtil.displayError(NLS.bind(Messages.ProfileDownloadError, new Object[] { dataset }), e);
						return false;
					} catch (InterruptedException e) {
						LogUtil.log(IStatus.ERROR, "Initial downloading to write " + mvsResource.getName() + " failed.", "com.ibm.ftt.debug.ui", e); //$NON-NLS-1$
						RemoteUtil.displayError(NLS.bind(Messages.ProfileDownloadError, new Object[] { dataset }), e);
						return false;
					}
					String localFileName = localFile.getLocation().
					toString();
					
					BufferedWriter writer = null;
					
					try {
						// now write new profile to this local file so it can be uploaded
						Vector<String> vContents = DebugProfileUtil.getConfigurationContents(configuration, key, jobCard, isCCMode);

							if (vContents.size() > 0)
							{
								writer = new BufferedWriter(new FileWriter(localFileName));
								String aContents = EMPTY;
								for (int ndxLines = 0; ndxLines < vContents.size(); ndxLines++) {
									aContents = vContents.elementAt(ndxLines);
									writer.write(aContents);
									writer.newLine();
								}
								writer.close();
								
								FileInputStream inStream = new FileInputStream(localFileName);
								xmlSeqDS.create(inStream, true, null);
							}
							else
							{
								throw new OperationFailedException(Messages.ProfileContentNotRecognized,
										"com.ibm.ftt.debug.ui", -1);
							}
						return true;
					}
					catch (IOException e) {
						LogUtil.log(IStatus.ERROR, "Writing to " + xmlSeqDS.getNameWithoutExtension() + " failed.", "com.ibm.ftt.debug.ui", e); //$NON-NLS-1$
						RemoteUtil.displayError(NLS.bind(Messages.ProfileWriteError, new Object[] { dataset }), e);
						return false;
					}
					catch (OperationFailedException e) {
						LogUtil.log(IStatus.ERROR, "Writing to " + xmlSeqDS.getNameWithoutExtension() + " failed.", "com.ibm.ftt.debug.ui", e); //$NON-NLS-1$
						RemoteUtil.displayError(NLS.bind(Messages.ProfileWriteError, new Object[] { dataset }), e);
						return false;
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Allocates a data set using the Profile data set name retrieved in the Debug
	 * preferences. Retrieve the allocation attributes and pass to the generic
	 * allocate util in IBM PBResources.
	 * 
	 * @param configuration
	 * @return
	 */
	static public String allocateOptionsDataset(ILaunchConfiguration configuration)
	{
		String retval = EMPTY;
		String systemName;
		String dsn;
		try {
			systemName = configuration.getAttribute("com.ibm.ftt.debug.remotemvsconnectionname", EMPTY);
			dsn = getEqauoptsDSN(configuration);
		} catch (CoreException e1) {
			LogUtil.log(IStatus.ERROR, e1.getMessage(), "com.ibm.ftt.debug.ui", e1); //$NON-NLS-1$
			return EMPTY;
		}
		
		retval = TSOAllocUtil.allocateOptionsDataset(systemName, dsn);
			
		return retval;	
	}
	
	/**
	 * Display error.
	 * 
	 * @param message
	 *            the message
	 * @param e
	 */
	public static void displayError(String message, Exception e) {
		IWorkbench workbench = PlatformUI.getWorkbench();
		final IWorkbench wb = workbench;
		final Display display = wb.getDisplay();
		final String message2 = message;
		final Exception e2 = e;
		display.asyncExec(new Runnable() {
			public void run() {
			String pid = "com.ibm.ftt.debug.ui"; //$NON-NLS-1$
			MultiStatus error = new MultiStatus(pid, IStatus.ERROR,
			message2, null);
			if (e2 != null) {
			error
			.add(new Status(IStatus.ERROR, pid, e2.toString()));
			StackTraceElement[] aStackTraceElt = e2.getStackTrace();
			for (StackTraceElement ste : aStackTraceElt) {
			error.add(new Status(IStatus.ERROR, pid, ste.toString()));
			}
			}
			ErrorDialog.openError(display.getActiveShell(), Messages.ProfileCreation_problemTitle, null, error);
			}
			});
	}

	public static String getUserIDFromConfig(ILaunchConfiguration configuration) {
		try {
			String systemName =  configuration.getAttribute("com.ibm.ftt.debug.remotemvsconnectionname", EMPTY);
			IOSImage osImage = findSystem(systemName);
			if(osImage == null || osImage.getUserId() == null) return null;
		    return osImage.getUserId();
			
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.debug.ui", e); //$NON-NLS-1$
			return null;
		}
		
		
	}
	
	/**
	 * @param configuration
	 * @return the options file data set object, used to check if it exists, is migrated, etc.
	 */
	public static IZOSDataSet getOptionsFileDataset(ILaunchConfiguration configuration) {
		String systemName;
		String profileDSN = null;
		IZOSDataSet xmlSeqDS = null;
		
		try {
			 systemName = configuration.getAttribute("com.ibm.ftt.debug.remotemvsconnectionname", EMPTY);
			 profileDSN = getEqauoptsDSN(configuration);
		
		IZOSSystemImage system = (IZOSSystemImage) findSystem(systemName);
		if (system == null) {
			return null;
		}
		IZOSCatalog zOSCatalog = null;

		zOSCatalog = (IZOSCatalog) system.getRoot();
		if (zOSCatalog == null) {
			return null;
		}

		xmlSeqDS = (IZOSDataSet) zOSCatalog.findMember(profileDSN);
		if (xmlSeqDS == null) {
			return null;
		}
		
	} 
		catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.debug.ui", e); //$NON-NLS-1$
			return null;
		}
		
		return xmlSeqDS;
	}
		
	/**
	 * The options data set of a configuration: its EQAUOPTS attribute, else the preference's
	 * pattern, with &USERID replaced by the configuration's user ID (else its connection's).
	 * @param configuration
	 * @return
	 * @throws CoreException
	 */
	public static String getEqauoptsDSN(ILaunchConfiguration configuration) throws CoreException {
		String userID = configuration.getAttribute("com.ibm.ftt.debug.userid", EMPTY ).toUpperCase();
		if (userID.isEmpty()) {
			String user = getUserIDFromConfig(configuration);
			userID = user == null ? EMPTY : user.toUpperCase();
		}
		String profileDSN = configuration.getAttribute("com.ibm.ftt.debug.eqauoptsfile", EMPTY);
		if (profileDSN.isEmpty()) {
			IPreferenceStore prefStore = Activator.getDefault().getPreferenceStore();
			profileDSN = prefStore.getString("com.ibm.ftt.debug.PROFILE_NAME_PATTERN");
		}
		profileDSN = profileDSN.toUpperCase().replace("&USERID", userID);
		return profileDSN;
	}

	/**
	 * The options data set named by a tab's EQAUOPTS pattern, with &USERID replaced by the user ID
	 * of the z/OS connection in use.
	 */
	public static String getEqauoptsDSN(String owner, String pattern) {
		String profileDSN = pattern == null ? EMPTY : pattern.toUpperCase();
		if (profileDSN.contains("&USERID")) {
			for (IZOSSystemImage system : PBResourceMvsUtils.getAllMVSSubSystems()) {
				if (system.isConnected() && system.getUserId() != null) {
					profileDSN = profileDSN.replace("&USERID", system.getUserId().toUpperCase());
					break;
				}
			}
		}
		DebugTrace.trace(owner, Trace.FINEST, "Options data set: " + profileDSN); //$NON-NLS-1$
		return profileDSN;
	}
	
	public static boolean optionsFileDatasetExists(ILaunchConfiguration configuration)
	{
		
		if (getOptionsFileDataset(configuration) != null) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public static boolean optionsFileIsSEQ(ILaunchConfiguration configuration)
	{
		IZOSDataSet dataset = getOptionsFileDataset(configuration);
		
		if (dataset instanceof ZOSSequentialDataSetImpl)
		{
			return true;
		}
		else {
			return false;
		}
	}
	
	public static boolean optionsFileIsMigrated(ILaunchConfiguration configuration)
	{
		IZOSDataSet xmlSeqDS = getOptionsFileDataset(configuration);
		
		if (xmlSeqDS.isMigrated())
		{
			return true;
		}
		else {
			return false;
		}
	}
}
