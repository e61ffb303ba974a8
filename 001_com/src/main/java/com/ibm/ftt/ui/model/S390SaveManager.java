package com.ibm.ftt.ui.model;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.internal.localstore.SafeChunkyInputStream;
import org.eclipse.core.internal.resources.ResourceException;
import org.eclipse.core.internal.resources.SaveManager;
import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.internal.utils.Policy;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Save manager that keeps the master table in the safe table
 * location of the plug-in the local meta area is configured for.
 */
public class S390SaveManager extends SaveManager
{
			private static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Acme, 5724-B67, (C) Copyright Acme Corp. 2001, 2002 " +
		"All rights reserved.  " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Acme Corp.";
	protected String fPluginID;
	
	public S390SaveManager(Workspace workspace) 
	{
		super(workspace);
		// The workspace's meta area must be an S390LocalMetaArea, or this cast throws.
		fPluginID = ((S390LocalMetaArea)workspace.getMetaArea()).getPluginID();
	}
	/**
	 * Replace the current master table by a brand new one.
	 */
	protected void cleanMasterTable() 
	{
		// here we have to save the master table which is a secondary safe table 
		String pluginId = fPluginID;
		IPath table = workspace.getMetaArea().getSafeTableLocationFor(pluginId);
		IPath backup = workspace.getMetaArea().getBackupLocationFor(table);
		try 
		{
			// The backup is written first, so a copy of the table exists while the live file is
			// deleted and rewritten.
			saveMasterTable(backup);
		} catch (CoreException e) 
		{
			// If the backup cannot be written, the existing table is left untouched.
			ResourcesPlugin.getPlugin().getLog().log(e.getStatus());
			backup.toFile().delete();
			return;
		}
		// now we can safely delete the existing table
		if (table.toFile().exists()) {
			//try again later if the delete fails
			if (!table.toFile().delete())
				return;
		}
		// we save the master table
		try 
		{
			saveMasterTable(table);
		}
		catch (CoreException e) 
		{
			ResourcesPlugin.getPlugin().getLog().log(e.getStatus());
			// A partially written table is removed. The backup stays on disk, and
			// restoreMasterTable falls back to it.
			table.toFile().delete();
			return;
		}
		// we can safely delete the backup table
		backup.toFile().delete();
	}
	
	/**
	 * Removes safe table files that are no longer referenced by the master table.
	 */
	protected void removeUnusedSafeTables() 
	{
		List valuables = new ArrayList(10);
		IPath table = workspace.getMetaArea().getSafeTableLocationFor(fPluginID);
		// Our own table is kept even though the master table has no save-number key for it.
		valuables.add(table.lastSegment());
		for (Enumeration e = masterTable.keys(); e.hasMoreElements();) 
		{
			String key = (String) e.nextElement();
			if (key.startsWith("saveNumber_")) { //$NON-NLS-1$
				// strips out the prefix to just have the plugin identifier
				String pluginId = key.substring(("saveNumber_".length())); //$NON-NLS-1$
				// adds the safe table file name (without its full path) to the list of valuables
				IPath t = workspace.getMetaArea().getSafeTableLocationFor(pluginId);
				// Each "saveNumber_<id>" key maps to the file name its current save number gives.
				// Any other file in the directory gets passed to removeFiles.
				valuables.add(t.lastSegment());
			}
		}
		File parent = table.toFile().getParentFile();
		String[] files = parent.list();
		if (files == null)
			return;
		removeFiles(parent, files, valuables);
	}

	/*
	 * @see SaveManager#restoreMasterTable()
	 */
	protected void restoreMasterTable() throws CoreException 
	{
		masterTable = new Properties();
		String pluginId = fPluginID;
		IPath table = workspace.getMetaArea().getSafeTableLocationFor(pluginId);
		File f = table.toFile();
		if (!f.exists()) 
		{
			// When the main table is missing, the backup left by an interrupted clean is read
			// instead. If neither exists, the result is an empty table.
			table = workspace.getMetaArea().getBackupLocationFor(table);
			f = table.toFile();
			if (!f.exists())
				return;
		}
		try 
		{
			SafeChunkyInputStream s = new SafeChunkyInputStream(f);
			try 
			{
				masterTable.load(s);
			} 
			finally 
			{
				s.close();
			}
		} 
		catch (IOException e) 
		{
			String message = Policy.bind("resources.exMasterTable"); //$NON-NLS-1$
			//566: metadata read failure
			throw new ResourceException(566, null, message, e);
		}
	}
	/*
	 * @see SaveManager#saveMasterTable()
	 */
	protected void saveMasterTable() throws CoreException 
	{
		String pluginId = fPluginID;
		saveMasterTable(workspace.getMetaArea().getSafeTableLocationFor(pluginId));
	}
	/*
	 * @see SaveManager#startup()
	 */
	public void startup(IProgressMonitor monitor) throws CoreException 
	{	  
		restore(monitor);
		//Pre-make the directory
		String pluginId = fPluginID;
		// Only the parent directory is created, so later writes of the table file have a place to
		// go.
		File parent = workspace.getMetaArea().getSafeTableLocationFor(pluginId).toFile();
		if (!parent.exists())
			parent.getParentFile().mkdirs();
	}	
}
