package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Action that runs a selected file from its folder through a temporary
 * batch file, or builds a selected project.
 */
class PBRunAction extends CoreWrapperAction {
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
 * Constructor for PBRunAction
 */
public PBRunAction(org.eclipse.ui.views.navigator1.ResourceNavigator navigator, String title, String command) {
	super(navigator.getShell(), title);

	setToolTipText(PBPlugin.getResource("%PB-Tip_Incremental_Build"));

	fNavigator = navigator;
	fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	fCommand = command;
	WorkbenchHelp.setHelp(this,"com.ibm.ftt.ui.views.navigator.prvm0012");
}
/**
 * Gets the operationMessage attribute of the PBRunAction object
 *
 * @return   The operationMessage value
 */
protected String getOperationMessage() {
	return PBPlugin.getResource("%PB-Progress_Building");
}
/**
 * Gets the problemsMessage attribute of the PBRunAction object
 *
 * @return   The problemsMessage value
 */
protected String getProblemsMessage() {
	return PBPlugin.getResource("%PB-Msg_Build_Problems");
}
/**
 * Gets the problemsTitle attribute of the PBRunAction object
 *
 * @return   The problemsTitle value
 */
protected String getProblemsTitle() {
	return PBPlugin.getResource("%PB-Title_Build_Problems");
}
/**
 * Runs the specified file, or builds the specified project.
 */
protected void invokeOperation(IResource resource, IProgressMonitor monitor)
	throws CoreException {

	// The batch file lives in the Java home folder, so every run overwrites the same file. For
	// example, java.home "C:\jre" gives "C:\jre\pbaction.bat".
	String root = new StringBuffer().append(System.getProperty("java.home")).append(
		"\\").toString();

	fResource = resource;
	fMonitor = monitor;
	fRoot = root;
	
	String quoteStr = "\""; // quotation mark
	// Only files and projects are handled. Folders and other resource types do nothing.
	switch (resource.getType())
		{
			//------------------------------------
			// Execute Script or Command
			//------------------------------------
			case IResource.FILE :
				{
					Runtime runtime = Runtime.getRuntime();
					Process process = null;
					String batchPath = "";

					PBPlugin.writeMsg(7,"*** Start run execution");
					int rc = 0; // exit code of the batch file

					try
					{
						StringBuffer pathBuffer = new StringBuffer();

						// the selected file is the command, run from its folder
						fCommand = resource.getName();
						IContainer folder = resource.getParent();
						IPath path = folder.getLocation();
						// The first two characters are taken as the drive, such as "C:" from
						// "C:/ws/proj". The batch file switches to that drive before cd, because
						// cd alone does not change the current drive. This expects the location to
						// start with a drive letter.
						String driveLetter = path.toString().substring(0, 2);

						// Quoting keeps spaces in the path intact for cd. For example,
						// "C:/ws/my%dir" becomes "C:\ws\my%%dir" once percents are doubled and
						// slashes turned.
						String newPath = "\"" +driveLetter + escapePercent(path.toString().substring(2));
						newPath = newPath + "\"";
						pathBuffer.append(newPath);

						// change '/' to '\' for dos
						for (int i = 0; i < pathBuffer.length(); i++) {
							if (pathBuffer.charAt(i) == '/') {
								pathBuffer.setCharAt(i, '\\');
							}
						}
						// create a temp batch file that changes to the folder
						// and starts the command

						try {
							PBPlugin.writeMsg(7,"Create temp file: " + root + "pbaction.bat");
							BufferedWriter bw =
								new BufferedWriter(new FileWriter(root + "pbaction.bat"));
	
							bw.write("@echo off");
							bw.newLine();
							bw.newLine();
							bw.write(driveLetter);
							bw.newLine();
							bw.write("cd " + pathBuffer.toString());
							bw.newLine();
							// Start reads its first quoted argument as the window title, so an
							// empty title is passed to make the quoted file name the program. %1
							// to %5 pass batch arguments through, but exec below passes none.
							bw.write(" start \"\" " + quoteStr + escapePercent(fCommand) + quoteStr + " %1 %2 %3 %4 %5");
							bw.newLine();
							bw.close();
						} catch (IOException e) {
							PBPlugin.writeMsg(7,"Error creating pbaction.bat: " + e.toString());
						}
						batchPath = root + "pbaction.bat";

						// run the batch file
						process = runtime.exec(new String[] { batchPath });

					} catch (java.io.IOException ioe) {
						PBPlugin.writeMsg(7,"*** action execution, IOException " + ioe.toString());
						return;
					}
					try {
						// Start without /WAIT returns at once, so this waits only for the batch
						// file, not the started program. The exit code is only logged.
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
	// A batch file reads %% as a single literal %, so "50%" is written as "50%%" and is not taken
	// as a variable reference.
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
