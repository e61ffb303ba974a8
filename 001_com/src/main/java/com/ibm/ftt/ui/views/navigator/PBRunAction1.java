package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.window.Window;

/**
 * Action that runs a command through a temporary batch file for a selected
 * file, or builds a selected project.
 */
class PBRunAction1 extends CoreWrapperAction {
	private int buildType = IncrementalProjectBuilder.INCREMENTAL_BUILD;
	protected PBWorkspace fPBWorkspace;
	protected org.eclipse.ui.views.navigator1.ResourceNavigator fNavigator;
	protected String fCommand;
	protected IResource fResource;
	protected String fRoot;
	protected Window fWindow;

	protected IProgressMonitor fMonitor;
private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, "
	+ "5724-B67, (C) Copyright IBM Corp. 2001, 2002 "
	+ "All rights reserved.  "
	+ "US Government Users Restricted Rights - Use, duplication or disclosure "
	+ "restricted by GSA ADP Schedule Contract with IBM Corp.";
/**
 * Constructor for PBRunAction1
 */
public PBRunAction1(org.eclipse.ui.views.navigator1.ResourceNavigator navigator, int buildType) {
	// The build kind number is appended to the title as is.
	super(navigator.getShell(), PBPlugin.getResource("%PB-Text_Build") + buildType);

	setToolTipText(PBPlugin.getResource("%PB-Tip_Incremental_Build"));

	// This replaces the default incremental kind for project builds.
	this.buildType = buildType;
	fNavigator = navigator;
	fPBWorkspace = PBWorkspaceFactory.getWorkspace();
}
/**
 * Constructor for PBRunAction1
 */
public PBRunAction1(org.eclipse.ui.views.navigator1.ResourceNavigator navigator, String title, String command) {
	// This constructor keeps the incremental build kind. The command is written ahead of the
	// quoted file name in the batch file.
	super(navigator.getShell(), title);

	setToolTipText(PBPlugin.getResource("%PB-Tip_Incremental_Build"));

	fNavigator = navigator;
	fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	fCommand = command;
}
/**
 * Gets the operationMessage attribute of the PBRunAction1 object
 *
 * @return   The operationMessage value
 */
protected String getOperationMessage() {
	return PBPlugin.getResource("%PB-Progress_Building");
}
/**
 * Gets the problemsMessage attribute of the PBRunAction1 object
 *
 * @return   The problemsMessage value
 */
protected String getProblemsMessage() {
	return PBPlugin.getResource("%PB-Msg_Build_Problems");
}
/**
 * Gets the problemsTitle attribute of the PBRunAction1 object
 *
 * @return   The problemsTitle value
 */
protected String getProblemsTitle() {
	return PBPlugin.getResource("%PB-Title_Build_Problems");
}
/**
 * Runs the command for the specified file, or builds the specified project.
 */
protected void invokeOperation(IResource resource, IProgressMonitor monitor)
	throws CoreException {

	// The batch file is written under the Java home folder, and every run overwrites the same
	// temprun.bat.
	String root = new StringBuffer().append(System.getProperty("java.home")).append(
		"\\").toString();

	fResource = resource;
	fMonitor = monitor;
	fRoot = root;
	
	// Only files and projects are handled. Other resource types do nothing.
	switch (resource.getType())
		{
			//------------------------------------
			// Execute Script or Command
			//------------------------------------
			case IResource.FILE :
				{
					Runtime runtime = Runtime.getRuntime();
					Process process = null;
					String commandLine = "";

					PBPlugin.writeMsg(7,"*** Start run execution");
					int rc = 0; // exit code of the batch file

					try
					{
						// folder of the file, resolved against the parent of the project location
						IPath path = resource.getProject().getLocation().removeLastSegments(1);
						// The full path begins with the project name, so it is joined to the
						// parent of the project location. For example, "C:/ws" plus "/proj/src"
						// gives "C:/ws/proj/src". This expects the project folder to carry the
						// project name.
						IPath fpath = resource.getFullPath().removeLastSegments(1);
						
						String parms = "";
					  
						// The drive comes from the parent location, such as "C:". It is written
						// before cd because cd alone does not change drives.
						String drive = path.toString().substring(0, 2);

						// Percent doubling covers both joined parts, and the quotes keep spaces
						// intact for cd.
						String newPath = "\""+escapePercent(path.toString().substring(2)+fpath.toString());
						newPath = newPath + "\"";
						StringBuffer pathBuffer = new StringBuffer();
						pathBuffer.append(newPath);

						//change '/' to '\' for dos
						for (int i = 0; i < pathBuffer.length(); i++) {
							if (pathBuffer.charAt(i) == '/') {
								pathBuffer.setCharAt(i, '\\');
							}
						}
						// create a temp batch file that changes to the folder
						// and starts the command, waiting for it to end

						try {
							PBPlugin.writeMsg(7,"Create temp file: " + root + "temprun.bat");
							BufferedWriter bw =
								new BufferedWriter(new FileWriter(root + "temprun.bat"));
	
							bw.write("@echo off");
							bw.newLine();
							bw.newLine();
							bw.write(drive);
							bw.newLine();
							bw.write("cd " + pathBuffer.toString());
							bw.newLine();
							// The command is written unquoted and unescaped, so it may carry its
							// own options. /WAIT keeps the batch file running until the command
							// ends.
							bw.write("start /WAIT " + fCommand + " \"" + escapePercent(resource.getName()) + "\" %1 %2 %3 %4 %5");
							bw.newLine();
							bw.close();
						} catch (IOException e) {
							PBPlugin.writeMsg(4,"Error creating temprun.bat: " + e.toString(), e);
						}
						commandLine = root + "temprun.bat" + parms;
						// run the batch file
						PBPlugin.writeMsg(7,"==> " + commandLine);
						process = runtime.exec(new String[] { commandLine });

					} catch (java.io.IOException ioe) {
						PBPlugin.writeMsg(4,"*** run execution, IOException " + ioe.toString(), ioe);
						return;
					}
					try {
						// Because of /WAIT, this lasts as long as the started command. The exit
						// code is only logged.
						process.waitFor();

						rc = process.exitValue();

						process.destroy();

						PBPlugin.writeMsg(7,"*** run execution, done." + rc);
					} catch (java.lang.InterruptedException ie) {
						PBPlugin.writeMsg(4,"Build exec received InterruptedException waiting for completion.", ie);
						return;
					}
	
				} // End file
				break;
			//------------------------------------
			// Project BUILD
			//------------------------------------
			case IResource.PROJECT :
				((IProject) resource).build(buildType, monitor);
				break;
		} // End switch

}
/**
 * Performs the action on the current selection.
 */
public void run() {

	super.actionPerformed();
}
/**
 * Doubles percent signs so that a batch file keeps them literally.
 */
private static String escapePercent(String text) {
	// A batch file reads %% as a single literal %, so "a%b" is written as "a%%b".
	StringBuffer buffer = new StringBuffer();
	for (int i = 0; i < text.length(); i++) {
		char c = text.charAt(i);
		buffer.append(c);
		if (c == '%') {
			buffer.append('%');
		}
	}
	return buffer.toString();
}
}
