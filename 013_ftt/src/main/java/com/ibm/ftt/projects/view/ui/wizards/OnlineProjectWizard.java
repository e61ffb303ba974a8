/*
 * Wizard for a set of offline workspace projects, built from the caller's selection, chosen
 * projects, roots and a synchronize participant. The constructor finds the persistent project
 * behind the first selected element, and addPages uses it to title a single
 * OnlineProjectWizardPage that also gets the roots and participant. performFinish may first ask
 * the user about outgoing changes, then schedules an OnlineProjectJob over the projects and
 * removes the participant; performCancel removes it as well. checkProperties compares local
 * compile SYSLIB and option properties of an online logical project against an offline project,
 * using onlineSYSLIBPropertyEqualToOffline and existsInResultVector for the SYSLIB lists.
 */
package com.ibm.ftt.projects.view.ui.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.local.builders.utils.ZOSLocalBuildUtil;
import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.job.OnlineProjectJob;
import com.ibm.ftt.projects.view.ui.sync.LogicalProjectSyncrhonizeParticipant;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSPartitionedDataSet;
import com.ibm.ftt.resources.core.physical.IAbstractResource;

import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.team.ui.synchronize.SubscriberParticipant;

public class OnlineProjectWizard extends Wizard {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	/**
	 * Shared by the page, performFinish and performCancel; both exit paths cast it to
	 * LogicalProjectSyncrhonizeParticipant to remove it, so it must be of that type.
	 */
	protected SubscriberParticipant participant;

	/**
	 * Returning true makes the JFace wizard dialog reserve a progress monitor area for this
	 * wizard.
	 */
	public boolean needsProgressMonitor() {
		return true;
	}

	/**
	 * Handed unchanged to the OnlineProjectJob at finish, while roots go only to the page.
	 */
	IProject[] projects = null;
	
	IResource[] roots = null;

	/**
	 * Stays null when the selection is empty or its first element is not an ILogicalProject;
	 * addPages then uses the unformatted title.
	 */
	IProject project = null;

	public OnlineProjectWizard(IStructuredSelection selection,
			IProject[] selectedProjects, IResource[] roots,
			SubscriberParticipant participant) {
		super();
		this.participant = participant;
		projects = selectedProjects;
		this.roots = roots;
		// Only the first selected element is looked at; the cast assumes any ILogicalProject here
		// is an AbstractLogicalProject, and other elements are only logged at level 4.
		if (!selection.isEmpty()) {
			if (selection.getFirstElement() instanceof ILogicalProject) {
				ILogicalProject lproject = (ILogicalProject) selection
						.getFirstElement();
				project = ((AbstractLogicalProject) lproject)
						.getPersistentProject();
			} else {
				LogUtil
						.log(
								4,
								"OnlineProjectWizard - Selection was not a logical project " + selection.getFirstElement(), "com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}

	public void addPages() {
		// The name must start with the "wdz_offline_" prefix, or at least be that long, for
		// substring to succeed; for "wdz_offline_PAY" the title gets "PAY".
		String pageTitle = project == null ? ProjectViewResources.online_wiz_page_title : 
			MessageFormat.format(ProjectViewResources.online_wiz_page_title, new Object[] {project.getName()
			.substring("wdz_offline_".length())}); //$NON-NLS-1$
		OnlineProjectWizardPage page = new OnlineProjectWizardPage(
				"OnlineWizardPage", pageTitle, //$NON-NLS-1$
				ProjectViewPlugin.getImageDescriptor("icons/zOS/zOSProjectWiz.gif"), roots, project, participant); //$NON-NLS-1$
		addPage(page);
	}

	public boolean performFinish() {
		// warn about outgoing changes before bringing the project online
		if (participant.getSyncInfoSet().hasOutgoingChanges()) {
			MessageDialog dialog = new MessageDialog( //message dialog
					getShell(), //standard display
					ProjectViewResources.online_wiz_dialog_title, //title for dialog
					null, //no image
					ProjectViewResources.online_wiz_dialog_message, //question to ask user
					MessageDialog.WARNING, // dialog type
					new String[] { IDialogConstants.YES_LABEL,
							IDialogConstants.NO_LABEL }, 0);
			dialog.open();
			if(dialog.getReturnCode()!=0)
				return false;
		}
		// The job runs asynchronously, so the wizard closes and the participant is removed without
		// waiting for the job's result.
		OnlineProjectJob job = new OnlineProjectJob(
				ProjectViewResources.online_task_desc, projects);
		job.schedule();
		LogicalProjectSyncrhonizeParticipant
				.removeParticipant((LogicalProjectSyncrhonizeParticipant) participant);
		return true;
	}

	/*
	 * Compare properties of offline resources to online resources. Returns
	 * false as soon as the local compile SYSLIB or options of a COBOL or PLI
	 * resource differ.
	 */
	public boolean checkProperties(ILogicalProject onlineProject,
			IProject offlineProject) {
		// Builds two flat lists: offline holds the project, its members and the members of
		// top-level folders only; online holds the logical project, its members and the members of
		// top-level partitioned data sets. Each online entry is then matched to its offline
		// counterpart, and entries with no counterpart are skipped.
		Vector vOnlineResources = new Vector();
		Vector vOfflineResources = new Vector();
		boolean cobolResource = false;
		boolean pliResource = false;
		try {
			vOfflineResources.addElement(offlineProject);
			IResource[] offlineResourceArray = offlineProject.members();
			for (int i=0; i<offlineResourceArray.length; i++){
				vOfflineResources.addElement(offlineResourceArray[i]);
				// support top-level folders within projects
				if (offlineResourceArray[i] instanceof IFolder){
					IFolder folderInProject = ((IFolder)offlineResourceArray[i]);
					if (folderInProject != null){
						IResource[] membersInFolder = folderInProject.members();
						for (int j=0; j<membersInFolder.length; j++){
							vOfflineResources.addElement(membersInFolder[j]);
						}
					}
				}
			}
			
			vOnlineResources.addElement(onlineProject);
			IAdaptable[] onlineResourceArray = onlineProject.members();
			for (int i=0; i<onlineResourceArray.length; i++){
				vOnlineResources.addElement(onlineResourceArray[i]);
				// support top-level partitioned data sets within projects
				if (onlineResourceArray[i] instanceof LZOSPartitionedDataSet){
					LZOSPartitionedDataSet pdsInProject = ((LZOSPartitionedDataSet)onlineResourceArray[i]);
					if (pdsInProject != null){
						IAbstractResource[] resources = pdsInProject.members();
						for (int j=0; j<resources.length; j++){
							vOnlineResources.addElement(resources[j]);
						}
					}
				}
			}
			ZOSLocalBuildUtil buildUtil = ZOSLocalBuildUtil.getBuildUtil();
			for (int i=0; i<vOnlineResources.size(); i++){
				// Every online entry, including the project itself and data set members, must be
				// an ILogicalResource or this cast throws.
				ILogicalResource logical = (ILogicalResource)vOnlineResources.elementAt(i);
				IResource res = buildUtil.findOfflineResource(logical,vOfflineResources);
				if (res != null){
					// A project or folder counterpart is checked under both the COBOL and PLI
					// rules; a file only under the language its type reports.
					if ((res instanceof IProject)||(res instanceof IFolder)){
						cobolResource = true;
						pliResource = true;
						}
					else {
						cobolResource = buildUtil.isCobolType(res);
						pliResource = buildUtil.isPliType(res);
					}
				}
				if (res != null){
	
					IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(logical); // this is the online resource
					// properties of the offline resource
					IResourceProperties localProperties = ResourcePropertiesManager.INSTANCE.getResourceProperties(res);
					// Online SYSLIB for COBOL is COBOL.COMPILE.COPYLIBRARIES converted to local
					// form, prefixed with the online resource's extra local SYSLIB; extra "A" and
					// converted "B" give "A;B".
					String syslibDataSetName = ""; //$NON-NLS-1$
					if (cobolResource){
						String compileSyslib = localProperties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB"); // this is the offline syslib //$NON-NLS-1$
						if (properties.getProperty("COBOL.COMPILE.COPYLIBRARIES") != null) { //$NON-NLS-1$
							syslibDataSetName = properties.getProperty("COBOL.COMPILE.COPYLIBRARIES"); //$NON-NLS-1$
						}
						if (syslibDataSetName != null){
							syslibDataSetName = buildUtil.convertSyslib(syslibDataSetName,res); // this is the online syslib converted to local format
						}
						String additionalSYSLIB = ""; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB")!=null){ //$NON-NLS-1$
							additionalSYSLIB = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB"); // this is the additional online syslib for the resource //$NON-NLS-1$
						}
						if(additionalSYSLIB!=null&&!additionalSYSLIB.equalsIgnoreCase(""))
							syslibDataSetName=additionalSYSLIB+";"+syslibDataSetName;
						String onlineLocalCompileOptions = ""; //$NON-NLS-1$
						String offlineLocalCompileOptions = localProperties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS"); // this is the resource's offline compile opts //$NON-NLS-1$
						if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS") != null) { //$NON-NLS-1$
							onlineLocalCompileOptions = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS"); // this is the resource's online compile opts //$NON-NLS-1$
						}
						// The online options start as "" and are never null, so the
						// case-insensitive comparison runs whenever offline options exist; missing
						// offline options count as equal.
						boolean onlineCompileOptionsEqualToOffline = true;
						if (offlineLocalCompileOptions != null && onlineLocalCompileOptions != null){
							onlineCompileOptionsEqualToOffline = offlineLocalCompileOptions.equalsIgnoreCase(onlineLocalCompileOptions);
						}
						// An options mismatch alone is only reported when the offline resource
						// also has a SYSLIB property.
						if (compileSyslib != null && syslibDataSetName != null) {
							// SYSLIB Local <-> Online
							if (!(onlineSYSLIBPropertyEqualToOffline(syslibDataSetName,compileSyslib))||!(onlineCompileOptionsEqualToOffline)){
									return false;
								}
						}
					}
					// Mirrors the COBOL check with the PLI keys; resetting syslibDataSetName keeps
					// the COBOL value from leaking in when a project or folder runs both branches.
					if (pliResource){
						String compileSyslib = localProperties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB"); // this is the offline syslib //$NON-NLS-1$
						syslibDataSetName = ""; //$NON-NLS-1$
						if (properties.getProperty("PLI.COMPILE.INCLIBRARIES") != null) { //$NON-NLS-1$
							syslibDataSetName = properties.getProperty("PLI.COMPILE.INCLIBRARIES"); //$NON-NLS-1$
						}
						if (syslibDataSetName != null){
							syslibDataSetName = buildUtil.convertSyslib(syslibDataSetName,res); // this is the online syslib converted to local format
						}
						String additionalSYSLIB = ""; //$NON-NLS-1$
						if(properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB")!=null){ //$NON-NLS-1$
							additionalSYSLIB = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB"); // this is the additional online syslib for the resource //$NON-NLS-1$
						}
						if(additionalSYSLIB!=null&&!additionalSYSLIB.equalsIgnoreCase(""))
							syslibDataSetName=additionalSYSLIB+";"+syslibDataSetName;
						String onlineLocalCompileOptions = ""; //$NON-NLS-1$
						String offlineLocalCompileOptions = localProperties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS"); // this is the resource's offline compile opts //$NON-NLS-1$
						if (properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS") != null) { //$NON-NLS-1$
							onlineLocalCompileOptions = properties.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS"); // this is the resource's online compile opts //$NON-NLS-1$
						}
						boolean onlineCompileOptionsEqualToOffline = true;
						if (offlineLocalCompileOptions != null && onlineLocalCompileOptions != null){
							onlineCompileOptionsEqualToOffline = offlineLocalCompileOptions.equalsIgnoreCase(onlineLocalCompileOptions);
						}
						if (compileSyslib != null && syslibDataSetName != null) {
							// SYSLIB Local <-> Online
							if (!(onlineSYSLIBPropertyEqualToOffline(syslibDataSetName,compileSyslib))||!(onlineCompileOptionsEqualToOffline)){
									return false;
								}
						}
					}
				}
			}
			// True means no matched resource differed; a CoreException while listing members is
			// printed and also ends in true.
			return true;
		} catch (CoreException e) {
			e.printStackTrace();
		}
		return true;
	}
	
	/**
	 * Linear, case-sensitive exact match; every element of resultVector must be a String.
	 */
	private boolean existsInResultVector(String left, Vector resultVector){
		for (int i=0; i<resultVector.size(); i++){
			String right = (String)resultVector.elementAt(i);
			if (left.equals(right)){
				return true;
			}
		}
		return false;
	}
	
	/*
	 * True if every data set of the offline SYSLIB also appears in the online SYSLIB.
	 */
	protected boolean onlineSYSLIBPropertyEqualToOffline(String onlineProperty, String offlineProperty){
		// Both lists are split on ";" with empty tokens dropped, then checked for subset only:
		// online "A;B;C" against offline "B;A" gives true, against offline "A;D" gives false
		// because D is missing. Order and extra online entries are ignored, and an empty offline
		// list gives true.
		Vector onlineDataSets = new Vector();
		Vector offlineDataSets = new Vector();
		String token = ""; //$NON-NLS-1$
		StringTokenizer st = new StringTokenizer(onlineProperty,";"); //$NON-NLS-1$
		while (st.hasMoreTokens()) {
			token = st.nextToken();
			onlineDataSets.addElement(token);
		}
		st = new StringTokenizer(offlineProperty,";"); //$NON-NLS-1$
		while (st.hasMoreTokens()) {
			token = st.nextToken();
			offlineDataSets.addElement(token);
		}
		for (int i=0; i<offlineDataSets.size(); i++){
		    String offlineDataSet = (String)offlineDataSets.elementAt(i);
			if (!existsInResultVector(offlineDataSet,onlineDataSets)){
			    return false;
			}
		}
		return true;
	}
	
	/**
	 * Cancel also unregisters the participant, so it is removed on either way out, and closing is
	 * always allowed.
	 */
	public boolean performCancel(){
		LogicalProjectSyncrhonizeParticipant.removeParticipant((LogicalProjectSyncrhonizeParticipant) participant);
		return true;
	}

}
