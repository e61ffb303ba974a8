package com.ibm.ftt.resources.core.impl;

import com.ibm.ftt.resources.core.CoreResourcesPlugin;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.util.logging.Level;

import org.eclipse.core.internal.resources.Folder;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

/**
 * Managers Remote Resource Cache
 * just an "opaque" project with folders named for systems
 */
public class CacheManager implements IMVSConstants  {
	public static final java.lang.String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-L44, (C) Copyright Example Vendor Ltd. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd."; //$NON-NLS-1$

	public static final String PROJECT_NAME = "RemoteSystemsTempFiles"; //$NON-NLS-1$
	public static final String FOLDER_NAME = "FttRemoteTempFiles"; //$NON-NLS-1$

	/**
	 * Cache Project
	 */
	public static IProject getProject() {
		// Creates and opens the cache project on demand, so callers always get an open project or
		// null when the workspace refused.
		IProject project = ResourcesPlugin.getWorkspace().getRoot()
				.getProject(PROJECT_NAME);
		try {
			if (!project.exists()) {
				project.create(null);
			}
			if (!project.isOpen()) {
				project.open(null);
			}
		} catch (CoreException e) {
			CoreResourcesPlugin.getDefault().writeMsg(Level.SEVERE, e.getMessage(), e);
			project = null;
		}
		return project;
	}

	/**
	 * Root folder of the remote resource cache, holding one folder per system
	 * 
	 * @return IFolder, or null when the cache project could not be opened
	 */
	public static IFolder getCacheFolder() {
		IProject project = getProject();
		return project == null ? null : project.getFolder(FOLDER_NAME);
	}

	/**
	 * Get Cache Folder for System
	 * 
	 * @param systemName
	 * @return IFolder
	 */
	private static IFolder getCacheFolder(String systemName) {
		IFolder cacheFolder = null;
		IProject project = getProject();
		if (project != null) {
			cacheFolder = project.getFolder(FOLDER_NAME);
			cacheFolder = cacheFolder.getFolder(systemName);
		}
		return cacheFolder;
	}

	/**
	 * Get Cache Folder
	 * 
	 * @param systemName
	 * @param path
	 * @return IFolder
	 */
	public static IFolder getFolder(String systemName, IPath path) {
		IFolder cacheFolder = null;
		cacheFolder = getCacheFolder(systemName);
		if (cacheFolder != null) {
			cacheFolder = cacheFolder.getFolder(path);
		}
		return cacheFolder;
	}

	/**
	 * Get Cache Folder for DataSet name
	 * @param systemName
	 * @param datasetName
	 * @return folder, or null if the data set has no cached folder
	 */
	public static IFolder getFolder(String systemName, String datasetName) {
		IFolder cacheFolder = null;
		IFolder systemFolder = getCacheFolder(systemName);
		if (systemFolder != null) {
			// Names without a dot have no high-level qualifier folder and yield null. For
			// "HLQ.A.B" the lookup is FttRemoteTempFiles/system/HLQ/HLQ.A.B, and only existing
			// members are found.
			int dot = datasetName.indexOf('.');
			if (dot > -1) {
				String hlq = datasetName.substring(0, datasetName.indexOf('.'));
				IContainer hlqFolder = (Folder) systemFolder.findMember(hlq);
				if (hlqFolder != null)
					cacheFolder = (IFolder) hlqFolder.findMember(datasetName);
			}
		}
		return cacheFolder;
	}

	/**
	 * Get Cache File
	 * 
	 * @param systemName
	 * @param path
	 * @return IFile
	 */
	public static IFile getFile(String systemName, IPath path) {
		IFile cacheFile = null;
		IFolder cacheFolder = getCacheFolder(systemName);
		if (cacheFolder != null) {
			cacheFile = cacheFolder.getFile(path);
		}
		return cacheFile;
	}

	/*
	 * Get System name for cached resource path
	 */
	public static String getSystemName(IPath path) {
		String systemName = null;
		if (CacheManager.isCachedResource(path))
			systemName = path.segment(2);
		return systemName;
	}

	/**
	 * Get physical resource path from cache path
	 * 
	 * @param path
	 * @return the path without the first four segments
	 */
	public static IPath getResourcePath(IPath path) {
		return path.removeFirstSegments(4);
	}

	/*
	 * get file from cache
	 */
	public static IFile getFile(String systemName, IFile file) {
		IPath path = file.getFullPath();
		if (CacheManager.isCachedResource(path)) {
			// Drops project, cache folder and system segments, then re-resolves the rest under the
			// given system, so a file cached for one system maps to the same relative path under
			// another.
			path = path.removeFirstSegments(3);
			file = CacheManager.getFile(systemName, path);
		}
		return file;
	}

	/*
	 * Is resource already in cache
	 */
	public static boolean isCachedResource(IResource resource) {
		IPath path = resource.getFullPath();
		return isCachedResource(path);
	}

	public static boolean isCachedResource(IPath path) {
		boolean _cached = false;
		// Needs at least three segments so a system segment exists; the bare project or cache
		// folder alone does not count as cached.
		if (path.segmentCount() > 2) {
			if (path.segment(0).equals(PROJECT_NAME) && path.segment(1).equals(FOLDER_NAME)) {
				_cached = true;
			}
		}
		return _cached;
	}

	/**
	 *  Rename System
	 * @param oldName
	 * @param newName
	 */
	public static void renameSystem(String oldName, String newName) {
		// Both folders may be null if the project could not be opened, which would throw here
		// before the try.
		IFolder _oldFolder = getCacheFolder(oldName);
		IFolder _newFolder = getCacheFolder(newName);
		try {
			// Any existing target folder is deleted first so the move cannot collide; its cached
			// contents are lost.
			if (_newFolder.exists())
				_newFolder.delete(true,null);
			if (_oldFolder.exists()) {
				IPath _newPath = _newFolder.getFullPath();
				_oldFolder.move(_newPath,true,null);
			}
		} catch (CoreException e) {
			CoreResourcesPlugin.getDefault().writeMsg(Level.SEVERE, e.getMessage(), e);		
		}
	}

	/**
	 *  Delete System
	 * @param systemName
	 */
	public static void deleteSystem(String systemName) {
		IFolder _Folder = getCacheFolder(systemName);
		try {
			if (_Folder.exists())
				_Folder.delete(true,null);
		} catch (CoreException e) {
			CoreResourcesPlugin.getDefault().writeMsg(Level.SEVERE, e.getMessage(), e);		
		}
	}

}
