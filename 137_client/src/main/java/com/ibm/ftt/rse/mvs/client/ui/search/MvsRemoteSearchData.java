/*
 * Holds the parameters of one remote MVS search, such as file-name and content patterns, scope
 * flags, a search limit and the connection name. The constructor copies each argument into a field
 * and fixes the few fields it has no argument for. After that, only the filter strings, optimized
 * file names and selection can change, through their setters. The remaining members are getters
 * that return the stored values as they are.
 */
package com.ibm.ftt.rse.mvs.client.ui.search;

import java.util.Vector;

import org.osgi.framework.Version;

public class MvsRemoteSearchData implements IMvsSearchConstants {

	public final static String COPY_RIGHT =
		"  Licensed Materials - Property of Sample Soft Ltd., 5724-T07, Copyright Sample Soft Ltd. 2007 All rights reserved. " + //$NON-NLS-1$
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Soft Ltd."; //$NON-NLS-1$

	/**
	 * Constant 8.0.3, returned by getDataVersion for every instance.
	 */
	public final static Version DATA_VERSION = new Version(8, 0 , 3);

	
	/**
	 * Set to contentStrings in the constructor; contentStrings has no setter, so the two stay
	 * equal.
	 */
	protected String searchString;
	protected boolean caseSensitive;
	protected String fileNames;
	protected boolean fileNameRegex;
	/**
	 * profileName, folderName and searchHlqs take no constructor argument and have no setter, so
	 * their getters always return "", "" and false.
	 */
	protected String profileName;
	protected String connectionName;
	protected String folderName;
	protected boolean includeMigrated;
	protected boolean includeOfflineVolume;
	protected boolean searchHlqs;
	/**
	 * Kept as a string exactly as passed in; no number is parsed here.
	 */
	protected String searchLimit;
	protected boolean visualFormat;
	protected boolean logicalFilesInScope;


	protected SearchType searchType;
	protected String fileName;
	protected String contentStrings;
	protected boolean contentStringsRegex;
	protected String contexts;
	protected String optimizedFileNames;
	protected String filterStrings;
	
	/**
	 * Null until setSelection is called.
	 */
	protected Vector<Object> selection;

	public MvsRemoteSearchData(SearchType searchType, String fileName, boolean fileNameRegex, String contentStrings, boolean contentStringsRegex,
			String contexts, String fileNames, String optimizedFileNames, String filterStrings, String searchLimit,
			boolean includeMigrated, boolean includeOfflineVolume, boolean caseSensitive, boolean visualFormat,
			boolean logicalFilesInScope, String connectionName) {
		super();
		this.searchType = searchType;
		this.fileName = fileName;
		this.fileNameRegex = fileNameRegex;
		this.contentStrings = contentStrings;
		this.contentStringsRegex = contentStringsRegex;
		this.contexts = contexts;
		this.fileNames = fileNames;
		this.optimizedFileNames = optimizedFileNames;
		this.filterStrings = filterStrings;
		this.searchLimit = searchLimit;
		this.includeMigrated = includeMigrated;
		this.includeOfflineVolume = includeOfflineVolume;
		this.caseSensitive= caseSensitive;
		this.visualFormat = visualFormat;
		this.logicalFilesInScope = logicalFilesInScope;
		this.connectionName = connectionName;
		// Same reference as contentStrings, so getSearchString and getContentStrings return the
		// same value.
		searchString = contentStrings;
		profileName = ""; //$NON-NLS-1$
		folderName = ""; //$NON-NLS-1$
		searchHlqs = false;
	}

	public Version getDataVersion() {
		return DATA_VERSION;
	}

	public String getSearchString() {
		return searchString;
	}

	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	public String getFileNames() {
		return fileNames;
	}
	
	public boolean isFileNameRegex() {
		return fileNameRegex;
	}


	public String getProfileName() {
		return profileName;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public String getFolderName() {
		return folderName;
	}
	
	public boolean isIncludeMigrated() {
		return includeMigrated;
	}

	public boolean isIncludeOfflineVolume() {
		return includeOfflineVolume;
	}

	public boolean isSearchHlqs() {
		return searchHlqs;
	}

	public String getSearchLimit() {
		return searchLimit;
	}

	public boolean isVisualFormat() {
		return visualFormat;
	}

	public boolean isLogicalFilesInScope() {
		return logicalFilesInScope;
	}
	
	public SearchType getSearchType() {
		return searchType;
	}

	public String getFileName() {
		return fileName;
	}
	
	public String getContentStrings() {
		return contentStrings;
	}

	public boolean isContentStringsRegex() {
		return contentStringsRegex;
	}

	public String getContexts() {
		return contexts;
	}
	
	public String getOptimizedFileNames() {
		return optimizedFileNames;
	}

	public String getFilterStrings() {
		return filterStrings;
	}
	
	public void setFilterStrings(String filterStrings) {
		this.filterStrings = filterStrings;
	}
	
	/**
	 * Replaces the value passed to the constructor; the plain fileNames field is left unchanged.
	 */
	public void setOptimizedFileNames(String fileNamesString) {
		optimizedFileNames = fileNamesString;
	}
	
	/**
	 * Stores the given vector itself, so later changes the caller makes to it show through
	 * getSelection.
	 */
	public void setSelection(Vector<Object> _selection) {
		selection = _selection;
	}
	
	public Vector<Object> getSelection() {
		return selection;
	}
}
