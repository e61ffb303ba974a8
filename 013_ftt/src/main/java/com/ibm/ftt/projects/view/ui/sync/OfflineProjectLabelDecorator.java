/*
 * Relabels synchronize-view elements whose resource is a project with the offline subproject
 * nature, showing the name of the logical subproject whose offline project has the same name.
 * decorateText searches the subprojects of every hidden logical project in the registry singleton.
 * If nothing matches, the incoming text is kept. Image decoration and the listener methods do
 * nothing, and the class keeps no state.
 */
package com.ibm.ftt.projects.view.ui.sync;

import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;

import java.util.List;
import java.util.ListIterator;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.team.ui.synchronize.ISynchronizeModelElement;

/**
 * Shows offline subprojects in the synchronize view under the name of their subproject.
 */
public class OfflineProjectLabelDecorator implements ILabelDecorator {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelDecorator#decorateImage(org.eclipse.swt.graphics.Image, java.lang.Object)
	 */
	public Image decorateImage(Image image, Object element) {
		// Returning null tells JFace to keep the image unchanged.
		return null;
	}

	public String decorateText(String text, Object element) {
		if (element instanceof ISynchronizeModelElement){
			ISynchronizeModelElement model = (ISynchronizeModelElement) element;
			
			IResource resource = model.getResource();
			if (resource instanceof IProject){
				try {
					IProject project = (IProject)resource;
					// Only offline subprojects are renamed; every other project falls through to
					// the unchanged text.
					if (project.hasNature("com.ibm.ftt.projects.core.offlinesubproject")){ //$NON-NLS-1$
						ILogicalProjectRegistry  registry = LogicalProjectRegistryFactory.getSingleton();
						Object[] hiddenProjects = registry.getHiddenProjects();
						//for each hidden project (logical projects)
						for (int j = 0; j < hiddenProjects.length; j++){

							// Each hidden entry is cast without a check, so the registry must hold
							// only ILogicalProject objects here.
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
									// Subprojects with no offline project cannot match and are
									// skipped.
									if (offlineSubProject != null){
										String subprojectName = offlineSubProject.getName();
										
										// The names are compared ignoring case, so an offline
										// project "ABC" matches a workspace project "abc". The
										// first match in registry and member order wins.
										if (subprojectName.equalsIgnoreCase(project.getName())){
											return subProject.getName();	
										}

									}				

								}
							}
						}
					}
				} catch (CoreException e) {
					// hasNature throws when the project is missing or closed; the trace is printed
					// and the original text is kept.
					e.printStackTrace();
				}
			}
		}
		// This is reached for any element that is not a model element, any resource that is not a
		// project, any other nature and any unmatched name.
		return text;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelProvider#isLabelProperty(java.lang.Object, java.lang.String)
	 */
	public boolean isLabelProperty(Object element, String property) {
		// With false, no property change makes viewers refresh labels on this decorator's account.
		return false;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IBaseLabelProvider#removeListener(org.eclipse.jface.viewers.ILabelProviderListener)
	 */
	public void removeListener(ILabelProviderListener listener) {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IBaseLabelProvider#dispose()
	 */
	public void dispose() {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IBaseLabelProvider#addListener(org.eclipse.jface.viewers.ILabelProviderListener)
	 */
	public void addListener(ILabelProviderListener listener) {
	}

}
