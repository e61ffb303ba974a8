/*
 * Project nature whose configure puts a builder at the front of the project's build spec and saves
 * the description. setProject must run before configure, which reads the stored project. Errors
 * while configuring are logged and not rethrown.
 */
package com.ibm.ftt.ui.views.navigator;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;

/**
 * Project nature that adds the COBOL builder to a project.
 */
public class PBNatureCobol implements IProjectNature {
  
	private IProject project;

public PBNatureCobol() {
	super();
}

/**
 * @see IProjectNature#configure()
 */
public void configure() throws CoreException {
	PBPlugin.writeMsg(7, "PBNatureCobol:configure");
	try{
		PBPlugin.writeMsg(7, "add builder to project");
		IProjectDescription desc = project.getDescription();
		ICommand[] commands = desc.getBuildSpec();
		ICommand command =  desc.newCommand();
		command.setBuilderName("com.ibm.ftt.ui.views.navigator.pbbuildercob");
		ICommand[] newCommands = new ICommand[commands.length + 1];
		// Existing commands move up one index so the new builder sits first; two existing commands
		// give an array of three with the new one at 0.
		System.arraycopy(commands, 0, newCommands, 1, commands.length);
		newCommands[0] = command;
		desc.setBuildSpec(newCommands);
		project.setDescription(desc, null);
		PBPlugin.writeMsg(7, "COBOL builder added to the project");
		return;
	} catch (CoreException ce){
	  PBPlugin.writeMsg(7, "CoreException adding builder to project; "+ ce.getStatus().getMessage());
		ce.printStackTrace();
	}
}
	

/**
 * @see IProjectNature#deconfigure()
 */
public void deconfigure() throws CoreException {
	// Only logs; nothing is removed from the build spec here.
	PBPlugin.writeMsg(7, "PBNatureCobol:deconfigure");
}
/**
 * @see IProjectNature#getProject()
 */
public IProject getProject() {
	PBPlugin.writeMsg(7, "PBNatureCobol:getProject");
	return project;
}
/**
 * @see IProjectNature#setProject(IProject)
 */
public void setProject(IProject value) {
	PBPlugin.writeMsg(7, "PBNatureCobol:setProject");
	project = value;
}

}
