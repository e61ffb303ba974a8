/*
 * Keeps the saved search queries of one connection, read lazily from a per-host folder under the
 * plug-in state location. getQueries loads every file in that folder into an MVSSearchQuery on
 * first use and caches the list until clear drops it.
 */
package com.ibm.ftt.rse.mvs.client.ui.search;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.AbstractResource;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.osgi.framework.Bundle;

public class MVSSearchQueryContainer extends AbstractResource {

	public final static String COPY_RIGHT =
		"  Licensed Materials - Property of Sample Soft Ltd., 5724-T07, Copyright Sample Soft Ltd. 2007 All rights reserved. " +  //$NON-NLS-1$
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Soft Ltd."; //$NON-NLS-1$

	private static final String RESOURCE_FILTERS_FOLDER_NAME = "Queries"; //$NON-NLS-1$
	private String fName;
	/**
	 * Null means not yet loaded; addQuery uses it directly, so getQueries must have run first.
	 */
	private List<MVSSearchQuery> fQueries;	
	
	public String getName() {
		return fName;
	}
	
	public void setName(String name) {
		fName = name;
	}
	
	public void addQuery(MVSSearchQuery query) {
		query.setContainer(this);
		fQueries.add(query);
	}
	
	public List<MVSSearchQuery> getQueries() {
		if (fQueries == null) {
			fQueries = loadQueries();
			// A failed connect gives null; the empty list is then cached, so no retry happens
			// until clear.
			if (fQueries == null) {
				fQueries = new ArrayList<MVSSearchQuery>();
			}
		}
		return fQueries;
	}	
	
	private List<MVSSearchQuery> loadQueries() {		
		if (!getSubSystem().isConnected()) {
			try {
				getSubSystem().connect(new NullProgressMonitor(), false);
			} catch (Exception e) {
				SystemBasePlugin.logError("Failed to connect");
				return null;
			}
		}
		
		File folder = getFolder();			
		if (folder.exists() == false) {
			folder.mkdirs();
		}
		
		List<MVSSearchQuery> queries = new ArrayList<MVSSearchQuery>();
		File[] resources = folder.listFiles();
		for (int i = 0; i < resources.length; i++) {
			MVSSearchQuery query = new MVSSearchQuery();
			// Subsystem and container are set before load, which reads the subsystem and builds
			// paths from the container's folder.
			query.setSubSystem(getSubSystem());
			query.setContainer(this);
			query.load(resources[i]);
			queries.add(query);
		}
		
		return queries;
	}	
	/**
	 * For host alias "dev" this gives <state location>/dev/Queries.
	 */
	public File getFolder() {
		Bundle projectsBundle = Platform.getBundle("com.ibm.ftt.resources.zos"); //$NON-NLS-1$
		IPath path =  Platform.getStateLocation(projectsBundle);		
		
	    IHost conn = ((MVSFileSubSystem) getSubSystem()).getHost();
	    path = path.append(conn.getAliasName());	
	    path = path.append(RESOURCE_FILTERS_FOLDER_NAME);
	    return path.toFile();
	}	
	
	/**
	 * The next getQueries call reloads from disk.
	 */
	public void clear() {
		if (fQueries != null) {
			fQueries.clear();
			fQueries = null;
		}
	}
}
