/*
 * Gets the dependencies of a resource by having a syntax utility compute them from the z/OS side,
 * through a logical or a physical remote resource stored as a session property on the local
 * resource. getDependencies fills a fresh DependencyStats, joins its in-workspace dependency names
 * with spaces and replaces the error list that getErrorMessagesForDependencies returns, so that
 * getter reflects only the latest getDependencies call.
 */
package com.ibm.ftt.ui.actions;

import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.syntaxcheck.ZOSRemoteLocalSyntaxChecker;
import com.ibm.ftt.ui.actions.builders.utils.PBSyntaxUtil;

import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * @see ZOSRemoteLocalSyntaxChecker
 */
public class PBRefreshDependencies 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private IResource resource;
	private PBSyntaxUtil fSyntaxUtil = new PBSyntaxUtil();
	private Vector errorMessagesForDependencies = new Vector();
	private boolean isLogical = false;	

	public PBRefreshDependencies(IResource res)
	{
		// Uses the logical path, so the LZOSResource session property is looked up.
		this(res,true);
	}
	
	public PBRefreshDependencies(IResource res, boolean isLogical)
	{
		this.resource = res;
		this.isLogical = isLogical;
	}

	/**
	 * Returns the names of the dependencies found in the workspace,
	 * separated by spaces.
	 */
	public String getDependencies() throws CoreException
	{
		String retval = ""; //$NON-NLS-1$

		// Rebuild all dependencies from the zOS system
		com.ibm.ftt.projects.zos.zosbuilder.DependencyStats dependencyStats =
			new com.ibm.ftt.projects.zos.zosbuilder.DependencyStats();
		if (isLogical)
		{
			LZOSResource logicalResource = (LZOSResource) resource.getSessionProperty(
				com.ibm.ftt.projects.local.builders.utils.ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);
			// When the property is missing no remote call is made and the result comes from the
			// unfilled DependencyStats.
			if (logicalResource != null)
			{           
				fSyntaxUtil.invokeOperationForRemoteShowDependencies(
					dependencyStats,
					logicalResource,
					new org.eclipse.core.runtime.NullProgressMonitor());
			}
		}
		else
		{
			com.ibm.ftt.resources.zos.zosphysical.ZOSResource zosResource =
				(com.ibm.ftt.resources.zos.zosphysical.ZOSResource) resource.getSessionProperty(
					com.ibm.ftt.syntaxcheck.ZOSRemoteLocalSyntaxChecker.ZOS_PHYSICAL_RESOURCE);
			if (zosResource != null)
			{           
				fSyntaxUtil.invokeOperationForRemoteShowDependencies(
					dependencyStats,
					zosResource,
					new org.eclipse.core.runtime.NullProgressMonitor());
			}
		}
		Vector v = dependencyStats.getDependenciesInWorkspaceAsString();
		// The field is replaced, not added to, so errors from an earlier call are dropped.
		errorMessagesForDependencies = dependencyStats.getErrorMessagesForDependencies();
		for (int i = 0; i < v.size(); i++)
		{
			String s = (String) v.elementAt(i);
			// For names "A" and "B" this builds "A B ", and trim gives "A B"; with no names the
			// result is "".
			retval += s + " "; //$NON-NLS-1$
		}
		return retval.trim();
	}
	
	/**
	 * This list is created empty and is filled by getDependencies.
	 */
	public Vector getErrorMessagesForDependencies()
	{
		return errorMessagesForDependencies;
	}
}
