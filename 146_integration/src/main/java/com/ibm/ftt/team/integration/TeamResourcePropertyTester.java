/*
 * Answers expression property tests for two property names. The first asks whether a resource, or
 * an adaptable whose File adapter names a workspace project, belongs to a project with the local
 * IDz project nature. The second reports the developer-mode flag. That flag is read from a system
 * property once, when the class loads, so later changes to the property have no effect.
 */
package com.ibm.ftt.team.integration;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.idz.system.utils2.ProjectFileUtils;

import java.io.File;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;

/**
 * This class provides API to return property tester (true or false)
 */
public class TeamResourcePropertyTester extends PropertyTester {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp.2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	// Enable/disable the IDz Developer debug only property page.
	private static boolean addIDzDeveloperPropertyPage = Boolean.getBoolean(ITeamRemoteConstants.SYSTEMPROPERTY_ADDDEBUGPROPERTYPAGE);
	
	static {
		// Runs once, at class load, and logs only when the flag is true.
		if (addIDzDeveloperPropertyPage) {
			LogUtil.log(IStatus.INFO, "adding IDz Developer only debug Property Page for Team Remote Integration information...", TeamRemoteIntegrationPlugin.PLUGIN_ID); //$NON-NLS-1$
		}
	}
	
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		// Property names are compared ignoring case; args and expectedValue are never consulted.
		if (property.equalsIgnoreCase(ITeamRemoteConstants.ISIDZPROJECT)) {
			if (receiver instanceof IResource) {
				IResource res = (IResource) receiver;
				IProject project = res.getProject();		
				return ProjectFileUtils.hasNatureId(project, ITeamRemoteConstants.IDZ_LOCAL_PROJECT_NATURE);
			}
			else if (receiver instanceof IAdaptable) {
				
				// For an adaptable that is not a resource, the adapted File's name is used as a
				// project name, so a File named "Foo" checks the workspace project "Foo".
				File file = ((IAdaptable) receiver).getAdapter(File.class);
				if (file != null) {
					String fileName = file.getName();
					
					IWorkspace workspace = ResourcesPlugin.getWorkspace();		
				  	// getProject returns a handle even when no such project exists, so hasNatureId
				  	// decides the answer.
				  	IProject project = workspace.getRoot().getProject(fileName);	
				  	return ProjectFileUtils.hasNatureId(project, ITeamRemoteConstants.IDZ_LOCAL_PROJECT_NATURE);
				}
			}
		} else if (property.equalsIgnoreCase(ITeamRemoteConstants.ISDEVELOPERMODE)) {
			return addIDzDeveloperPropertyPage;
		}
		// Reached for unknown properties, receivers that are not adaptable, and adaptables without
		// a File adapter.
		return false;
	}
	
	public boolean isDeclaringPluginActive() {
		return true;
	}
}
