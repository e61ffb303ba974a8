/*
 * An abstract base for builders of a PB project. Subclasses implement the two build entry points,
 * which take the project, an IBuilder supplying file lists and include extensions, and many host,
 * user and option strings, and report success as a boolean. The base class supplies
 * computeDeltaProjects, which scans every workspace project with an extension-filtered visitor and
 * collects those that match. The constructor keeps only the progress monitor.
 */
package com.ibm.ftt.builders;

import com.ibm.ftt.ui.model.PBResourceExtVisitor;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Map;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A PBBuilder is responsible for building a PB project.
 *
 */
public abstract class PBBuilder {
	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	int kind;
	@SuppressWarnings("unused")
	Map args;
	IProgressMonitor monitor;

	/**
	 * Only monitor is assigned, so kind stays 0 and args stays null for any subclass reading them.
	 */
	public PBBuilder(int kind, Map args, IProgressMonitor monitor) {
		this.monitor = monitor;
	}
	
	/**
	 * Takes the same parameters, in the same order, as buildAsSingleCommand; the two differ only
	 * in what a subclass does with them.
	 */
	public abstract boolean buildAsMultiCommands(
		IProject sclmProject,
		IBuilder jbuilder,
		String modelMapMbrs,
		String modelLErrors,
		String modelUser,
		String modelTSO,
		String machineLabel,
		String machineHost,
		String machinePort,
		String machineLoc,
		String machineSharedLoc,
		String machinePrefix,
		String nlpLevel,
		String sclmVMGroupName,
		String compileOpts,
		String libFileList,
		String ccsid, 
		String linkOpts,
		String serverLoc,
		String restartOpt,
		String restartName,
		int buildIntent,
		String buildRegion,
		String compilePSB,
		String squeeze);

	public abstract boolean buildAsSingleCommand(
		IProject sclmProject,
		IBuilder jbuilder,
		String modelMapMbrs,
		String modelLErrors,
		String modelUser,
		String modelTSO,
		String machineLabel,
		String machineHost,
		String machinePort,
		String machineLoc,
		String machineSharedLoc,
		String machinePrefix,
		String nlpLevel,
		String sclmVMGroupName,
		String compileOpts,
		String libFileList,
		String ccsid, 
		String linkOpts,
		String serverLoc,
		String restartOpt,
		String restartName,
		int buildIntent,
		String buildRegion,
		String compilePSB,
		String squeeze);

	/**
	 * Returns the workspace projects containing resources that match the
	 * given include extensions.
	 */
	public IProject[] computeDeltaProjects(IProject project, IBuilder visitor, String includeExtensions) {
		Vector hits = new Vector(10);
		IProject[] projects = PBPlugin.getPluginWorkbench().getRoot().getProjects();
		for (int i = 0; i < projects.length; i++) {
			// A fresh visitor is built for each project, so none is reused across drillDown calls.
			PBResourceExtVisitor v = new PBResourceExtVisitor(fPBWorkspace, true, includeExtensions);
			// Keeps only projects for which drillDown returns true; the contains check stops a
			// project from being added twice if it were listed twice.
			if (fPBWorkspace.drillDown(projects[i], v, true) && !hits.contains(projects[i])) {
				hits.addElement(projects[i]);
			}
		}
		// Copies the hits into an exactly sized array; with no matches an empty array, not null,
		// is returned.
		IProject[] projects1 = new IProject[hits.size()];
		hits.copyInto(projects1);
		return projects1;
	}

}
