/*
 * Narrows the standard local refresh. For each visited node it fetches the workspace's
 * cached-resource collection and checks first the node's project, then the resource itself. The
 * node is handed to the superclass visit only when it is absent from the workspace, present on
 * disk, or cached.
 */
package com.ibm.ftt.core.internal.localstore;

import com.ibm.ftt.core.model.disconnect.CachedResourcesCollection;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.ResourcePathCollection;

import org.eclipse.core.internal.localstore.RefreshLocalVisitor;
import org.eclipse.core.internal.localstore.UnifiedTreeNode;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Refresh visitor that skips resources which exist in the
 * workspace but not in the file system, unless they are
 * cached for offline use.
 * 
 */
public class RefreshOfflineVisitor extends RefreshLocalVisitor {
	
	private static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Acme Software, 5724-B67, (C) Copyright Acme Software 2001, 2002 "+
		"All rights reserved.  US Government Users Restricted Rights - Use, duplication or "+
		"disclosure restricted by GSA ADP Schedule Contract with Acme Software.";
	
	public RefreshOfflineVisitor(IProgressMonitor monitor)
	{
		super(monitor);
	}
	
	public boolean visit(UnifiedTreeNode node) throws CoreException {
		IResource resource= node.getResource();
		CachedResourcesCollection cache = CachedResourcesCollection.getCachedResourceCollection(PBWorkspaceFactory.getWorkspace());
		// The project check comes first, so getCachedResources is asked only about projects the
		// cache knows.
		boolean isCached = cache.contains(resource.getProject());
		if (isCached)
		{
			ResourcePathCollection collection = cache.getCachedResources(resource.getProject());
			isCached = collection.contains(resource);
		}
		// For example, a file deleted on disk, still in the workspace and not cached gives true,
		// false and false here, so the superclass refresh is skipped and visit returns false.
		if (!node.existsInWorkspace() || node.existsInFileSystem() || isCached)
			return super.visit(node);
		else
			return false;
	}
}
