package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;

import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Common utility for getting information from a workbench selection.
 */
public class PBSelectionUtil {
	/**
	 * This is fetched lazily by allResourcesAreOfType and not read elsewhere in this class.
	 */
	static PBWorkspace fPBWorkspace;
	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, "
		+ "5724-B67, (C) Copyright IBM Corp. 2001, 2002 "
		+ "All rights reserved.  "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with IBM Corp.";
/**
 * Returns true if none of the selected resources are MVS Folders.
 */
public static boolean noMVSFolderSelected(IStructuredSelection selection) {
	// Elements that are not resources are skipped. An empty selection gives true.
	PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
	Iterator resources = selection.iterator();
	Object next = null;
	while (resources.hasNext()) {
		next = resources.next();
		if (next instanceof IResource && resourceUtils.isMVS((IResource) next)
			&& (resourceIsType((IResource) next, IResource.FOLDER)))
			return false;
	}
	return true;
}
/**
 * Returns true if any MVS file does not have a file extension
 */
public static boolean hasMVSFilesWithNoExtensionSelected(IStructuredSelection selection) {
	PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
	Iterator resources = selection.iterator();
	Object next = null;
	while (resources.hasNext()) {
		next = resources.next();
		String fileExt;
		// Only MVS files are checked. A null or empty extension counts as missing. An empty
		// selection gives false.
		if (next instanceof IResource && (next instanceof IFile) &&
			resourceUtils.isMVS((IResource) next)) {
				fileExt = ((IResource) next).getFileExtension();
				if (fileExt == null || "".equals(fileExt))
					return true;
			}
	}
	return false;
}
/**
 * Returns true if all resources in the specified selection are of the
 * specified type or types.
 */
public static boolean allResourcesAreOfType(IStructuredSelection selection, int resourceMask) {
	// Any element that is not a resource makes the answer false. An empty selection gives true.
	if (fPBWorkspace == null)
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	Iterator resources = selection.iterator();
	Object next = null;
	while (resources.hasNext()) {
		next = resources.next();
		if (!(next instanceof IResource) 
			|| (!resourceIsType((IResource) next, resourceMask)))
			return false;
	}
	return true;
}
/**
 * Returns true if all resources in the specified selection are
 * MVS projects that are not system projects
 */
public static boolean allResourcesArePBMVSProjects(IStructuredSelection selection) {
	Iterator elements = selection.iterator();
	Object next;
	while (elements.hasNext()) {
		next = elements.next();
		if (!(next instanceof IProject))
			return false;
		IResource theResource = (IResource)next;
		PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
		// System projects are rejected even when they are MVS projects. An empty selection gives
		// true.
		if (!(resourceUtils.isMVS(theResource) && !resourceUtils.isSystemProject(theResource)))
			return false;
	}
	return true;
}
/**
 * Returns true if all resources in the specified selection are connected
 * z/OS resources
 */
public static boolean allResourcesAreConnectedZOSResources(IStructuredSelection selection) {
	PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
	Iterator elements = selection.iterator();
	IResource currentResource;
	while (elements.hasNext()) {
		// Each element is cast straight to IResource, so an element of another type throws
		// ClassCastException.
		currentResource = (IResource)elements.next();
		if (!(resourceUtils.isMVS(currentResource) && resourceUtils.isConnected(currentResource)))
			return false;
	}
	return true;
}
/**
 * Returns true if all resources in the specified selection are connected
 * z/OS projects
 */
public static boolean allResourcesAreConnectedZOSProjects(IStructuredSelection selection) {
	PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
	Iterator elements = selection.iterator();
	IResource currentResource;
	while (elements.hasNext()) {
		// The cast comes before the project test, so an element that is not a resource throws
		// instead of returning false.
		currentResource = (IResource)elements.next();
		if (!(currentResource instanceof IProject))
			return false;
		if (!(resourceUtils.isMVS(currentResource) && resourceUtils.isConnected(currentResource)))
			return false;
	}
	return true;
}
/**
 * Returns true if all resources in the specified selection are
 * disconnected z/OS projects
 */
public static boolean allResourcesAreDisconnectedZOSProjects(IStructuredSelection selection) {
	PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
	Iterator elements = selection.iterator();
	IResource currentResource;
	while (elements.hasNext()) {
		currentResource = (IResource)elements.next();
		if (!(currentResource instanceof IProject))
			return false;
		if (!(resourceUtils.isMVS(currentResource) && !resourceUtils.isConnected(currentResource)))
			return false;
	}
	return true;
}
/**
 * Returns true if the number of selected elements matches the specified number.
 */
public static boolean numSelected(IStructuredSelection selection, int number) {
	// Negative counts never match. The walk stops once the count passes the number, so number 1
	// with three elements returns false after the second.
	if (number < 0)
		return false;
	if (selection.isEmpty())
		return (number == 0);
	int count = 0;
	Iterator elements = selection.iterator();
	while (elements.hasNext()) {
		elements.next();
		count++;
		if (count > number) 
			return false;
	}
	return count == number;
}
/**
 * Returns true if any migrated resources were selected.
 */
public static boolean migratedResourcesSelected(IStructuredSelection selection) {
	PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
	Iterator resources = selection.iterator();
	Object next = null;
	String migrated = null;
	while (resources.hasNext()) {
		next = resources.next();
		if (next instanceof IResource && (next instanceof IFile) &&
			resourceUtils.isMVS((IResource) next)) {
				migrated = ((IResource)next).getName();
				// The marker must be all lower case or all upper case. Mixed case is not matched.
				if (migrated.endsWith("<*migrat*>") ||
					migrated.endsWith("<*MIGRAT*>"))
					return true;
			}
	}
	return false;
}
/**
 * Returns true if the specified resource is migrated.
 */
public static boolean isResourceMigrated(IResource resource) {
	PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
	if (resource instanceof IFile && resourceUtils.isMVS(resource)) {
		String migrated = resource.getName();
		// The same suffix test is used as in migratedResourcesSelected, with only all lower or all
		// upper case matched.
		if (migrated.endsWith("<*migrat*>") ||
			migrated.endsWith("<*MIGRAT*>"))
			return true;
	}
	return false;
}
/**
 * Returns whether the last selected file is a remote member.
 */
public static boolean remoteMembersSelected(IStructuredSelection selection) {
	PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
	Iterator resources = selection.iterator();
	IResource currentResource;
	// Only the last file element decides the answer, and elements that are not files keep the
	// earlier value. An MVS file followed by a non-MVS file gives false.
	boolean remoteMembersSelected = false;
	while (resources.hasNext()) {
		currentResource = (IResource)resources.next();
		if (currentResource instanceof IFile)
			remoteMembersSelected = resourceUtils.isMVS(currentResource);
	}
	return remoteMembersSelected;
}
/**
 * Returns true if the type of the specified resource is in the specified mask.
 */
public static boolean resourceIsType(IResource resource, int resourceMask) {
	IResource r = resource;
	// The test is bitwise, so a mask of FILE | FOLDER accepts either type, and a zero mask rejects
	// every resource.
	if ((r.getType() & resourceMask) == 0)
		return false;
	return true;
}
}
