/*
 * Project nature that keeps the project it is attached to plus lookup tables and a folder list,
 * grouped by a mode number. The init method builds fresh structures and asks the content provider
 * to initialise the project only when nothing is built yet or the mode changes. The configure and
 * deconfigure methods do nothing.
 */
package com.ibm.ftt.ui.views.navigator;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;

public class PBStagedProjectNature implements IProjectNature {
	IProject fProject;
	Hashtable fTable = null;
	Vector fTypes = null;
	Hashtable fPdsMemberHits = null;
	Hashtable fPdsTable;
	Hashtable fPdsMembers = null;
	protected Vector fSclmFolders = null;
	protected int fMode = -1;
	 
/**
 * Constructor for PBStagedProjectNature
 */
public PBStagedProjectNature() {
	super();
}
/**
 * @see IProjectNature#configure()
 */
public void configure() throws CoreException {}
/**
 * @see IProjectNature#deconfigure()
 */
public void deconfigure() throws CoreException {}
/**
 * @see IProjectNature#getProject()
 */
public IProject getProject() {
	return fProject;
}
/**
 * @see IProjectNature#setProject(IProject)
 */
public void setProject(IProject project) {
	fProject = project;
}

/**
 * With mode 1 passed twice, cp.init runs only on the first call; passing mode 2 afterwards
 * replaces every structure and runs cp.init again.
 */
public void init(PBMixedContentProvider cp, IProject project, int mode){
	// create the structures only once per mode
	if ((fTypes == null) || (mode != fMode)){
		
		fTypes = new Vector();
		
		fTable = new Hashtable();
		fPdsTable = new Hashtable();
		fPdsMemberHits = new Hashtable();
		fSclmFolders = new Vector();
		
		cp.init(project);
	}
	
	// Stored after the check so the next call compares against this mode.
	fMode = mode;
}

/**
 * Returns null until init has run at least once.
 */
public Vector getSclmFolders(){
	return fSclmFolders;
}

}
