package com.ibm.ftt.cics.debug.ui.actions;

import com.ibm.debug.daemon.CoreDaemon;
import com.ibm.ftt.cics.debug.CICSDebugProfile;
import com.ibm.ftt.cics.debug.ICICSApplication;
import com.ibm.ftt.cics.debug.launcher.CICSApplicationLaunchConstants;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 *
 * A special extension to Abstract handler. CICS debug actions define
 * also additional parameter.
 * 
 */
public abstract class AbstractCICSDebugProfileAction extends AbstractHandler implements IActionDelegate, ICICSApplication, CICSApplicationLaunchConstants {

	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Inc. 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$
	/**
	 * The last selection handed in by selectionChanged. It is read later by run, so it must be set
	 * first.
	 */
	private ISelection selection;

	private String regionName = ""; //$NON-NLS-1$
	private String transactionName = ""; //$NON-NLS-1$
	private String programName = ""; //$NON-NLS-1$
	private String userId = ""; //$NON-NLS-1$
	private String netName = ""; //$NON-NLS-1$
	private String ip = ""; //$NON-NLS-1$
	/**
	 * These defaults are what a launch gets for any property that setDebugProperties does not set.
	 */
	private String testOption = "TEST"; //$NON-NLS-1$
	private String testLevel = "ALL"; //$NON-NLS-1$
	private String commandsFile = ""; //$NON-NLS-1$
	private String promptLevel = "PROMPT"; //$NON-NLS-1$
	private String preferenceFile = ""; //$NON-NLS-1$
	private String langEnvOptions = ""; //$NON-NLS-1$
	private String eqaoptsFile = ""; //$NON-NLS-1$
	private String workstationIP = ""; //$NON-NLS-1$
	/**
	 * This matches the port getDebugDaemonPort returns when the daemon is not listening.
	 */
	private String port = "8001"; //$NON-NLS-1$
	
	/**
	 * Offsets are kept as strings, starting at "0". No check here makes sure they are numbers.
	 */
	private String commareaOffset ="0"; //$NON-NLS-1$
	private String commareaData =""; //$NON-NLS-1$
	private String containerName =""; //$NON-NLS-1$
	private String containerOffset ="0"; //$NON-NLS-1$
	private String containerData =""; //$NON-NLS-1$
	private String urmDebugging = "NO"; //$NON-NLS-1$
		
	
	/**
	 * Sets the debug properties of this action from the given selection.
	 * 
	 * @param selection the current selection
	 */
	public abstract void setDebugProperties(ISelection selection);
	
	
	// Part of actionDelegate class

	public void selectionChanged(IAction action, ISelection selection) {
		// Only stores the selection; the debug properties are not set until run is called.
		this.selection = selection;

	}

	/**
	 * Order matters here: the subclass must fill in the properties before the profile is built
	 * from this object, which it reads through ICICSApplication.
	 */
	public void run(IAction action) {

		// Derived classes set the properties
		setDebugProperties(selection);
		CICSDebugProfile debugProfile = new CICSDebugProfile(this);
		debugProfile.launchNewConfig();
	}
	
	//Part of handler interface
	
    public Object execute(ExecutionEvent event) throws ExecutionException {
		
    	// For a command, the context menu selection is passed through the same path as the action
    	// delegate. That way both entry points behave the same.
    	ISelection selection =  HandlerUtil.getActiveMenuSelection(event);
		selectionChanged(null , selection);
		// The action argument is null on this path, so run must not use it.
		run(null);
                
		return null;
	}
    
    /**
	 * Returns the CICS Debug Daemon Port.
	 * 
	 * @return String - The CICS Debug Daemon Port.
	 */
	protected String getDebugDaemonPort()
	{
		// Check if the daemon is listening
		boolean isDaemonListening = CoreDaemon.isListening();
		// Set the port if the daemon is listening.
		if(isDaemonListening)
		{
			// Uses the port the daemon is actually listening on, so the launch reaches the running
			// daemon.
			return new Integer(CoreDaemon.getCurrentPort()).toString();
		}
		// Return the default debug daemon port if we are not listening yet.
		else
		{
			// Falls back to the same value as the port field default when no daemon is listening
			// yet.
			return "8001"; //$NON-NLS-1$
		}
	}

	
	/**
	 * @param regionName the regionName to set
	 */
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	/**
	 * @param transactionName the transactionName to set
	 */
	public void setTransactionName(String transactionName) {
		this.transactionName = transactionName;
	}

	/**
	 * @param programName the programName to set
	 */
	public void setProgramName(String programName) {
		this.programName = programName;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @param netName the netName to set
	 */
	public void setNetName(String netName) {
		this.netName = netName;
	}

	/**
	 * @param ip the ip to set
	 */
	public void setIP(String ip) {
		this.ip = ip;
	}

	/**
	 * @param testOption the testOption to set
	 */
	public void setTestOption(String testOption) {
		this.testOption = testOption;
	}

	/**
	 * @param testLevel the testLevel to set
	 */
	public void setTestLevel(String testLevel) {
		this.testLevel = testLevel;
	}

	/**
	 * @param commandsFile the commandsFile to set
	 */
	public void setCommandsFile(String commandsFile) {
		this.commandsFile = commandsFile;
	}

	/**
	 * @param promptLevel the promptLevel to set
	 */
	public void setPromptLevel(String promptLevel) {
		this.promptLevel = promptLevel;
	}

	/**
	 * @param preferenceFile the preferenceFile to set
	 */
	public void setPreferenceFile(String preferenceFile) {
		this.preferenceFile = preferenceFile;
	}

	/**
	 * @param langEnvOptions the langEnvOptions to set
	 */
	public void setLangEnvOptions(String langEnvOptions) {
		this.langEnvOptions = langEnvOptions;
	}

	/**
	 * @param eqaoptsFile the eqaoptsFile to set
	 */
	public void setEQAOPTsFile(String eqaoptsFile) {
		this.eqaoptsFile = eqaoptsFile;
	}
	/**
	 * @param workstationIP the workstationIP to set
	 */
	public void setWorkstationIP(String workstationIP) {
		this.workstationIP = workstationIP;
	}
	/**
	 * @param port
	 *            The port to set.
	 */
	public void setPort(String port) {
		this.port = port;
	}
	/**
	 * @param commareaOffset
	 *            the commarea offset to set.
	 */
	public void setCommareaOffset(String commareaOffset) {
		this.commareaOffset = commareaOffset;
	}
	
	/**
	 * @param commareaData the commarea data to set.
	 */
	public void setCommareaData(String commareaData) {
		this.commareaData= commareaData;
	}
	
	/**
	 * @param containerName Name of the container to set.
	 */
	public void setContainerName(String containerName) {
		this.containerName= containerName;
	}
	
	/**
	 * @param containerOffset Offset of the container to set.
	 */
	public void setContainerOffset(String containerOffset) {
		this.containerOffset= containerOffset;
	}
	
	/**
	 * @param containerData the container data to set.
	 */
	public void setContainerData(String containerData) {
		this.containerData= containerData;
	}
	
	/**
	 * @param urmDebugging the URM debugging setting to set.
	 */
	public void setURMDebugging(String urmDebugging) {
		this.urmDebugging= urmDebugging;
	}
	
	/**
	 * @return the regionName
	 */
	public String getRegionName() {
		return regionName;
	}
	/**
	 * @return the commandsFile
	 */
	public String getCommandsFile() {
		return commandsFile;
	}
	/**
	 * @return the ip
	 */
	public String getIP() {
		return ip;
	}

	/**
	 * @return the langEnvOptions
	 */
	public String getLangEnvOptions() {
		return langEnvOptions;
	}
	/**
	 * @return the eqaoptsFile
	 */
	public String getEQAOPTSFile() {
		return eqaoptsFile;
	}

	/**
	 * @return the netName
	 */
	public String getNetName() {
		return netName;
	}

	/**
	 * @return the port
	 */
	public String getPort() {
		return port;
	}

	/**
	 * @return Returns the preferenceFile.
	 */
	public String getPreferenceFile() {
		return this.preferenceFile;
	}

	/**
	 * @return the promptLevel
	 */
	public String getPromptLevel() {
		return promptLevel;
	}
	
	/**
	 * @return Returns the testLevel.
	 */
	public String getTestLevel() {
		return this.testLevel;
	}
	
	/**
	 * @return Returns the testOption.
	 */
	public String getTestOption() {
		return this.testOption;
	}
	
	/**
	 * @return the transactionName
	 */
	public String getTransactionName() {
		return transactionName;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @return the workstationIP
	 */
	public String getWorkstationIP() {
		return workstationIP;
	}

	/**
	 * @return the programName
	 */
	public String getProgramName() {
		return this.programName;
	}
	/**
	 * @return the commareaData
	 */
	public String getCommareaData() {
		return this.commareaData;
	}
	/**
	 * @return the commareaOffset
	 */
	public String getCommareaOffset() {
		return this.commareaOffset;
	}
	
	/**
	 * @return the containerData
	 */
	public String getContainerData() {
		return this.containerData;
	}
	/**
	 * @return the containerName
	 */
	public String getContainerName() {
		return this.containerName;
	}
	/**
	 * @return the containerOffset
	 */
	public String getContainerOffset() {
		return this.containerOffset;
	}
	/**
	 * @return the urmDebugging
	 */
	public String getURMDebugging() {
		return this.urmDebugging;
	}
	
}
