package com.ibm.ftt.dbbz.integration.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.properties.IDBBzUserBuildConstants;

import java.io.File;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;

/**
 * Property tester used by menu enablement expressions for projects, workspace files and adaptable
 * file-system objects.
 */
public class DBBzResourcePropertyTester extends PropertyTester {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2018, 2019" + 
            " All rights reserved. " + 
            " US Government Users Restricted Rights - Use, duplication or disclosure restricted by" + 
            " GSA ADP Schedule Contract with Example Corp.";

	/*
	 *  This property tester:
	 *  1. Checks if the property is supported for the receiver type.
	 *  2. Obtains the related information from the receiver and returns the test result.
	 *  3. Always returns true in isDeclaringPluginActive().
	 */
		
	
	/**
	 * Tests DBB related properties of projects, files and adaptable file system objects.
	 */
	public boolean test(final Object receiver, final String property, final Object[] args, final Object expectedValue) {
		// This value is never changed, so any receiver type or property that is not handled
		// answers false.
		boolean selected = false;
		
		if (receiver instanceof IProject) {
			// check if receiver is DBB nature candidate
			IProject iproj = (IProject)receiver;

			// Property names are compared without regard to case.
			if (property.equalsIgnoreCase("isDBBNatureCandidate")) { //$NON-NLS-1$
				// Candidate if the project does not have the DBB nature yet
				if (iproj.exists()) {
					try {
						// A project is a candidate only while it does not yet have the DBB project
						// nature. A project that does not exist falls through to false.
						if (!iproj.hasNature("com.ibm.ftt.dbbz.integration.dbbzprojectnature")) { //$NON-NLS-1$
							return true;
						} else
							return false;
					}
					catch (CoreException e) {
						LogUtil.log(IStatus.ERROR, "DBBzResourcePropertyTester.test() - Caught exception checking project nature for " + iproj.getName() + ": " + e.getMessage(), "com.ibm.ftt.dbbz.integration", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						// Don't show the command
						return false;
					}
				}
			} 
			else if (property.equalsIgnoreCase("isDBBProject")) { //$NON-NLS-1$
				// DBB project if the project has the DBB nature
				if (iproj.exists()) {
					try {
						if (!iproj.hasNature("com.ibm.ftt.dbbz.integration.dbbzprojectnature")) { //$NON-NLS-1$
							return false;
						} else
							return true;
					}
					catch (CoreException e) {
						LogUtil.log(IStatus.ERROR, "DBBzResourcePropertyTester.test() - Caught exception checking project nature for " + iproj.getName() + ": " + e.getMessage(), "com.ibm.ftt.dbbz.integration", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						// Don't show the command
						return false;
					}
				}
			} 
			else if (property.equalsIgnoreCase("hasConfiguration")) { 		//$NON-NLS-1$
				// Configured when both the command table and the build sandbox are set
				try {
					// A project counts as configured only when both the command table and the
					// build sandbox properties are set.
					if (((IProject)receiver).getPersistentProperty(IDBBzUserBuildConstants.COMMAND_TABLE_QNAME) == null 	||
							((IProject)receiver).getPersistentProperty(IDBBzUserBuildConstants.BUILD_SANDBOX_QNAME) == null ) {
						return false;
					} else 
						return true;
					
				} catch (CoreException e) {
					return false;
				}
			}
		} 
		else if (receiver instanceof IFile) {
			// If the owning project is a DBB project, then the file is a DBB file
			IFile file = (IFile)receiver;
			IProject iproj = file.getProject();

			if (property.equalsIgnoreCase("isDBBProject")) { //$NON-NLS-1$
				// DBB project if the owning project has the DBB nature
				if (iproj.exists()) {
					try {
						if (!iproj.hasNature("com.ibm.ftt.dbbz.integration.dbbzprojectnature")) { //$NON-NLS-1$
							return false;
						} else
							return true;
					}
					catch (CoreException e) {
						LogUtil.log(IStatus.ERROR, "DBBzResourcePropertyTester.test() - Caught exception checking project nature for " + iproj.getName() + ": " + e.getMessage(), "com.ibm.ftt.dbbz.integration", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						// Don't show the command
						return false;
					}
				}
			} 
			else if (property.equalsIgnoreCase("hasConfiguration")) { 		//$NON-NLS-1$
				try {
					// Check if the file level has a configuration
					if (((IFile)receiver).getPersistentProperty(IDBBzUserBuildConstants.COMMAND_TABLE_QNAME) != null 	&&
							((IFile)receiver).getPersistentProperty(IDBBzUserBuildConstants.BUILD_SANDBOX_QNAME) != null ) {
						return true;
					} 
					else {
						// check if the project that contains the file has a configuration
						if (((IFile)receiver).getProject().getPersistentProperty(IDBBzUserBuildConstants.COMMAND_TABLE_QNAME) == null 	||
								((IFile)receiver).getProject().getPersistentProperty(IDBBzUserBuildConstants.BUILD_SANDBOX_QNAME) == null ) {
							return false;
						} else 
							return true;	
					}
				} catch (CoreException e) {
					return false;
				}
			}					
		}
		else if (receiver instanceof IAdaptable) {
			// Check if the file object is adaptable as a java File
			File file = ((IAdaptable)receiver).getAdapter(File.class);
			
			if (file != null) {
				// Get the workspace and the project named like the folder
				IWorkspace workspace = ResourcesPlugin.getWorkspace();
				// The project is looked up by the folder's name, not by its location. The location
				// is compared separately below.
				IProject iproj = workspace.getRoot().getProject(file.getName());

				if (property.equalsIgnoreCase("isDBBNatureCandidate")) { //$NON-NLS-1$
					if (iproj.exists()) {
						try {
							// Candidate unless the project is a local z/OS project that already is a DBB build project
							if (!(iproj.hasNature("com.ibm.ftt.ui.views.project.navigator.local") && iproj.hasNature("com.ibm.ftt.dbbz.integration.dbbzprojectnature"))) { //$NON-NLS-1$ //$NON-NLS-2$
								return true;
							} else
								return false;
						}
						catch (CoreException e) {
							LogUtil.log(IStatus.ERROR, "DBBzResourcePropertyTester.test() - Caught exception checking project nature for " + iproj.getName() + ": " + e.getMessage(), "com.ibm.ftt.dbbz.integration", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							// Don't show the command
							return false;
						}
					}
				}
				else if (property.equalsIgnoreCase("isDBBProjectCandidate")) { //$NON-NLS-1$
					// If no folder on the path up to the root is the location of a workspace project,
					// the folder is a candidate
					while (!iproj.exists() || !file.getPath().equals(workspace.getRoot().findMember(iproj.getFullPath()).getLocation().toOSString())) {
						// Current project doesn't exist or is not a match - so walk up the tree
				 		file = file.getParentFile();
				 		// A null parent or an empty name means the walk has passed the root.
				 		if (file == null || file.getName().isEmpty()) {
				 			return true;
				 		}
						iproj = workspace.getRoot().getProject(file.getName());
				 	}
					return false;
				}
				else if (property.equalsIgnoreCase("hasConfiguration")) { 		//$NON-NLS-1$
					// Check if the file is in the workspace shared member list
					IFile[] listOfFiles = workspace.getRoot().findFilesForLocationURI(file.toURI());
					// Only the first workspace file mapped to this location is checked.
					if (listOfFiles.length == 0) return false;
					IFile workspaceFile = listOfFiles[0];
					try {
						// Check if the file level has a configuration
						if (workspaceFile.getPersistentProperty(IDBBzUserBuildConstants.COMMAND_TABLE_QNAME) != null 	&&
								workspaceFile.getPersistentProperty(IDBBzUserBuildConstants.BUILD_SANDBOX_QNAME) != null ) {
							return true;
						} 
						else {
							// check if the project that contains the file has a configuration
							if (workspaceFile.getProject().getPersistentProperty(IDBBzUserBuildConstants.COMMAND_TABLE_QNAME) == null 	||
									workspaceFile.getProject().getPersistentProperty(IDBBzUserBuildConstants.BUILD_SANDBOX_QNAME) == null ) {
								return false;
							} else 
								return true;	
						}
					} catch (CoreException e) {
						return false;
					}
				}					
			}			
		}
		return selected;
	}
	  
	  @Override
	  public boolean isDeclaringPluginActive() {
	    // Always returns true, so the tester is used even when the declaring plug-in has not yet
	    // been activated.
	    return true;
	  }
}
