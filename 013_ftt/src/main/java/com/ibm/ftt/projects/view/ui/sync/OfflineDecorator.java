package com.ibm.ftt.projects.view.ui.sync;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.resources.core.physical.IOSImage;

import java.util.List;
import java.util.ListIterator;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

/**
 * Decorates offline projects with an "offline" label and shows offline subprojects
 * under the name of their subproject.
 * 
 */
public class OfflineDecorator implements ILabelDecorator {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelDecorator#decorateImage(org.eclipse.swt.graphics.Image, java.lang.Object)
	 */
	public Image decorateImage(Image image, Object element) {
		return null;
	}

	/**
	 * Provides the label text for offline projects and offline subprojects
	 * @param text
	 * @param element
	 * @return String
	 */
	public String decorateText(String text, Object element) {
		// Elements that are not projects pass through unchanged.
		if (element instanceof IProject) {
			IProject project = (IProject) element;
			try {
				IPreferenceStore prefStore = CorePlugin.getDefault().getPreferenceStore();
				boolean display = prefStore.getBoolean ("com.ibm.ftt.core.DisplaySystemName"); //$NON-NLS-1$
				
				// Offline project names carry the "wdz_offline_" prefix; it is cut off, so
				// "wdz_offline_ABC" shows as "ABC" followed by the offline label. A name shorter
				// than the prefix would throw here.
				if (project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline")) { //$NON-NLS-1$
					String projectName = project.getName().substring("wdz_offline_".length()); //$NON-NLS-1$
					return projectName + " " + ProjectViewResources.offline_decorator_label; //$NON-NLS-1$
				}
				
				/*
				 *  Use the name of the subproject instead of the offline project name (which is an eclipse internal name)
				 */
				else if (project.hasNature("com.ibm.ftt.projects.core.offlinesubproject")) { //$NON-NLS-1$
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
								// The names are matched without regard to case, and the first
								// matching subproject found across the hidden projects gives the
								// label.
								if (subprojectName.equalsIgnoreCase(project.getName())){
									IOSImage system;
									IOSImage[] systems = subProject.getSystems();
									if (systems != null) {
										// Only the first system is used. A non-null but empty
										// array would throw ArrayIndexOutOfBoundsException here.
										system = systems[0];
									}
									else {
										LogUtil.log(IStatus.ERROR, "OfflineDecorator#decorateText() -- system is null.", "com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$ //$NON-NLS-2$
										system = null;
									}

									String name = subProject.getName();
									// \u200e is a left-to-right mark keeping the system name in order
									if (system != null && display) return name + "  [\u200e" + system.getName() + "]"; //$NON-NLS-1$ //$NON-NLS-2$
									return name;
								}
							}
							}
							
						}

					}

				}
				// A project with neither nature, or an offline subproject with no match in the
				// registry, keeps the text it came with.
				return text;
			} catch (CoreException e) {
				// If the nature cannot be read, the text is left as it was, so the label is never
				// blank.
				return text;
			}

		} else
			return text;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelProvider#isLabelProperty(java.lang.Object, java.lang.String)
	 */
	public boolean isLabelProperty(Object element, String property) {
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
