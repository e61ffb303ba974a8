package com.ibm.ftt.cics.debug.ui.pages;

import com.ibm.debug.daemon.CoreDaemon;
import com.ibm.ftt.cics.debug.Activator;
import com.ibm.ftt.cics.debug.CICSDebugProfile;
import com.ibm.ftt.cics.debug.CICSDebugTrace;
import com.ibm.ftt.cics.debug.Messages;
import com.ibm.ftt.cics.debug.launcher.CICSApplicationLaunchConstants;
import com.ibm.ftt.cics.debug.rest.client.CICSDebugRestUtil;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Launch tab group for CICS debug configurations. On apply it pushes the debug profile to the
 * server, starts the debug daemon listening when the profile is active, and deactivates other
 * profiles.
 */
public class CICSApplicationTabGroup extends AbstractLaunchConfigurationTabGroup implements CICSApplicationLaunchConstants {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * The shell is captured when the group is constructed, so it assumes an active workbench
	 * window exists at that time.
	 */
	private Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

	public void createTabs(ILaunchConfigurationDialog dialog, String mode) {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		CICSDebugTrace.trace(this, Trace.FINE, "IBM Debug Tool Version = " + store.getString("com.ibm.ftt.cics.debug.IBM_DEBUG_TOOL_VERSION"));
		
		AbstractCICSTab cicsTab;
		// The CICS tab depends on the Debug Tool version preference. Only the exact value "9.1"
		// (case ignored) gets the program-name-only tab; any other value, including an empty one,
		// gets the tab with the load module table.
		if(store.getString("com.ibm.ftt.cics.debug.IBM_DEBUG_TOOL_VERSION").equalsIgnoreCase("9.1"))
		   cicsTab = new CICSv9Tab();
		else
		   cicsTab = new CICSv10Tab();
		
		
		DebugOptionsTab debugOptionsTab = new DebugOptionsTab();
		AdvancedTab advancedTab = new AdvancedTab();

		List<ILaunchConfigurationTab> tabsList = new ArrayList<ILaunchConfigurationTab>();
		tabsList.add(cicsTab);
		tabsList.add(debugOptionsTab);
		tabsList.add(advancedTab);
		ILaunchConfigurationTab[] configTabs = new ILaunchConfigurationTab[tabsList.size()];

		configTabs = tabsList.toArray(configTabs);
		setTabs(configTabs);

	}
	
	/**
	 * The profile is sent only when the configuration has a name, a region, a port for that
	 * region, and at least one transaction or load module entry. Any failure logs the error,
	 * reports it, and saves the configuration as inactive.
	 */
	public void performApply(ILaunchConfigurationWorkingCopy configuration)
	{
		// Tab values must be applied to the working copy first, because every check below reads
		// the copy's attributes.
		super.performApply(configuration);
		
		if (configuration.getName().equalsIgnoreCase("")) {//$NON-NLS-1$
			return;
		}
		
		// update profile only if at least 1 transaction name or 1 compilation unit is specified
		try {
			// Stored entries count even when the transaction name is blank. The tabs' own
			// validation reports that empty case instead.
			if(configuration.getAttribute("com.ibm.ftt.cics.debug.loadmoduleprogramname", new ArrayList()).isEmpty() &&
					configuration.getAttribute("com.ibm.ftt.cics.debug.transactionname", "").equals(""))
				return;
			if(configuration.getAttribute("com.ibm.ftt.cics.debug.cicsregionname", "").equals(""))
				return;

			if(portExists(configuration) == false)
				return;
			
			String userId = null;
			String message = null;

			// update profile
			userId = CICSDebugRestUtil.getUserName();
			// The user name is read before the update so the success message can name it.
			HttpURLConnection response = CICSDebugRestUtil
					.updateProfile(configuration);

			// if transaction name and/or load module and program name were specified and if one of the response 
			// codes generated was successful (updated, create etc.), inform user that success message was
			// received. Because the name of the CICS region that the profile pertains to is already specified
			// on the launch pad, we do not include it in this message.

			if (response.getResponseCode() == HttpURLConnection.HTTP_OK || response.getResponseCode() == HttpURLConnection.HTTP_CREATED) {
				if (configuration.getAttribute("com.ibm.ftt.cics.debug.activate", true)) {
					message = NLS.bind(Messages.CICSDebugProfile_3, userId);
				} else {
					message = NLS.bind(Messages.CICSDebugProfile_4, userId);
				}
				MessageDialog.openInformation(shell,
						Messages.CICSDebugProfile_0, message);
			}

			// listening to debug daemon
			if (configuration.getAttribute("com.ibm.ftt.cics.debug.activate", true)) {
				// The daemon is started only for an active profile, and only if it is not already
				// listening.
				boolean bAlreadyListening;
				bAlreadyListening = CoreDaemon.isListening();
				if (!bAlreadyListening) {
					CoreDaemon.startListening();
				}
			}
			
			// deactivate existing profiles
			CICSDebugProfile.deActivateDebugCongigurations(configuration.getName());
		}
		catch (Exception e) {
			LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.cics.debug");//$NON-NLS-1$
			CICSDebugTrace.trace(this, Trace.NONE, e.getMessage(), e);
			MessageDialog.openError(shell,Messages.CICSDebug_Error_Title,e.getMessage());
			// Saving the copy as inactive keeps a failed apply from being treated as a live
			// profile later.
			configuration.setAttribute("com.ibm.ftt.cics.debug.activate", false);
			try {
				configuration.doSave();
			} catch (CoreException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Returns true when a port is known for the region. If none is known, the user is asked to set
	 * one. When the preference page returns 0, the check runs again, so repeated successful visits
	 * without a port keep prompting. On cancel, or any other result, the configuration is saved as
	 * inactive and false is returned.
	 */
	private boolean portExists(ILaunchConfigurationWorkingCopy configuration) throws CoreException {
		String port = Activator.getPort(configuration.getAttribute("com.ibm.ftt.cics.debug.cicsregionname", ""));
		if(port == null) {
			boolean p = MessageDialog.openConfirm(Activator.shell, Messages.CICSDebug_Specify_Port_Title, NLS.bind(Messages.CICSDebug_Specify_Port, configuration.getAttribute("com.ibm.ftt.cics.debug.cicsregionname", ""))+"\n\n"+Messages.CICSDebug_Specify_Port_Contd); //$NON-NLS-1$
			if(p)
				if(Activator.presentPreferencePage() == 0)
					return(portExists(configuration));
			
			// The user is still in the CICS tab and we are not going to present the preference page again 
			// OR user clicked cancel most recently.
			configuration.setAttribute("com.ibm.ftt.cics.debug.activate", false);
			try { configuration.doSave(); } catch (CoreException e1) {
				e1.printStackTrace();
			}
			return false;
		}
		else return true;
	}
}
