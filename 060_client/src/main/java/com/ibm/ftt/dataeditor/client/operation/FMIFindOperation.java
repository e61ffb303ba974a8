/*
 * Describes a search for a string inside an edit session on a z/OS resource, going forward or
 * backward. getSearchResult is meant to report the outcome. The constructor stores the resource,
 * session id, search string and direction. The execute step always throws a CoreException with an
 * ERROR status, so run always fails and no result is stored.
 */
package com.ibm.ftt.dataeditor.client.operation;

import com.ibm.ftt.dataeditor.client.SearchResult;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class FMIFindOperation extends WorkspaceModifyOperation {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	private ZOSResource resource;
	private String templateName;
	private SearchResult searchResult;
	private int numRecords;
	private String searchString;
	private String sessionID;
	private boolean forward;
	
	
	/**
	 * Sets four of the seven fields; templateName, numRecords and searchResult keep their default
	 * values.
	 */
	public FMIFindOperation(ZOSResource editObject, String sessionID, String searchString, boolean forward) { 
		this.resource = editObject; 
		this.searchString = searchString;
		this.forward = forward;
		this.sessionID = sessionID;
	}
	
	protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException, InterruptedException {
		// Always fails; run wraps the CoreException in an InvocationTargetException.
		throw new CoreException(new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.client", "Need to be ported from FMI to zIDE.", null));
	}

	/**
	 * Returns the field as it stands; execute throws before any assignment, so after run the value
	 * is null.
	 */
	public SearchResult getSearchResult() {
		return searchResult;
	}
	
}
