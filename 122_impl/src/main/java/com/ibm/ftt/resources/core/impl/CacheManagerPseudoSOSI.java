package com.ibm.ftt.resources.core.impl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;

/**
 * Static helpers that map data sets and local files to cache folders in the workspace (online,
 * offline and local), and that rewrite text so every run of characters above 0xFF is wrapped in
 * pseudo shift-out/shift-in markers.
 */
public class CacheManagerPseudoSOSI {
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	public final static String FOLDER_NAME_ONLINE = "FttRemoteTempPseudoSOSI";//$NON-NLS-1$
	public final static String FOLDER_NAME_OFFLINE = "internal_cache_Pseudo_SOSI";//$NON-NLS-1$
	public final static String FOLDER_NAME_LOCAL = ".internal_cache_Pseudo_SOSI";//$NON-NLS-1$
	public final static String FOLDER_NAME_OFFLINE_ORIGINAL = "internal_cache";//$NON-NLS-1$
	public final static String FOLDER_NAME_LOCAL_BUILD_OUTPUT = "BuildOutput";//$NON-NLS-1$
	
	private static enum ResourceType {online, offline, local, none};
	
	/**
	 * Carries the cache kind and its root folder between calls; the type starts as none and the
	 * root starts as null until initCacheFolderPath sets it.
	 */
	public static class TypeContainer {
		private ResourceType type = ResourceType.none;
		private IFolder cacheRoot = null;
		public ResourceType getType() { return type; }
		public void setTypeOnline() { type = ResourceType.online; }
		public void setTypeOffline() { type = ResourceType.offline; }
		public void setTypeLocal() { type = ResourceType.local; }
		public boolean isTypeOnline() { return type.equals(ResourceType.online); }
		public boolean isTypeOffline() { return type.equals(ResourceType.offline); }
		public boolean isTypeLocal() { return type.equals(ResourceType.local); }
		public boolean isTypeNone() { return type.equals(ResourceType.none); }
		public IFolder getCacheRoot() { return cacheRoot; }
		public void setCacheRoot(IFolder folder) { this.cacheRoot = folder; }
	}
	
	/**
	 * Name to use for the resource metatdata flag
	 */
	public static final QualifiedName PSEUDO_SOSI_TEMP_FILE_ONLINE = new QualifiedName("com.ibm.ftt.resources.core.impl", "cache.pseudo.sosi.remote.online"); //$NON-NLS-1$ //$NON-NLS-2$
	public static final QualifiedName PSEUDO_SOSI_TEMP_FILE_OFFLINE = new QualifiedName("com.ibm.ftt.resources.core.impl", "cache.pseudo.sosi.remote.offline"); //$NON-NLS-1$ //$NON-NLS-2$
	public static final QualifiedName PSEUDO_SOSI_TEMP_FILE_LOCAL = new QualifiedName("com.ibm.ftt.resources.core.impl", "cache.pseudo.sosi.local"); //$NON-NLS-1$ //$NON-NLS-2$
	public static final QualifiedName PSEUDO_SOSI_DEPENDENCIES_LOCAL_CACHE = new QualifiedName("com.ibm.ftt.resources.core.impl", "cache.pseudo.sosi.dependencies.local.cache"); //$NON-NLS-1$ //$NON-NLS-2$
	public static final QualifiedName PSEUDO_SOSI_DEPENDENCIES_LOCAL_CACHE_TIMESTAMP = new QualifiedName("com.ibm.ftt.resources.core.impl", "cache.pseudo.sosi.dependencies.local.cache.timestamp"); //$NON-NLS-1$ //$NON-NLS-2$
	public static final QualifiedName PSEUDO_SOSI_LOCAL_TIMESTAMP = new QualifiedName("com.ibm.ftt.resources.core.impl", "cache.pseudo.sosi.local.original.timestamp"); //$NON-NLS-1$ //$NON-NLS-2$
	
	private static final String LOCAL_DEPENDENCIES_SEPARATOR = ";"; //$NON-NLS-1$
	
	/**
	 * Number of leading path segments dropped from an MVS file path before it is mapped under the
	 * cache root.
	 */
	private static final int REMOVE_SEGMENT_NUM_ONLINE = 2;
	private static final int REMOVE_SEGMENT_NUM_OFFLINE = 2;
	
	/**
	 * The root folder for the remotely cached files for online
	 */
	public static IFolder getOnlineCacheFolder() {
		IFolder cacheRoot = null;
		IProject project = CacheManager.getProject();
		if (project != null)
			cacheRoot = project.getFolder(FOLDER_NAME_ONLINE);
		return cacheRoot;
	}
	
	/**
	 * The root folder for the remotely cached files for offline (i.e., project name is generated from cache folder path)
	 */
	public static IFolder getOfflineCacheFolder(TypeContainer container) {
		IFolder cacheRoot = null;
		// Throws NullPointerException if the container has no cache root yet, so
		// initCacheFolderPath must run first.
		IProject project = container.getCacheRoot().getProject();
		if (project != null){
			cacheRoot = project.getFolder(FOLDER_NAME_OFFLINE_ORIGINAL);
		}
		
		return cacheRoot;
	}
	
	/**
	 * The root folder for the remotely cached files for online with the search string appended
	 */
	private static IFolder getOnlineCacheFolder(String searchString) {
		IFolder searchRoot = null;
		IProject project = CacheManager.getProject();
		if (project != null) {
			searchRoot = project.getFolder(FOLDER_NAME_ONLINE);
			searchRoot = searchRoot.getFolder(searchString);
		}
		return searchRoot;
	}
	
	/**
	 *  It is used when using pseudo SOSI remote caching and get the cached file.
	 * 
	 * @param originalCacheFilePath original cache file path such as d:\project\appResources\temp\LOCAL\USERID.PROJ.SYSLIB\ELA4860
	 * @return cached file name for a local file such as LOCAL\USERID.PROJ.SYSLIB\ELA4860
	 */
	public static String convertLocalCacheFilePath(String originalCacheFilePath, TypeContainer container){
		
		// original cache file path which contains device name
		//  C:\Customer\cache\d\abc\def\dsn1
		originalCacheFilePath = new Path(originalCacheFilePath).toPortableString();
		
		// remove the cache location part for local
		//  -> d\abc\def\dsn1
		String cacheRootName = container.cacheRoot.getLocation().toPortableString();
		// The + 1 also drops the separator after the root, so the input must lie under the cache
		// root or substring fails or cuts wrongly.
		originalCacheFilePath = originalCacheFilePath.substring(cacheRootName.length() + 1 );
		
		// replace the first segment of the path with the device name(:)
		//  -> d:\abc\def\dsn1
		IPath path = new Path( originalCacheFilePath);
		// The first segment holds the device letter, which is turned back into a device: "d"
		// becomes "d:".
		String replaceSegment = path.segment(0) + ':';
		
		// store into cachedFileName
		String cachedFileName = path.toOSString().replaceFirst(path.segment(0), replaceSegment);
		
		return cachedFileName;
	}
	
	/**
	 * Find the temporary parent PDS folder for the PDS name passed in, under searchRoot
	 * 
	 * @param searchString The prefix path for the searchRoot
	 * @param pdsName The full PDS name to find a folder for
	 * @return The IFolder found, or null if the request was unsuccesful
	 */
	public static IFolder getPDSFolder(String searchString, String pdsName) {
		IFolder pdsFolder = null;
		IFolder searchRoot = getOnlineCacheFolder(searchString);
		if (searchRoot != null) {
			// Without a dot there is no high-level qualifier folder, so null is returned.
			int dotLoc = pdsName.indexOf('.');
			if (dotLoc > -1) {
				// Folders are nested as HLQ then full name: "USERID.PROJ.SYSLIB" is looked up as
				// USERID/USERID.PROJ.SYSLIB. The casts throw if a file has that name.
				IContainer hlqFolder = (IFolder) searchRoot.findMember(pdsName.substring(0, pdsName.indexOf('.')));
				if (hlqFolder != null) {
					pdsFolder = (IFolder) hlqFolder.findMember(pdsName);
				}
			}
		}
		return pdsFolder;
	}
	
	/**
	 * Find the temporary parent PDS folder for the PDS name passed in, under cacheRoot
	 * 
	 * @param container The cache type container holding the root folder in which to find the pdsName
	 * @param pdsName The full PDS name to find a folder for
	 * @return folder The IFolder for the pdsName
	 */
	public static IFolder getOfflinePDSFolder(TypeContainer container, String pdsName) {
		IFolder cacheRoot = container.getCacheRoot();
		return cacheRoot.getFolder(pdsName);
	}
	
	/**
	 * It is used when using pseudo SOSI remote caching and referencing the project syslib folder.
	 *
	 * @param absolutePath local sseq path in Local.PROJ.USERID.SYSLIB
	 * @return IFolder for the input path
	 */
	public static IFolder getLocalProjectSyslibFolder(String absolutePath, TypeContainer container) {
		
		IFolder cacheRoot = container.getCacheRoot();
		
		// Device:\abc\def\dsn1
		IPath path = new Path(absolutePath);
		// getDevice returns null for a path with no device, so the substring call below needs an
		// absolute path with a drive, such as "d:".
		String device = path.getDevice();
		
		// d\abc\def\dsn1
		String tempPathString = device.substring(0, device.length() - 1) + path.toPortableString().substring(device.length());  
		IPath tmpPath = new Path(tempPathString);
		IFolder resultFolder = cacheRoot;
		// Only builds folder handles; nothing is created on disk here.
		while (!tmpPath.isEmpty()) {
			resultFolder = resultFolder.getFolder(tmpPath.segment(0));
			tmpPath = tmpPath.removeFirstSegments(1);
		}
		return resultFolder;
	}

	/**
	 * Sets the dependencies of the input resource to the specified data set names.
	 * 
	 * @param resource
	 * @param depends
	 */
	public static void setDependenciesForLocalCache(IResource resource, List<String> depends) {
		
		try {
			StringBuilder sb = new StringBuilder();
			// Each entry is followed by a separator, so ["A","B"] is stored as "A;B;", and an
			// empty list is stored as "".
			for (String depend : depends) {
				// saves dependencies with separator between them
				sb.append(depend);
				sb.append(LOCAL_DEPENDENCIES_SEPARATOR);
			}
			
			// store dependencies datasets
			resource.setPersistentProperty(PSEUDO_SOSI_DEPENDENCIES_LOCAL_CACHE, sb.toString());
			
			// store current time stamp
			Date now = Calendar.getInstance().getTime();
			// The timestamp is stored as locale-formatted text, so it is meant for display and not
			// for parsing back.
			DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL);
			resource.setPersistentProperty(PSEUDO_SOSI_DEPENDENCIES_LOCAL_CACHE_TIMESTAMP, formatter.format(now));  
			
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Obtain dependencies of the input resource.
	 * 
	 * @param resource
	 * @return
	 */
	public static List<String> getDependenciesForLocalCache(IResource resource) {
		
		List<String> result = null;
		
		try {
			String depends = resource.getPersistentProperty(PSEUDO_SOSI_DEPENDENCIES_LOCAL_CACHE);
			if (depends == null)
			{
				return result;
			}
			result = new ArrayList<String>();
			// Empty pieces are skipped, so the trailing separator and "" both yield no entries; a
			// name containing ";" would be split.
			for (String d : depends.split(LOCAL_DEPENDENCIES_SEPARATOR)) {
				if (!d.equals("")) { //$NON-NLS-1$
					result.add(d);
				}	
			}
			return result;
		} catch (CoreException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Obtain last refreshing time of dependencies of the input resource.
	 * 
	 * @param resource
	 * @return
	 */
	public static String getDependenciesRefreshDatetimeForLocalCache(IResource resource) {
		
		try {
			String dependenciesDatetime = resource.getPersistentProperty(PSEUDO_SOSI_DEPENDENCIES_LOCAL_CACHE_TIMESTAMP);
			if (dependenciesDatetime == null)
			{
				return null;
			}
			return dependenciesDatetime;
		} catch (CoreException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * Tells whether the workspace path already lies inside the cache of the given kind; the type
	 * none always gives false.
	 */
	private static boolean isCachedResource(IPath targetPath, ResourceType type) {
		if (type.equals(ResourceType.online)) {
			if (targetPath.segmentCount() > 2) {
				if ((targetPath.segment(0)).equals(CacheManager.PROJECT_NAME)) // Project
				{
					if ((targetPath.segment(1)).equals(FOLDER_NAME_ONLINE)) // Pseudo SOSI cache root folder
					{
						return true;
					}
				}
			}
		}
		else if (type.equals(ResourceType.offline)) {
			if (targetPath.segmentCount() > 2) {
				if ((targetPath.segment(1)).equals(FOLDER_NAME_OFFLINE))
				{
					return true;
				}
			}
		}
		else if (type.equals(ResourceType.local)) {
			// Local cache paths look like /project/BuildOutput/.internal_cache_Pseudo_SOSI/..., so
			// more than three segments are needed.
			if (targetPath.segmentCount() > 3){
				if ((targetPath.segment(1)).equals(FOLDER_NAME_LOCAL_BUILD_OUTPUT) &&
					(targetPath.segment(2)).equals(FOLDER_NAME_LOCAL))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Finds the input MVS file in the online cache
	 * @param mvsFile
	 * @throws CoreException
	 */
	public static IFile findOnlineCachedResource(IFile mvsFile) throws CoreException {

		TypeContainer online = new TypeContainer();
		online.setTypeOnline();
		// The folder resource is not used for the online kind, so null is passed.
		initCacheFolderPath(null, online);
		
		// Find the local file in Pseudo SOSI cache for the input MVS file
		IFile localFile = findCachedResource(mvsFile, online);
		
		return localFile;
	}
	
	/**
	 * Finds the input MVS file in the online/offline cache
	 * @param mvsFile contains fullPath
	 * @param container cache type container object contains type and cache root folder
	 * @throws CoreException
	 */
	public static IFile findCachedResource(IFile mvsFile, TypeContainer container) throws CoreException {

		IPath targetPath = mvsFile.getFullPath();
		
		if (isCachedResource(targetPath, container.getType())) {  //if mvsFile is file in Pseudo SOSI cache
			// already local resources
			return mvsFile;
		}	
		
		int removeNumOfSegment = 0;
		if (container.getType().equals(ResourceType.online)) {   // if cache type is online
			removeNumOfSegment = REMOVE_SEGMENT_NUM_ONLINE;
		} else if (container.getType().equals(ResourceType.offline)) {   // if cache type is offline
			removeNumOfSegment = REMOVE_SEGMENT_NUM_OFFLINE;
		}	
		
		// Local and none kinds keep a count of 0 and return the input file unchanged, as do paths
		// too short to strip.
		if ((removeNumOfSegment > 0) && targetPath.segmentCount() > removeNumOfSegment){
			targetPath = targetPath.removeFirstSegments(removeNumOfSegment);	
			
			// Get the cache root folder and search for MVS file
			IFolder parentCacheFolder = container.getCacheRoot();
			return findCachedResource(parentCacheFolder, targetPath);
		}
		return mvsFile;
	}
	
	/**
	 * Creates the folder in local containing original file corresponding to the input file
	 * @param fileLocation
	 * @throws CoreException
	 */
	public static IFile findCachedResourceForLocal(String fileLocation, TypeContainer container) throws CoreException {
		
		if (container.isTypeLocal() && container.getCacheRoot() != null){
			
			IFolder cacheRoot = container.getCacheRoot();
			IWorkspaceRoot workspaceRoot = cacheRoot.getWorkspace().getRoot();
			
			// local sseq path, absolute path in local history or local build output
			IPath path = new Path(fileLocation);
			String absolutePath = path.toPortableString();
			
			//  fileLocation is the absolute path to identify the source file
			String cacheRootString = cacheRoot.getLocation().toPortableString();
			// A plain prefix test, so a sibling folder whose name starts with the root string also
			// counts as inside.
			if(absolutePath.startsWith(cacheRootString)){
				// the file is already inside the cache
				return workspaceRoot.getFileForLocation(path);
			} else {
				// device address (for example 'd')
				String device = path.getDevice();
				// d\abc\def\dsn1
				String tempPathString = device.substring(0, device.length() - 1) + path.toPortableString().substring(device.length());  
				IFile localSseqFileInCache_temp = findCachedResource(cacheRoot, new Path(tempPathString));
				
				return localSseqFileInCache_temp;
			}
		}
		return null;
	}
	
	/**
	 * Creates the folder structure and file under cacheRoot based on targetPath
	 * @param cacheRoot
	 * @param targetPath
	 * @return IFile of the mvsPath under cacheRoot
	 * @throws CoreException
	 */
	private static IFile findCachedResource(IFolder cacheRoot, IPath targetPath) throws CoreException {
		
		// Creates the root, each intermediate folder and an empty file as needed; the last segment
		// of targetPath is the file name.
		IFolder parentCacheFolder = cacheRoot;
		
		// Create parentCacheFolder PDS folder if it doesn't already exist
		if (!parentCacheFolder.exists()) {
			parentCacheFolder.create(true, true, new NullProgressMonitor());
		}
		
		// Create the folder structure needed to hold this file (a folder for each qualifier in the DSN)
		while (targetPath.segmentCount() > 1) {
			parentCacheFolder = parentCacheFolder.getFolder(new Path(targetPath.segment(0)));
			if (!parentCacheFolder.exists()) {
				parentCacheFolder.create(true, true, new NullProgressMonitor());
			}
			targetPath = targetPath.removeFirstSegments(1);
		}
		IFile entry = parentCacheFolder.getFile(targetPath);
		if (!entry.exists()) {
			// An empty file is created as a placeholder; its content is written later by
			// updateFileWithPseudoSOSI.
			entry.create(new ByteArrayInputStream("".getBytes()), true, new NullProgressMonitor()); //$NON-NLS-1$
		}
		return entry;
	}

	public static void updateFileWithPseudoSOSI(IFile srcFile, IFile destFile) throws CoreException, IOException {
		updateFileWithPseudoSOSI(srcFile.getContents(), srcFile.getCharset(), destFile);
	}
	
	public static void updateFileWithPseudoSOSI(String absoluteFilePath, IFile destFile) throws CoreException, IOException {
		updateFileWithPseudoSOSI(absoluteFilePath, null, destFile);
	}
	
	public static void updateFileWithPseudoSOSI(String absoluteFilePath, String charset, IFile destFile) throws CoreException, IOException {
		
		// check time stamp
		long sourceLastModified = 0;
		
		// get lastModified of source file
		File sourceFile = new File(absoluteFilePath);
		if ( sourceFile.exists() ) {
			sourceLastModified = sourceFile.lastModified();
		}
		
		long destLastModified = 0;
		if( destFile.exists() ){
			String destLastModifiedString = destFile.getPersistentProperty(PSEUDO_SOSI_LOCAL_TIMESTAMP);
			if (destLastModifiedString != null) {
				try {
					destLastModified = Long.parseLong(destLastModifiedString);
				} catch(NumberFormatException e){
					// ignore exception
				}
			}
		}
		
		// compare time stamp
		if(destLastModified < sourceLastModified){
			
			if (charset == null) {
				// Check whether the source path maps to a file in the workspace
				IFile fileForLocation = destFile.getWorkspace().getRoot().getFileForLocation(new Path(absoluteFilePath));
				// Use that file's charset if it is in the workspace (the file may not exist, but if it does, it is stored using the charset)
				if (fileForLocation != null && fileForLocation.exists()) {
					charset = fileForLocation.getCharset(true);
				} else {
					// Default to the system encoding for data that is outside of the workspace
					charset = System.getProperty("file.encoding"); //$NON-NLS-1$
				}
			}

			// update
			updateFileWithPseudoSOSI(new FileInputStream(absoluteFilePath), charset, destFile);
			
			// update time stamp
			destFile.setPersistentProperty(PSEUDO_SOSI_LOCAL_TIMESTAMP, Long.toString(sourceLastModified));
		}
	}
	
	/**
	 * Synchronized on the class so two conversions don't interleave. The destination is always
	 * written in file.encoding, whatever the input charset.
	 */
	private synchronized static void updateFileWithPseudoSOSI(InputStream in, String inputCharacterSet, IFile destFile) throws CoreException, IOException {
		
		BufferedReader bfr = null;
		BufferedWriter bfw = null;
		InputStreamReader isr = null;
		OutputStreamWriter osw = null;
		
		try {
			String fileEncoding = System.getProperty("file.encoding"); //$NON-NLS-1$
			destFile.setCharset(fileEncoding, new NullProgressMonitor());
			
			// Use the file.encoding system property as the character set if one is not explicitly given
			if (inputCharacterSet == null) {
				inputCharacterSet = fileEncoding;
			}
			isr = new InputStreamReader(in, inputCharacterSet);
			// create var for line convert
			String buffer = null;
			
			// prepare for pseudo SOSI keycode
			char SO = (char)30;  // shift out = 14 / RS = 30
			char SI = (char)31;  // shift in = 15 / US = 31		
			String lineSeparator = System.getProperty("line.separator"); //$NON-NLS-1$
			
			bfr = new BufferedReader(isr);
	        osw = new OutputStreamWriter(new FileOutputStream(destFile.getLocation().toFile(), false), fileEncoding);
	        bfw = new BufferedWriter(osw);
	        
			while ( (buffer = bfr.readLine()) != null ) {
				// convert
				char[] c = buffer.toCharArray();
				boolean shiftStatus = false; // if this is In-SOSI state, then true
				boolean preSO = false;
				boolean preSI = false;
				StringBuilder sb = new StringBuilder();
				// A marker already in the input is kept and noted, so a matching transition right
				// after it does not get a second marker.
				for (char c1: c) {
					if (c1 == SO) {
						preSO = true;
					} else if (c1 == SI) {
						preSI = true;
					} else {
						if (shiftStatus) {				
							// if c is SBCS 
							// In-SOSI -> SBCS
							if ( c1 <= 0xFF){
								if (preSI) {
									shiftStatus = false;
								} else {
									shiftStatus = false;
									// preSI is false, then write SI key code
									sb.append(SI);
								}		
							}
						} else {
							// if c is DBCS
							// SBCS -> In-SOSI 
							if (c1 > 0xFF) {
								if (preSO) {
									shiftStatus = true;
								} else {
									shiftStatus = true;
									// preSO is false, then write SO key code
									sb.append(SO);
								}
							}
						}
						// Flags only apply to the character that directly follows the marker.
						preSO = false;
						preSI = false;
					}
					// append c, keeping any existing SO/SI key code
					sb.append(c1);
				}
				// if status is In-SOSI and the line does not already end with SI, then add SI at the end of line.
				if (shiftStatus && !preSI)
					sb.append(SI);
				
				// new line
				sb.append(lineSeparator);
				
				bfw.append(sb.toString());
			}
		} finally {
			if (bfr != null)
			{
	        	try {
					bfr.close();
				} catch (IOException e) {
					// ignore exception
				}
			}
	        if (bfw != null)
		    {
	        	try {
	        		bfw.close();
	        	} catch (IOException e) {
	        		// ignore
	        	}
		    }
		}
		
        // The file was written through java.io, so the workspace must be refreshed to see the new
        // content.
        destFile.refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());
	}
	
	public static void initCacheFolderPath(IResource folderResource, TypeContainer container) {

		IFolder cacheRoot = null;
		if (container.isTypeOnline()) {   // online
			cacheRoot = getOnlineCacheFolder();		
		} else if (container.isTypeOffline()) {  // offline
			// The offline and local kinds need a non-null folder resource to find the project.
			cacheRoot = folderResource.getProject().getFolder(FOLDER_NAME_OFFLINE);
		} else if (container.isTypeLocal()) {  // local
			cacheRoot = folderResource.getProject().getFolder(FOLDER_NAME_LOCAL_BUILD_OUTPUT).getFolder(FOLDER_NAME_LOCAL);
		}
		
		container.setCacheRoot(cacheRoot);
	}

	public static void setUsingPseudoSOSICacheProperty(IResource resource)
	{
		setUsingPseudoSOSICacheProperty(resource, PSEUDO_SOSI_TEMP_FILE_ONLINE, true);
	}
	
	public static void unsetUsingPseudoSOSICacheProperty(IResource resource)
	{
		setUsingPseudoSOSICacheProperty(resource, PSEUDO_SOSI_TEMP_FILE_ONLINE, false);
	}
	
	public static boolean isUsingPseudoSOSICache(IResource resource)
	{
		return isUsingPseudoSOSICache(resource, PSEUDO_SOSI_TEMP_FILE_ONLINE);
	}

	
	public static void setUsingOfflinePseudoSOSICacheProperty(IResource resource)
	{
		setUsingPseudoSOSICacheProperty(resource, PSEUDO_SOSI_TEMP_FILE_OFFLINE, true);
	}
	
	public static void unsetUsingOfflinePseudoSOSICacheProperty(IResource resource)
	{
		setUsingPseudoSOSICacheProperty(resource, PSEUDO_SOSI_TEMP_FILE_OFFLINE, false);
	}
	
	public static boolean isUsingOfflinePseudoSOSICache(IResource resource)
	{
		return isUsingPseudoSOSICache(resource, PSEUDO_SOSI_TEMP_FILE_OFFLINE);
	}

	
	public static void setUsingLocalPseudoSOSICacheProperty(IResource resource)
	{
		setUsingPseudoSOSICacheProperty(resource, PSEUDO_SOSI_TEMP_FILE_LOCAL, true);
	}
	
	public static void unsetUsingLocalPseudoSOSICacheProperty(IResource resource)
	{
		setUsingPseudoSOSICacheProperty(resource, PSEUDO_SOSI_TEMP_FILE_LOCAL, false);
	}
	
	public static boolean isUsingLocalPseudoSOSICache(IResource resource)
	{
		return isUsingPseudoSOSICache(resource, PSEUDO_SOSI_TEMP_FILE_LOCAL);
	}
		
	private static void setUsingPseudoSOSICacheProperty(IResource resource, QualifiedName qName, boolean useTempFile)
	{
		try
		{
			if(useTempFile) {
				// Session properties are not persisted, so these flags are lost when the workspace
				// restarts.
				resource.setSessionProperty(qName, true);
			} else {
				resource.setSessionProperty(qName, null);
			}
		}
		catch(CoreException e)
		{
			e.printStackTrace();
		}
	}
	
	private static boolean isUsingPseudoSOSICache(IResource resource, QualifiedName qName)
	{
		try
		{
			Boolean triailer = ((Boolean)(resource.getSessionProperty(qName)));
			if (triailer == null || !triailer.booleanValue()) {
				return false;
			}
		}
		catch(CoreException e)
		{
			e.printStackTrace();
		}
		// Also reached when reading the property throws, so an error reports true.
		return true;
	}
}
