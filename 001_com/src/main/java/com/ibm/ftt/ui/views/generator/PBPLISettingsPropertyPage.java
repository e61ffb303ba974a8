package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.util.Properties;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Workbench property page that hosts the PL/I settings tabs for a project, folder or file.
 */
public class PBPLISettingsPropertyPage extends PropertyPage {

	private PBPLITabCreator fTabCreator = new PBPLITabCreator();
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	protected PBSystem system;
	protected Properties fProperties;
	protected String dirName;

	protected Control createContents(Composite parent) {
		Control cnt = fTabCreator.createControl(parent);
		initializeValues();
		return cnt;
	}


	protected void initializeValues() {
		IResource currElement = (IResource) getElement();		
		
		// For a folder or file the mark is tested on its containing project; this page is passed
		// to the tabs only when the 'm' mark is set, and otherwise they get null and will not
		// report validity.
		if (currElement instanceof IProject) {
			if (fPBWorkspace.testMark(currElement, 'm'))
				fTabCreator.initializePropertyPages(currElement, this);
			else
				fTabCreator.initializePropertyPages(currElement, null);
		}
		else {
			IProject project = currElement.getProject();
			if (fPBWorkspace.testMark(project, 'm'))
				fTabCreator.initializePropertyPages(currElement, this);
			else
				fTabCreator.initializePropertyPages(currElement, null);
		}
		
	}

	public boolean performOk() {
		IResource currElement = (IResource) getElement();
		fTabCreator.setProps(currElement);

		return true;
	}

	protected void performDefaults() {

		IResource currElement = (IResource) getElement();

		/**
		 * if we have an element that is a remote project (e.g., in a Remote
		 * Systems View) then we can get the information needed to locate the
		 * correct default properties.
		 */
		if (currElement instanceof IProject) {
			if (((Resource) currElement).isRemoteProject()) {
				//  For now test which type and get correct info
				if (((Resource) currElement).isRemoteRemote(0)) {
					system =
						fPBWorkspace.findSystemContainingMVSProject(
							(IProject) currElement);
					if (system != null)
						dirName =
							fPBWorkspace.getProperty((IProject)currElement, "id");
				} else {
					// The project name is taken as "system.dir"; a name with no '.' in it
					// is not split and no system is looked up.
					String projectName = ((IProject)currElement).getName();
					int j = projectName.indexOf('.');
					if (j > -1) {
						String sysName = projectName.substring(0, j);
						dirName = projectName.substring(j + 1);
						system = fPBWorkspace.findSystem(sysName);
					}
				}
			}
		}
		
		// pick up values to be default from the containing project
		if ((currElement instanceof IFolder) || (currElement instanceof IFile)){
			IProject currProject = currElement.getProject();
			if (((Resource)currProject).isRemoteProject()) {
				//  For now test which type and get correct info
				if (((Resource)currProject).isRemoteRemote(0)) {
					system =
						fPBWorkspace.findSystemContainingMVSProject(
							currProject);
					if (system != null)
						dirName =
							fPBWorkspace.getProperty(currElement.getProject(), "id");
				} else {
					String projectName = currProject.getName();
					int j = projectName.indexOf('.');
					if (j > -1) {
						String sysName = projectName.substring(0, j);
						dirName = projectName.substring(j + 1);
						system = fPBWorkspace.findSystem(sysName);
					}
				}
			}
			
		}	
		

		// dirName is set only together with system, except when the remote id lookup finds no
		// system; a system whose "id" property is unset gives a null dirName and the defaults.
		if (system != null && dirName != null
			&& !dirName.equalsIgnoreCase("")) {
			fProperties = system.getProperties();
			// Keeps only the part after the first '.', for example "SYS.HLQ" becomes "HLQ".
			int index = dirName.indexOf(".");
			if (index > -1)
				dirName = dirName.substring(index + 1);
			fTabCreator.getDefaults(currElement, fProperties, dirName);			
		} else 
			fTabCreator.restoreDefaults();

	}

}
