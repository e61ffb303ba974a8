/*
 * Supplies the tree structure for a view of offline projects by answering getChildren according to
 * the kind of element passed in. A project with the offline navigator nature lists the offline
 * projects of the sub projects found under its matching hidden logical project. A project with the
 * offline subproject nature lists those of the constructor's root resources that belong to it. A
 * folder lists its workspace members and a file has none. Any other element, such as the view
 * input, yields the single project given to the constructor, so that project becomes the top of
 * the tree.
 */
package com.ibm.ftt.projects.view.model;

import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.resources.core.physical.IContainer;

import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.ui.model.WorkbenchAdapter;

public class OfflineProjectSynchronizeViewAdapter extends WorkbenchAdapter {
	
	final public static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Resources shown under offline subprojects; each subproject gets only the roots whose owning
	 * project equals it.
	 */
	protected IResource[] roots;
	
	/**
	 * Returned as the only child of any element that is not a project, folder or file.
	 */
	protected IProject project;
	public OfflineProjectSynchronizeViewAdapter(IProject project, IResource[] resources) {
		super();
		this.project = project;
		this.roots = resources;
	}
		
	/**
	 * This call returns the child resources of the passed in object.
	 * The passed Resource can be an IProject, IFolder or IFile. 
	 * If no children exist the call returns NO_CHILDREN defined in the 
	 * super class.
	 * 
	 * @return Object[]
	 */
	public Object[] getChildren(Object element) {	
		Object[] result = null;
		if (element instanceof IProject) {
			IProject inProj = (IProject)element;
			try {
				if (inProj.hasNature("com.ibm.ftt.ui.views.project.navigator.offline")) {
					Vector subprojectVector = new Vector();
					ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
					// The hidden logical project is looked up by the project name with the offline
					// prefix cut off, so a project named wdz_offline_ABC looks up ABC.
					IContainer lproject = registry.findHidden(inProj.getName().substring("wdz_offline_".length()));
					if (lproject!=null) {
						// found a ILogicalProject - loop over its members
						// to get any sub projects that are offline
						List members = lproject.getMembers();
						ListIterator iter = members.listIterator();
						while (iter.hasNext()) {
							Object obj = iter.next();
							if (obj instanceof ILogicalSubProject) {
								ILogicalSubProject subProject = (ILogicalSubProject)obj;								
								IProject offlineSubProject = subProject.getOfflineSubProject();
								if (offlineSubProject!=null) {
									subprojectVector.addElement(offlineSubProject);
								}
							}
						}
					}
					// An empty array, not NO_CHILDREN, results when no logical project is found or
					// none of its sub projects has an offline project.
					result = subprojectVector.toArray();	
				} else if (inProj.hasNature("com.ibm.ftt.projects.core.offlinesubproject")) {
					Vector childrenVector = new Vector();
					// Every root is checked, so the order of children follows the order of the
					// roots array.
					for (int i=0;i<roots.length;i++) {
						IResource res = roots[i];
						if (res.getProject().equals(inProj)) {
							childrenVector.addElement(res);
						}
					}
					result = childrenVector.toArray();
				} else {
					result = NO_CHILDREN;
				}
			} catch (CoreException e) {
				// A nature check that throws is treated as a project with no children.
				e.printStackTrace();
				result = NO_CHILDREN;
			}
			return result;
		} else if (element instanceof IFolder) {
			IFolder container = (IFolder)element;			
			try {
				// A folder whose members cannot be read shows as empty.
				result = container.members();				
			} catch (CoreException e){
				result = NO_CHILDREN;
			} 
			return result;						
		} else if (element instanceof IFile) {
			// IFile is a leaf resource
			return NO_CHILDREN;
		}	
		
		result = new Object[1];
		result[0] = project;
		return result;
	}

}
