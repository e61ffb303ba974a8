/*
 * Declares the operations a search result entry offers for both remote files and MVS data sets:
 * child contents kept per contents type and optional filter string, the parent object the result
 * was found under, and access to the backing MVS file resource, z/OS resource and subsystem.
 */
package com.ibm.ftt.resources.zos.model;

import org.eclipse.rse.core.model.ISystemContentsType;
import org.eclipse.rse.core.subsystems.ISubSystem;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;

/**
 * Interface to define common operations applicable to both
 * remote files and mvs datasets in search results.
 */
public interface ISearchResultsFile 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-L44, (C) Copyright Sample Vendor Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Corp.";
	/**
	 * Takes the contents array together with the type and filter it belongs to, so the filtered
	 * overloads of getContents and hasContents can look up the same pair.
	 */
	public void setContents(ISystemContentsType contentsType, String filter, Object[] contents);
	public Object[] getContents(ISystemContentsType contentsType);
	public Object[] getContents(ISystemContentsType contentsType, String filter);
	public boolean hasContents(ISystemContentsType contentsType, String filter);
	public boolean hasContents(ISystemContentsType contentsType);
	public Object getSearchParent();
	/**
	 * The search parent is a plain Object because results may sit under either kind of remote
	 * parent.
	 */
	public void setSearchParent(Object parent);
	public MVSFileResource getRemoteFile();
	public boolean isFile();
	public String getAbsolutePath();
	public ISubSystem getSubSystem();
	public String getName();
	public ZOSResource getZOSResource();
	public void clearContents();
}
