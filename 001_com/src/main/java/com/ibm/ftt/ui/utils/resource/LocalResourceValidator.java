package com.ibm.ftt.ui.utils.resource;

import com.ibm.ftt.core.error.AbstractErrorReporter;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.ui.internal.WorkbenchMessages;

/**
 * This class validates the operations on a resource.
 *
 */
public class LocalResourceValidator extends AbstractErrorReporter
	implements IResourceValidator {
		
		private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002" +
		       " All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	// This boolean defines if the rename of the 
	// new resource is automatic or not.
	private boolean autoRename;

	/**
	 * Constructs a LocalResourceValidator with an 
	 * autoRename flag which constructs the plugin 
	 * id so the localized text can be retrieved.
	 * @param autoRename When there is a resource with the same path.
	 */
	public LocalResourceValidator(boolean autoRename) {
		super(PBPlugin.PB_ID);
		// When true, a clashing path gets a generated copy name instead of a
		// DuplicateResourceException.
		this.autoRename = autoRename;
		
		
		PBPlugin.writeMsg (7, "*** com.ibm.ftt.ui.utils.resource.LocalResourceValidator: constructor ended."); //$NON-NLS-1$;
	}
	
	/**
	 * Builds a copy name for the original name which
	 * has no resource in the workspace yet.
	 * @return a new path for the original name
	 */	
	public static IPath getNewNameFor(IPath originalName, IWorkspace workspace) {
		PBPlugin.writeMsg (7, "*** com.ibm.ftt.ui.utils.resource.LocalResourceValidator.getNewNameFor() begins ..."); //$NON-NLS-1$;
		
		int counter = 1;
		String resourceName = originalName.lastSegment();

		// The parent path of the resource.
		IPath leadupSegment = originalName.removeLastSegments(1);
		IPath pathToTry = null;
		
		
		// The loop has no upper bound; it ends only when a free name is found, trying counter 1,
		// 2, 3 and so on.
		while (true) {
			// The first copy takes no counter in its name.
			String nameSegment;
			// Counter 1 uses the one-argument copy-name pattern; from 2 on the count is passed as
			// the first argument.
			if (counter > 1) 
			{					
				nameSegment =
					java.text.MessageFormat.format(
						PBPlugin.getResource("%LocalResourceValidator.copyNameTwoArgs"), //$NON-NLS-1$
						new Object[] { new Integer(counter), resourceName });
			} else
			{
				nameSegment =
					java.text.MessageFormat.format(
						PBPlugin.getResource("%LocalResourceValidator.copyNameOneArg"), //$NON-NLS-1$
						new Object[] { resourceName });
			}
			
			pathToTry = leadupSegment.append(nameSegment);
			
			// The existence check ignores case, so a name differing only in case from an existing
			// resource is skipped.
			if (!exists(pathToTry, workspace))
			{
				PBPlugin.writeMsg (7, "*** com.ibm.ftt.ui.utils.resource.LocalResourceValidator.getNewNameFor() ends."); //$NON-NLS-1$;
				return pathToTry; //found a good one
			}
			
			// Here we increase the count if the file name is 
			// already taken, and go back to see if it is still
			// taken.
			counter++;
		}
		
	}
	
	/**
	 * Gets a unique path.  This should return the same path you start with if
	 * it's unique.  Otherwise, it should return a valid path which is 
	 * unique.
	 * @param path
	 * @return the path that is unique
	 */
	public IPath getUniquePath(IPath path, IWorkspace workspace)
		throws CoreException {
		
		PBPlugin.writeMsg (7, "*** com.ibm.ftt.ui.utils.resource.LocalResourceValidator.getUniquePath() begins ..."); //$NON-NLS-1$;
		
		IPath retVal = null;
		// The duplicate lookup ignores case, matching the check used when generating new names.
		IResource resource = PBResourceUtils.getResourceUtils().containsCaseInsensitive(workspace.getRoot(), path);
		if (resource != null) 		
		{
			if (!autoRename) {
				throw new DuplicateResourceException(path, resource);
			}
			else
			{
				retVal = getNewNameFor(path, workspace);
			}
		}	
		else
		{
			retVal = path;
		}
			
		PBPlugin.writeMsg (7, "*** com.ibm.ftt.ui.utils.resource.LocalResourceValidator.getUniquePath() ends."); //$NON-NLS-1$;
		return retVal;
	}
	
	/**
	 * Checks the workspace, ignoring case, for a resource at the given path.
	 * @param path 		the path of the resource to be checked for existence.
	 * @return true	if the path has a resource associated with.
	 * 				false otherwise.
	 */
	private static boolean exists(IPath path, IWorkspace workspace)
	{
		PBPlugin.writeMsg (7, "*** com.ibm.ftt.ui.utils.resource.LocalResourceValidator.exists(IPath,IWorkspace) begins ..."); //$NON-NLS-1$;
		
		boolean retVal = false;
		try {
			IResource resource = 
				PBResourceUtils.getResourceUtils().containsCaseInsensitive(
					workspace.getRoot(),
					path);
						
			if (resource == null) 
			{			
				retVal = false;
			}
			else
			{
				retVal = true;
			}
		} catch (CoreException e) {
			// A lookup error is logged and treated as not existing, so getNewNameFor may return
			// that path.
			PBPlugin.writeMsg (6, "*** com.ibm.ftt.ui.utils.resource.LocalResourceValidator.exists: CoreException.", e); //$NON-NLS-1$;
		}

		PBPlugin.writeMsg (7, "*** com.ibm.ftt.ui.utils.resource.LocalResourceValidator.exists(IPath,IWorkspace) ends."); //$NON-NLS-1$;
		return retVal;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.core.error.AbstractErrorReporter#getResource(java.lang.String, java.lang.Object[])
	 */
	protected String getResource(String msgKey, Object[] objects) {
		// A null argument array selects the plain lookup rather than the formatting overload.
		if (objects == null)
		{
			return PBPlugin.getResource(msgKey);
		}
		else
		{
			return PBPlugin.getResource(msgKey, objects);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.ui.utils.resource.IResourceValidator#normalizePath(org.eclipse.core.runtime.IPath, org.eclipse.core.resources.IWorkspace)
	 */
	public IPath normalizePath(IPath path, IWorkspace workspace) {
		return path;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.ui.utils.resource.IResourceValidator#isValidPath(org.eclipse.core.runtime.IPath, org.eclipse.core.resources.IWorkspace)
	 */
	public boolean isValidPath(IPath path, IWorkspace workspace) {
		return true;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.ui.utils.resource.IResourceValidator#getTemporaryPath(org.eclipse.core.runtime.IPath, org.eclipse.core.resources.IWorkspace)
	 */
	public IPath getTemporaryPath(IPath path, IWorkspace workspace)
		throws CoreException {
		PBPlugin.writeMsg (7, "*** com.ibm.ftt.ui.utils.resource.LocalResourceValidator.getTemporaryPath() begins ..."); //$NON-NLS-1$;
		
		// The temporary path is always a fresh copy name, even if the given path is free.
		IPath retVal = getNewNameFor(path, workspace);
		
		PBPlugin.writeMsg (7, "*** com.ibm.ftt.ui.utils.resource.LocalResourceValidator.getTemporaryPath() ends."); //$NON-NLS-1$;
		return retVal;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.ui.utils.resource.IResourceValidator#isValidSrc(org.eclipse.core.resources.IResource, org.eclipse.core.runtime.IPath, org.eclipse.core.resources.IWorkspace)
	 */
	public boolean isValidSrc(IResource src, IPath path, IWorkspace workspace) {
		return isValidPath(path, workspace);
	}
}
