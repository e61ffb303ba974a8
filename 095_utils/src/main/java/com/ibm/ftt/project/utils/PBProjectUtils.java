/*
 * Converts between logical project resources, physical resources and Eclipse workspace resources,
 * and reports whether a remote resource is online or connected. isOnline is the base check:
 * isConnected adds a system connection test on top of it, and exposeWrappedResource uses it to
 * decide whether to unwrap a logical resource to its Eclipse referent. Physical resources are
 * either looked up through a finder or created through the factory singleton, and only the
 * eclipsephysical Resource type maps back to an IResource. findRemoteSourceEncoding reads resource
 * properties through the finder conversion, then falls back to a persistent property stored on the
 * file.
 */
package com.ibm.ftt.project.utils;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.resources.core.ILogicalConstantsWithoutProjects;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFactory;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFinder;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsefactoryFactory;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFactoryImpl;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Resource;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.widgets.Shell;

public class PBProjectUtils {
	
	public final static String COPY_RIGHT =
		"  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2005" +
		" All rights reserved. " +
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
		" GSA ADP Schedule Contract with Example Corp.";
	
	public static final String PLUGIN_ID = "com.ibm.ftt.ui.views.navigator";
	public static final String PREFIX = PLUGIN_ID + ".";

	protected static Shell _shell = null;
	
	/**
	 * Distinct codes 0 through 3 that say whether a resource exists and in which form.
	 */
	public static final int DOES_NOT_EXIST = 0;
	public static final int EXISTS_NORMAL = 1;
	public static final int EXISTS_MIGRATED = 2;
	public static final int EXISTS_OTHER = 3;

	
	/**
	 * True only for an IRemoteResource whose state is non-null and reports online; any other
	 * logical resource, and null (instanceof fails), gives false.
	 */
	public static boolean isOnline(ILogicalResource resource) {
		
		
		if (resource instanceof IRemoteResource) {
			IRemoteResourceState state = ((IRemoteResource) resource).getState();
			if (state != null) {
				return state.isOnline();
			}
		}

		return false;

	}
	
	
	
	/**
	 * Offline resources return false without touching the sub-project. For online ones, only the
	 * first system of the sub-project is consulted, so the sub-project must hold at least one
	 * system.
	 */
	public static boolean isConnected(ILogicalResource resource) {

		if (isOnline(resource)) {
			IOSImage system = resource.getSubProject().getSystems()[0];
			if (system != null)
				return system.isConnected();
		}

		return false;

	}
	
	
	/**
	 * First project whose name equals projectName wins; the result is null when none match,
	 * including when projectName is null. Every registry entry is cast to ILogicalProject.
	 */
	public static ILogicalProject findProject(String projectName) {
		ILogicalProject result = null;
		Object[] projects = LogicalProjectRegistryFactory.getSingleton().getProjects();
		for (int i = 0; i < projects.length; i++) {
			if (((ILogicalProject)projects[i]).getName().equals(projectName)) {
				result = (ILogicalProject)projects[i];
				break;
			}
		}
		return result;
	}
	
	public static IPhysicalResource iResourceToIPhysicalResource(IResource iResource) {
		// A new finder is made on each call; this looks up a physical resource rather than
		// creating one.
		EclipsePhysicalResourceFinder finder = EclipsefactoryFactory.eINSTANCE.createEclipsePhysicalResourceFinder();
		return finder.findPhysicalResource(iResource);
	}

	public static IResource iPhysicalResourceToIResource(IPhysicalResource pResource) {
		if (pResource == null)
			return null;
		// Only a Resource carries an Eclipse referent; every other physical resource kind gives
		// null.
		if (pResource instanceof Resource)
			return ((Resource)pResource).getReferent();
		return null;
	}
	
	public static IPhysicalResource iPhysicalResourceFromIResource(IResource iresource) {
		if (iresource != null) {
			
			EclipsePhysicalResourceFactory eclipsePhysicalResourceFactory = EclipsePhysicalResourceFactory.eINSTANCE;
			// createPhysicalResource is called on the implementation type, so the factory
			// singleton is cast to EclipsePhysicalResourceFactoryImpl.
			EclipsePhysicalResourceFactoryImpl factory = (EclipsePhysicalResourceFactoryImpl)(Object)eclipsePhysicalResourceFactory;
		    IPhysicalResource pResource = factory.createPhysicalResource(iresource);
		    return pResource;
		}
		return null;
	}
	

	/**
	 * For a given logical resource, answers the essential (underlying) 
	 * resource. A resource that is online is returned unchanged; otherwise
	 * the Eclipse resource behind its physical resource is returned.
	 */
	
	 public static Object exposeWrappedResource(Object resource) {
		 // Input that is not a logical resource is returned as passed.
		 if (resource instanceof ILogicalResource) {
		    // A logical resource that is not remote, or has no state yet, counts as offline.
		    if (isOnline((ILogicalResource) resource)) {
		      // mounted resources are not exposed
		      return resource;
		    }
		    IPhysicalResource physicalResource =
		      ((ILogicalResource)resource).getPhysicalResource();
		    // A null or non-Resource physical resource leaves the logical resource itself as the
		    // result.
		    if (physicalResource instanceof Resource) {
		      resource = ((Resource) physicalResource).getReferent();
		    }
		  }
		  return resource;
		}

	/**
	 * The host code page of a remote source's local copy: the SO/SI code page (IBM-930 unless one is set) where the
	 * file's properties use DBCS SO/SI, else the source encoding kept on the file; null when none is known.
	 */
	public static String findRemoteSourceEncoding(IFile file) {
		if (file == null)
			return null;
		// When no properties are found, the SO/SI check is skipped and the persistent property
		// decides.
		IResourceProperties props = ResourcePropertiesManager.INSTANCE.getResourceProperties(iResourceToIPhysicalResource(file));
		// The value must be exactly "TRUE"; "true" or any other text does not enable SO/SI.
		if (props != null && "TRUE".equals(props.getProperty("DBCS.USESOSI"))) { //$NON-NLS-1$ //$NON-NLS-2$
			String sosiEncoding = props.getProperty("DBCS.SOSIENCODING"); //$NON-NLS-1$
			return sosiEncoding == null ? "IBM-930" : sosiEncoding; //$NON-NLS-1$
		}
		// An unset property yields null, and a failing read is also reported as null.
		try {
			return file.getPersistentProperty(ILogicalConstantsWithoutProjects.PDS_FOLDER_SOURCEENCODING);
		} catch (CoreException e) {
			return null;
		}
	}
}
