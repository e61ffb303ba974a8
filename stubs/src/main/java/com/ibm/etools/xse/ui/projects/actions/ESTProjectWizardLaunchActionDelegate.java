// Stand-in for the Enterprise Service Tools' project action (outside code): whether a project holds service generation files.
package com.ibm.etools.xse.ui.projects.actions;

import com.ibm.etools.xmlent.ui.bupwizard.IWebServiceWizard;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public class ESTProjectWizardLaunchActionDelegate {

	/** True when the project's generation folder holds a .properties file. */
	public static boolean projectHasGenerationPropertiesFiles(IProject project) throws CoreException {
		IFolder folder = project.getFolder(IWebServiceWizard.FOLDER_GENERATION);
		if (!folder.exists())
			return false;
		for (IResource member : folder.members())
			if (member.getType() == IResource.FILE && "properties".equalsIgnoreCase(member.getFileExtension())) //$NON-NLS-1$
				return true;
		return false;
	}
}
