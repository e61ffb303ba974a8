/*
 * Extends the RSE remote search result so an MVS search can be run again later. Callers store the
 * search settings through the setters, and doResume hands them, together with the configuration
 * held by the superclass, back to the stored subsystem's search method. The subsystem must be set
 * before doResume runs.
 */
package com.ibm.ftt.rse.mvs.client.ui.search;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.clientserver.SystemSearchString;
import org.eclipse.rse.services.search.IHostSearchResultConfiguration;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteSearchResult;

public class MVSRemoteSearchResult extends RemoteSearchResult {

	/**
	 * Copy rights notice
	 */
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, "
		+ "Copyright IBM Corp. 2013 "
		+ "All rights reserved.  US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
		+ "Contract with IBM Corp.";

	
	private MVSFileSubSystem subsystem;

	/**
	 * Has no setter, so doResume always passes false for it.
	 */
	private boolean searchHlqs=false;

	private boolean runInBackground;

	private int maxResults;

	/**
	 * This and the next two counts are passed to the search unchanged; nothing in this class
	 * updates them after a setter stores them.
	 */
	private int numOfHits;

	private int numOfLines;

	private int numOfFiles;

	private List<String> filterStrings;

	private List<String> hlqs;

	private ILogicalToPhysicalConnectorFactory connectorFactory;

	private boolean logical;

	/**
	 * Passed to the search as the progress monitor for a resumed run; it stays null unless set.
	 */
	private IProgressMonitor monitor;

	private int amount;
	
	/**
	 * Only the configuration, parent and search string are given to the superclass; every other
	 * setting keeps its default (null, false or 0) until its setter is called.
	 */
	public MVSRemoteSearchResult(IHostSearchResultConfiguration config,
			Object parent, SystemSearchString searchString) {
		super(config, parent, searchString);
	}

	public void doResume() {
		// runs the search again with the stored settings
		try {
			// Throws NullPointerException if setSubsystem was never called, since subsystem is
			// dereferenced without a check.
			subsystem.search(
					getConfiguration(), 
					searchHlqs,
					runInBackground,
					maxResults,
					numOfHits,
					numOfLines,
					numOfFiles,
					amount, 
					filterStrings, 
					hlqs, 
					connectorFactory, 
					logical, 
					monitor,
					amount);
		} catch (OperationFailedException e) {
			// The failure is printed to standard error and then rethrown wrapped in an unchecked
			// RuntimeException, so callers of doResume need no throws clause but still see the
			// failure.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
	}

	public MVSFileSubSystem getSubsystem() {
		return subsystem;
	}

	public void setSubsystem(MVSFileSubSystem subsystem) {
		this.subsystem = subsystem;
	}

	public boolean isRunInBackground() {
		return runInBackground;
	}

	public void setRunInBackground(boolean runInBackground) {
		this.runInBackground = runInBackground;
	}

	public int getMaxResults() {
		return maxResults;
	}

	public void setMaxResults(int maxResults) {
		this.maxResults = maxResults;
	}

	public int getNumOfHits() {
		return numOfHits;
	}

	public void setNumOfHits(int numOfHits) {
		this.numOfHits = numOfHits;
	}

	public int getNumOfLines() {
		return numOfLines;
	}

	public void setNumOfLines(int numOfLines) {
		this.numOfLines = numOfLines;
	}

	public int getNumOfFiles() {
		return numOfFiles;
	}

	public void setNumOfFiles(int numOfFiles) {
		this.numOfFiles = numOfFiles;
	}

	public List<String> getFilterStrings() {
		return filterStrings;
	}

	public void setFilterStrings(List<String> filterStrings) {
		this.filterStrings = filterStrings;
	}

	public List<String> getHlqs() {
		return hlqs;
	}

	public void setHlqs(List<String> hlqs) {
		this.hlqs = hlqs;
	}

	public ILogicalToPhysicalConnectorFactory getConnectorFactory() {
		return connectorFactory;
	}

	public void setConnectorFactory(
			ILogicalToPhysicalConnectorFactory connectorFactory) {
		this.connectorFactory = connectorFactory;
	}

	public boolean isLogical() {
		return logical;
	}

	public void setLogical(boolean logical) {
		this.logical = logical;
	}

	public IProgressMonitor getMonitor() {
		return monitor;
	}

	public void setMonitor(IProgressMonitor monitor) {
		this.monitor = monitor;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

}
