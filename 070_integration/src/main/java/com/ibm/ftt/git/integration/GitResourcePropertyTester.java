/*
 * Answers two property queries from Eclipse expressions: whether the receiver belongs to a Git
 * project, and whether developer mode is on. The developer flag is read once from a JVM system
 * property when the class loads, logged at that time if set, and returned unchanged by every later
 * test. For the Git check, resources go straight to the shared utility, while other adaptable
 * objects are adapted to a File whose name picks a workspace project of the same name. Any other
 * property or receiver yields false.
 */
package com.ibm.ftt.git.integration;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.idz.system.utils2.EGitTeamFileUtils;

import java.io.File;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;

/**
 * Property tester for git resources
 *
 */
public class GitResourcePropertyTester extends PropertyTester {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp.2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  /**
   * Boolean.getBoolean is true only when the system property exists and equals "true" ignoring
   * case, so it must be set with -D before this class loads.
   */
  private static boolean addIDzDeveloperPropertyPage = Boolean.getBoolean(IGitIntegrationConstants.SYSTEMPROPERTY_ADDDEBUGPROPERTYPAGE);

  static {
    if (addIDzDeveloperPropertyPage) {
        LogUtil.log(IStatus.INFO, "adding IDz Developer only debug Property Page for Git Integration File Calculations...", IGitIntegrationConstants.GitIntegration_PLUGIN_ID);
    }
  }

  @Override
  public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {

    // Property names are matched ignoring case, so "isgitproject" also selects this branch.
    if (property.equalsIgnoreCase(IGitIntegrationConstants.ISGITPROJECT)) {
        if (receiver instanceof IResource) {
            return EGitTeamFileUtils.isGitProject((IResource)receiver);
        } else if (receiver instanceof IAdaptable) {
            File file = ((IAdaptable)receiver).getAdapter(File.class);
            if (file != null) {
                IWorkspace workspace = ResourcesPlugin.getWorkspace();
                // Only the file's last name segment is used as the project name; getProject
                // returns a handle even if no such project exists, leaving the decision to
                // isGitProject.
                IProject iproj = workspace.getRoot().getProject(file.getName());
                return EGitTeamFileUtils.isGitProject(iproj);
            }
        }
    }
    else if (property.equalsIgnoreCase(IGitIntegrationConstants.ISDEVELOPERMODE)) {
        return addIDzDeveloperPropertyPage;
    }

    // Reached for unknown properties, for receivers that are neither resources nor adaptable, and
    // when no File adapter is available.
    return false;
  }

  @Override
  public boolean isDeclaringPluginActive() {
     // Reporting the plug-in as active lets the expression framework call test directly instead of
     // treating this tester as not loaded.
     return true;
  }
}
