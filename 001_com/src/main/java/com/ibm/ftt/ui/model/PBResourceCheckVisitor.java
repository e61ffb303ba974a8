/*
 * Checks resources against host naming rules and checks a copy destination for name clashes,
 * recording each problem and turning it into a problem marker. A walker calls start, then visit
 * for each resource, then stop. Start creates two parallel vectors, visit and checkDestination
 * append a resource and its message together, and stop runs the destination check before marking
 * each recorded resource with the message at the same index. In first-error mode (fFirst) the
 * vectors start with capacity one, visit returns true after a problem, and checkDestination
 * returns at its first clash.
 */
package com.ibm.ftt.ui.model;

import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

/**
 * Checks resources for valid host names and existing destinations and marks
 * the problems found.
 */
public class PBResourceCheckVisitor implements IPBResourceVisitor {
	private static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-B67, "
			+ "(C) Copyright IBM Corp. 2001, 2002 "
			+ "All rights reserved.  US Government Users Restricted "
			+ "Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with IBM Corp.";

	PBWorkspace fPBWorkspace = null;

	int fCount;
	int fMaxDepth;

	/**
	 * True selects first-error mode, which also limits stop to running the destination check only
	 * when visit already found a problem.
	 */
	boolean fFirst;
	/**
	 * Problem resources; fErrors holds the matching message at the same index, and every add in
	 * this class appends to both, so the two stay aligned for stop.
	 */
	Vector fResources;
	Vector fErrors;

	/**
	 * Destination path, the source container whose members are compared against it, and the system
	 * whose MVS projects are also searched for clashes.
	 */
	IPath fDestination;
	IContainer fContainer;
	String sysName;

	/**
	 * Creates a new visitor.
	 */
	public PBResourceCheckVisitor(
		PBWorkspace ws,
		boolean first,
		IPath destination,
		IContainer container,
		String sysName) {
		fPBWorkspace = ws;
		fFirst = first;
		fDestination = destination;
		fContainer = container;
		this.sysName = sysName;
		}

	/**
	 * Looks up each member's path without its project segment, ignoring case, in the destination
	 * project; for example /SRC/USER.COBOL is looked up as USER.COBOL. Folders are also looked up
	 * in each MVS project of the system, and files named .project are skipped. A hit records the
	 * existing resource with an exists message, while a CoreException records the source member
	 * itself instead. The array must not be empty, since the workspace comes from element zero.
	 */
	public void checkDestination(IResource resources[], IPath destination) {
		IWorkspace ws = resources[0].getWorkspace();

		// get destination
		IResource resource = ((IContainer) ws.getRoot()).findMember(destination);
		// A destination that is missing or is not a container leaves nothing to check.
		if (!(resource instanceof IContainer))
			return;

		IContainer destFolder = (IContainer) resource;

		// check each destination resource
		PBSystem system = fPBWorkspace.findSystem(sysName);
		Vector mvsProjects = system.getMVSProjects();
		

		for (int i = 0; i < resources.length; i++) {

			if (resources[i].getType() != IResource.FILE) {
				
				// check if folder exists
				IResource f1 = null;
				try {
					f1 = (PBResourceUtils.getResourceUtils().containsCaseInsensitive((IProject)destFolder, 
							resources[i].getFullPath().removeFirstSegments(1)));
					if (f1 != null) {
						fResources.addElement(f1);
						fErrors.addElement(PBPlugin.getResource("%PBResourceCheckVisitor.folderExists"));
						if (fFirst) {
							return;
						}
					}
				} catch (CoreException e) {
					// On failure the source folder itself is recorded with the message.
					fResources.addElement(resources[i]);
					fErrors.addElement(PBPlugin.getResource("%PBResourceCheckVisitor.folderExists"));
					if (fFirst) {
						return;
					}
				}
				
				for(int j = 0; j<mvsProjects.size(); j++)
				{
					IResource f2 = null;
					try {
					f2 = (PBResourceUtils.getResourceUtils().containsCaseInsensitive((IProject)mvsProjects.elementAt(j), 
							resources[i].getFullPath().removeFirstSegments(1)));
					if (f2 != null) {
						fResources.addElement(f2);
						fErrors.addElement(PBPlugin.getResource("%PBResourceCheckVisitor.folderExists"));
						if (fFirst) {
							return;
						}
					}
				} catch (CoreException e) {
					fResources.addElement(resources[i]);
					fErrors.addElement(PBPlugin.getResource("%PBResourceCheckVisitor.folderExists"));
					if (fFirst) {
						return;
					}
				}
				}
			}
			else {
				// check if file exists
				if(resources[i].getName().equalsIgnoreCase(".project"))
					{
					continue;
					}
				IResource file= null;
				try {
					file = (PBResourceUtils.getResourceUtils().containsCaseInsensitive((IProject)destFolder, 
							resources[i].getFullPath().removeFirstSegments(1)));
					if (file != null) {
						fResources.addElement(file);
						fErrors.addElement(PBPlugin.getResource("%PBResourceCheckVisitor.fileExists"));
						if (fFirst) {
							return;
						}
					}
				} catch (CoreException e) {
					fResources.addElement(resources[i]);
					fErrors.addElement(PBPlugin.getResource("%PBResourceCheckVisitor.fileExists"));
					if (fFirst) {
						return;
					}
				}
			}

		}
	}

	public void exception(Exception e) {
	}

	public Vector getErrors() {
		return fErrors;
	}

	public Vector getResources() {
		return fResources;
	}

	/**
	 * Fresh vectors for each walk, so results from an earlier walk are dropped.
	 */
	public void start() {
		fResources = new Vector(fFirst ? 1 : 10);
		fErrors = new Vector(fFirst ? 1 : 10);
		int count = 0;
		int maxDepth = 0;
	}

	public void stop(int count, int maxDepth) {
		fCount = count;
		fMaxDepth = maxDepth;

		// In full mode the clash check always runs; in first-error mode it runs only after visit
		// has recorded a problem. A CoreException while listing the members skips the check
		// silently.
		if (!fFirst || fResources.size() > 0) {
			if (fDestination != null) {
				if (fContainer != null) {
					try {
						checkDestination(fContainer.members(), fDestination);
					} catch (CoreException ce) {
						// ignore
					}
				}
			}
		}

		for (int i = 0; i < fResources.size(); i++) {
			// Get resource and add error marker
			IResource resource = (IResource) fResources.elementAt(i);

			try {
				IMarker marker = resource.createMarker(IMarker.PROBLEM);
				marker.setAttribute(IMarker.PRIORITY, IMarker.PRIORITY_NORMAL);
				marker.setAttribute(IMarker.LINE_NUMBER, 1);

				String message = (String) fErrors.elementAt(i);
				marker.setAttribute(IMarker.MESSAGE, message);
			} catch (CoreException ce) {
				PBPlugin.writeMsg(4, "createMarker() fails", ce);
			}
		}
	}

	/**
	 * Projects are not checked. Folders with a long base name and files that break the name or
	 * extension rules are recorded, and any non-file at depth one or more is recorded as too deep,
	 * so one folder can get both a name entry and a depth entry.
	 */
	public boolean visit(IResource resource, int count, int depth) {

		// don't check the project
		if (resource instanceof IProject)
			return false;

		// Check that the folder's base name has at most 8 characters
		if (resource instanceof IFolder) {
			IFolder folder = (IFolder) resource;
			String folderName = folder.getName();
			int dotIndx = folderName.indexOf(".");
			if (dotIndx > -1) {
				// The period's index equals the base name's length: ABCDEFGHI.COBOL has its period
				// at 9 and is rejected, while ABCDEFGH.COBOL has it at 8 and passes.
				if (dotIndx > 8) // ensure base name before the period is valid
					{
					fResources.addElement(resource);
					fErrors.addElement(PBPlugin.getResource("%PBResourceCheckVisitor.InvalidName"));
				}
			} else {
				if (folderName.length() > 8) // ensure base name is valid
					{
					fResources.addElement(resource);
					fErrors.addElement(PBPlugin.getResource("%PBResourceCheckVisitor.InvalidName"));
				}
			}
		}

		// Check that the resource has a valid file name and extension
		if (resource instanceof IFile) {
			IFile file = (IFile) resource;
			IContainer f = file.getParent();
			file.getProject();
			String fileName = file.getName();
			if(fileName.equalsIgnoreCase(".project"))
				return false;
			int j;

			// file may have at most one period, with a base name of at most 8 chars
			int first = fileName.indexOf('.');
			int last = fileName.lastIndexOf('.');
			// Rejects a base name longer than 8 or a second period: PROG1234.cbl has first and
			// last both at 8 and passes, while A.B.cbl has first 1 and last 3 and fails.
			if (last > 8 || last != first) {
				fResources.addElement(resource);
				fErrors.addElement(PBPlugin.getResource("%PBResourceCheckVisitor.InvalidName"));
				return fFirst;
			}

			// check the file extension is OK
			String localExt;
			j = fileName.lastIndexOf('.');
			localExt = j > -1 ? fileName.substring(j + 1) : "";

			// The host extension mapped from the local one must match the parent folder's last
			// qualifier, ignoring case. For example, if this returns PFX*COBOL, the part after the
			// last star gives COBOL, and a parent named USER.COBOL also gives COBOL, so the file
			// passes. A null result is always recorded as an invalid extension.
			String hostExt = fPBWorkspace.getHostFileExtension("*",localExt);
			String hostExt2 = null;
			if (hostExt != null) {
				// hostExt may be of form {mvsProjectPrefix}*{ext}
				int starIndex = hostExt.lastIndexOf("*");
				hostExt = hostExt.substring(starIndex + 1);
				String folderName = f.getName();
				j = folderName.lastIndexOf('.');
				hostExt2 = j >= -1 ? folderName.substring(j + 1) : "";
			}

			if (hostExt == null || !hostExt.equalsIgnoreCase(hostExt2)) {
				fResources.addElement(resource);
				fErrors.addElement(PBPlugin.getResource("%PBResourceCheckVisitor.InvalidExt"));
				return fFirst;
			}

		} else if (depth >= 1) {
			fResources.addElement(resource);
			fErrors.addElement(PBPlugin.getResource("%PBResourceCheckVisitor.InvalidDepth"));
			return fFirst;
		}

		return false;
	}
}
