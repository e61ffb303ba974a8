/*
 * Helpers that connect saved MVS search queries, dialog-settings persistence and search jobs. A
 * query is created and stored in its subsystem's query container. It is then announced to the
 * Remote Systems view through registry events, plus a UI event fired from a background job. Search
 * parameters round-trip through IDialogSettings under fixed keys. Reading also upgrades settings
 * in the older layout, deriving search type, file name, contexts and filter strings from the
 * legacy fields. Saved queries are run by building a search job from their query data and
 * scheduling it.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search;

import com.ibm.ftt.resources.core.impl.events.SystemResourceUIEventWrapper;
import com.ibm.ftt.resources.core.impl.events.SystemUIEventBroker;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.client.ui.search.IMvsSearchConstants;
import com.ibm.ftt.rse.mvs.client.ui.search.MVSSearchQuery;
import com.ibm.ftt.rse.mvs.client.ui.search.MVSSearchQueryContainer;
import com.ibm.ftt.rse.mvs.client.ui.search.MVSSearchQueryData;
import com.ibm.ftt.rse.mvs.client.ui.search.MvsRemoteSearchData;
import com.ibm.ftt.rse.mvs.client.ui.views.search.ispf.ISPFSearchForPage;

import java.util.StringTokenizer;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.osgi.framework.Version;

public class MVSSearchQueryUtil implements IMvsSearchConstants {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	public final static String SELECTED_RESOURCES_BEGIN = "<"; //$NON-NLS-1$
	public final static String SELECTED_RESOURCES_END = ">"; //$NON-NLS-1$
	/**
	 * The localized selected-resources label, wrapped in the angle brackets defined just above.
	 */
	public final static String SELECTED_RESOURCES = SELECTED_RESOURCES_BEGIN+MVSClientUIResources.SearchPage_selected_resources+SELECTED_RESOURCES_END;
	
	/**
	 * Returns null and creates nothing when the subsystem is null. Otherwise the new query is
	 * named, bound to the subsystem and the data, and added to the subsystem's container before it
	 * is saved. No view events are fired here; callers use addSearchQueryToRemoteSystemsView for
	 * that.
	 */
	public static MVSSearchQuery createSearchQuery(MVSFileSubSystem mvsFileSubSystem, MVSSearchQueryData mvsSearchQueryData, String queryName){
		MVSSearchQuery query = null;
		if (mvsFileSubSystem != null) {
			MVSSearchQueryContainer queryContainer = mvsFileSubSystem.getSearchQueryContainer();
			query = new MVSSearchQuery();
			query.setName(queryName);
			query.setSubSystem(mvsFileSubSystem);
			query.setQueryData(mvsSearchQueryData);
			queryContainer.addQuery(query); // add to the container
			query.save(); // persist the query
		}
		return query;
	}

	/**
	 * Fires three registry events synchronously on the caller's thread, each pairing a child with
	 * its parent: query in container, container in subsystem, then query in container again. It
	 * then schedules a job that sends one more event for the query through the UI event broker.
	 */
	public static void addSearchQueryToRemoteSystemsView(MVSSearchQueryContainer queryContainer, MVSSearchQuery query) {

		// Tell the system registry that the query has been created in the container
		RSECorePlugin.getTheSystemRegistry().fireEvent(new SystemResourceChangeEvent(query, 50, queryContainer));
		RSECorePlugin.getTheSystemRegistry().fireEvent(new SystemResourceChangeEvent(queryContainer, 52, queryContainer.getSubSystem()));
		RSECorePlugin.getTheSystemRegistry().fireEvent(new SystemResourceChangeEvent(query, 52, queryContainer));

		// Copied into final locals so that the anonymous Job below can capture them.
		final Object fTargetQuery = query;
		final Object fParentQueryContainer = queryContainer;
		// fire the UI event for the new query from a background job
		Job job = new Job(MVSClientUIResources.SELECT_MEMBER_FILTER_JOB) {
            protected IStatus run(IProgressMonitor monitor) {
		    	SystemResourceChangeEvent event = new SystemResourceChangeEvent(fTargetQuery, 100,
		    			fParentQueryContainer);
		    	SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));
                return Status.OK_STATUS;
            }};
        job.schedule();
	}
	
	/**
	 * Does nothing when the subsystem is null; otherwise delegates to the other overload with the
	 * subsystem's query container.
	 */
	public static void addSearchQueryToRemoteSystemsView(MVSFileSubSystem mvsFileSubSystem, MVSSearchQuery query) {
		if (mvsFileSubSystem != null) {
			MVSSearchQueryContainer queryContainer = mvsFileSubSystem.getSearchQueryContainer();
			addSearchQueryToRemoteSystemsView(queryContainer, query);
		}
	}
	
	/**
	 * Writes each search field under its own key, and getDataFromDialogSettings reads these same
	 * keys back, so a key renamed here must be renamed there too. The version is stored as text
	 * and parsed again on reading.
	 */
	public static void setDataToDialogSettings(IDialogSettings dataSection, MvsRemoteSearchData data)
	{
		dataSection.put("caseSensitive", data.isCaseSensitive()); //$NON-NLS-1$
		
		dataSection.put("fileNames", data.getFileNames()); //$NON-NLS-1$
		dataSection.put("fileNameRegex", data.isFileNameRegex()); //$NON-NLS-1$
		dataSection.put("connectionName", data.getConnectionName()); //$NON-NLS-1$
		dataSection.put("includeMigrated", data.isIncludeMigrated()); //$NON-NLS-1$
		dataSection.put("includeOfflineVolume", data.isIncludeOfflineVolume()); //$NON-NLS-1$
		dataSection.put("searchLimit", data.getSearchLimit()); //$NON-NLS-1$
		dataSection.put("visualFormat", data.isVisualFormat()); //$NON-NLS-1$
		dataSection.put("searchInLogical", data.isLogicalFilesInScope()); //$NON-NLS-1$
		
		dataSection.put("dataVersion", data.getDataVersion().toString()); //$NON-NLS-1$
		// new parameters
		dataSection.put("searchType", data.getSearchType().toString()); //$NON-NLS-1$
		dataSection.put("fileName", data.getFileName()); //$NON-NLS-1$
		dataSection.put("contentStrings", data.getContentStrings()); //$NON-NLS-1$
		dataSection.put("contentStringsRegex", data.isContentStringsRegex()); //$NON-NLS-1$
		dataSection.put("contexts", data.getContexts()); //$NON-NLS-1$
		dataSection.put("optimizedFileNames", data.getOptimizedFileNames()); //$NON-NLS-1$
		dataSection.put("filterStrings", data.getFilterStrings()); //$NON-NLS-1$
	}
	
	public static MvsRemoteSearchData getDataFromDialogSettings(IDialogSettings dataSection)
	{
		//Check version candidates
		String versionString=dataSection.get("dataVersion"); //$NON-NLS-1$
		Version version;
		// A missing or unparsable version falls back to emptyVersion, the lowest OSGi version.
		// That sends the data through the legacy conversion below unless a search type is present.
		if(versionString==null)
			version=Version.emptyVersion;
		else
		{
			try
			{
				version=Version.parseVersion(versionString);
			}
			catch(IllegalArgumentException e)
			{
				version=Version.emptyVersion;
			}
		}
		// normal parameters
		boolean caseSensitive=dataSection.getBoolean("caseSensitive"); //$NON-NLS-1$
		
		String fileNamesString=dataSection.get("fileNames"); //$NON-NLS-1$
		boolean fileNameRegex=dataSection.getBoolean("fileNameRegex"); //$NON-NLS-1$
		String connectionName=dataSection.get("connectionName"); //$NON-NLS-1$
		
		// IDialogSettings.getBoolean returns false for an absent key, so settings that lack a flag
		// read it as false.
		boolean includeMigrated=dataSection.getBoolean("includeMigrated"); //$NON-NLS-1$
		boolean includeOfflineVolume=dataSection.getBoolean("includeOfflineVolume"); //$NON-NLS-1$
		String searchLimit=dataSection.get("searchLimit"); //$NON-NLS-1$
		
		boolean visualFormat=dataSection.getBoolean("visualFormat"); //$NON-NLS-1$
		boolean logicalFilesInScope=dataSection.getBoolean("searchInLogical"); //$NON-NLS-1$
		// old parameters
		String searchString=dataSection.get("searchString"); //$NON-NLS-1$
		// searchString, stringRegex and folderName are never written by setDataToDialogSettings;
		// only the legacy conversion below uses them.
		boolean stringRegex=dataSection.getBoolean("stringRegex"); //$NON-NLS-1$
		String folderName=dataSection.get("folderName"); //$NON-NLS-1$
		// new parameters
		String s=dataSection.get("searchType"); //$NON-NLS-1$
		// A null search type leaves the version check alone to decide whether the conversion runs.
		SearchType searchType=(s==null?null:SearchType.valueOf(s));
		String fileName=dataSection.get("fileName"); //$NON-NLS-1$
		String contentStrings=dataSection.get("contentStrings"); //$NON-NLS-1$
		boolean contentStringsRegex=dataSection.getBoolean("contentStringsRegex"); //$NON-NLS-1$
		String contexts=dataSection.get("contexts"); //$NON-NLS-1$
		String optimizedFileNames=dataSection.get("optimizedFileNames"); //$NON-NLS-1$
		String filterStrings=dataSection.get("filterStrings"); //$NON-NLS-1$
		// new parameters that can be got from old ones
		if(searchType!=null) version=MvsRemoteSearchData.DATA_VERSION;	// data already in the new format
		if(version.compareTo(MvsRemoteSearchData.DATA_VERSION)<0)	// data older than DATA_VERSION
		{
			// Example: "USER.SRC/ABC*" has a slash at index 8, giving MEMBER with fileName "ABC*".
			// "USER.DATA" has no slash, giving SEQ with the whole string as fileName.
			int fileNamesSeparaterIndex=fileNamesString.indexOf('/');
			if(fileNamesSeparaterIndex==-1)
			{
				searchType=SearchType.SEQ;
				fileName=fileNamesString;
			}
			else
			{
				searchType=SearchType.MEMBER;
				fileName=fileNamesString.substring(fileNamesSeparaterIndex+1);
			}
			contentStrings=searchString;
			contentStringsRegex=stringRegex;
			// Contexts are rebuilt from the legacy folder name and reused unchanged as the filter
			// strings. The old layout has no optimized names, so that field is set to null.
			contexts=convertFolderNameToContexts(folderName);
			filterStrings=contexts;
			optimizedFileNames=null;
		}
		// fileNamesString is passed through exactly as stored, on both the current and the legacy
		// path.
		MvsRemoteSearchData data=new MvsRemoteSearchData(searchType,fileName,fileNameRegex,contentStrings,contentStringsRegex,contexts,
				fileNamesString,optimizedFileNames,filterStrings,
				searchLimit,includeMigrated,includeOfflineVolume,caseSensitive,visualFormat,logicalFilesInScope,connectionName);
        return data;
	}
	
	/**
	 * Splits on ';', trims each entry and keeps the text after its first ':', dropping entries
	 * with no colon or with nothing after it, then rejoins them with ';'. Example: "a:X.Y; b:Z.*
	 * ;c:" yields "X.Y;Z.*". Input with no usable entry yields the empty string.
	 */
	private static String convertFolderNameToContexts(String folderName)
	{
		StringBuffer sb=new StringBuffer();
		StringTokenizer st=new StringTokenizer(folderName,";"); //$NON-NLS-1$
		while(st.hasMoreTokens())
		{
			String s=st.nextToken().trim();
			int i=s.indexOf(':');
			if(i==-1||s.length()==1) continue;
			String filterString=s.substring(i+1);
			if(filterString.length()==0) continue;
			sb.append(filterString);
			sb.append(';');
		}
		if(sb.length()>0) sb.setLength(sb.length()-1);	// Remove last ';'
		return sb.toString();
	}
	
	/**
	 * Builds the search job from the query's name and stored data, then schedules it and returns
	 * at once without waiting for results.
	 */
	public static void runQuery(MVSSearchQuery query) {
		MVSSearchQueryData queryData = query.getQueryData();
		Job j=MvsSystemSearchPage.createSearchJob(query.getName(), queryData);
		j.schedule();
	}
	
	/**
	 * Unlike runQuery, the ISPF job is built from the query data alone, and the query name is not
	 * passed.
	 */
	public static void runISPFSearchForQuery(MVSSearchQuery query) {
		MVSSearchQueryData queryData = query.getQueryData();
		// Here, this page is not really a page, just a Job
		Job j=ISPFSearchForPage.createISPFSearchJob(queryData);
		j.schedule();
	}
}
