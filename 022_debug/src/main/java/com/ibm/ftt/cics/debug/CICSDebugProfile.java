/*
 * Creates a CICS debug launch configuration from an ICICSApplication's settings and opens the
 * Debug launch configuration dialog on it. launchNewConfig picks a name no existing configuration
 * of this type uses. It gets a working copy for that name, fills and saves it only if it is new,
 * and then shows it. The static deActivateDebugCongigurations clears the activate flag on every
 * configuration of the type except the named one.
 */
package com.ibm.ftt.cics.debug;

import com.ibm.ftt.cics.debug.launcher.CICSApplicationLaunchConstants;
import com.ibm.ftt.cics.debug.rest.client.CICSDebugRestUtil;
import com.ibm.ftt.common.tracing.Trace;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Create a launch configuration profile
 */
public class CICSDebugProfile implements CICSApplicationLaunchConstants{
	
	/**
	 * Source of every value updateWorkingCopy writes; setCicsApplication can replace it before
	 * launchNewConfig runs.
	 */
	protected ICICSApplication cicsApplication;
	/**
	 * Captured at construction; the window lookup has no null check, so an instance can be built
	 * only while a workbench window is active.
	 */
	protected Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	
	public CICSDebugProfile(ICICSApplication application) {
		cicsApplication = application;
	}
	
	/**
	 * Sets the CICS application 
	 * @param application
	 */
	public void setCicsApplication(ICICSApplication application) {
		this.cicsApplication = application;
	}
	
	/**
	 * Create a new configuration and open the launch configuration dialog on it
	 */
	public void launchNewConfig() {
		ILaunchConfiguration configuration = null;
		ILaunchConfigurationWorkingCopy wc = null;

		try {
			String configName =  getUniqueConfigurationName();
			wc = getLaunchWorkingCopy(configName);
			// A null original means the working copy is not yet saved, so only then is it filled
			// from the application; an existing configuration opens unchanged.
			if (wc.getOriginal() == null) {
				updateWorkingCopy(wc);
				configuration = wc.doSave();
			}
			else
				configuration = wc.getOriginal();
			
			// Opens the dialog in the debug launch group with the saved configuration preselected.
			DebugUITools.openLaunchConfigurationDialogOnGroup(shell, new StructuredSelection(configuration), 
					"org.eclipse.debug.ui.launchGroup.debug"); //$NON-NLS-1$
		} catch (CoreException e) {
			// Launch-manager failures are traced and no dialog is shown.
			CICSDebugTrace.trace(CICSDebugRestUtil.class, Trace.NONE, e.getMessage(), e);
		}
	}
	
	/**
	 * Returns a configuration name. Default name is 'New_configuration' the first time
	 * This method adds a parenthesis to the default name like (1), (2) and so on to make it unique
	 * 
	 * @return A configuration name
	 * @throws CoreException
	 */
	private String getUniqueConfigurationName() throws CoreException {
		// Each pass rescans all configurations case-insensitively, because a renamed candidate may
		// itself be taken. For example, with "New_configuration" and "New_configuration (1)"
		// present, the first pass yields "(1)" and the second yields "(2)". The third pass finds
		// no match and returns "New_configuration (2)".
		String configNames = "New_configuration";  //$NON-NLS-1$
		
		ILaunchManager launchManager = DebugPlugin.getDefault().getLaunchManager();
		ILaunchConfigurationType type= launchManager.getLaunchConfigurationType("com.ibm.ftt.cics.debug.configuration"); //$NON-NLS-1$
		ILaunchConfiguration[] configurations = launchManager.getLaunchConfigurations(type);
		int i = 1;
		boolean nameExists;
		do {
			nameExists = false;
			for (int j = 0; j < configurations.length; j++) {
				if(configurations[j].getName().equalsIgnoreCase(configNames))  {
					configNames = "New_configuration"+ " ("+ (i++) +")";  //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
					nameExists = true;
					break;
				}
			}
		}while(nameExists);
		
		return configNames;
	}
	
	/**
	 * @param configName 
	 * 			Name of the configuration
	 * @return	Launch configuration 
	 * @throws CoreException
	 */
	private ILaunchConfigurationWorkingCopy getLaunchWorkingCopy(String configName) throws CoreException {
		ILaunchManager launchManager = DebugPlugin.getDefault().getLaunchManager();
		ILaunchConfigurationType type= launchManager.getLaunchConfigurationType("com.ibm.ftt.cics.debug.configuration"); //$NON-NLS-1$
		ILaunchConfiguration[] configurations = launchManager.getLaunchConfigurations(type);
		
		// An empty name skips the search and always creates a new instance.
		if(!configName.equalsIgnoreCase("")) //$NON-NLS-1$
		for (int i = 0; i < configurations.length; i++) {
			if(configurations[i].getName().equalsIgnoreCase(configName)) 
				return configurations[i].getWorkingCopy();
		}

		// A null container stores the new configuration locally in workspace metadata; the copy
		// stays unsaved until doSave.
		return type.newInstance(null, configName);
	}
	
	/**
	 * Update the working copy with user specified values
	 * @param workingCopy
	 */
	protected void updateWorkingCopy(ILaunchConfigurationWorkingCopy workingCopy)  {
		
		workingCopy.setAttribute("com.ibm.ftt.cics.debug.cicsregionname", cicsApplication.getRegionName()); //$NON-NLS-1$
		workingCopy.setAttribute("com.ibm.ftt.cics.debug.userid", cicsApplication.getUserId()); //$NON-NLS-1$
		workingCopy.setAttribute("com.ibm.ftt.cics.debug.transactionname", cicsApplication.getTransactionName()); //$NON-NLS-1$
				
		List<String> names = new ArrayList<String>();
		// Splits the comma-separated program names into a list: "A,B" gives [A, B], and empty
		// tokens are dropped, so "A,,B" gives the same. The program name must not be null.
		StringTokenizer st = new StringTokenizer(cicsApplication.getProgramName(),","); //$NON-NLS-1$	    
		while (st.hasMoreTokens()) {
		    names.add(st.nextToken());
		}
		workingCopy.setAttribute("com.ibm.ftt.cics.debug.loadmoduleprogramname",names); //$NON-NLS-1$
		
		workingCopy.setAttribute("com.ibm.ftt.cics.debug.netname", cicsApplication.getNetName()); //$NON-NLS-1$
		workingCopy.setAttribute("com.ibm.ftt.cics.debug.ip", cicsApplication.getIP()); //$NON-NLS-1$
		// A newly built configuration starts active; the activate flag is what Activator.stop and
		// deActivateDebugCongigurations clear.
		workingCopy.setAttribute("com.ibm.ftt.cics.debug.activate", true); //$NON-NLS-1$
		workingCopy.setAttribute("com.ibm.ftt.cics.debug.testoption", cicsApplication.getTestOption()); //$NON-NLS-1$
		workingCopy.setAttribute("com.ibm.ftt.cics.debug.testlevel", cicsApplication.getTestLevel()); //$NON-NLS-1$
		workingCopy.setAttribute("com.ibm.ftt.cics.debug.commandsfile", cicsApplication.getCommandsFile()); //$NON-NLS-1$
		workingCopy.setAttribute("com.ibm.ftt.cics.debug.promptlevel", cicsApplication.getPromptLevel()); //$NON-NLS-1$
		workingCopy.setAttribute("com.ibm.ftt.cics.debug.preferencefile", cicsApplication.getPreferenceFile()); //$NON-NLS-1$
		workingCopy.setAttribute("com.ibm.ftt.cics.debug.langenvoptions", cicsApplication.getLangEnvOptions()); //$NON-NLS-1$
		workingCopy.setAttribute("com.ibm.ftt.cics.debug.eqaoptsfile", cicsApplication.getEQAOPTSFile()); //$NON-NLS-1$
		workingCopy.setAttribute("com.ibm.ftt.cics.debug.workstationip", cicsApplication.getWorkstationIP()); //$NON-NLS-1$
		workingCopy.setAttribute("com.ibm.ftt.cics.debug.port", cicsApplication.getPort()); //$NON-NLS-1$
		workingCopy.setAttribute("com.ibm.ftt.cics.debug.commareaoffset", cicsApplication.getCommareaOffset()); //$NON-NLS-1$
		workingCopy.setAttribute("com.ibm.ftt.cics.debug.commareadata", cicsApplication.getCommareaData()); //$NON-NLS-1$
		workingCopy.setAttribute("com.ibm.ftt.cics.debug.containername", cicsApplication.getContainerName()); //$NON-NLS-1$
		workingCopy.setAttribute("com.ibm.ftt.cics.debug.containeroffset", cicsApplication.getContainerOffset()); //$NON-NLS-1$
		workingCopy.setAttribute("com.ibm.ftt.cics.debug.containerdata", cicsApplication.getContainerData()); //$NON-NLS-1$
		workingCopy.setAttribute("com.ibm.ftt.cics.debug.urmdebugging", cicsApplication.getURMDebugging()); //$NON-NLS-1$
	}
	
	/**
	 * Saves the configuration with activate false; a CoreException from the copy or save
	 * propagates to the caller.
	 */
	private static void deActivateDebugCongiguration(ILaunchConfiguration configuration) throws CoreException {
		ILaunchConfigurationWorkingCopy cw = configuration.getWorkingCopy();
		cw.setAttribute("com.ibm.ftt.cics.debug.activate", false); //$NON-NLS-1$
		cw.doSave();
	}

	/**
	 * Deactivate all configurations except the one with name exceptConfigName
	 * @param exceptConfigName
	 * @throws CoreException
	 */
	public static void deActivateDebugCongigurations(String exceptConfigName) throws CoreException {
		ILaunchManager launchManager = DebugPlugin.getDefault().getLaunchManager();
		ILaunchConfigurationType type= launchManager.getLaunchConfigurationType("com.ibm.ftt.cics.debug.configuration"); //$NON-NLS-1$
		
		ILaunchConfiguration[] configurations = launchManager.getLaunchConfigurations(type);
		
		// Names compare case-insensitively; a null exceptConfigName matches nothing, so every
		// configuration is deactivated.
		for (int i = 0; i < configurations.length; i++) {
			if(!configurations[i].getName().equalsIgnoreCase(exceptConfigName)) 
				deActivateDebugCongiguration(configurations[i]);
		}
	}
}
