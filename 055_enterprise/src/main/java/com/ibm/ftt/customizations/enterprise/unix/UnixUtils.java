package com.ibm.ftt.customizations.enterprise.unix;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.CorePlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;

@SuppressWarnings("restriction")

public class UnixUtils {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2011, 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$
	
	/** 
	 * A project has a valid UNIX nature if it contains the nature.id attributes "remoteunixnature", or "com.ibm.etools.unix.cobol.projects.nature".
	 * This test does not guarantee the integrity of the project, it only allows the code to take the correct
	 * action based on the project type.
	 */
	public static boolean projectHasValidNature(IProject project){
		
		// The UNIX nature related code is active only when the shell is shared with RDp.

		if(!CorePlugin.isShellSharedWithRDp()) {
			
			return false;
		}

        if(project != null){	
        	String[] natureIds = null;        		        
        	try {
        		if(!project.isOpen()) {
        			// The description of a closed project can't be read through the API, so the
        			// .project file is parsed directly.
        			natureIds = getNaturesFromClosedProject(project);
        		}
        		else {
        			natureIds = project.getDescription().getNatureIds();        			
        		}
        		String msgText = "UnixUtils#projectHasValidNature - Listing natures for project " + project.getName(); //$NON-NLS-1$
        		Trace.trace(UnixUtils.class, 
        				    "com.ibm.ftt.ui.views.project.navigator", //$NON-NLS-1$
        				    IStatus.INFO, 
        				    msgText
        				   );
        		for (int i = 0; i < natureIds.length; i++) {
        			msgText="UnixUtils#projectHasValidNature - Nature["+i+"]: " + natureIds[i]; //$NON-NLS-1$ //$NON-NLS-2$
        			Trace.trace(UnixUtils.class, 
        						"com.ibm.ftt.ui.views.project.navigator", //$NON-NLS-1$
        						IStatus.INFO, 
        						msgText
        					);
        			// Either the remote UNIX nature or the UNIX COBOL nature is enough to qualify.
        			if (natureIds[i].equals("com.ibm.etools.systems.projects.core.remoteunixnature") || //$NON-NLS-1$
        					natureIds[i].equals("com.ibm.etools.unix.cobol.projects.nature")) //$NON-NLS-1$
        				return true;        			
        		}
        		return false;
        	}
        	catch (CoreException e) {
        		String logMsg = "UnixUtils#projectHasValidNature - Caught exception checking nature of project " + project.getName(); //$NON-NLS-1$
            	LogUtil.log(IStatus.ERROR, logMsg, "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$
            	return false;
        	}        
        } 
        else {
        	return false;
        }
	}
	
	// CPP wizards should display only in UNIX projects that DON'T have the com.ibm.etools.unix.cobol.projects.nature
	public static boolean projectHasValidCPPNature(IProject project){
        if(project != null){	
        	String[] natureIds = null;        		        
        	try {
        		if(!project.isOpen()) {
        			natureIds = getNaturesFromClosedProject(project);
        		}
        		else {
        			natureIds = project.getDescription().getNatureIds();        			
        		}
    			String msgText = "UnixUtils#projectHasValidCPPNature - Listing natures for project " + project.getName(); //$NON-NLS-1$
        		Trace.trace(UnixUtils.class, 
        				    "com.ibm.ftt.ui.views.project.navigator", //$NON-NLS-1$
        				    IStatus.INFO, 
        				    msgText
        				   );
        		boolean foundUnixNature = false;
        		for (int i = 0; i < natureIds.length; i++) {
        			msgText="UnixUtils#projectHasValidNature - Nature["+i+"]: " + natureIds[i]; //$NON-NLS-1$ //$NON-NLS-2$
        			Trace.trace(UnixUtils.class, 
        						"com.ibm.ftt.ui.views.project.navigator", //$NON-NLS-1$
        						IStatus.INFO, 
        						msgText
        					);
        			if (natureIds[i].equals("com.ibm.etools.systems.projects.core.remoteunixnature")) //$NON-NLS-1$
        				foundUnixNature = true;
        			else if (natureIds[i].equals("com.ibm.etools.unix.cobol.projects.nature")) //$NON-NLS-1$
        				return false;      			
        		}
        		if (foundUnixNature)
        			return true;
        		else
        			return false;
        	}
        	catch (CoreException e) {
        		String logMsg = "UnixUtils#projectHasValidCPPNature - Caught exception checking nature of project " + project.getName(); //$NON-NLS-1$
            	LogUtil.log(IStatus.ERROR, logMsg, "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$
            	return false;
        	}        
        }
        else {
        	return false;
        }
	}
	

	// Reads the nature ids from the .project file of a project that is not open.
	static public String[] getNaturesFromClosedProject(IProject currentProject) {

		// Missing projects produce an empty array instead of an error, so callers see "no
		// natures".
		if (!(currentProject.exists())) {		
			String logMsg = "UnixUtils#getNaturesFromClosedProject - Cannot get the nature of a non-existent project: " + currentProject.getName(); //$NON-NLS-1$
			Trace.trace(UnixUtils.class, "com.ibm.ftt.ui.views.project.navigator", IStatus.INFO, logMsg); //$NON-NLS-1$
			return new String[0];
		}	
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root = workspace.getRoot();
		
		IPath projectFolderPath = currentProject.getLocation(); 
		// The path is the project's own location, so a project stored outside the workspace folder
		// resolves to its own folder; the workspace root location is used when it is unknown.
		if (projectFolderPath == null) {
			projectFolderPath = root.getLocation().append(currentProject.getFullPath());
		}
		
		XMLMemento projMemento = null;
		IPath projectStructureFilePath = projectFolderPath.append(".project"); //$NON-NLS-1$
		
		File inputFile = new File(projectStructureFilePath.toString());
		Vector<String> natures = new Vector<String>();

		try (FileReader in = new FileReader(inputFile);
				Reader reader = new BufferedReader(in)) {
			projMemento = XMLMemento.createReadRoot(reader);
			if (projMemento != null) {
				IMemento projNatureListMemento = projMemento.getChild("natures"); //$NON-NLS-1$
				if (projNatureListMemento != null) {
					IMemento[] projNaturesMementos = projNatureListMemento.getChildren("nature"); //$NON-NLS-1$
					for (int j = 0; j < projNaturesMementos.length; j++) {
						natures.add(projNaturesMementos[j].getTextData());	
						String logMsg = "Closed project natures found for project " + currentProject.getName() + ": " + projNaturesMementos[j].getTextData(); //$NON-NLS-1$ //$NON-NLS-2$
						Trace.trace(UnixUtils.class, "com.ibm.ftt.ui.views.project.navigator", IStatus.INFO, logMsg); //$NON-NLS-1$
					}					
				}
			}
		} 
		catch (IOException ioe) {
			String logMsg = "UnixUtils#getNaturesFromClosedProject - Caught IOException trying to read .project file for " + currentProject.getName(); //$NON-NLS-1$
			Trace.trace(UnixUtils.class, "com.ibm.ftt.ui.views.project.navigator", IStatus.INFO, logMsg, ioe); //$NON-NLS-1$
		} 
		catch (WorkbenchException we) {
			String logMsg = "UnixUtils#getNaturesFromClosedProject - Caught WorkbenchException trying to read .project file for " + currentProject.getName(); //$NON-NLS-1$
			LogUtil.log(IStatus.ERROR, logMsg, "com.ibm.ftt.ui.views.project.navigator", we); //$NON-NLS-1$
		}
		return natures.toArray(new String[natures.size()]);	
	}	
}
