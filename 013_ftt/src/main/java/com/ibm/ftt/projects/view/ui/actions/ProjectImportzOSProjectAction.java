package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.core.logicalfactory.IProjectFactory;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.ui.propertypages.core.PBProjectPropertiesUtil;

import java.text.MessageFormat;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * This class implements the import of a z/OS project from a .zip file
  */
public class ProjectImportzOSProjectAction extends SystemBaseAction implements IViewActionDelegate {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	 protected String PROPERTY_EXT        = "zip";
	 
	 protected static final String LOAD_SETTING = "WorkbenchPreferenceDialog.load"; //$NON-NLS-1$
	 protected String[] DIALOG_PROPERTY_EXTENSION = new String[] { "*."+PROPERTY_EXT };//$NON-NLS-1$
	 
	 String newProjectName = null;
	 String systemLongNames = null;
	 String systemShortNames = null;
	 String subProjectNames = null;
	 String newSystemShortNames = null;
	 
	 /**
	 * Constructor.
	 */
	public ProjectImportzOSProjectAction() {
		super(ProjectViewResources.PBProjectViewLogicalFileAdapter_importProjectAction,ProjectViewResources.PBProjectViewLogicalFileAdapter_importProjectActionToolTip, null);
		IWorkbenchWindow win = ProjectViewPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
		Shell shell = null;
		if (win != null) {
			shell = win.getShell();
		}
		super.setShell(shell);
	}

	public ProjectImportzOSProjectAction(String text, String toolTip, Shell shell) {
		super(text, toolTip, shell);
	}

	/**
	 * Run the action.
	 */
	public void run() {
		// oksofar is cleared and set again for each step below; each later stage runs only while
		// it stays true, and the unzipped files are deleted at the end either way.
		boolean oksofar = false; // allows unwinding from any error
		
		// A null path means the file dialog was cancelled, so nothing has been unzipped yet and no
		// cleanup is needed.
		IPath path = getFilePathToImportFrom();
		
		// Return if user couldn't decide which file to import
		if (path == null) return;
		
		PBProjectPropertiesUtil putil = new PBProjectPropertiesUtil();
		putil.unzipTheFile(path);
		
		//get the project (sub) projectNames.. all stuff are delimited by semicolumn
		String exportedProjectName = putil.getSharedProjectProperty("PROJECT_NAME");
		systemLongNames = putil.getSharedProjectProperty("SYSTEM_LONGNAMES");
		systemShortNames = putil.getSharedProjectProperty("SYSTEM_SHORTNAMES");
		subProjectNames = putil.getSharedProjectProperty("SUBPROJECT_NAMES");
		newSystemShortNames = "";
		
		//need to check whether the zos system is defined
		String longName = null;
		// Each semicolon-separated long name must match the address of some defined MVS subsystem;
		// the loop stops at the first one that has no match.
		StringTokenizer st = new StringTokenizer(systemLongNames, ";");
		IOSImage system = null;
		while(st.hasMoreTokens()) {
			// Reset for every token so that one matched system cannot hide a later unmatched one.
			oksofar = false;
			longName = st.nextToken();
			ZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems();
			for (int i = 0; i < systems.length; i++) {
				system = systems[i];
				if (longName.equalsIgnoreCase(system.getIpAddress())){
					oksofar = true;
					// Local short names are gathered in the same order as the exported long names,
					// each followed by ';', so they can be compared with the exported
					// SYSTEM_SHORTNAMES string below.
					newSystemShortNames = newSystemShortNames + system.getName() + ';';
					break;
				}
		    }		
			if (!oksofar){
				String message = MessageFormat.format(ProjectViewResources.ImportProject_ConnectionNotDefined, longName);
				MessageDialog.openError(getShell(), ProjectViewResources.ImportProject_ProblemTitle, message);
				break;
			}
		}
		//I still need to check whether the project name is unique
		if (oksofar) {

			newProjectName = exportedProjectName;
			
			// The user is asked again until the name is unique or the dialog is cancelled; an
			// exported name that is already unique never opens the dialog.
			while(oksofar && !putil.projectNameUnique(newProjectName)) {
				PBProjectNameInputDialog nameDialog = new PBProjectNameInputDialog(shell, newProjectName); 		 	
				nameDialog.open();
				if (nameDialog.isCanceled()) {				 		
					oksofar = false; // break out of loop because user can't pick a name
				} else {
					newProjectName = nameDialog.getFileName().trim(); // Give it another chance
				}
			}
		}		
		if (oksofar) {
			// change the names in the copied files
			// I should change the names only when the names are changed.
			if (!newProjectName.equals(exportedProjectName)) {  //change to new name
				//ready to change the name in the unzipped files and directories
				putil.renameUnzippedFiles(null, exportedProjectName, newProjectName);
			
				//need to update the value of PROJECT_NAME with the new project name in the subprojects properties files
				putil.updateProjectNameInSubprojectPropertiesFiles(newProjectName, exportedProjectName);
				// replace the old project name with the new one in the subproject resource info files
				putil.updateSubprojectResourceInfoFiles(newProjectName);
			}	
			
			// System can be different from exported one, I need to change the system in the subproject XML files
			if (!newSystemShortNames.equalsIgnoreCase(systemShortNames)) {
				// This runs only when the local short names differ from the exported ones,
				// ignoring case; the string ends with ';', so the exported value must have the
				// same layout to compare equal.
				putil.updateSubprojectXMLFiles(newSystemShortNames, systemShortNames);
		
				//need to update the value of SYSTEM_SHORTNAMES with the selected one in the subprojects properties files
				putil.updateShortNameInSubprojectPropertiesFiles(newSystemShortNames, systemShortNames);
			}
			
		}
		
		// Now create the project, and all its sub-projects
		if (oksofar) {
			// The exported name is passed alongside the new one, since both are needed when a
			// rename took place.
			putil.createPropertyGroupsIfNeeded(newProjectName, exportedProjectName);
			
			LogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
			// get the factory for z/OS projects
			IProjectFactory factory = ((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry)registry).getProjectFactory("zos-project");
			try {
				com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject lProject = (com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject) factory.createProject(newProjectName);
				if (lProject != null) {
					// Adding the project to a target registry
					(registry).add(lProject);
					// create its subprojects
					putil.createSubProjects(subProjectNames, newProjectName);
					
					// The unzipped files are copied only after the subprojects exist.
					putil.copy(null, null);
					
					// The workspace project backing the logical project is found by this prefix,
					// and its subprojects by appending '_' and the subproject name.
					String projectName = "wdz_proj_" + lProject.getName(); 
			 
					// Obtain workspace root
					IWorkspaceRoot wroot = ResourcesPlugin.getWorkspace().getRoot();
					IProject[] projects = wroot.getProjects();
					
					for (int p = 0; p < projects.length; p++) {
					   IProject iproject = projects[p];			
					   if(iproject.getName().equalsIgnoreCase(projectName)){
					    if (registry instanceof com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry) {
					    IProject isubproject = null;
					    st = new StringTokenizer(subProjectNames, ";");
					    String subprojectname = null;
					    while(st.hasMoreTokens()) {
					    	 subprojectname = st.nextToken();
					    	 // The outer loop variable p is reused here, so setting it to
					    	 // projects.length below ends the outer loop once the main project has
					    	 // been handled.
					    	 for (p = 0; p < projects.length; p++) {
					    		 // Detect sub project file that need to be loaded
					    		 String subprojectName = projectName + '_' + subprojectname;
					    		 isubproject = projects[p];						 
					    		 if(isubproject.getName().equalsIgnoreCase(subprojectName)){
					    			 // Add sub project to LP project
					    			 ((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry) registry).loadSubProject(isubproject, lProject);
					    		 }
					    	  }	 
						}  
				        p = projects.length;
				      }
					}
				}
			}
			} catch (OperationFailedException oe) {
				// Only OperationFailedException is caught; any other failure skips the cleanup of
				// the unzipped files below.
				LogUtil.log(IStatus.ERROR, "ProjectImportzOSProjectAction#run(): Caught an OperationFailedException.", "com.ibm.ftt.ui.views.project.navigator", oe); //$NON-NLS-1$ //$NON-NLS-2$
				ErrorDialog.openError(shell, ProjectViewResources.ImportProject_ProblemTitle, null, oe.getStatus());	
			}
		}
		// Runs on every path that reaches here, whether the import succeeded, failed or was
		// cancelled.
		putil.deleteTheUnzippedFiles(null);
		return;	
	}

	/**
	 * Returns the file path to import from
	 */
	protected IPath getFilePathToImportFrom () {
		String lastFilename = ProjectViewPlugin.getDefault().getDialogSettings().get(LOAD_SETTING);
		
		FileDialog d = new FileDialog(getShell(), SWT.OPEN);
		d.setFileName(lastFilename);
		d.setFilterExtensions(DIALOG_PROPERTY_EXTENSION);		
		String filename = d.open();
		if (filename == null) return null;

		IPath path = new Path(filename);		
		// When the chosen name has no extension and no such file exists, ".zip" is added; for
		// example "proj" becomes "proj.zip". An existing file without an extension is used as it
		// is.
		if (path.getFileExtension() == null) {
		  if (!path.toFile().exists()) {
			path = path.addFileExtension(PROPERTY_EXT);
			filename = path.toOSString();
			}
		}
		// The resolved name is stored so the next dialog opens on it.
		ProjectViewPlugin.getDefault().getDialogSettings().put(LOAD_SETTING, filename);
		return path;
	}

	public void init(IViewPart view) {
	}
	public void run(IAction action) {
		run();
	}
	public void selectionChanged(IAction action, ISelection sel) {
	}
}
