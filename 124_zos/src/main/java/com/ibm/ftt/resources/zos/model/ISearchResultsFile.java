/*
 * Declares a node that stands for a file of search results. Its child contents are stored and read
 * back by content type, optionally keyed further by a view id. It also keeps the object the search
 * ran under, and gives access to the remote MVS file and z/OS resource behind it along with its
 * name, path and subsystem. Callers test hasContents before reading, and clearContents drops every
 * stored content.
 */
package com.ibm.ftt.resources.zos.model;

import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import org.eclipse.rse.core.model.ISystemContentsType;
import org.eclipse.rse.core.subsystems.ISubSystem;

//Limited user interface to a virtual file that contains search results.
public interface ISearchResultsFile {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. " +
												" US Government Users Restricted Rights - Use, duplication or disclosure restricted" +
												" by GSA ADP Schedule Contract with IBM Corp.";

	public abstract void setContents(ISystemContentsType contentType,
			String viewId, Object[] contents);

	public abstract Object[] getContents(ISystemContentsType contentType);

	public abstract Object[] getContents(ISystemContentsType contentType,
			String viewId);

	public abstract boolean hasContents(ISystemContentsType contentType,
			String viewId);

	public abstract boolean hasContents(ISystemContentsType contentType);

	public abstract Object getSearchParent();

	public abstract void setSearchParent(Object searchParent);

	public abstract MVSFileResource getRemoteFile();

	public abstract boolean isFile();

	public abstract String getAbsolutePath();

	public abstract ISubSystem getSubSystem();

	public abstract String getName();

	public abstract IZOSResource getZOSResource();

	public abstract void clearContents();

}
