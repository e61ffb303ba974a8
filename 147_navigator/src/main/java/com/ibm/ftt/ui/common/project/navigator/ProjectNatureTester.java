package com.ibm.ftt.ui.common.project.navigator;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;

/**
 * Provides test methods for checking the nature of a resource.
 *
 */
public class ProjectNatureTester extends PropertyTester {
	 public static final String COPY_RIGHT =
	        "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2010 All rights reserved." +
	        "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	
  public ProjectNatureTester() {
    super();
  }

  /**
   * expectedValue is the nature ID to look for; a non-resource receiver or a non-string value
   * always yields false.
   */
  public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
	  if (receiver instanceof IResource && expectedValue instanceof String) {
		  IProject project = ((IResource)receiver).getProject();
		  
		  // A missing project has no nature, so the test falls through to false.
		  if ((project != null) && project.exists()){
			  if (project.isOpen()) {
				  try {
					  // getNature needs an open project, which is why closed projects take the
					  // file-reading branch below.
					  IProjectNature nature = project.getNature((String)expectedValue);
					  if (nature == null) {
						  return false;
					  }
					  return true;
				  } catch (CoreException e) {
					  String msg = "ProjectNatureTester#test" +
					  		" - Caught exception checking nature of project " + project.getName();
					  LogUtil.log(IStatus.ERROR, msg,
							  "com.ibm.ftt.ui.views.project.navigator", e);
					  return false;
				  }
			  } else {
			  // Check project nature for closed projects
				  String[] natureIds = getNaturesFromClosedProject(project);
				  Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE,
						  "ProjectNatureTester#test" +
						  		" - Listing natures for project " + project.getName());
				  for (int i = 0; i < natureIds.length; i++) {
					  Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE,
							  "ProjectNatureTester#test - Nature[" + i + "]: " + natureIds[i]);
					if (natureIds[i].equals(expectedValue)) {
						return true;
					}
				  }
				  return false;
			  } // end if-else on project isOpen
		  } // end if valid open project
	  } // end if valid parameters
	  return false;
  }
  
  /**
   * Reads the nature for a closed project by reading in the project's
   * .project file and parsing its contents for a definition of the
   * project's nature.  The nature is returned as a list of strings, 
   * where each string represents a nature ID.  An empty array is returned if
   * the nature could not be read from the .project file for the specified
   * project.  Caller should invoke IProject#exists() to check whether
   * the project is closed or non-existent.
   * @param currentProject the project whose natures are read
   * @return  An array of Strings; each String in the array is a
   * nature id representing a nature of the given project.
   */
  public static String[] getNaturesFromClosedProject(IProject currentProject) {
	  // Returning an empty array instead of null lets callers loop over the result without a null
	  // check.
	  if (!currentProject.exists()) {
	  	   Trace.trace(ProjectNatureTester.class, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE,
	  			   "ProjectNatureTester#getNaturesFromClosedProject" +
	  			   		" - Cannot get the nature of a non-existent project: " + currentProject.getName());
	  	   return new String[] {};
     }
	  IWorkspace workspace = ResourcesPlugin.getWorkspace();
	  IWorkspaceRoot root = workspace.getRoot();
	  // The path is the project's own location, which may lie outside the workspace directory;
	  // when no local location is known it falls back to the workspace root plus the project's path.
	  IPath projectFolderPath = currentProject.getLocation();
	  if (projectFolderPath == null) {
		  projectFolderPath = root.getLocation().append(currentProject.getFullPath());
	  }

	  XMLMemento projMemento = null;

	  IPath projectStructureFilePath = projectFolderPath.append(".project"); //$NON-NLS-1$
	  File inputFile = new File (projectStructureFilePath.toString());
	  Vector<String> natures = new Vector<String>();
	  Reader reader = null;
	  try {
		  // The reader is closed in the finally block below.
		  FileReader in = new FileReader(inputFile);
		  reader = new BufferedReader(in);
		  projMemento = XMLMemento.createReadRoot(reader);
		  if (projMemento != null) {
			  IMemento projNatureListMemento = projMemento.getChild("natures"); //$NON-NLS-1$
			  if (projNatureListMemento != null) {
				  IMemento[] projNaturesMementos = projNatureListMemento.getChildren("nature"); //$NON-NLS-1$
				  for (int j = 0; j < projNaturesMementos.length; j++) {
					  // Each <nature> child under <natures> adds one ID, in file order.
					  natures.add(projNaturesMementos[j].getTextData());
					  Trace.trace(ProjectNatureTester.class, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE,
							  "Closed project natures found for project " + currentProject.getName() + ": " + 
							  projNaturesMementos[j].getTextData());
				  }
			  }
		  }
	  } catch (IOException ioe) {
	  	  String msg = "ProjectNatureTester#getNaturesFromClosedProject" +
	  	  		" - Caught IOException trying to read .project file for " + currentProject.getName();
	  	  Trace.trace(ProjectNatureTester.class, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE, msg, ioe);
	  } catch (WorkbenchException we) {
		  String msg = "ProjectNatureTester#getNaturesFromClosedProject" +
	  		" - Caught WorkbenchException trying to read .project file for " + currentProject.getName();
		  LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.ui.views.project.navigator", we);
	  } finally {
		  if (reader != null) {
			  try {
				  reader.close();
			  } catch (IOException e) {
				  // nothing more to do
			  }
		  }
	  }
	  return natures.toArray(new String[natures.size()]);
  }
}
