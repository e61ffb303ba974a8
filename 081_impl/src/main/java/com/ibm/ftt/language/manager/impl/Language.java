package com.ibm.ftt.language.manager.impl;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.factory.language.IActionFactory;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.properties.local.include.IncludeLibrary;
import com.ibm.ftt.properties.local.include.IncludeLibraryUtils;
import com.ibm.ftt.resource.utils.PBResourceCopybookUtils;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.team.core.TeamRepositoryUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.core.runtime.content.IContentTypeManager;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.ui.IEditorInput;

/** 
 * An abstract class that represents a Language
 */
public abstract class Language implements ILanguage, ILanguageActionCorrellatorConstants {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved."; //$NON-NLS-1$
	protected String fName;
	protected ILanguageManager fLanguageManager;
	
	/** The file extensions associated with this language */
	protected String fExtensions = ""; //$NON-NLS-1$
	
	/** The library string */
	protected String fLibraryString ;
	
	/** The resource Utils */
	protected PBResourceUtils fUtils ;
	
	/** The action correllators of this language */
	protected Vector fCorrellators = new Vector();
	
	/** The language for the include has the same value as the language itself */
	protected String fIncludeLanguageOwner ;
	/** The file extensions associated with the include language */
	protected String fIncludeExtensions = ""; //$NON-NLS-1$
	protected Object fEditor;
	
	protected String contentTypeId = null;
	protected String includeContentTypeId = null;
	
	/**
	 * <code>manager</code> Property Manager for Logical FS	
	 */
	protected LogicalPropertyManager manager = (LogicalPropertyManager) LogicalPropertyManager.getManager();
	
	/**
	 * Return the library string
	 * @return libraryString The library string
	 */
	public String getLibrary() {
		return fLibraryString ;
		}
	
	public String getConcatChar() {                                                    
		String concatenationChar = "";                                               
		// Linux uses ":" to separate concatenated paths. Every other os.name value, including
		// other Unix systems, gets ";".
		if (System.getProperty("os.name").startsWith("Linux")){                      
		    concatenationChar = ":";                                                
		} else {                                                                    
		    concatenationChar = ";";                                                
		}                                                                           
		return concatenationChar;                                                   
	}
	
	/** 
	  * @return true if the passed language equals this language
	  */
	public boolean equals(Object obj) {
	  boolean rc = false;
	  if (obj instanceof ILanguage) {
		ILanguage language = (ILanguage) obj;
		// Equality is by name only, and across any ILanguage implementation. This throws if this
		// language's name is null.
		rc = getName().equals(language.getName());
		}
	  else
		rc = false;
	  return rc;
      }
	
	/** 
		* @return the name of this language e.g. COBOL
		*/
	public String getName() {
		return fName;
	}
	
	/** 
		* @return the name of this includes language e.g. COBOL
		*/
	public String getIncludeLanguageOwnerName() {
		return fLanguageManager.getIncludeLanguageOwner(getName());
	}
	/** 
	  * @return the language of the includes, which is this language
	  */
	public ILanguage getIncludeLanguage() {
		return this;
	}
	/** 
	  * @return the owner language of the includes, which is this language
	  */
	public ILanguage getIncludeLanguageOwner() {
		return this;
	}		
	public void setIncludeLanguageOwnerName(String includeLanguageOwner) {
		fIncludeLanguageOwner = includeLanguageOwner;
	} 	
	
	public String parseIncludeStatement(String statement) {
		return statement;
	}
	
	/**
	 * Returns the vector of libraries where to search the include file
	 * 
	 * @param  remote 			if true this is an MVS request
	 * @param  fromFile			the actual MVS or USS resource being processed
	 * @param  application		the object being edited
	 * @param  library 			the library on the include statement
	 * @return the vector of libraries to search
	 */
	public abstract Vector getLibraries(boolean remote, IPhysicalFile fromFile, Object application, String library);
	
	/**
	 * Returns the vector of libraries (Program library paths) where to search the program
	 * 
	 * @param  remote 			if true this is an MVS request
	 * @param  fromFile			the actual MVS or USS resource being processed
	 * @param  application		the object being edited
	 * @param  library 			the library on the statement
	 * @return the vector of libraries to search
	 */
	public abstract Vector getProgramPaths(boolean remote, IPhysicalFile fromFile, Object application, String library);
	
	/**
	 * Searches the library paths for the possible include file in <br>
	 * 'library' and with the name 'member' 'libraries' and for each file extension<br>
	 * in 'extensions'
	 * 
	 * @param  source     resource requiring libraries to search
	 * @param  extensions used in searching for include file
	 * @param  remote	  searches remotely if true
	 * @param  library    library where include statement search is to start
	 * @param  member	  name of file (without extension)
	 * 
	 * @return the file if found otherwise null
	 */
	public IPhysicalFile searchLibraries(IPhysicalFile source, String extensions, boolean remote, String library, String member, Object editObject) {
		return searchLibraries(source,extensions, remote,  library,  member, editObject,false);
	}
	
	/**
	 * Searches the program paths for the possible program in <br>
	 * 'library' and with the name 'member' 'libraries' and for each file extension<br>
	 * in 'extensions'
	 * 
	 * @param  source     resource requiring libraries to search
	 * @param  extensions used in searching for the program
	 * @param  remote	  searches remotely if true
	 * @param  library    library where the search is to start
	 * @param  member	  name of file (without extension)
	 * 
	 * @return the file if found otherwise null
	 */
	public IPhysicalFile searchPathLibraries(IPhysicalFile source, String extensions, boolean remote, String library, String member, Object editObject) {
		return searchPathLibraries(source, extensions, remote,  library,  member, editObject,false);
	}
	
	
	/**
	 * Searches the libraries for the possible includes in <br>
	 * 'library' and with the name 'member' 'libraries' and for each file extension<br>
	 * in 'extensions'
	 * 
	 * @param  source     resource requiring libraries to search
	 * @param  extensions used in searching for include file
	 * @param  remote	  searches remotely if true
	 * @param  library    library where include statement search is to start
	 * @param  member	  name of file (without extension)
	 * @param  forceCache if true, never download the includes, get the cached file only
	 * @return the file if found otherwise null
	 */
	public IPhysicalFile searchLibraries(IPhysicalFile source, String extensions, boolean remote, String library, String member, Object editObject,boolean forceCache) {
		IPhysicalFile file = null;
		boolean useRemoteInfo = remote;

		// If the user defined an include file mapping for this file, use it.
		ITeamResourceInfo resInfo = TeamRepositoryUtils.getSharedResourceInfo(source);
		if (resInfo != null) {
			ITeamProxy teamProxy = TeamRepositoryUtils.getTeamProxy(source);
			if (teamProxy != null) {
				try {
					// A team mapping is tried before any library search. Its path is read as data
					// set name in segment 0 and member name in segment 1 when remote, or as a
					// workspace path when local.
					IPath location0 = teamProxy.getIncludeFile(resInfo, member, library);
					if (location0 != null) {
						if (remote) {
							ZOSResourceIdentifier mfMVSIdentifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
							String dataSet = location0.segment(0);
							String memberName = location0.segment(1);
							String sysName = source.getSystem().getName();
							mfMVSIdentifier.setDataSetName(dataSet);
							mfMVSIdentifier.setMemberName(memberName);
							mfMVSIdentifier.setSystem(sysName);
							IPhysicalFile includeFile = (IPhysicalFile) ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(mfMVSIdentifier);
							if (includeFile != null)
								return includeFile;
						} else {
							IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
							IResource includeFile = root.findMember(location0);
							if (includeFile!= null)
								return (IPhysicalFile) PBResourceUtils.convert(includeFile);
						}
					}
				} catch (CoreException e) {					
				}
			}
		}

		// Determine if the resource is on a Logical FS and get the appropriate
		// libraries for search
		if (editObject instanceof IResource && LogicalFSUtils.isLogicalFSResource((IResource) editObject)) {
			// From here editObject is the logical resource, not the IResource, and the libraries
			// are read from remote properties even for a local search.
			editObject = LogicalFSUtils.getLogicalResource((IResource) editObject);
			useRemoteInfo = true;
		}

		Vector copyBookLibraries = getLibraries(useRemoteInfo, source, editObject, library);
		// With no libraries at all there is nothing to search, and the remote-library fallback
		// below is skipped as well.
		if (copyBookLibraries == null) {
			return null;
		}
		// Only a local search whose libraries came from Logical FS properties reaches here. Each
		// library is rebased under the project's first segment plus the local folder name, and the
		// vector returned by getLibraries is changed in place.
		if (!remote && useRemoteInfo) {
			// If we are linking to a local file, but the libraries are stored
			// as remote properties we need to append the local folder
			// location
			IPath filePath = ((ILogicalResource) editObject).getFullPath();
			IPath localPath = filePath.uptoSegment(1).append(LogicalFSUtils.getLocalFolderName());

			for (int i = 0; i < copyBookLibraries.size(); i++) {
				IPath x = localPath.append((String) copyBookLibraries.elementAt(i));
				copyBookLibraries.set(i, x.toOSString());
			}
		}
		// Appending " ." makes a final token "." that maps to an empty extension, so after every
		// listed extension the member is also tried with no extension. For example "cpy cbl"
		// becomes the order ".cpy", ".cbl", then "".
		extensions = extensions + " ."; //$NON-NLS-1$
		StringTokenizer st = new StringTokenizer(extensions);
		// If this is a local search
		if (!remote) {
			while (st.hasMoreTokens()) {
				String ext = st.nextToken();
				if (ext.equals(".")) { //$NON-NLS-1$
					ext = ""; //$NON-NLS-1$
				} else {
					// A token like "cpy" becomes ".cpy" and is appended directly to the member
					// name, for example COPY1 becomes COPY1.cpy.
					ext = '.' + ext;
				}
				// Every library is tried with one extension before the next extension is tried, so
				// the extension order outranks the library order.
				for (int i = 0; i < copyBookLibraries.size(); i++) {
					String library1 = (String) copyBookLibraries.elementAt(i);
					file = searchLocalLibrary(source, library1, remote, member, ext);
					if (file != null) {
						break;
					}
				}
				if (file != null) {
					break;
				}
				// If not found, go through the remote libraries
				// Use only names, since path will most likely not exist locally
				file = findMemberUsingRemoteLibraries(source, library, member, ext);
				if (file != null)
					return file;
		
			}
			return file;
		}
		
		// Determine the data set attributes
		IOSImage system = PBResourceUtils.getRemoteSystem(source);
		if (PBResourceCopybookUtils.isZOSResource(system, source)) {
			// The cached copy is asked for first. Only when it is missing is getCopybook called
			// again with caching off, and forceCache is passed along both times.
			boolean cachedPref = true; /*force to always look for copybooks locally*/
			IPhysicalFile pFile = PBResourceCopybookUtils.getCopybook(system, source, member, copyBookLibraries, cachedPref, forceCache);
			 if (pFile == null) {
				 return PBResourceCopybookUtils.getCopybook(system, source, member, copyBookLibraries, false, forceCache);		 
			 } else {
				 return pFile;
			 }
			}
		// This loop runs only for remote sources that are not z/OS resources. It always tries an
		// empty extension, and the extensions argument is not used here.
		for (int i = 0; i < copyBookLibraries.size(); i++) {
			String library1 = (String) copyBookLibraries.elementAt(i);
			String ext = "";
			if (ext == null) {
				ext = "";
			}
			if (!ext.equals("")) {
				ext = '.' + ext;
			}
			if (remote) {
				file = searchRemoteLibrary(source, library1, member, system, ext);
			}
			if (file != null) {
				break;
			}
		}
		
		return file;
	}
	
	/**
	 * Searches the libraries for the possible programs in <br>
	 * 'library' and with the name 'member' 'libraries' and for each file extension<br>
	 * in 'extensions'
	 * 
	 * @param  source     resource requiring libraries to search
	 * @param  extensions used in searching for the program
	 * @param  remote	  searches remotely if true
	 * @param  library    library where the search is to start
	 * @param  member	  name of file (without extension)
	 * @param  forceCache if true, never download the files, get the cached file only
	 * @return the file if found otherwise null
	 */
	public IPhysicalFile searchPathLibraries(IPhysicalFile source, String extensions, boolean remote, String library, String member, Object editObject,boolean forceCache) {
		IPhysicalFile file = null;
		boolean useRemoteInfo = remote;

		// If the user defined a program mapping for this file, use it.
		ITeamResourceInfo resInfo = TeamRepositoryUtils.getSharedResourceInfo(source);
		if (resInfo != null) {
			ITeamProxy teamProxy = TeamRepositoryUtils.getTeamProxy(source);
			if (teamProxy != null) {
				try {
					IPath location0 = teamProxy.getIncludeFile(resInfo, member, library);
					if (location0 != null) {
						if (remote) {
							ZOSResourceIdentifier mfMVSIdentifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
							String dataSet = location0.segment(0);
							String memberName = location0.segment(1);
							String sysName = source.getSystem().getName();
							mfMVSIdentifier.setDataSetName(dataSet);
							mfMVSIdentifier.setMemberName(memberName);
							mfMVSIdentifier.setSystem(sysName);
							IPhysicalFile includeFile = (IPhysicalFile) ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(mfMVSIdentifier);
							if (includeFile != null)
								return includeFile;
						} else {
							IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
							IResource includeFile = root.findMember(location0);
							if (includeFile!= null)
								return (IPhysicalFile) PBResourceUtils.convert(includeFile);
						}
					}
				} catch (CoreException e) {					
				}
			}
		}

		// Determine if the resource is on a Logical FS and get the appropriate
		// libraries for search
		if (editObject instanceof IResource && LogicalFSUtils.isLogicalFSResource((IResource) editObject)) {
			editObject = LogicalFSUtils.getLogicalResource((IResource) editObject);
			useRemoteInfo = true;
		}
		
		//Get list of program paths for this resource
		Vector programPaths = getProgramPaths(useRemoteInfo, source, editObject, library);
		if (programPaths == null) {
			return null;
		}
		
		if (!remote && useRemoteInfo) {
			// If we are linking to a local file, but the libraries are stored
			// as remote properties we need to append the local folder
			// location
			IPath filePath = ((ILogicalResource) editObject).getFullPath();
			IPath localPath = filePath.uptoSegment(1).append(LogicalFSUtils.getLocalFolderName());

			for (int i = 0; i < programPaths.size(); i++) {
				IPath x = localPath.append((String) programPaths.elementAt(i));
				programPaths.set(i, x.toOSString());
			}
		}
		// As in searchLibraries, the trailing " ." adds one last attempt with no extension.
		extensions = extensions + " ."; //$NON-NLS-1$
		StringTokenizer st = new StringTokenizer(extensions);
		// If this is a local search
		if (!remote) {
			while (st.hasMoreTokens()) {
				String ext = st.nextToken();
				if (ext.equals(".")) { //$NON-NLS-1$
					ext = ""; //$NON-NLS-1$
				} else {
					ext = '.' + ext;
				}
				for (int i = 0; i < programPaths.size(); i++) {
					String programPath = (String) programPaths.elementAt(i);
					file = searchLocalLibrary(source, programPath, remote, member, ext);
					if (file != null) {
						break;
					}
				}
				if (file != null) {
					break;
				}
				
				// If not found, look up the program paths on the remote program lookup system
				IResourcePropertiesInput resourcePropertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(source);
				// Only COBOL and PLI have a remote program lookup system property. For any other
				// language only the local program paths are searched.
				String language = getIncludeLanguage().getName();
				String languageSystem = null;
				String languageConstant = null;
				
				if (language.equalsIgnoreCase("COBOL")) { //$NON-NLS-1$
					languageConstant = "REMOTE_PROGRAM_LOOKUP_SYSTEM_COBOL"; //$NON-NLS-1$
				} else if (language.equalsIgnoreCase("PLI")) { //$NON-NLS-1$
					languageConstant = "REMOTE_PROGRAM_LOOKUP_SYSTEM_PLI"; //$NON-NLS-1$
				}
				
				if (languageConstant != null && !languageConstant.equals("")) { //$NON-NLS-1$
					languageSystem = resourcePropertiesInput.getProperty(languageConstant);
					// The lookup system is found by the property's value. If find returns null,
					// searchRemoteLibrary returns null for every path.
					IOSImage programLookupSystem = PhysicalSystemRegistryFactory.getSingleton().find(languageSystem, 2);
					for (int i = 0; i < programPaths.size(); i++) {
						String programPath = (String) programPaths.elementAt(i);
						// Each program path is used as a remote library on the lookup system, with
						// the current extension.
						file = searchRemoteLibrary(source, programPath, member, programLookupSystem, ext);
						if (file != null) {
							break;
						}
					}
				}
				
				if (file!= null)
					return file;
		
			}
			return file;
		}
		
		// Determine the data set attributes
		IOSImage system = PBResourceUtils.getRemoteSystem(source);
		if (PBResourceCopybookUtils.isZOSResource(system, source)) {
			// The cached copy is asked for first, and the uncached lookup is tried only when it is
			// missing.
			boolean cachedPref = true; /*force to always look for copybooks locally*/
			IPhysicalFile pFile = PBResourceCopybookUtils.getCopybook(system, source, member, programPaths, cachedPref, forceCache);
			 if (pFile == null) {
				 return PBResourceCopybookUtils.getCopybook(system, source, member, programPaths, false, forceCache);		 
			 } else {
				 return pFile;
			 }
			}
		// This path is reached only for remote sources that are not z/OS, and only the empty
		// extension is tried.
		for (int i = 0; i < programPaths.size(); i++) {
			String programPath = (String) programPaths.elementAt(i);
			String ext = "";
			if (ext == null) {
				ext = "";
			}
			if (!ext.equals("")) {
				ext = '.' + ext;
			}
			if (remote) {
				file = searchRemoteLibrary(source, programPath, member, system, ext);
			}
			if (file != null) {
				break;
			}
		}
		
		return file;
	}
	
	/**
	 * Searches the libraries in the file system for the include file
	 * @param source this is the resource for the primary file
	 * @param extensions this is the list of language extensions to try
	 * @param remote this is the flag to say local or remote
	 * @param library this is the library as requested
	 * @param member this is the member as requested on the include
	 */
	public File searchLibrariesInFileSystem(IPhysicalFile source, String extensions, boolean remote, String library,
			String member) {
		File file = null;
		// Shared resources are never searched in the file system, so null is returned at once.
		if (TeamRepositoryUtils.isShared(source))
			return file;
		PBResourceUtils.findSystem(source);
		Vector libraries = getLibraries(remote, source, source, library);
		if (libraries == null) {
			return null;
		}		
		// Unlike searchLibraries, no " ." is appended here, so a member without an extension is
		// tried only if the caller passes "." among the extensions.
		StringTokenizer st = new StringTokenizer(extensions);
		while (st.hasMoreTokens()) {
			String ext = st.nextToken();
			if (ext.equals(".")) { //$NON-NLS-1$
				ext = ""; //$NON-NLS-1$
			} else {
				ext = '.' + ext;
			}
			for (int i = 0; i < libraries.size(); i++) {
				String library1 = (String) libraries.elementAt(i);
				file = searchLocalLibraryInFileSystem(source, library1, member, ext);
				if (file != null) {
					break;
				}
			}
			if (file != null) {
				break;
			}
		}
		return file;
	}
	
	public IPhysicalFile searchLocalLibrary(IPhysicalFile source1, String library, boolean remote, String member, String ext) {
	
		IPhysicalFile file = null;
		com.ibm.ftt.resources.eclipse.eclipsephysical.File sourceFile = 
			(com.ibm.ftt.resources.eclipse.eclipsephysical.File) source1;
		IFile source = (IFile) sourceFile.getReferent();
		// IF the referenced value is a file we look for the file in the library paths
		
		//Library paths could be specified relative to the workspace location..
		//e.g. 	c:/workspace/project1/lib -> project1/lib
		//or they could be relative e.g. project1/lib
		IPath libPath = new Path(library); 
		// Only the member part is joined to the library path. For example library "p1/lib", member
		// "A" and extension ".cpy" give "p1/lib/A.cpy".
		IPath filePath = libPath.append(member + ext);
		IPath wsPath = Platform.getLocation();
		int matchCount = 0;
		// If the library path is absolute and starts with the workspace location, those leading
		// segments are stripped so the rest resolves as a workspace-relative path. For example,
		// with the workspace at c:/ws, "c:/ws/p1/lib/A.cpy" becomes "p1/lib/A.cpy".
		matchCount = filePath.matchingFirstSegments(wsPath);
		
		if(matchCount > 0){
			/*
			 * The filePath matches the workspace, remove the first few segements
			 */
			filePath = filePath.removeFirstSegments(matchCount);
		}
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IResource res = (IResource)root.findMember(filePath);
		if( res != null ){
			return (IPhysicalFile) PBResourceUtils.convert(res);
		} else {
			// When the exact name is missing, the same name is retried once with its extension in
			// upper case, for example A.cpy then A.CPY. The member part keeps its case.
			String fileExtension = filePath.getFileExtension();
			if ( fileExtension != null) {
				filePath = filePath.removeFileExtension();
				filePath = filePath.addFileExtension(fileExtension.toUpperCase());
					
				res = (IResource)root.findMember(filePath);
				if( res != null ){
					return (IPhysicalFile) PBResourceUtils.convert(res);
				} 					
			}			
		}
		
		return file;
	}
	
	public File searchLocalLibraryInFileSystem(IPhysicalFile source, String library, String member,
												String ext) {
		IPath libPath = new Path(library); 
		IPath filePath = libPath.append(member + ext);
		/*
		 * Search for the resource in the file system
		 */
		File file = new File(filePath.toString());
		if(file.exists() && file.isFile()){
			return file; 
		} else {
			
			// This mirrors searchLocalLibrary. When the file is missing, only the extension is
			// retried in upper case.
			String fileExtension = filePath.getFileExtension();
			if ( fileExtension != null) {
				filePath =filePath.removeFileExtension();
				 filePath = filePath.addFileExtension(fileExtension.toUpperCase());
				 File fileUpper = new File(filePath.toString());
				if(fileUpper.exists() && fileUpper.isFile()){
					return fileUpper;
				} 					
			}
		}
		return null;
	}
	
	/**
	 * Searches on the remote system for the file
	 * 
	 * @param library
	 */
	public IPhysicalFile searchRemoteLibrary(IPhysicalResource source, String library, String member, IOSImage system,
			String ext) {
		IPhysicalFile file = null;		
		// With no system, nothing can be searched remotely, so null is returned.
		if (system == null) {
			return file;
		}
		// The member name is always upper-cased for the remote lookup, but the library and the
		// extension are used as given.
		member = member.toUpperCase();
		IPath memberPath = new Path(library);
		IPath dsPath = memberPath.append(member + ext);	
		IPhysicalResource resource = PBResourceUtils.findResourceInIdProjects(system, dsPath);
		if (resource!= null) {
			return (IPhysicalFile )resource;
		}
		return null;
	}
	
	
	/** 
	* @param s A string
	* @return true if string is whitespace
	*/
	public boolean isWhitespace(String s) {
	  String space = " "; //$NON-NLS-1$
	  boolean retval=false; 
	  // Only a single character counts. The empty string and longer all-blank strings return
	  // false, and a null s throws.
	  if(s.length() == 1) {
	    if(s.equals(space)) retval = true; 
	    if(s.equals("\t")) retval = true;
	    if(s.equals("\n")) retval = true;
	    if(s.equals("\r")) retval = true;
	    if(s.equals("\f")) retval = true;
        }
	  else
	    retval = false;
	  return retval;  
        }
	
	/** 
		* Return all correllators associated with this resource type
		* @return all correllators associated with this resource type
		*/
	public Vector getCorrellators(IPhysicalResource r, Object editor) {
		Vector correllators = new Vector();
		if (r == null) {
			return correllators ;
		}
		for (int i = 0; i < fCorrellators.size(); i++) {
			LanguageActionCorrellator corr = (LanguageActionCorrellator) fCorrellators.elementAt(i);
			if (match(corr.getTypes(), r, editor, corr.getLanguage())) {
				correllators.add(corr);
			}
		}
		return correllators;
	}

    /** 
	 * Return all correllators associated with this resource type
	 * @return all correllators associated with this resource type
	 */
	public Vector getCorrellators(IEditorInput input) {
			Vector correllators = new Vector();
		if (input == null) {
			return correllators ;
		}
		for (int i = 0; i < fCorrellators.size(); i++) {
			LanguageActionCorrellator corr = (LanguageActionCorrellator) fCorrellators.elementAt(i);
			if (match(corr.getTypes(), input, null, corr.getLanguage())) {
				correllators.add(corr);
				}
			}
		return correllators;
		}
	
   /** 
    * Return true if the resource is the same type as what we are looking for 
	*/
	public boolean match(int types, Object obj, Object editor, ILanguage language) {
		// obj may be a physical resource or an editor input. The PBResourceUtils checks below are
		// called with a null resource when obj is an editor input.
		IPhysicalResource resource = (IPhysicalResource) (obj instanceof IPhysicalResource ? obj : null);
		IEditorInput editorInput = (IEditorInput)(obj instanceof IEditorInput ? obj : null);			
		boolean isEdit = editor != null || editorInput != null;
		boolean online = true;
		boolean project = false;			
		boolean mvs = PBResourceUtils.isMVS(resource);
		boolean uss = PBResourceUtils.isUSS(resource);
		boolean migrated = PBResourceUtils.isMigrated(resource);
		boolean volOffline = PBResourceUtils.isOnOfflineVolume(resource);
		boolean file = (resource instanceof IPhysicalFile);
		boolean folder = (resource instanceof IPhysicalContainer);
		// Bits 0x10-0x80 select file, folder, project or any other resource type
		boolean type1 = (types & 0x10) > 0 && file; 
		boolean type2 = (types & 0x20) > 0 && folder; 
		boolean type3 = (types & 0x40) > 0 && project;
   		boolean type4 = (types & 0x80) > 0 && !type1 && !type2 && !type3;
		boolean type  = (type1 || type2 || type3 || type4);
		
		IOSImage system = PBResourceUtils.findSystem(resource);
		// For an editor input, the system is found through the adapted IHost's alias name.
		if (system == null && editorInput != null)
		{
			IHost host = (IHost) editorInput.getAdapter(IHost.class);
			if (host != null)
			{
				String systemName = host.getAliasName();
				system = PBResourceUtils.findSystem(systemName, 2);
			}			
		}
		boolean conJM = system == null ? false : PBResourceMvsUtils.isJMConnected(system);
		boolean con = system == null ? false : PBResourceUtils.isConnected(system);
		// Bits 0x1, 0x4 and 0x2 select MVS, USS and local resources
		boolean res1 = mvs && con && (types & 1) > 0; 
		boolean res2 = uss && (types & 4) > 0; 
		boolean res3 = !mvs && !uss && (types & 2) > 0;
		
		boolean res = res1 || res2 || res3;
		// online is always true, so only the 0x100 bit can satisfy the resource state, and 0x200
		// alone never matches.
		boolean resState = ((types & 0x100) > 0 && online) || ((types & 0x200) > 0 && !online);
		boolean systemOnline = (types & 0x400) > 0;
		// If 0x400 is set, a connected system is required, except for local resources, which
		// always pass.
		boolean systemState = systemOnline && con || !systemOnline || res3;   //always true for local systems
		boolean jmSystemOnline = (types & 0x800) > 0;
		boolean jmState = (jmSystemOnline && conJM) || !jmSystemOnline;
		// At least one of 0x1000 or 0x4000 must fit the migration state, and at least one of
		// 0x2000 or 0x8000 the volume state. A types value with neither bit of a pair never
		// matches.
		boolean migratedState = ((types & 0x1000) > 0 && !migrated) || ((types & 0x4000) > 0 && migrated);
		boolean volOfflineState = ((types & 0x2000) > 0 && !volOffline) || ((types & 0x8000) > 0 && volOffline);
		boolean menu = true;
		boolean navigator = (types & 0x10000) > 0;
		boolean editor1 = (types & 0x20000) > 0;
		// 0x20000 decides matching when an editor or editor input is involved, and 0x10000 decides
		// it otherwise.
		boolean choice = isEdit ? editor1 : navigator;		
		boolean result = res && type && menu && resState && systemState  && jmState && migratedState && volOfflineState && choice;
		return result;
		}
  
	/**
	 * Each language can have a list of actions associated with the language
	 * 
	 * @return true is successful
	 * @param    actionFactory The action factory to be used for the language for specified resources
	 * @param    types The resource types the action applies to
	 */
	public boolean addActionFactory(IActionFactory actionFactory, int types) {
		LanguageActionCorrellator corr = new LanguageActionCorrellator(this, actionFactory, types);
		// This duplicate check depends on LanguageActionCorrellator.equals. A correllator that is
		// already present is not added again and false is returned.
		boolean rc = (!fCorrellators.contains(corr));
		if (rc) {
			fCorrellators.add(corr);
			}
		return rc;
		}
	
	/**
	 * Removes action that applies actionFactory
	 *
	 * @return true is successful
	 */
	public boolean removeActionFactory(IActionFactory actionFactory, int types) {
	  boolean rc = false;
	  for (int i = 0; i < fCorrellators.size(); i++) {
	        LanguageActionCorrellator corr = (LanguageActionCorrellator) fCorrellators.elementAt(i);
	        // Removal matches the factory by identity and requires the exact same types value.
	        // Only the first match is removed.
	        if (corr.getActionFactory() == actionFactory && corr.getTypes() == types) {
	          fCorrellators.remove(corr);
	          rc = true;
	          break;
	        }
	  }
	  return rc;
	}
	
	public String getTitle(String defaultTitle) {
		return defaultTitle;
	}
	
	public String getProblemTitle(String defaultTitle) {
		return defaultTitle;
	}
	
	public String getNotFoundMessage(String defaultMessage) {
		return defaultMessage;
	}
	
	public String getNotConnectedMessage(String defaultMessage) {
		return defaultMessage;
	}
	
	public String getFileFoundInFileSystemMessage(String defaultMessage) {
		return defaultMessage;
	}
	
	public String getFileFoundInFileSystemErrorMessage(String defaultMessage) {
		return defaultMessage;
	}
	
	public String getFileFoundInFileSystemSuccessMessage(String defaultMessage) {
		return defaultMessage;
	}
	  
	/**
	 * This language will be intialized during startup
	 */
	public void startup(ILanguageManager manager) {
		// This keeps fCorrellators non-null in case a subclass cleared it before startup.
		if (fCorrellators == null) {
		   fCorrellators = new Vector();
		}
	}
	
	/**
	 * Converts the JCL DD statements into a string vector
	 * @return A string vector with one entry per DD statement, e.g. SYSLIB=XYZ.LIB;ABC.LIB;
	 */
	public Vector dataDefinitionsToVectorOfStrings(IPhysicalResource fTargetIFile, 
			                                           String additionalJCLConstant, 
			                                           String additionalJCLLibraries){
			 	
	  String ss = "//";
	  String JCLComment = ss + "*";	
	  String ddString = "";
	  String dsnString = "";
	  String dsnTrigger1 = "DSN=";
	  String dsnTrigger2 = "DSNAME=";
	  String dsnTrigger3 = "DATASETNAME=";
	  StringTokenizer tLib = null;
	  StringTokenizer xLib = null;
		
	  Vector retVector = new Vector();
	  String copyLibraries = null;
		
	  /*
	   * Use the passed JCL, otherwise the JCL stored in the resource properties
	   */
	  if(additionalJCLLibraries != null){
		copyLibraries = additionalJCLLibraries;
	  }else{	
	    copyLibraries = PBResourceUtils.getPropertyOrOverride(additionalJCLConstant, fTargetIFile);
	 }
   
     
	 if(copyLibraries == null)
	    copyLibraries = "";
	 
	 /*
	  * Remove JCL comment lines '//*'
	  */
	  xLib = new StringTokenizer(copyLibraries,"\n",false); 
	  String JCLWithoutComments = "";
	  while(xLib.hasMoreTokens()){
	    String t1 =  xLib.nextToken();
	    if(!t1.startsWith(JCLComment)){
		    JCLWithoutComments += t1;
		    JCLWithoutComments += '\n';
	    }
	  }  
	    
	  copyLibraries = JCLWithoutComments;
	  // Parentheses, commas and whitespace are all delimiters, so DSN=(A.LIB) becomes the token
	  // DSN=A.LIB.
	  tLib = new StringTokenizer(copyLibraries,"\t\n\r\f(), ",false);
	    	
	  if(tLib != null){
		    String ddLine = "";
			while(tLib.hasMoreTokens()){
				 String currentToken = tLib.nextToken();

				/*
			     * Look for DD names and data set names
			     * e.g. //SYSLIB DD DSN=SYS2.MACLIB
				 */
			    
				  if(currentToken.startsWith(ss) && (currentToken.length() > 2)){
					if(!ddLine.equals("")){
							retVector.addElement(ddLine);
							ddLine = "";
						}
						ddString = currentToken.trim().toUpperCase();
						ddString = ddString.substring(ss.length(), ddString.length());
						ddString = ddString + "=";
						ddLine += ddString;
				 }
				  
				// The data set name is appended with a trailing ";". A bare "DSN=" with no name
				// after it is ignored.
				if(currentToken.startsWith(dsnTrigger1) && (currentToken.length() > dsnTrigger1.length())){
					dsnString = currentToken.trim().toUpperCase();
					dsnString = dsnString.substring(dsnTrigger1.length(), dsnString.length());
					dsnString = dsnString + ";";
					ddLine += dsnString;
				}
				if(currentToken.startsWith(dsnTrigger2) && (currentToken.length() > dsnTrigger2.length())){
					dsnString = currentToken.trim().toUpperCase();
					dsnString = dsnString.substring(dsnTrigger2.length(), dsnString.length());
					dsnString = dsnString + ";";
					ddLine += dsnString;
				}	
				if(currentToken.startsWith(dsnTrigger3) && (currentToken.length() > dsnTrigger3.length())){
						dsnString = currentToken.trim().toUpperCase();
						dsnString = dsnString.substring(dsnTrigger3.length(), dsnString.length());
						dsnString = dsnString + ";";
						ddLine += dsnString;		  
				}
		}
									
		// The last DD entry has no following "//" token to flush it, so it is added here.
		if(!ddLine.equals("")){
			retVector.addElement(ddLine);
		}		   
		
		return retVector;
	  }else{ 
	    return retVector;
	  }
    }
	
	/**
	 * Each language can have any array of correllators
	 * @param    correllators  
	 */
	public void addCorrellators(Vector correllators) {
	  // correllators are appended without the duplicate check that addActionFactory applies.
	  fCorrellators.addAll(correllators);
    }
	
	/**
	 * Each language can have an array of correllators
	 */
	public Vector getCorrellators() {
	  // The live vector is returned, so changes made by callers alter this language's
	  // correllators.
	  return fCorrellators;
    }
	
	/** 
	 * Sets the name of the language
	 */
   public void setName(String languageName) {
   	   fName = languageName;
   }
  /** 
	 * Returns the extensions for the files associated with this language
	 */
   public String getExtensions() {
	   // Extensions are refreshed from the content type on every call, so a value given to
	   // setExtensions is replaced while contentTypeId is set.
	   updateExtensions();
   	   return fExtensions;
   }
   
  /** 
	 * Sets the extensions for the files associated with this language
	 */
   public void setExtensions(String extensions) {
   	   fExtensions = extensions;
   }
  /** 
	 * Returns true if the language supports includes
	 */
   public boolean hasInclude() {
	   // Includes are supported exactly when the include extensions, read from the content type if
	   // one is set, are not empty.
	   if(getIncludeExtensions().equals("")){
		   return false;
	   }else{
		   return true;
	   }
   }   
	/** 
	 * Sets the file extensions associated with the include file for this language
	 */
   public void setIncludeExtensions(String includeLanguageExtensions) {
   	   fIncludeExtensions = includeLanguageExtensions;
   }
   
	/** 
	 * Returns the file extensions associated with the include file for this language
	 */
   public String getIncludeExtensions() {
	   // When an include content type id is set, its file extensions override fIncludeExtensions.
	   // They are joined with single spaces, for example "cpy cbl". An unknown id makes
	   // getContentType return null and this throws.
	   if (includeContentTypeId != null) {
			String[] includeExtensions = null;
			IContentTypeManager contentTypeManager = Platform.getContentTypeManager();
			IContentType fileContentType = contentTypeManager.getContentType(includeContentTypeId);
			includeExtensions = fileContentType.getFileSpecs(IContentType.FILE_EXTENSION_SPEC);
			String ext = "";//$NON-NLS-1$
			for (int i = 0; i < includeExtensions.length; i++) {
				ext = ext + includeExtensions[i] + " "; //$NON-NLS-1$
			}
			return ext.trim();
		}
   	   return fIncludeExtensions;
   }
   
   public String getContentTypeId() {
	   return contentTypeId;
   }
   
   protected void updateExtensions(){
	   if (contentTypeId != null) {
			String[] completeExtensions = null;
			IContentTypeManager contentTypeManager = Platform.getContentTypeManager();
			IContentType fileContentType = contentTypeManager.getContentType(contentTypeId);
			completeExtensions = fileContentType.getFileSpecs(IContentType.FILE_EXTENSION_SPEC);
			String ext = "";//$NON-NLS-1$
			for (int i = 0; i < completeExtensions.length; i++) {
				ext = ext + completeExtensions[i] + " "; //$NON-NLS-1$ 
			}
			fExtensions = ext.trim();
		}
   }
   
	/**
	 * Finds a member using libraries from remote system and stored as properties.
	 */
	protected IPhysicalFile findMemberUsingRemoteLibraries(IPhysicalFile source, String library, String member, String extension) {
		return findFileUsingRemoteLibraries(source, library, member, extension, 2/*Include*/);
	}
	
	/**
	 * Finds a program using libraries from remote system and stored as properties.
	 */
	protected IPhysicalFile findProgramUsingRemoteLibraries(IPhysicalFile source, String library, String member, String extension) {
		IPhysicalFile file = null;
		int libraryType = 4; //Program
		String language = getIncludeLanguage().getName();

		IResourcePropertiesInput propInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(source);
		if (propInput != null) {
			String systemName = null;
			String propertySystem = IncludeLibraryUtils.convertRemoteLanguageToCoreConstant(
											language,
											IncludeLibraryUtils.convertLibraryTypeToSystemType(libraryType));
			if (propertySystem != null) {
				// The property may list several systems separated by commas. They are tried in
				// order, and disconnected or unknown ones are skipped.
				String systems = propInput.getProperty(propertySystem);
				if (systems != null) {
					StringTokenizer st = new StringTokenizer(systems, ","); //$NON-NLS-1$
					while (st.hasMoreTokens()) {
						systemName = st.nextToken();
						// Retrieve system based on system name.
						IOSImage system = PhysicalSystemRegistryFactory.getSingleton().find(systemName, 2);
						if (system != null && system.isConnected()) {
							ArrayList<IncludeLibrary> sysLibs = null;
							sysLibs =
									IncludeLibraryUtils.getIncludeLibraries(
										source,
										system.getName(),
										language,
										libraryType);
							Iterator<IncludeLibrary> libIterator = sysLibs.iterator();
							while (libIterator.hasNext()) {
								IncludeLibrary includeLib = (IncludeLibrary) libIterator.next();
		
								// A library path may hold several space-separated libraries. The
								// first hit on any of them is returned.
								StringTokenizer stLibrary = new StringTokenizer(includeLib.getLibraryPath(), " ", false); 
								while (stLibrary.hasMoreTokens()) {
									String currentLibrary = stLibrary.nextToken();
									file = searchRemoteLibrary(source, currentLibrary, member, system, extension);
									if (file != null)
										return file;
								}
							}
						}
					}
				}
			}
		}
		return file;
	}
	
	
	/**
	 * Finds a file using libraries from a remote system and stored as properties.
	 * @param libraryType the library type, e.g. 2 for includes or 4 for programs
	 */
	protected IPhysicalFile findFileUsingRemoteLibraries(IPhysicalFile source, String library, String member, String extension, int libraryType) {
		IPhysicalFile file = null;
		
		// An empty library name defaults to SYSLIB, so only libraries with that name are searched.
		if(library.equals("")){
			library = "SYSLIB";
		}
		String language = this.getIncludeLanguage().getName();
		IOSImage system = IncludeLibraryUtils.getRemoteLibrariesSystem(source, language, libraryType);
		if (system != null && system.isConnected()) {
				ArrayList<IncludeLibrary> sysLibs = null;
				sysLibs = IncludeLibraryUtils.getIncludeLibraries(source, system.getName(), language, libraryType);
				Iterator<IncludeLibrary> libIterator = sysLibs.iterator();
				while (libIterator.hasNext()) {
					IncludeLibrary includeLib = (IncludeLibrary) libIterator.next();
					if(includeLib.getLibraryName().equalsIgnoreCase(library)){
						StringTokenizer stLibrary = new StringTokenizer(includeLib.getLibraryPath(), " ", false);
						while (stLibrary.hasMoreTokens()) {
								String currentLibrary = stLibrary.nextToken();
								file = searchRemoteLibrary(source, currentLibrary, member, system, extension);
								// This break leaves only the current library's path list. Later
								// matching libraries still run, and a file found earlier can be
								// overwritten by null.
								if (file != null)
									break;
						}
					}
				}
		}
		return file;
	}
	
	/**
	 * Finds a program using libraries from local file system and stored as properties.
	 */
	protected IPhysicalFile findProgramUsingLocalLibraries(IPhysicalFile source, String library, String member, String extension) {
		return findFileUsingLocalLibraries(source, library, member, extension, 4/*Program*/);
	}
	
	/**
	 * Finds a file using libraries from local file system and stored as properties.
	 */
	protected IPhysicalFile findFileUsingLocalLibraries(IPhysicalFile source, String library, String member, String extension, int libraryType) {
		IPhysicalFile file = null;
		String systemName = IncludeLibraryUtils.getLocalSystemName();
		String language = this.getIncludeLanguage().getName();
			
		ArrayList<IncludeLibrary> sysLibs = IncludeLibraryUtils.getIncludeLibraries(source, systemName, language, libraryType);
		Iterator<IncludeLibrary> libIterator = sysLibs.iterator();
		while (libIterator.hasNext()) {
			IncludeLibrary includeLib = (IncludeLibrary) libIterator.next();
			// Only libraries whose name matches are searched. The name comparison ignores case.
			if(includeLib.getLibraryName().equalsIgnoreCase(library)){
				StringTokenizer stLibrary = new StringTokenizer(includeLib.getLibraryPath(), " ", false);
				while (stLibrary.hasMoreTokens()) {
					String currentLibrary = stLibrary.nextToken();
					file = searchLocalLibrary(source, currentLibrary, false, member, extension);
					// This break leaves only this library's paths. A later library with the same
					// name can reset file to null.
					if (file != null)
						break;
				}
			}
		}
		
		return file;
	}

}
