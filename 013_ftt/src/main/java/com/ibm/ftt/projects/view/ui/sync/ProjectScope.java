package com.ibm.ftt.projects.view.ui.sync;

import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;

import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.team.ui.synchronize.ResourceScope;

/**
 * Scope used to compute progress infos and the name of the participant
 * 
 *
 */
public class ProjectScope extends ResourceScope {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private IResource[] projects;

	/**
	 * Constructor for ProjectScope.
	 * @param resources
	 */
	public ProjectScope(IResource[] resources) {
		super(resources);
		// Projects are computed once at construction, so getName reflects the resources given
		// then, not later changes.
		projects = getProjects(resources);
	}

	/**
	 * Returns the distinct projects containing the given resources.
	 */
	private IResource[] getProjects(IResource[] resources) {
		// A set collapses many resources in the same project to one entry; HashSet order is not
		// defined, so the order in getName may vary.
		Set set= new HashSet();
		for (int i= 0; i < resources.length; i++) {
			set.add(resources[i].getProject());
		}
		IResource[] results = new IResource[set.size()];
		return (IResource[]) set.toArray(results);
	}
	/**
	 * (non-Javadoc)
	 * @see org.eclipse.team.ui.synchronize.ISynchronizeScope#getName()
	 */
	public String getName() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < projects.length; i++) {
			if (i > 0)
				buffer.append(", ");
			// The projects are joined with ", ", for example "P1, SUB2", and offline subprojects
			// appear under their subproject name.
			buffer.append(getSubProjectName ((IProject) projects[i]));
		}
		return buffer.toString();
	}
	
	/**
	 * Returns the name of the subproject corresponding to the parameter passed.
	 * @param project is an instance of IProject.
	 * @return the subproject name, if the project is an offline subproject, otherwise the project name.
	 */
	protected String getSubProjectName (IProject project)
	{
		try {
			// Only offline subprojects are looked up in the registry of hidden logical projects;
			// other projects keep their own name.
			if (project.hasNature("com.ibm.ftt.projects.core.offlinesubproject")){ //$NON-NLS-1$
				ILogicalProjectRegistry  registry = LogicalProjectRegistryFactory.getSingleton();
				Object[] hiddenProjects = registry.getHiddenProjects();
				//for each hidden project (logical projects)
				for (int j = 0; j < hiddenProjects.length; j++){

					ILogicalProject lproject = (ILogicalProject) hiddenProjects[j];
					List members = lproject.getMembers();
					ListIterator iter = members.listIterator();
					//go through the list of members and get the subprojects from the list
					while (iter.hasNext()) {
						Object obj = iter.next();
						//check if the member is of type ILogicalSubProject
						if (obj instanceof ILogicalSubProject) {
							ILogicalSubProject subProject = (ILogicalSubProject) obj;
							
							//extract the offline subproject name
							IProject offlineSubProject = subProject.getOfflineSubProject();
							if (offlineSubProject != null){
							String subprojectName = offlineSubProject.getName();
							// The names are compared without regard to case, and the first
							// matching subproject across all hidden projects wins.
							if (subprojectName.equalsIgnoreCase(project.getName())){
								
							return subProject.getName();
						}
							}
							
						}
					}
				}
			}
		} catch (CoreException e) 
		{ 
			e.printStackTrace();
		}
		// This is the fallback when there is no offline nature, no registry match, or the nature
		// check throws CoreException.
		return project.getName();
	}
}
