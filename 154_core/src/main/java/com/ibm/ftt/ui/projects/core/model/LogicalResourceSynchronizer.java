/*
 * Static helpers that turn a z/OS logical resource tree into the workspace resources backing it.
 * getResources dispatches on type. A project yields its persistent project plus each subproject's
 * results. A subproject yields its persistent project plus the results of its children. Any other
 * resource yields the referent of its ZResource physical resource when it is not online, and null
 * otherwise. getProject resolves a subproject, or a resource's subproject, to that subproject's
 * persistent project.
 */
package com.ibm.ftt.ui.projects.core.model;

import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZResource;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;

public class LogicalResourceSynchronizer {
	public static final String COPYRIGHT = "(C) Copyright IBM Corp. 2007 All Rights Reserved"; //$NON-NLS-1$
	
	/**
	 * The private constructor prevents instantiation, so the class is used only through its static
	 * methods.
	 */
	private LogicalResourceSynchronizer() {
	}
	
	public static IProject getProject( ILZOSSubProject subproject ) {
		return ( (LZOSSubProject) subproject).getPersistentProject();
	}

	public static IProject getProject( ILZOSResource resource ) {
		return getProject(resource.getSubProject());
	}

	/**
	 * The type checks run before the online test, so projects and subprojects are expanded
	 * whatever their state. Example: an online plain resource returns null, and an offline one
	 * whose physical resource is not a ZResource also returns null.
	 */
	public static ArrayList<IResource> getResources( ILZOSResource resource, IProgressMonitor monitor ) {
		if (resource instanceof ILZOSProject) {
			return getResources((ILZOSProject) resource, monitor);
		}
		if (resource instanceof ILZOSSubProject) {
			return getResources((ILZOSSubProject) resource, monitor);
		}
		if (!resource.getState().isOnline()) {
			IPhysicalResource pResource = ((LZOSResource) resource).getPhysicalResource();
			if (pResource instanceof ZResource) {
				ArrayList<IResource> resources = new ArrayList<IResource>();
				resources.add( ( (ZResource) pResource).getReferent());
				return resources;
			}
		}
		return null;
	}

	/**
	 * Every child is cast to ILZOSSubProject. No null check is needed because the subproject
	 * overload never returns null.
	 */
	public static ArrayList<IResource> getResources( ILZOSProject resource, IProgressMonitor monitor ) {
		ArrayList<IResource> resources = new ArrayList<IResource>();
		resources.add((( LZOSProject) resource).getPersistentProject());
		List subprojects = resource.getChildren();		
		for (int i=0; i<subprojects.size(); i++) {
			resources.addAll(getResources((ILZOSSubProject)subprojects.get(i), monitor));
		}
		return resources;
	}
	
	/**
	 * Each child is passed to the ILZOSResource overload; children that yield no resources are
	 * skipped.
	 */
	public static ArrayList<IResource> getResources( ILZOSSubProject resource, IProgressMonitor monitor ) {
		ArrayList<IResource> resources = new ArrayList<IResource>();
		// The persistent project is added first, so the returned list is never empty and lists the
		// subproject ahead of its children.
		resources.add((( LZOSSubProject) resource).getPersistentProject());
		List children = resource.getChildren();		
		for (int i=0; i<children.size(); i++) {
			ArrayList<IResource> childResources = getResources((ILZOSResource)children.get(i), monitor);
			if (childResources != null) {
				resources.addAll(childResources);
			}
		}
		return resources;
	}	
}
