/*
 * Helpers that tie Eclipse debug launch configurations to RSE z/OS connections and to the remote
 * debug options data set. Connection checks either walk the list of MVS subsystems or look up a
 * system by name through findSystem, which every configuration-based method calls after reading
 * the connection name attribute. The options data set name comes from getEqauoptsDSN, which fills
 * the user ID into a preference pattern. writeOutEqauoptsFileViaRSE downloads that data set into
 * the cache project, overwrites the local copy with the configuration contents and uploads it
 * again. Failures are logged through LogUtil, and on the write path they are also shown to the
 * user with displayError on the UI thread.
 */
package com.ibm.ftt.debug.ui.util;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.debug.Activator;
import com.ibm.ftt.debug.DebugTrace;
import com.ibm.ftt.debug.launcher.ApplicationLaunchConstants;
import com.ibm.ftt.debug.ui.Messages;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resource.utils.TSOAllocUtil;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSet;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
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
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/*******************************************************************************
 * Utility methods for remote z/OS connections and the debug options data set.
 ******************************************************************************/

public class RemoteUtil implements ApplicationLaunchConstants
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2011 All rights reserved. " +
    " US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	/**
	 * Default for missing launch attributes, and the failure result of
	 * getWorkstationIPAddressUsingZOSConnection and allocateOptionsDataset, so those callers test
	 * for an empty string rather than null.
	 */
	private final static String EMPTY = "";
	
    /**
     * Get the workstation ip address using z/OS connection. If there is no connection defined and active an empty string is returned.
     * 
     * @param connect if zOS connection should be connect if not.
     * @return the ip address
     */
    static public String getWorkstationIPAddressUsingZOSConnection(boolean connect){
    	// Array order decides the result: with [A unconnected, B connected, C connected] the
    	// address comes from B, because the first connected system returns at once.
    	IZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems();
    	IZOSSystemImage definedButNotConnectedSystem = null;
    	for (int ii = 0; ii < systems.length; ii++) {
    		IZOSSystemImage system = (IZOSSystemImage)systems[ii];
    		DebugTrace.trace(RemoteUtil.class, 3, system.getName()+"is connected? = "+system.isConnected()); //$NON-NLS-1$
    		if (system.isConnected()) {
    			return PBResourceUtils.getClientIPAddress(system);
    		} else {
    			// This is overwritten on every unconnected system, so the fallback is the last
    			// unconnected one in array order, not the first.
    			definedButNotConnectedSystem = system;
    		}
    	}
    	// A connect is tried only when the caller asks for it and no system was already connected,
    	// since any connected system has already returned above.
    	if(connect && definedButNotConnectedSystem != null) {
    		try {
    			definedButNotConnectedSystem.connect();
    			// The state is read again after connect(), so an empty string rather than an
    			// address comes back when the system still reports not connected.
    			if(definedButNotConnectedSystem.isConnected()){
    				return PBResourceUtils.getClientIPAddress(definedButNotConnectedSystem);
    			}else{
    				return EMPTY;
    			}
    			
    		} catch (Exception e) {
    			// Any failure while connecting or reading the address is traced, logged and turned
    			// into an empty string, so nothing is thrown to the caller.
    			DebugTrace.trace(RemoteUtil.class, 0, e.getMessage(), e);
    			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.debug.ui", e); //$NON-NLS-1$
				return EMPTY;
			}
    		
    	}
    	
    	return EMPTY;
    }
    
    /**
     * True as soon as one MVS subsystem is defined, whether or not it is connected;
     * isZOSConnectionActive checks the connection state instead.
     */
    static public boolean isZOSConnectionDefined()
    {
    	IZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems();
    	
    	if (systems.length >0)
    	{
    		return true;
    	}
    	else 
    	{
    		return false;
    	}
    	
    }

    
    /**
     * Check if zOS connection is active.
     * 
     * @return true if connect to zOS. 
     */
    static public boolean isZOSConnectionActive() {
    	// Stops at the first connected system; an empty array gives false.
    	IZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems();
    	for (int ii = 0; ii < systems.length; ii++) {
    		IZOSSystemImage system = (IZOSSystemImage)systems[ii];
    		DebugTrace.trace(RemoteUtil.class, 3, system.getName()+"is connected? = "+system.isConnected()); //$NON-NLS-1$
    		if (system.isConnected()) {
    			return true;
    		}
    	}
    	return false;
    }
    
	/**
	 * This method re-establishes the connection to the named system if it is
	 * not connected.
	 * 
	 * @param pserverName -
	 *            Name of the system as shown in RSE view
	 * @return true if the system is connected afterwards
	 */
    static public boolean reestablishRSEConnection(String pserverName) {

    	IOSImage system = null;
		boolean result = false;
		// findSystem returns the last system image when no name matches, so the result can
		// describe a system other than the named one; null comes back only when no image is
		// registered.
		system = findSystem(pserverName);

		if (system != null){
			if (!system.isConnected()){
				try {
					system.connect();
				} 
				catch (Exception exc) {
					// A failed connect is only logged; the value returned below still reflects the
					// state read after the attempt.
					LogUtil.log(IStatus.ERROR, "Exception in ConnectionUtilities.reestablishRSEConnection() - "+exc.getMessage(), "com.ibm.ftt.debug.ui"); //$NON-NLS-1$
				}
			}
			// Read after the connect attempt, so false covers both a thrown exception and a
			// connect that left the system unconnected.
			result = system.isConnected();
		}

		return result;
    }
    
  
    
    /**
	 * Is Host in RSE marked as 'connected'?
	 * 
	 * @param pserverName -
	 * @return
	 */
    static public boolean connectedInRSE(String pserverName) {
    	IOSImage system = null;
		boolean result = false;
		system = findSystem(pserverName);

		// Unlike reestablishRSEConnection, this never tries to connect and only reports the
		// current state.
		if (system != null && system.isConnected()) {
			result = true;
		}
		return result;
    }
    
    /**
     * Test If an RSE connection exists for the specified host name 
     * 
     * @param pserverName
     * @return
     */
    static public boolean rseConnectionExists(String pserverName)
    {
    	IOSImage system = null;
		boolean result = false;
		// Because of the fallback in findSystem, this is true whenever any system image is
		// registered, even if none has the given name.
		system = findSystem(pserverName);
		if (system != null)
		{
			result = true;
		}
		return result;
    }
    
    /**
     * Find a system in the RSE given a system name.
     * If no name matches, the last remote system found is returned.
     * 
     * @param sysName
     * @return
     */
    static public IOSImage findSystem(String sysName) {
		Object[] syss;

		// Entries in the returned array that are not IOSImage instances are skipped by the loop.
		syss = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
		IOSImage osis = null;
		for (int i = 0; i < syss.length; i++) {
			if (syss[i] instanceof IOSImage) {
				// osis holds the latest image seen, and that image is what comes back after the
				// loop when no name matched.
				osis = (IOSImage) syss[i];
				// Names compare case-insensitively, so 'sys1' finds 'SYS1'.
				if (osis.getName().equalsIgnoreCase(sysName)) {
					return osis;
				}
			}
		}
		return osis;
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
			// Here the data set name is read directly from a launch attribute, while the write,
			// allocate and lookup paths derive it from the preference pattern in getEqauoptsDSN.
			dataset =  configuration.getAttribute("com.ibm.ftt.debug.eqauoptsfile", EMPTY);
			 
		} catch (CoreException e1) {
			LogUtil.log(IStatus.ERROR, e1.getMessage(), "com.ibm.ftt.debug.ui", e1); //$NON-NLS-1$
			return false;
		}
		
		ZOSSequentialDataSet xmlSeqDS = null;
		
		IOSImage osImage = findSystem(systemName);
		if (osImage != null) {
			if (osImage instanceof IZOSSystemImage)
			{
				IZOSSystemImage system = (IZOSSystemImage) osImage;
				// The root of a z/OS system image is cast to its catalog, and findMember looks up
				// the data set by its full name.
				IZOSCatalog zOSCatalog = (IZOSCatalog) system.getRoot();
				xmlSeqDS = (ZOSSequentialDataSet) zOSCatalog.findMember(dataset);
				if (xmlSeqDS != null)
				{
					IMVSResource mvsResource = xmlSeqDS.getMvsResource();
					try {
						// Delete failures are only logged, and the method still returns true
						// below, as it also does when the system or data set is not found; only a
						// failure reading the attributes gives false.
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
    
	/**
	 * Download the options from remote system, update contents of the PBX
	 * options file based on updated values that have been set in the debug
	 * configuration and upload to the remote system
	 * 
	 * @param configuration
	 * @return
	 */
    static public boolean writeOutEqauoptsFileViaRSE(ILaunchConfiguration configuration)
	{
		
		String systemName;
		String dataset;
		try {
			systemName = configuration.getAttribute("com.ibm.ftt.debug.remotemvsconnectionname", EMPTY);
			 // The name is built from the user ID attribute and the preference pattern, so it
			 // changes if either one changes between launches.
			 dataset = getEqauoptsDSN(configuration);
		} catch (CoreException e1) {
			LogUtil.log(IStatus.ERROR, e1.getMessage(), "com.ibm.ftt.debug.ui", e1); //$NON-NLS-1$
			return false;
		} catch (InterruptedException e) {
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.debug.ui", e); //$NON-NLS-1$
			return false;
		}
		
		IProject xprojCache = CacheManager.getProject();
		try {
			// The cache project must exist and be open before getFile can place the downloaded
			// copy in it: a new project is created and then opened, while an existing closed one
			// is only opened.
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

		ZOSSequentialDataSet xmlSeqDS = null;
	
		IOSImage osImage = findSystem(systemName);
		if (osImage != null) {
			if (osImage instanceof IZOSSystemImage) {
				IZOSSystemImage system = (IZOSSystemImage) osImage;
				IZOSCatalog zOSCatalog = (IZOSCatalog) system.getRoot();
				// If the system is not a z/OS image or the data set is not found, nothing is
				// written and the method falls through to return true.
				xmlSeqDS = (ZOSSequentialDataSet) zOSCatalog.findMember(dataset);
				if (xmlSeqDS != null) {

					IMVSResource mvsResource = xmlSeqDS.getMvsResource();
					
					IFile localFile = null;
					try {
						// Downloads the remote data set into the cache project and returns the
						// local copy, which is then overwritten in place.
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
						Vector<String> vContents = DebugProfileUtil.getConfigurationContents(configuration);

							// An empty configuration is turned into an OperationFailedException
							// instead of an upload, and the handler below treats it like a write
							// failure.
							if (vContents.size() > 0)
							{
								// FileWriter truncates the local copy, so the downloaded content
								// is fully replaced, one line per vector element followed by the
								// platform line separator.
								writer = new BufferedWriter(new FileWriter(localFileName));
								String aContents = EMPTY;
								for (int ndxLines = 0; ndxLines < vContents.size(); ndxLines++) {
									aContents = (String) vContents.elementAt(ndxLines);
									writer.write(aContents);
									writer.newLine();
								}
								// The writer is closed before the file is read back, so all
								// buffered lines are on disk when the upload stream opens.
								writer.close();
								
								FileInputStream inStream = new FileInputStream(localFileName);
								// Uploads the rewritten local file as the content of the data set.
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
						// I/O errors and OperationFailedException, including the one thrown for
						// empty contents, both log and show the same ProfileWriteError dialog.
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
		} catch (InterruptedException e) {
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.debug.ui", e); //$NON-NLS-1$
			return EMPTY;
		}
		
		// Allocation is delegated entirely: whatever TSOAllocUtil returns is passed back, and
		// EMPTY is returned from here only when the attributes or the name cannot be read.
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
		// The final copies let the anonymous Runnable capture the arguments.
		final IWorkbench wb = workbench;
		final Display display = wb.getDisplay();
		final String message2 = message;
		final Exception e2 = e;
		// asyncExec queues the dialog on the UI thread, so this can be called from a non-UI
		// thread; it returns before the dialog appears.
		display.asyncExec(new Runnable() {
			public void run() {
			String pid = "com.ibm.ftt.debug.ui"; //$NON-NLS-1$
			MultiStatus error = new MultiStatus(pid, IStatus.ERROR,
			message2, null);
			// The exception text and then each stack frame become child statuses, so the dialog's
			// details area lists the full trace under the message.
			error
			.add(new Status(IStatus.ERROR, pid, e2.toString()));
			StackTraceElement[] aStackTraceElt = e2.getStackTrace();
			for (StackTraceElement ste : aStackTraceElt) {
			error.add(new Status(IStatus.ERROR, pid, ste.toString()));
			}
			// The active shell is looked up when the runnable runs on the UI thread, not when
			// displayError is called.
			ErrorDialog.openError(display.getActiveShell(), Messages.ProfileCreation_problemTitle, null, error);
			}
			});
	}

	/**
	 * Returns null when the configuration cannot be read or the system image has no user ID;
	 * otherwise it returns the user ID of whichever system findSystem picks, including its
	 * fallback.
	 */
	public static String getUserIDFromConfig(ILaunchConfiguration configuration) {
		try {
			String systemName =  configuration.getAttribute("com.ibm.ftt.debug.remotemvsconnectionname", EMPTY);
			IOSImage osImage = findSystem(systemName);
			if(osImage.getUserId() == null) return null;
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
		
		IOSImage osImage = findSystem(systemName);
		// A null from findSystem passes this cast unchanged and is caught by the null test that
		// follows.
		IZOSSystemImage system = (IZOSSystemImage) osImage;
		if (system == null) {
			return null;
		}
		IZOSCatalog zOSCatalog = null;

		zOSCatalog = (IZOSCatalog) system.getRoot();
		if (zOSCatalog == null) {
			return null;
		}

		// A null catalog or a missing member both yield null, which optionsFileDatasetExists reads
		// as not existing.
		xmlSeqDS = (IZOSDataSet) zOSCatalog.findMember(profileDSN);
		if (xmlSeqDS == null) {
			return null;
		}
		
	} 
		catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.debug.ui", e); //$NON-NLS-1$
			return null;
		} catch (InterruptedException e) {
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.debug.ui", e); //$NON-NLS-1$
			return null;
		}
		
		return xmlSeqDS;
	}
		
	/**
	 * @param configuration
	 * @return
	 * @throws InterruptedException
	 * @throws CoreException
	 */
	private static String getEqauoptsDSN(ILaunchConfiguration configuration) throws InterruptedException, CoreException {
		// Both the user ID and the pattern are upper-cased, so a placeholder written as &userid
		// still matches; for the pattern &USERID.DBG.EQAUOPTS and the user ID abc the result is
		// ABC.DBG.EQAUOPTS.
		String userID = configuration.getAttribute("com.ibm.ftt.debug.userid", EMPTY ).toUpperCase();
		IPreferenceStore prefStore = Activator.getDefault().getPreferenceStore();;
		String profileDSN = prefStore.getString("com.ibm.ftt.debug.PROFILE_NAME_PATTERN").toUpperCase();
		// replace swaps every occurrence, and without a user ID attribute the placeholder is
		// replaced by an empty string.
		profileDSN = profileDSN.replace("&USERID", userID);
		return profileDSN;
	}
	
	/**
	 * False also covers unreadable attributes, a missing system and a missing catalog, since
	 * getOptionsFileDataset returns null for all of them.
	 */
	public static boolean optionsFileDatasetExists(ILaunchConfiguration configuration)
	{
		
		if (getOptionsFileDataset(configuration) != null) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * instanceof on null is false, so a missing data set gives false, as does any data set type
	 * other than ZOSSequentialDataSet.
	 */
	public static boolean optionsFileIsSEQ(ILaunchConfiguration configuration)
	{
		IZOSDataSet dataset = getOptionsFileDataset(configuration);
		
		if (dataset instanceof ZOSSequentialDataSet)
		{
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Calls isMigrated directly on the lookup result, so it needs the data set to exist;
	 * optionsFileDatasetExists can be checked first.
	 */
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
