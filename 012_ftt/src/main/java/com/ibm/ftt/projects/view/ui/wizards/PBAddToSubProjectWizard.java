/*
 * Collects selected resources and offers the online remote subprojects they can be added to; the
 * wizard page reads the candidates through the getters and does the finish work. The constructor
 * stores the non-null selections. init then records the workbench and selection and calls
 * populateSubProjects, which must come after the selection is set. The kind of the first selected
 * object picks the subproject type to accept. A subproject qualifies only if its first system
 * matches the system of every selected resource, and a logical selection's own subproject is
 * excluded. addPages must follow init, because the page is built from the workbench and selection
 * that init stores.
 */
package com.ibm.ftt.projects.view.ui.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.uss.usslogical.AbstractLHFSResource;
import com.ibm.ftt.projects.uss.usslogical.impl.LHFSSubProject;
import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;

import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Wizard that adds the selected resources to a sub project.
 */
public class PBAddToSubProjectWizard extends Wizard implements INewWizard {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	protected IWorkbench workbench;

	protected IStructuredSelection selection;

	protected PBAddToSubProjectWizardPage mainPage;

	/**
	 * Non-null selected objects in selection order; checkResourcesFromSameSystem reads these.
	 */
	protected Vector fResources; // of selected resources

	/**
	 * Null until populateSubProjects runs; holds each qualifying project once.
	 */
	protected Vector fPsuedoProjects = null; // of ILogicalProject
	
	/**
	 * Can hold more entries than fPsuedoProjects, since one project may contribute several
	 * subprojects.
	 */
	protected Vector fPsuedoSubProjects; // of ILogicalSubProjects
	
	protected Object[] selObjects = null;

	/**
	 * Null entries are left out of fResources, with a console message for each one, while
	 * selObjects keeps the array as given.
	 */
	public PBAddToSubProjectWizard(Object[] selObjects) {
		this.selObjects = selObjects;
		fResources = new Vector();
		for (int i = 0;i < selObjects.length;i++) {
			Object resource = selObjects[i];
			if (resource != null) {
				fResources.add(resource);
			} else {
				System.out
						.println("Selected something other than IPhysicalResources to add to a project");
			}
		}
	}

	/**
	 * Construct a list of subprojects that are only from the specified system:
	 * be sure the given resources are from the same system
	 */
	public void populateSubProjects() {
		// New vectors on each call, so calling it again replaces the lists instead of adding to
		// them.
		fPsuedoProjects = new Vector();
		fPsuedoSubProjects = new Vector();		
		ILogicalProjectRegistry registry = LogicalProjectRegistryFactory
				.getSingleton();
		Object[] projects = registry.getProjects();
		// 1: MVS file, 2: remote file, 3: logical z/OS resource, 4: logical HFS resource
		int type = 0;
		ILogicalSubProject originalSubProject = null;
		ILogicalProject originalProject = null;
		// The kind is taken from the first selected object only: 1 MVS file, 2 remote file, 3
		// logical z/OS resource, 4 logical HFS resource. Any other kind leaves type 0, no case
		// matches, and both lists stay empty.
		if (selObjects[0] instanceof MVSFileResource) { 
			type = 1;
		}else if (selObjects[0] instanceof IRemoteFile) {
			type = 2;			
		} else 	if (selObjects[0] instanceof LZOSResource ) {
			type = 3;
			// The original subproject comes from the selection field, so init must set it first.
			originalSubProject = ((LZOSResource)selection.getFirstElement()).getSubProject();
			originalProject = originalSubProject.getProject();
		}else	if (selObjects[0] instanceof AbstractLHFSResource) {
			type = 4;
			originalSubProject = ((AbstractLHFSResource)selection.getFirstElement()).getSubProject();
			originalProject = originalSubProject.getProject();
		}	

		// Only IRemoteProject instances whose state is online are searched; every other project is
		// skipped.
		for (int i = 0;i < projects.length;i++) {
			ILogicalProject project = (ILogicalProject)projects[i];
			if (project instanceof IRemoteProject) {
				// only use online projects
				if (!((IRemoteProject)project).getState().isOnline()) {
					continue;
				}
			} else {
				// skip projects that are not remote
				continue;
			}
			Object[] subProjects = project.members();
			for (int j = 0;j < subProjects.length;j++) {
				// MVS files pair with z/OS subprojects and remote files with HFS subprojects.
				// Logical resources pair with a subproject of their own kind.
				switch (type){
				case 1:		
					if (subProjects[j] instanceof LZOSSubProject) {
						IOSImage[] systems = ((ILogicalSubProject)subProjects[j]).getSystems();
						IOSImage system;
						if(systems!=null){
							// Only the subproject's first system is compared. A null systems array
							// logs an error and the subproject is skipped.
							system = systems[0];
						}else{
							LogUtil.log(IStatus.ERROR,"PBAddToSubProjectWizard#populateSubProjects() -- system is null.", "com.ibm.ftt.ui.views.project.navigator");			
							system = null;
						}
						if (system != null) {
							// found first system from eligible online subproject
							String sysName = system.getName();
							boolean add = checkResourcesFromSameSystem(sysName); 
							if (add) {
								// A project is added once even when several of its subprojects
								// qualify. For example, project A with matching s1 and s2 gives
								// projects [A] and subprojects [s1, s2].
								if (!fPsuedoProjects.contains(project)) {
									fPsuedoProjects.add(project);
								}
								fPsuedoSubProjects.add(subProjects[j]);
							}
						}
					}
					break;
				case 2:	
					if (subProjects[j] instanceof LHFSSubProject) {
						IOSImage[] systems = ((ILogicalSubProject)subProjects[j]).getSystems();
						IOSImage system;
						if(systems!=null){
							system = systems[0];
						}else{
							LogUtil.log(IStatus.ERROR,"PBAddToSubProjectWizard#populateSubProjects() -- system is null.", "com.ibm.ftt.ui.views.project.navigator");			
							system = null;
						}
						if (system != null) {
							String sysName = system.getName();
							boolean add = checkResourcesFromSameSystem(sysName);
							if (add) {
								if (!fPsuedoProjects.contains(project)) {
									fPsuedoProjects.add(project);
								}
								fPsuedoSubProjects.add(subProjects[j]);
							}
						}
					}
					break;
				case 3:
					if (subProjects[j] instanceof LZOSSubProject) {
						boolean sameProjectName = ((ILogicalSubProject)subProjects[j]).getProject().getName().equalsIgnoreCase(originalProject.getName());
						boolean sameSubProjectName = ((ILogicalSubProject)subProjects[j]).getName().equalsIgnoreCase(originalSubProject.getName());
						// Names are compared ignoring case, and the condition holds only when both
						// names match. With an origin of P1/S1, a candidate p1/s1 is skipped,
						// while P1/S2 and P2/S1 are kept.
						if (sameProjectName && (!sameProjectName || sameSubProjectName)){
							//do not process the sub project we began with
							continue;
						}
						IOSImage[] systems = ((ILogicalSubProject)subProjects[j]).getSystems();
						IOSImage system;
						if(systems!=null){
							system = systems[0];
						}else{
							LogUtil.log(IStatus.ERROR,"PBAddToSubProjectWizard#populateSubProjects() -- system is null.", "com.ibm.ftt.ui.views.project.navigator");			
							system = null;
						}
						if (system != null) {
							// found first system from eligible online subproject
							String sysName = system.getName();
							boolean add = checkResourcesFromSameSystem(sysName); // all selected resources from same system
							if (add) {
								if (!fPsuedoProjects.contains(project)) {
									fPsuedoProjects.add(project);
								}
								fPsuedoSubProjects.add(subProjects[j]);
							}
						}
					}
					break;
				case 4:
					if (subProjects[j] instanceof LHFSSubProject) {
						boolean sameProjectName = ((ILogicalSubProject)subProjects[j]).getProject().getName().equalsIgnoreCase(originalProject.getName());
						boolean sameSubProjectName = ((ILogicalSubProject)subProjects[j]).getName().equalsIgnoreCase(originalSubProject.getName());
						// Same exclusion as the z/OS case, using the HFS subproject names.
						if (sameProjectName && (!sameProjectName || sameSubProjectName)){
							//do not process the sub project we began with
							continue;
						}
						IOSImage[] systems = ((ILogicalSubProject)subProjects[j]).getSystems();
						IOSImage system;
						if(systems!=null){
							system = systems[0];
						}else{
							LogUtil.log(IStatus.ERROR,"PBAddToSubProjectWizard#populateSubProjects() -- system is null.", "com.ibm.ftt.ui.views.project.navigator");			
							system = null;
						}
						if (system != null) {
							// found first system from eligible online subproject
							String sysName = system.getName();
							boolean add = checkResourcesFromSameSystem(sysName); // all selected resources from same system
							if (add) {
								if (!fPsuedoProjects.contains(project)) {
									fPsuedoProjects.add(project);
								}
								fPsuedoSubProjects.add(subProjects[j]);
							}
						}
					}
					break;
				}			
			}
		}

	}
	
	/**
	 * Each selected object is turned into its physical resource, and its system name is compared
	 * with systemName, ignoring case. The method returns false at the first mismatch, and true
	 * when fResources is empty.
	 */
	protected boolean checkResourcesFromSameSystem(String systemName) {
		boolean flag = true;
		IPhysicalResource pResource = null;
		for (int j = 0;j < fResources.size();j++) {
			Object o = fResources.elementAt(j);
			// MVS and remote files are converted with PBResourceUtils; logical resources supply
			// their own physical resource.
			if (o instanceof MVSFileResource || o instanceof IRemoteFile) {
				pResource = PBResourceUtils.convert(o);
			} else 	if(o instanceof ILogicalResource){
				pResource = ((ILogicalResource)o).getPhysicalResource();
			}
			String sysName2 = pResource.getSystem().getName();
			if (!systemName.equalsIgnoreCase(sysName2)) {
				flag = false;
				break;
			}
		}
		return flag;
	}

	/**
	 * Adding the page to the wizard.
	 */
	public void addPages() {
		// Built from the workbench and selection stored by init.
		mainPage = new PBAddToSubProjectWizardPage(workbench,
				selection, this);
		addPage(mainPage);
	}

	/**
	 * Gets vector of projects
	 */
	public Vector getPsuedoProjects() {
		// Returns null if populateSubProjects has not run.
		return fPsuedoProjects;
	}
	
	/**
	 * Gets vector of subprojects
	 */
	public Vector getPsuedoSubProjects(){
		return fPsuedoSubProjects;
	}

	/**
	 * This method is called when 'Finish' button is pressed in the wizard;
	 * the work is done by the main page.
	 */

	public boolean performFinish() {
		// The main page does the adding and decides the result.
		return mainPage.finish();
	}

	public void init(IWorkbench aWorkbench, IStructuredSelection currentSelection) {
		workbench = aWorkbench;
		this.selection = currentSelection;
		setWindowTitle(ProjectViewResources.Wizard_add_title);
		setDefaultPageImageDescriptor(ProjectViewPlugin.getImageDescriptor(ProjectViewResources.IMG_ADDTOPROJECT_WIZARD));
		// Runs last in init because it reads the selection stored just above.
		populateSubProjects();
	}

}
