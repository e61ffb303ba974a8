package com.ibm.ftt.resources.eclipse.eclipsefactory.impl;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFactory;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsefactoryPackage;
import com.ibm.ftt.resources.eclipse.eclipsephysical.EclipsephysicalFactory;
import com.ibm.ftt.resources.eclipse.eclipsephysical.File;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Folder;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Project;
import com.ibm.ftt.resources.eclipse.eclipsephysical.WorkspaceRoot;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Eclipse Physical Resource Factory</b></em>'.
 * 
 */
public class EclipsePhysicalResourceFactoryImpl extends EObjectImpl implements
		com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFactory {
	/**
	 * copy right for the factory and its extension
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 " //$NON-NLS-1$
			+ "All rights reserved.  US Government Users Restricted Rights - Use, duplication " //$NON-NLS-1$
			+ "or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * EclipsefactoryFactoryImpl makes eINSTANCE; the resource core also makes one from the
	 * "physicalfactory" contribution, so the constructor is public.
	 */
	public EclipsePhysicalResourceFactoryImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return EclipsefactoryPackage.eINSTANCE
				.getEclipsePhysicalResourceFactory();
	}

	/*
	 *  (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory#getPhysicalResource(com.ibm.ftt.resources.core.physical.IContainer, java.lang.Class, java.lang.String)
	 */
	public IPhysicalResource getPhysicalResource(IContainer parent, Class type,
			String name) {
		// Dispatch is by exact Class equality, so a subclass or any other type falls through and
		// yields null.
		if (type.equals(Folder.class)) {
			return getFolder(parent, name);
		} else if (type.equals(File.class)) {
			return getFile(parent, name);
		} else if (type.equals(Project.class)) {
			return getProject(parent, name);
		} 
		return null;
	}

	/**
	 * get the path for a potential member of the container
	 * 
	 * @param parent
	 *            parent container
	 * @param name
	 *            name of the member inside the parent container
	 * @return path of the name inside the parent container
	 */
	private IPath getContainerMemberPath(IContainer parent, String name) {
		// Members of the workspace root are projects, whose full path is just the name; any other
		// container that is not an IPhysicalContainer gives null.
		if (parent instanceof WorkspaceRoot) 
			return new Path(name);
		else if (parent instanceof IPhysicalContainer) 
			return ((IPhysicalContainer) parent).getFullPath().append(name);
		return null;
	}

	/**
	 * Find a physical resource from the path, if none found return null.
	 * @param path
	 * @return an existing physical resource mapped to the path or null
	 */
	private IPhysicalResource findPhysicalResource(IPath path) {
		// Only wrappers already recorded in the shared map are found here; nothing is created.
		Path2EclipseResourceMap instance = Path2EclipseResourceMap.getInstance();
		return instance.getResourceWrapper(path);
	}
	
	/**
	 * Create or return a Folder for the member of the container 
	 * @param parent
	 * @param name
	 * @return Folder
	 */
	Folder getFolder(IContainer parent, String name) {
		// Folders can only live in a Folder or Project; any other parent, including the workspace
		// root, yields null.
		if (parent instanceof Folder ||
			parent instanceof Project) {
			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			IPath path = getContainerMemberPath(parent, name);
			
			IPhysicalResource physicalResource = findPhysicalResource(path);
			// A wrapper of another kind already mapped to this path wins, and the request fails
			// rather than creating a second wrapper.
			if( physicalResource != null && ! (physicalResource instanceof Folder))
				return null;
			
			Folder retVal = (Folder) physicalResource;
			if (retVal == null) {
				retVal = EclipsephysicalFactory.eINSTANCE.createFolder();
				// An existing workspace member of a different type also makes the request fail; a
				// missing one is given a handle that need not exist on disk.
				IResource resource = root.findMember(path);
				if (resource == null) {
					resource = root.getFolder(path);
				} else if (resource.getType() != IResource.FOLDER) {
					return null;
				}
				retVal.setReferent((IFolder) resource);
			}
			return retVal;
		}
		return null;
	}

	/**
	 * Create or return a Project for the member of the container 
	 * @param parent
	 * @param name
	 * @return Project
	 */
	Project getProject(IContainer parent, String name) {
		if (parent instanceof WorkspaceRoot) {
			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			IPath path = getContainerMemberPath(parent, name);
			IPhysicalResource physicalResource = findPhysicalResource(path);
			if (physicalResource != null
					&& !(physicalResource instanceof Project))
				return null;

			Project retVal = (Project) physicalResource;
			// Unlike getFolder, the referent below is set again even when an existing wrapper was
			// found, rebinding it to the current workspace member.
			if (retVal == null) {
				retVal = EclipsephysicalFactory.eINSTANCE.createProject();
			}

			IResource resource = root.findMember(path);
			if (resource == null) {
				// The root resolves projects by name alone, not by path.
				resource = root.getProject(name);
			} else if (resource.getType() != IResource.PROJECT) {
				return null;
			}

			retVal.setReferent((IProject) resource);
			return retVal;
		}
		return null;
	}

	/**
	 * Create or return a File for the member of the container 
	 * @param parent
	 * @param name
	 * @return File
	 */
	File getFile(IContainer parent, String name) {
		if (parent instanceof Folder ||
			parent instanceof Project) {
			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			IPath path = getContainerMemberPath(parent, name);
			IPhysicalResource physicalResource = findPhysicalResource(path);
			if (physicalResource != null
					&& !(physicalResource instanceof File))
				return null;

			File retVal = (File) physicalResource;
			// As in getProject, a reused wrapper is rebound to the current workspace member below.
			if (retVal == null) {
				retVal = EclipsephysicalFactory.eINSTANCE.createFile();
			}

			IResource resource = root.findMember(path);
			if (resource == null) {
				resource = root.getFile(path);
			} else if (resource.getType() != IResource.FILE) {
				return null;
			}

			retVal.setReferent((IFile) resource);
			return retVal;
		}
		return null;
	}

	/**
	 * @see com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory#createPhysicalResource(org.eclipse.core.resources.IResource)
	 */
	public IPhysicalResource createPhysicalResource(IResource resource) {
		IPhysicalResource retVal = null;
		// Null and the workspace root itself produce no wrapper and return null.
		if ((resource != null) && (resource.getType() != IResource.ROOT)) {
			retVal = findPhysicalResource(resource.getFullPath());
			if (retVal == null) {
				IResource parent = resource.getParent();
				IContainer container = null;
		
				// Projects take the shared WorkspaceRoot as container; deeper resources recurse up
				// the tree, creating missing parent wrappers first, so each ancestor is mapped
				// before its child.
				if (parent.getType() == IResource.ROOT) {
					container = WorkspaceRoot.eInstance;
				} else {
					IPhysicalResource parentWrapper = Path2EclipseResourceMap
							.getInstance().getResourceWrapper(
									parent.getFullPath());
					if (parentWrapper == null) {
						parentWrapper = createPhysicalResource(parent);
					}
					container = (IContainer) parentWrapper;
				}
				
				if (container != null) {
		
					// The getters return null when the parent kind or existing mapping does not
					// fit, in which case the setReferent calls below throw NullPointerException.
					// Other resource types leave retVal null, and null is then stored in the map.
					switch (resource.getType()) {
					case IResource.FOLDER: {
						Folder folder = getFolder(container, resource.getName());
						folder.setReferent((IFolder) resource);
						retVal = folder;
					}
						break;
					case IResource.PROJECT: {
						Project project = getProject(container, resource.getName());
						project.setReferent((IProject) resource);
						retVal = project;
					}
						break;
					case IResource.FILE: {
						File file = getFile(container, resource.getName());
						file.setReferent((IFile) resource);
						retVal = file;
					}
						break;
					}
		
					// Recording the wrapper means later lookups for this path return the same
					// object instead of creating another.
					Path2EclipseResourceMap.getInstance().putResource(resource,
							retVal);
				}
			}
		}
		
		return retVal;
	}

	/**
	 * create WorkspaceRoot
	 * @return WorkspaceRoot
	 */
	public WorkspaceRoot createWorkspaceRoot(IWorkspaceRoot root) {
		WorkspaceRoot retVal = null;
		if (root != null) {
			retVal = EclipsephysicalFactory.eINSTANCE.createWorkspaceRoot();
			retVal.setReferent(root);
		}
		return retVal;
	}

	/**
	 * Resolving a resource from a physical child is not supported by this factory.
	 */
	public IAbstractResource getResource(IContainer parent, IPhysicalResource resource) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	/**
	 * @see com.ibm.ftt.resources.core.factory.IAbstractResourceFactory#getResource(IContainer, Class, String)
	 */
	public IAbstractResource getResource(IContainer parent, Class type, String name) {
		return getPhysicalResource(parent, type, name);
	}

	/**
	 * The physical resource of a workspace resource, created when not yet mapped.
	 */
	public IAbstractResource getResource(IResource resource) {
		return createPhysicalResource(resource);
	}

	/**
	 * A workspace resource is its own local resource.
	 */
	public IResource getLocalResource(IResource resource) {
		return resource;
	}
}
