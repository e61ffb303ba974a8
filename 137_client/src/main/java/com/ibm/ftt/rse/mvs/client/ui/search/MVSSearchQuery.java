/*
 * Persists one saved search query as an XML dialog-settings file in its container's folder and
 * keeps that file's name in step with the query's name. The file name joins the sanitized query
 * name and a millisecond timestamp, so the timestamp field must be settled before any path is
 * built. load reads a file, recovers the shown name and timestamp stored in it, and migrates files
 * missing either. save, rename and delete then all build the same name-plus-timestamp path.
 */
package com.ibm.ftt.rse.mvs.client.ui.search;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.subsystems.AbstractResource;
import org.eclipse.rse.ui.SystemBasePlugin;

public class MVSSearchQuery extends AbstractResource implements IMvsSearchConstants {
	
	public final static String COPY_RIGHT =
		"  Licensed Materials - Property of Sample Soft Ltd., 5724-T07, Copyright Sample Soft Ltd. 2007, 2013 All rights reserved. " +  //$NON-NLS-1$
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Soft Ltd."; //$NON-NLS-1$	
	
	private String fName;
	/**
	 * Epoch milliseconds as a string, used as the file-name suffix; while null, paths carry no
	 * suffix.
	 */
	private String timestamp;	
	private MVSSearchQueryContainer fContainer;
	private MVSSearchQueryData fQueryData;

	public String getName() {
		return fName;
	}
	
	public void setName(String name) {
		fName = name;
	}

	public MVSSearchQueryContainer getContainer() {
		return fContainer;
	}

	public void setContainer(MVSSearchQueryContainer container) {
		fContainer = container;
	}	

	public MVSSearchQueryData getQueryData() {
		return fQueryData;
	}
	
	public void setQueryData(MVSSearchQueryData queryData) {
		fQueryData = queryData;
	}
	
	public void save() {
		// A stored timestamp is reused so the query keeps writing to the file it was loaded from.
		timestamp = fQueryData.getSearchDialogSetting().get("queryTimeStamp"); //$NON-NLS-1$
		
		if (timestamp == null || timestamp.equals("")) { //$NON-NLS-1$
			// queries that don't have a TimeStamp date need one			
			timestamp = Long.toString(Calendar.getInstance().getTime().getTime());
			fQueryData.getSearchDialogSetting().put("queryTimeStamp", timestamp); //$NON-NLS-1$
		}
		
		// For example, name "A/B" with timestamp "123" gives "A_B.123.xml" in the container
		// folder.
		String fileName = getSaveFileOSPath(fName);
		// Stored because the file name only holds the sanitized form, and load restores the name
		// from this key.
		fQueryData.getSearchDialogSetting().put("queryShownName", fName); //$NON-NLS-1$
		try {
			fQueryData.getSearchDialogSetting().save(fileName);
		} catch (IOException e) {
			SystemBasePlugin.logError("Failed to save search query. Name="+fName+"File="+fileName);
		}		
	}
	
	public void load(File resource) {
		IDialogSettings settings = new DialogSettings("MVSSearchQuery"); //$NON-NLS-1$
		String fileName = resource.getAbsolutePath();
		try {
			// On a read failure the error is only logged, and the empty settings then lack both
			// keys, which leads to migration.
			settings.load(fileName);			
		} catch (IOException e) {
			SystemBasePlugin.logError("Failed to load query from file "+fileName);
		}
		fQueryData = new MVSSearchQueryData(settings);	
		fQueryData.setSubSystem((MVSFileSubSystem)getSubSystem());
		
		// Fallback name is the file name minus its last extension: "A_B.123.xml" gives "A_B.123".
		String name = resource.getName();
		int lastDot = name.lastIndexOf('.');
		if (lastDot != -1) {
			name = name.substring(0, lastDot);
		}
		
		boolean needMigrate = false;
		String storedName = fQueryData.getSearchDialogSetting().get("queryShownName"); //$NON-NLS-1$
		if (storedName != null && !storedName.equals("")) { //$NON-NLS-1$
			name =  storedName;
		} else {
			needMigrate = true;
		}
		
		String storedTimestamp	= fQueryData.getSearchDialogSetting().get("queryTimeStamp");	//$NON-NLS-1$	
		if (storedTimestamp != null && !storedTimestamp.equals("")) { //$NON-NLS-1$
			timestamp = storedTimestamp;
		} else {
			needMigrate = true;
		}
		
		// In the migration branch the name is set only if the file rename succeeds.
		if (needMigrate) {
			migrateQuery(name);		
		} else {
			setName(name);
		}
	}
	
	/**
	 * The path uses the current timestamp, so the file removed is the one save last wrote.
	 */
	public void delete(IProgressMonitor monitor) throws CoreException {
		File saveFile = new File(getSaveFileOSPath(fName));
		saveFile.delete();
		MVSSearchQueryContainer container = getContainer();
		container.getQueries().remove(this);
		RSECorePlugin.getTheSystemRegistry().fireEvent(
				new SystemResourceChangeEvent(this, 55, getSubSystem()));
		
	}
	
	// We must save the query with a unique file name
	// The file name includes the epoch date in milliseconds delimited by a dot
	private void migrateQuery(String name) {
		// The old path uses whatever timestamp load found, so "Q.xml" loaded as name "Q" with no
		// timestamp is looked up as "Q.xml".
		File oldFile = new File(getSaveFileOSPath(name));
		
		// Create a unique name
		timestamp = Long.toString(Calendar.getInstance().getTime().getTime() + (long)(Math.random() * 1000) );		
		
		// The fresh timestamp, current milliseconds plus a random 0 to 999, turns "Q.xml" into
		// "Q.<timestamp>.xml".
		File newFile = new File(getSaveFileOSPath(name));
		boolean renamed = oldFile.renameTo(newFile);
		
		if (renamed) {
			// save then finds the timestamp present and writes to the renamed file.
			fQueryData.getSearchDialogSetting().put("queryTimeStamp", timestamp); //$NON-NLS-1$
			fQueryData.getSearchDialogSetting().put("queryShownName", name); //$NON-NLS-1$
			setName(name);
			save();
		}
	}

	public void rename(String newName) throws CoreException {
		if (fName.equals(newName)) {
			return;
		}
		File oldFile = new File(getSaveFileOSPath(fName));
		File newFile = new File(getSaveFileOSPath(newName));
		// If renameTo returns false, name and file stay as they were, but the change event below
		// still fires.
		boolean renameSuccessful = oldFile.renameTo(newFile);
		if (renameSuccessful) {
			setName(newName);
			save();
		}
						
		RSECorePlugin.getTheSystemRegistry().fireEvent(
				new SystemResourceChangeEvent(this, 65, getContainer()));
	}
	
	private String getSaveFileOSPath(String queryName) {
		// The container must be set first, as loadQueries and addQuery do.
		File folder = getContainer().getFolder();
		
		//Strip reserved Windows characters : / * ? " | < > ^ 
		queryName = queryName.replaceAll("[:\\/*?\"|<>^]", "_"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		
		if (timestamp != null) 
			queryName = queryName + "." + timestamp; //$NON-NLS-1$
			
		File file = new File(folder, queryName + '.'
				+ "xml"); //$NON-NLS-1$
		return file.getAbsolutePath();
	}
}
