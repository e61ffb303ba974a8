/*
 * Maps Eclipse workspace resources to their physical wrappers. A wrapper already recorded in
 * Path2EclipseResourceMap under the resource's full path is reused; otherwise one is built through
 * the shared EclipsePhysicalResourceFactoryImpl. Parent containers are resolved first, recursively
 * through that factory, so each new wrapper is made inside a mapped container. Wrappers built here
 * are stored back in the map so later lookups find them.
 */
package com.ibm.ftt.resources.eclipse.eclipsefactory.impl;

import com.ibm.ftt.resources.core.emf.factory.PathFilter;
import com.ibm.ftt.resources.core.factory.IResourceFilter;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFactory;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFinder;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsefactoryPackage;
import com.ibm.ftt.resources.eclipse.eclipsephysical.File;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Folder;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Project;
import com.ibm.ftt.resources.eclipse.eclipsephysical.WorkspaceRoot;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Eclipse Physical Resource Finder</b></em>'.
 * 
 */
public class EclipsePhysicalResourceFinderImpl extends EObjectImpl implements
		EclipsePhysicalResourceFinder {
	/**
	 * copy right for the factory and its extension
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 " //$NON-NLS-1$
			+ "All rights reserved.  US Government Users Restricted Rights - Use, duplication " //$NON-NLS-1$
			+ "or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	public EclipsePhysicalResourceFinderImpl() {
		super();
	}

	/**
	 * Ties instances to the EClass made by EclipsefactoryPackageImpl.createPackageContents;
	 * reading the package eINSTANCE initializes that package on first use.
	 */
	protected EClass eStaticClass() {
		return EclipsefactoryPackage.eINSTANCE
				.getEclipsePhysicalResourceFinder();
	}

	/**
	 * @see IPhysicalResourceFinder#findPhysicalResource  (com.ibm.ftt.resources.core.physical.IContainer parent, com.ibm.ftt.resources.core.factory.IResourceFilter filter)
	 */
	public List findPhysicalResource(IContainer parent, IResourceFilter filter) {
		List retVal = new ArrayList();

		boolean isPathFilter = filter instanceof PathFilter;

		return retVal;
	}

	@Override
	public IPhysicalResource findPhysicalResource(IResource resource) {
		IPhysicalResource pRes = null;
		// A hit in the path map is returned as is, with no check against the resource's current
		// type.
		pRes = Path2EclipseResourceMap.getInstance().getResourceWrapper(resource.getFullPath());
		if (pRes == null){

			// The cast relies on the interface's eINSTANCE being made by
			// EclipsefactoryFactoryImpl, which constructs an EclipsePhysicalResourceFactoryImpl;
			// that gives this same-package class access to the package-private getFolder,
			// getProject and getFile.
			EclipsePhysicalResourceFactoryImpl factory = (EclipsePhysicalResourceFactoryImpl ) EclipsePhysicalResourceFactory.eINSTANCE;
			IPhysicalResource retVal = null;
			// A workspace root is never wrapped here; for it the method returns null without
			// touching the map.
			if ((resource != null) && (resource.getType() != IResource.ROOT)) {
					IResource parent = resource.getParent();
					IContainer container = null;
			
					// A member directly under the root hangs off the singleton WorkspaceRoot. A
					// deeper member needs its parent's wrapper, which createPhysicalResource
					// builds and maps when absent, recursing upward. Example: for /P/src/a.txt
					// with nothing mapped, /P/src is built first, which first builds /P, whose
					// parent is the root.
					if (parent.getType() == IResource.ROOT) {
						container = WorkspaceRoot.eInstance;
					} else {
						IPhysicalResource parentWrapper = Path2EclipseResourceMap
								.getInstance().getResourceWrapper(
										parent.getFullPath());
						if (parentWrapper == null) {
							parentWrapper = factory.createPhysicalResource(parent);
						}
						container = (IContainer) parentWrapper;
					}
					
					if (container != null) {

					// Each getter forms the member path from the container's full path plus the
					// name, and reuses a mapped wrapper or makes a new one; setReferent then binds
					// it to this exact resource.
					switch (resource.getType()) {
					case IResource.FOLDER: {
						Folder folder = factory.getFolder(container, resource.getName());
						folder.setReferent((IFolder) resource);
						retVal = folder;
					}
						break;
					case IResource.PROJECT: {
						Project project = factory.getProject(container, resource.getName());
						project.setReferent((IProject) resource);
						retVal = project;
					}
						break;
					case IResource.FILE: {
						File file = factory.getFile(container, resource.getName());
						file.setReferent((IFile) resource);
						retVal = file;
					}
						break;
					}
		
					// Recording the wrapper under the resource makes the next call for the same
					// path return it from the map lookup at the top.
					Path2EclipseResourceMap.getInstance().putResource(resource,
							retVal);
				}
			}
			
			return retVal;

		}
		else
			return pRes;
		
	}


	public IPhysicalResource findPhysicalResource(IResourceFilter filter) {
		return null;
	}
}
