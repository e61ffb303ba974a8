package com.ibm.ftt.builders;

import com.ibm.ftt.core.impl.utils.LocalResourcePropertyUtils;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.runtime.CoreException;

/**
 * Collects matching files from either a full resource walk or a delta walk into added, removed and
 * changed lists for a later build.
 */
public class PBBuilderVisitor implements IResourceDeltaVisitor, IResourceVisitor, IBuilder {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved.";

	protected String fFileExtensions;
	protected String fMVSProject;
	protected PBWorkspace fPBWorkspace;
	protected Vector fFilesAdded;
	protected Vector fFilesRemoved;
	protected Vector fFilesChanged;

	/*
	 * Create the visitor with the list of file extensions to build.
	 * A marked project matches any mvs project ("*").
	 */
	public PBBuilderVisitor(PBWorkspace workspace, String ext, String mvsProject, boolean markedProject) {
		fPBWorkspace = workspace;
		fFileExtensions = ext;
		// A marked project stores "*" so filter() accepts any mvs project; an unmarked one keeps
		// mvsProject, which may be null and then disables filtering entirely.
		fMVSProject = markedProject ? "*" : mvsProject;
		fFilesAdded = new Vector(20);
		fFilesRemoved = new Vector(5);
		fFilesChanged = new Vector(50);
	}

	/*
	 * Filter the file:
	 *   - filter by mvs project if testing for multiple projects
	 * Return true to process, false to filter out
	 */
	public boolean filter(IResource resource) {
		// always build if not checking multiple projects
		if (fMVSProject == null)
			return true;

		IResource project = resource.getProject();
		boolean mark = fPBWorkspace.testMark(project,'m');
		PBPlugin.writeMsg(7,"Project: "+project.getName()+", mark = "+mark);
		// Filtering is enabled only for REMOTE projects
		if (!mark)
			return true;
		PBPlugin.writeMsg(7,"this is a REMOTE project");
		// project is REMOTE here
		
		//See if mvs project is explicitly set
		String mvsProject = LocalResourcePropertyUtils.getProperty(resource,"project");
		// With no "project" property on the resource itself and a "*" filter, the file is accepted
		// without looking at the parent.
		if (mvsProject == null && fMVSProject.equals("*") ) {
			return true;
		}
		// An empty property is treated like a missing one, so the parent's property is consulted
		// instead.
		if (mvsProject != null && !mvsProject.equals("")) {
			if ( fMVSProject.equals(mvsProject)) {
				return true;
			}
			if ( fMVSProject != null && fMVSProject.equals("*")) {
				return true;
			}
		} else {
			// otherwise use the mvs project set on the parent
			mvsProject = LocalResourcePropertyUtils.getProperty(resource.getParent(),"project");
			if (mvsProject != null && !mvsProject.equals("")) {
				if ( fMVSProject.equals(mvsProject)) {
					return true;
				}
				if ( fMVSProject != null && fMVSProject.equals("*")) {
					return true;
				}
			}
		}
		// Reached when neither the resource nor its parent names the wanted mvs project, including
		// when both properties are missing and the filter is not "*".
		return false;
	}

	/*
	 * Returns the currently list of added files to process
	 */
	public Vector getAddedFiles() {
		return fFilesAdded;
	}
	/**
	 * Returns the changedFiles.
	 * @return Vector
	 */
	public Vector getChangedFiles() {
		return fFilesChanged;
	}

	/**
	 * Returns the mvs project filter, not the extension list the name suggests.
	 */
	public String getIncludeExtensions() {
		return fMVSProject;
	}

	/*
	 * Returns the currently list of removed files to process
	 */
	public Vector getRemovedFiles() {
		return fFilesRemoved;
	}
	/*
	 * Collects the given resource as changed if it is a file with one of
	 * the build extensions and passes the filter
	 */
	public boolean visit(IResource resource) throws CoreException {
		PBPlugin.writeMsg(7,"PBBuilderVisitor:visit - resource = "+resource);
		int type = resource.getType();
		String ext = resource.getFileExtension();
		ext = (ext == null) ? "" : ext;
		ext = ext.toLowerCase();
		// Files with no extension are skipped silently; the null test is redundant after the
		// defaulting above.
		if (ext == null || ext.equalsIgnoreCase("")) {
			// don't know what to do with these guys
		} else if (type == IResource.FILE && fFileExtensions.indexOf(ext) > -1 && filter(resource))
			fFilesChanged.add(resource);
		else
			PBPlugin.writeMsg(7,"...not File or not " + fFileExtensions);
		// Returning true makes the walk descend into folders and projects so their files are
		// reached.
		return true;
	}

	/*
	 * Collects the given resource as added, removed or changed if it is a
	 * file with one of the build extensions and passes the filter
	 */
	public boolean visit(IResourceDelta delta) throws CoreException {
		IResource resource = delta.getResource();
		PBPlugin.writeMsg(7,"PBBuilderVisitor:visit delta - resource = "+resource);
		int type = resource.getType();
		String ext = resource.getFileExtension();
		// As in the full visit, the extension is lowercased before matching the extension list.
		ext = (ext == null) ? "" : ext;
		ext = ext.toLowerCase();

		if (type == IResource.FILE && !ext.equals("") && fFileExtensions.indexOf(ext) > -1 && filter(resource))
			switch (delta.getKind()) {
				case IResourceDelta.ADDED :
					PBPlugin.writeMsg(7,"..added resource ");
					fFilesAdded.add(resource);
					break;
				case IResourceDelta.REMOVED :
					PBPlugin.writeMsg(7,"...removed resource ");
					fFilesRemoved.add(resource);
					break;
				case IResourceDelta.CHANGED :
					PBPlugin.writeMsg(7,"...changed resource ");
					fFilesChanged.add(resource);
					break;
			}
		else
			PBPlugin.writeMsg(7,"...not File or not " + fFileExtensions);

		// Always continue into children so nested files are reported.
		return true;
	}
}
