package com.ibm.ftt.debug.ui.pages;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.debug.launcher.ApplicationLaunchConstants;
import com.ibm.ftt.debug.ui.Messages;
import com.ibm.ftt.debug.ui.util.RemoteUtil;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.util.ArrayList;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Provides the tabs in the Run/Debug Configuration.
 */
public abstract class AbstractApplicationTabGroup extends AbstractLaunchConfigurationTabGroup implements ApplicationLaunchConstants {

	private static final String EMPTY = "";
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 
	
	/**
	 * The shell is taken from the active workbench window when the tab group is constructed, so
	 * building one with no active window fails here.
	 */
	private Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	
	/**
	 * Creates the runtime specific, debug options and code coverage tabs.
	 */
	@Override
	public void createTabs(ILaunchConfigurationDialog dialog, String mode) {
		
		DebugOptionsTab debugOptionsTab = new DebugOptionsTab();
		CodeCoverageTab codeCoverageTab = new CodeCoverageTab();
		
		ArrayList<ILaunchConfigurationTab> tabsList = new ArrayList<ILaunchConfigurationTab>();
		ILaunchConfigurationTab runtimeSpecificTab = getRuntimeSpecificTab();
		
		tabsList.add(runtimeSpecificTab);
		tabsList.add(debugOptionsTab);
		tabsList.add(codeCoverageTab);
		
		ILaunchConfigurationTab[] tabs = new ILaunchConfigurationTab[tabsList.size()];
		tabs = (ILaunchConfigurationTab[])tabsList.toArray(tabs);
		setTabs(tabs);
		// The debug options tab gets the runtime tab only after setTabs, and only a runtime tab
		// that extends AbstractTab is told of the debug options tab, so other runtime tabs never
		// send it engine changes.
		debugOptionsTab.setMainTab((ILaunchConfigurationTab)runtimeSpecificTab);
		/*
		 * Let AbstractTab know about Debug Options Tab so that it can update whenever the Integrated Debugger radio desc 
		 * is selected
		 */
		if(runtimeSpecificTab instanceof AbstractTab){
			((AbstractTab)runtimeSpecificTab).setDebugTab(debugOptionsTab);
		}
	}
	
	/**
	 * Supplies the first tab, which sits ahead of debug options and code coverage in that fixed
	 * order.
	 */
	protected abstract ILaunchConfigurationTab getRuntimeSpecificTab();
	
	/**
	 * The launch configuration type id used to find the sibling configurations that get
	 * deactivated after an apply.
	 */
	protected abstract String getLaunchConfigurationType();
	
	/**
	 * check whether the eqauopts file exists and will allocate it if necessary.
	 */
	public void performApply(
			ILaunchConfigurationWorkingCopy configuration) {

		// The tabs write their attributes first, so every check below reads the values just
		// applied.
		super.performApply(configuration);

		/** 
		 * Need to determine if we need to create the EQAOPTS or not
		 */
		try {			
			// An inactive configuration has its options file deleted and nothing else is done,
			// including the deactivation of the others.
			if (!configuration.getAttribute("com.ibm.ftt.debug.activate",false)){				
				RemoteUtil.deleteEqauoptsFile(configuration);
				return;
			}
		}catch(CoreException ex){
			ex.printStackTrace();
		}

		// These start out empty so that a CoreException while reading them still leaves the
		// allocation message something to show.
		String eqaoptsFile = EMPTY;
		String loadMods = EMPTY;
		String remoteSystem = EMPTY;
		try {
			eqaoptsFile = configuration.getAttribute("com.ibm.ftt.debug.eqaoptsfile", EMPTY);
			loadMods = configuration.getAttribute("com.ibm.ftt.debug.loadmoduleprogramname", EMPTY);
			remoteSystem = configuration.getAttribute("com.ibm.ftt.debug.remotemvsconnectionname",EMPTY);
			/** 
			 * check that there is a load module we are debugging
			 */
			if (loadMods==null || loadMods.trim().equalsIgnoreCase(EMPTY))
				return;
			else// check we have a remote system connection
				if (!RemoteUtil.connectedInRSE(remoteSystem)){
					return;
				}

		} catch (CoreException ex) {
			// A read failure is only printed, and the dataset work below then goes ahead anyway.
			ex.printStackTrace();
		}

		if (RemoteUtil.optionsFileDatasetExists(configuration)) {
			try {
				// the existing dataset must be sequential
				if (!RemoteUtil.optionsFileIsSEQ(configuration)) {
					// An existing dataset is written only when it is sequential and not migrated;
					// any failure in this block is logged, shown to the user and undone.
					throw new OperationFailedException(
							Messages.Dataset_Exists_But_Not_Sequential,
							"com.ibm.ftt.debug.ui", -1);
				}
				// Perhaps it's a migrated dataset
					if (RemoteUtil.optionsFileIsMigrated(configuration)) {
					throw new OperationFailedException(
							Messages.Dataset_Is_Migrated,
							"com.ibm.ftt.debug.ui", -1);
				}
				// Then it should be safe to write the data
				RemoteUtil.writeOutEqauoptsFileViaRSE(configuration);
			}catch (Exception e) {
				e.printStackTrace();
				LogUtil.log(IStatus.ERROR,e.getMessage(),"com.ibm.ftt.debug.ui"); 
				MessageDialog.openError(shell, Messages.Debug_Error_Title,e.getMessage());
				try {
					// The working copy is put back to the attributes of its original, so values
					// that could not be written to the host are not kept.
					Map originalMap = configuration.getOriginal().getAttributes();
					configuration.setAttributes(originalMap);
				} catch (CoreException ex) {
					LogUtil.log(IStatus.ERROR,ex.getMessage(),"com.ibm.ftt.debug.ui"); 
				} 
			}

		} else {// try and allocate an eqauopts file
			try {
				// A result starting with "RC=" means the allocation failed, and that text is shown
				// in the message together with the dataset name.
				String allocRC = RemoteUtil.allocateOptionsDataset(configuration);
				// Did we allocate the eqauopts file ?
				if (allocRC.startsWith("RC=")){
					throw new OperationFailedException(NLS.bind(
							Messages.Unable_To_Allocate_EQAUOPTS,
							new Object[] { eqaoptsFile, allocRC }),
							"com.ibm.ftt.debug.ui", -1);
				}
				// Then we can safely write out the file
				RemoteUtil.writeOutEqauoptsFileViaRSE(configuration);
			}
			catch(Exception e){
				e.printStackTrace();
				LogUtil.log(IStatus.ERROR,e.getMessage(),"com.ibm.ftt.debug.ui"); 
				MessageDialog.openError(shell, Messages.Debug_Error_Title,e.getMessage());
				try {
					Map originalMap = configuration.getOriginal().getAttributes();
					configuration.setAttributes(originalMap);
				} catch (CoreException ex) {
					LogUtil.log(IStatus.ERROR,ex.getMessage(),"com.ibm.ftt.debug.ui"); 
				} 
			}	
		}
		/*
		 * Keep one configuration active at a time
		 */
		try {
			// This runs whether or not the write above worked, and clears the activate flag on
			// every other configuration of the same type.
			deActivateDebugConfigurations(configuration.getName());
		} catch (CoreException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Keep one configuration active at a time
	 * 
	 * @param except
	 * @throws CoreException
	 */
	private void deActivateDebugConfigurations(String except) throws CoreException {
		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
		ILaunchConfigurationType type = manager.getLaunchConfigurationType(getLaunchConfigurationType());
		ILaunchConfiguration configurations[] = manager.getLaunchConfigurations(type);
		for (int i = 0; i < configurations.length; i++) {
			// Names are compared ignoring case, so a configuration whose name differs from this
			// one only in case is left active as well.
			if (!configurations[i].getName().equalsIgnoreCase(except))
				deActivateDebugConfiguration(configurations[i]);
		}
	}
	
	/**
	 * @param configuration
	 * @throws CoreException
	 */
	private void deActivateDebugConfiguration(ILaunchConfiguration configuration) throws CoreException {
		// Each other configuration is changed through its own working copy and saved straight
		// away.
		ILaunchConfigurationWorkingCopy copy = configuration.getWorkingCopy();
		copy.setAttribute("com.ibm.ftt.debug.activate", false);
		copy.doSave();
		
	}

}
