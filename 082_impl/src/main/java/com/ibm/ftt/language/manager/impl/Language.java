package com.ibm.ftt.language.manager.impl;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamRepositoryResolver;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.team.integration.TeamIntegrationPlugin;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.factory.language.IActionFactory;
import com.ibm.ftt.properties.local.include.IncludeLibrary;
import com.ibm.ftt.properties.local.include.IncludeLibraryUtils;
import com.ibm.ftt.resource.utils.PBResourceCopybookUtils;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IAbstractResourceFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;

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
 This class defines the basic attributes of a programming language.  It manages
 the attributes of a language and provides a way for programming languages like
 COBOL to call into the language activity correlation framework.
 */

public abstract class Language implements ILanguage,ILanguageActionCorrellatorConstants
{		
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor. All rights reserved.";

	protected String fName;
	protected ILanguageManager fLanguageManager;
	protected String fExtensions = "";
	protected String fLibraryString;
	protected PBResourceUtils fUtils;
	protected Vector fCorrellators = new Vector();
	protected String fIncludeLanguageOwner;
	protected String fIncludeExtensions = "";
	protected Object fEditor;
	protected String contentTypeId = null;
	protected String includeContentTypeId = null;

	/**
     * Get library
     */
    public String getLibrary()
    {
	    return fLibraryString;
	} 
    /**
     *  Get the concatenation character for the platform
     */  
	public String getConcatChar()
	{
		String concatenationChar;
		
		// Only Linux uses ':' as the path separator; every other OS name, including other Unix
		// systems, gets ';'.
		String os = System.getProperty("os.name");
		if(os.startsWith("Linux")) {
			concatenationChar=":";
		}else{
			concatenationChar=";";
		}
		
		return concatenationChar; 
	}
    /**
     * Override Object equals method
     */
    public boolean equals(Object obj)
	{
        boolean rc = false;
        
        if (obj instanceof ILanguage) {
        	ILanguage language  = (ILanguage)obj;
            rc = getName().equals(language.getName());        	
        }
		else {
			rc = false;        		
		}
        return rc;
    }

    public String getName()
    {
    	return fName;
    }

	/**
	 * Delegates to the language manager, not to the stored fIncludeLanguageOwner, which the setter
	 * below writes but this class never reads.
	 */
	public String getIncludeLanguageOwnerName() {
		return fLanguageManager.getIncludeLanguageOwner(getName());
	}

	/**
	 * By default a language is its own include language and its own include owner; subclasses that
	 * split the two override these.
	 */
	public ILanguage getIncludeLanguage() {
		return this;
	}

	public ILanguage getIncludeLanguageOwner() {
		return this;
	}

	public void setIncludeLanguageOwnerName(String includeLanguageOwner) {
		fIncludeLanguageOwner = includeLanguageOwner;		
	}
	
	
	/**
	 * Returns the include statement unchanged; subclasses may override to parse it.
	 * @param includeStatement
	 * @return java.lang.String
	 */
	public String parseIncludeStatement(String includeStatement) {
		return includeStatement;
	}	
	
	/**
	 * Get libraries to search for file. 
	 * 	
	 * @param remote, boolean should a remote search
	 * @param source, IPhysicalFile the source to use
	 * @param editObject the editor 
	 * @return Vector of library paths
	 */
	abstract public Vector getLibraries(boolean remote, IPhysicalFile source, Object editObject,String name);

	/**
	 * Get PROGRAM PATH libraries to search for file. 
	 * 	
	 * @param remote, boolean should a remote search
	 * @param source, IPhysicalFile the source to use
	 * @param editObject the editor 
	 * @return Vector of library paths
	 */
	abstract public Vector getProgramPaths(boolean remote, IPhysicalFile source, Object editObject,String name);
	
	/**
	 * Search the Libraries that are associated with the resource
	 * 
	 * @param source, IPhysicalFile the source file to use
	 * @param extensions, String the extensions to search
	 * @param remote, boolean is this a remote search
	 * @param library, String the name of the library to search
	 * @param member, String the member name 
	 * @return IPhysicalFile
	 */
	public IPhysicalFile searchLibraries(IPhysicalFile source, String extensions, boolean remote, String library,String member, Object editObject)
	{
		return searchLibraries(source,extensions,remote,library,member,editObject,false);
	}
	/**
	 * Search the PROGRAM PATH Libraries that are associated with the resource
	 * 
	 * @param source, IPhysicalFile the source file to use
	 * @param extensions, String the extensions to search
	 * @param remote, boolean is this a remote search
	 * @param library, String the name of the library to search
	 * @param member, String the member name 
	 * @return IPhysicalFile
	 */
	public IPhysicalFile searchPathLibraries(IPhysicalFile source, String extensions, boolean remote, String library,String member, Object editObject){
		return searchPathLibraries(source,extensions,remote,library,member,editObject,false);
	}	
	/**
	 * Search the Libraries that are associated with the resource
	 * 
	 * @param source, IPhysicalFile the source file to use
	 * @param extensions, String the extensions to search
	 * @param remote, boolean is this a remote search
	 * @param library, String the name of the library to search
	 * @param member, String the member name 
	 * @return IPhysicalFile
	 */
	public IPhysicalFile searchLibraries(IPhysicalFile source, String extensions, boolean remote, String library,String member, Object editObject, Object includeASTObject)
	{
		return searchLibraries(source,extensions,remote,library,member,editObject,false);
	}
	
	
	/**
	 * Search the Libraries that are associated with the resource
	 * 
	 * @param source, IPhysicalFile the source file to use
	 * @param extensions, String the extensions to search
	 * @param remote, boolean is this a remote search
	 * @param library, String the name of the library to search
	 * @param member, String the member name 
	 * @param useCache boolean use and do not use the cache 
	 * @return IPhysicalFile
	 */
	public IPhysicalFile searchLibraries(IPhysicalFile source, String extensions, boolean remote, String library,String member,Object editObject, boolean useCache){
		IPhysicalFile file = null;
		boolean useRemoteInfo = remote;
		
		
		// When the source is shared through a team repository, the repository's include resolution
		// wins; the library search below runs only if it finds nothing.
		ITeamRepositoryResolver teamResolver = TeamIntegrationPlugin.getTeamRepositoryResolver(); 
		if (teamResolver != null)
		{	
			ITeamResourceInfo sharedResourceInfo = teamResolver.getSharedResourceInfo(source);
			if (sharedResourceInfo != null)
			{		
				
				ITeamProxy teamProxy = teamResolver.getTeamProxy(source);
				
				if (teamProxy != null)
				{
					try
					{
						IPath includePath = teamProxy.getIncludeFile(sharedResourceInfo, member, library);
						if (includePath != null)
						{
							if (remote)
							{
								IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
																	
								IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos");
								// dataset name or path is always the first partial path
								String datasetName = includePath.segment(0);
								String memberName = includePath.segment(1);
								String systemName = source.getSystem().getName();							
								identifier.setDataSetName(datasetName);
								identifier.setMemberName(memberName);
								identifier.setSystem(systemName);
								
								IPhysicalFile includeFile = (IPhysicalFile) finder.findPhysicalResource(identifier);	
								if (includeFile != null)
								{
									return includeFile;
								}														
							}
							else
							{
								IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
								IResource includeFile =  root.findMember(includePath);
							
								if (includeFile != null)
								{									
									return (IPhysicalFile) PBResourceUtils.convert(includeFile);						
								}
							}
						}
					}
					catch(CoreException e)
					{
						
					}					
				}				
			}			
		}
		// A logical file-system resource is swapped for its z/OS logical resource, and the
		// libraries are then read with remote information even when the caller asked for a local
		// search.
		if(editObject instanceof IResource && PBResourceMvsUtils.isLogicalFSResource((IResource)editObject)){
			IAbstractResourceFactory factory = ResourcesCorePlugin.getLogicalResourceFactory("zos");
			editObject = factory.getResource((IResource) editObject);
			useRemoteInfo = true;
		}
		
		//********************************************************************************************************************************//
		//		Get the libraries that are specific to the library sent in.
		//********************************************************************************************************************************//
		Vector<String> libraries = getLibraries(useRemoteInfo,source, editObject,library);
		
		// Null libraries end the search with no result, while an empty vector still reaches the
		// remote lookup further down.
		if (libraries == null)
				return null;
		
		//convert to internal_cache path
		if (!remote && useRemoteInfo)
		{

			IPath path = Platform.getAdapterManager().getAdapter(editObject, IPath.class);
			// uptoSegment(1) keeps only the first segment, the project, so the cache folder sits
			// directly under the project whatever the resource's depth.
			IPath localFolderPath = path.uptoSegment(1).append("internal_cache");				
			
			for (int i=0; i<libraries.size();i++)
			{
				IPath localPath = localFolderPath.append(libraries.elementAt(i));
				libraries.set(i, localPath.toOSString());
			}
		}		
		
		// Appends the "." token so that, after every listed extension has been tried, the member
		// is also tried with no extension at all. For "cbl cpy" the order is .cbl, .cpy, then the
		// bare member name.
		extensions = extensions+" .";

		if (!remote)
		{
			StringTokenizer st = new StringTokenizer(extensions);
			while (st.hasMoreTokens()) {
				String ext = st.nextToken();
				// A lone "." token means "no extension"; any other token gets a leading dot, so
				// extensions must be listed without dots, separated by whitespace.
				if (ext.equals(".")){
					ext = "";
				}
				else{
					ext = "."+ext;
				}
				for (int i=0;i<libraries.size();i++)	{	
					String library1 = libraries.elementAt(i);	
										
					file = searchLocalLibrary(source,library1,remote,member,ext);
					
					if (file != null)
						break;
				}
				
				// Extensions are the outer loop, so every library is tried with the first
				// extension before any library is tried with the second.
				if (file!=null)
					return file;			

				// When no local library holds the member with this extension, the remote libraries
				// are tried with the same extension before moving on to the next one.
				file = findMemberUsingRemoteLibraries(source,library,member,ext);
				if (file != null) {
					return file;							
				}	
			}	
			return file;
		}
		
		
		// Remote search: look in the libraries of the source's remote system
		IOSImage system = PBResourceUtils.getRemoteSystem(source);
		if(system == null){
			//try to get the system from the editor or filter
			if(editObject instanceof IAbstractResource){
				system = Platform.getAdapterManager().getAdapter(editObject,IOSImage.class);
			}
		}
		
		//Check to see if the resource is on a z/OS system Either by the fact that it is a LFS,MVS or that
		//it doesn't meet the instance of a Physical Resource e.g. sequential local file
		if (PBResourceCopybookUtils.isZOSResource(system, source)){
			return doSearchForCopybook(system, source, member, libraries, useCache);
		}
		
		for (int i=0;i<libraries.size();i++)
		{		
			String library1 = libraries.elementAt(i);				
			// ext is always empty here, so remote members are searched by bare name with no
			// extension.
			String ext = "";
			if (!ext.equals(""))
				ext = "."+ext;
			// Remote is true whenever this loop is reached, because the non-remote case returned
			// earlier.
			if (remote)
				file = searchRemoteLibrary(source,library1,member,system,ext);
			
			if (file != null)
				break;						
		}	      

		
		
		return file;
	
	}	
	/**
	 * Search the PROGRAM PATH Libraries that are associated with the resource
	 * 
	 * @param source, IPhysicalFile the source file to use
	 * @param extensions, String the extensions to search
	 * @param remote, boolean is this a remote search
	 * @param library, String the name of the library to search
	 * @param member, String the member name 
	 * @param useCache boolean use and do not use the cache 
	 * @return IPhysicalFile
	 */	
	public IPhysicalFile searchPathLibraries(IPhysicalFile source, String extensions, boolean remote, String library, String member, Object editObject, boolean useCache) {
		IPhysicalFile file = null;
		boolean useRemoteInfo = remote;
		
		ITeamRepositoryResolver teamResolver = TeamIntegrationPlugin.getTeamRepositoryResolver(); 
		if (teamResolver != null)
		{	
			ITeamResourceInfo sharedResourceInfo = teamResolver.getSharedResourceInfo(source);
			if (sharedResourceInfo != null)
			{		
				
				ITeamProxy teamProxy = teamResolver.getTeamProxy(source);
				
				if (teamProxy != null)
				{
					try
					{
						IPath includePath = teamProxy.getIncludeFile(sharedResourceInfo, member, library);
						if (includePath != null)
						{
							if (remote)
							{
								IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
																	
								IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos");
								// dataset name or path is always the first partial path
								String datasetName = includePath.segment(0);
								String memberName = includePath.segment(1);
								String systemName = source.getSystem().getName();							
								identifier.setDataSetName(datasetName);
								identifier.setMemberName(memberName);
								identifier.setSystem(systemName);
								
								IPhysicalFile includeFile = (IPhysicalFile) finder.findPhysicalResource(identifier);	
								if (includeFile != null)
								{
									return includeFile;
								}														
							}
							else
							{
								IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
								IResource includeFile =  root.findMember(includePath);
							
								if (includeFile != null)
								{									
									return (IPhysicalFile) PBResourceUtils.convert(includeFile);						
								}
							}
						}
					}
					catch(CoreException e)
					{
						
					}					
				}				
			}			
		}
		
		//A logical (remote mapped) resource: resolve it and use the remote library information
		if(editObject instanceof IResource && PBResourceMvsUtils.isLogicalFSResource((IResource)editObject)){
			IAbstractResourceFactory factory = ResourcesCorePlugin.getLogicalResourceFactory("zos");
			if (factory != null) {
				editObject = factory.getResource((IResource) editObject);
			}
			useRemoteInfo = true;
		}
		
		
		Vector<String> libraries = getProgramPaths(useRemoteInfo,source, editObject,library);
		
		if (libraries == null)
				return null;
		
		//convert to internal_cache path
		if (!remote && useRemoteInfo)
		{
			IPath path = Platform.getAdapterManager().getAdapter(editObject, IPath.class);
			IPath localFolderPath = path.uptoSegment(1).append("internal_cache");				
			
			for (int i=0; i<libraries.size();i++)
			{
				IPath localPath = localFolderPath.append(libraries.elementAt(i));
				libraries.set(i, localPath.toOSString());
			}
		}
		
		// The tokenizer is built before the branch, but only the local branch reads it.
		extensions = extensions + " .";
		StringTokenizer st  = new StringTokenizer(extensions);
		if (!remote)
		{
			while (st.hasMoreTokens()) {
				String ext = st.nextToken();
				if (ext.equals(".")) {
					ext = "";
				}
				else {
					ext = "."+ext;
				}
				for (int i=0; i<libraries.size(); i++) {
					String library1 = libraries.elementAt(i);
					file = searchLocalLibrary(source, library1, remote, member, ext);
					if (file != null) {
						break;
					}
				}
				
				if (file != null)
					return file;
				
				// if not found search the remote systems based on the language
				//*****************************************************************************************************************************************
				//	Get the system name from the Resource Project Properties, REMOTE_PROGRAM_LOOKUP_SYSTEM_[COBOL|PLI]
				//		Create the system and search it...
				//*****************************************************************************************************************************************
				IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(source);
				
				String language = getIncludeLanguage().getName();
				
				String systemName = null;
				String key = null;
				if (language.equalsIgnoreCase("COBOL")) {
					key = "REMOTE_PROGRAM_LOOKUP_SYSTEM_COBOL";
				}
				else if (language.equalsIgnoreCase("PLI")) {
					key = "REMOTE_PROGRAM_LOOKUP_SYSTEM_PLI";
				}
				if (key!=null && !key.equals("")) {
					systemName = propertiesInput.getProperty(key);
					// The remote search reuses the current extension token, so the remote fallback
					// is tried once per extension.
					IOSImage system = PhysicalSystemRegistryFactory.getSingleton().find(systemName, 2);
					
					for (int i=0; i<libraries.size(); i++) {
						String library1 = libraries.elementAt(i);				
						file = searchRemoteLibrary(source, library1, member, system, ext);
						
						if (file != null) {
							break;
						}			
					}					
				}
				if (file != null)
					return file;
			}
			return file;
		}

		
		IOSImage system = PBResourceUtils.getRemoteSystem(source);	
		
		//Check to see if the resource is on a z/OS system Either by the fact that it is a LFS,MVS or that
		//it doesn't meet the instance of a Physical Resource e.g. sequential local file
		if (PBResourceCopybookUtils.isZOSResource(system, source))
		{
			IPhysicalFile pFile = null;
			// The first pass prefers the cache and the second pass does not, so a member missing
			// from the cache is still looked up on the system.
			boolean cachePreference = true;
			pFile = PBResourceCopybookUtils.getCopybook(system,source,member,libraries,cachePreference,useCache);
			if (pFile == null)
				pFile = PBResourceCopybookUtils.getCopybook(system, source, member, libraries, false, useCache);
			return pFile;
		}
			
		
		
		for (int i=0; i<libraries.size(); i++) {
			String library1 = libraries.elementAt(i);				
			String ext = "";
			if (!ext.equals("")) {
				ext = "."+ext;
			}
			if (remote) {
				file = searchRemoteLibrary(source,library1,member,system,ext);
			}
			if (file != null)
				break;						
		}	      

			
		return file;
	}
	
	/**
	 * Search the Libraries that are associated with the resource
	 * 
	 * @param source, IPhysicalFile the source file to use
	 * @param extensions, String the extensions to search
	 * @param remote, boolean is this a remote search
	 * @param library, String the name of the library to search
	 * @param member, String the member name 
	 * @return java file
	 */
	public File searchLibrariesInFileSystem(IPhysicalFile source, String extensions, boolean remote, String library,String member)
	{
		return searchLibrariesInFileSystem(source,extensions,remote,library,member, source);
	}
	/**
	 * Search the Libraries that are associated with the resource
	 * 
	 * @param source, IPhysicalFile the source file to use
	 * @param extensions, String the extensions to search
	 * @param remote, boolean is this a remote search
	 * @param library, String the name of the library to search
	 * @param member, String the member name 
	 * @return java file
	 */
	public File searchLibrariesInFileSystem(IPhysicalFile source, String extensions, boolean remote, String library,String member, Object editObject)
	{


		File file = null;
		
		ITeamRepositoryResolver teamResolver = TeamIntegrationPlugin.getTeamRepositoryResolver(); 
		// Shared resources get no file-system result at all; null is returned before any library
		// is read.
		if (teamResolver != null && teamResolver.isShared(source)) //check if the resource is shared if so just return null for now
		{
			return file;
		}
		PBResourceUtils.findSystem(source);
		Vector libraries = getLibraries(remote, source, editObject, library);
		if(libraries == null) return null;
			
		// Unlike the other searches, no " ." is appended here, so the extension-less name is tried
		// only if the caller puts "." in extensions. An empty extensions string returns null
		// without looking.
		StringTokenizer st = new StringTokenizer(extensions);
		while (st.hasMoreTokens())  {
			String ext = st.nextToken();
			if (ext.equals("."))
				ext = "";
			else
				ext = "."+ext;
			for (int i=0;i<libraries.size();i++)
			{				
				String library1 = (String)libraries.elementAt(i);
				file = searchLocalLibraryInFileSystem(source,library1,member,ext);
				if (file != null)
					break;			
			}
			if (file!=null)
				return file;			
		}	      
			
		return file;	
	}	

	/**
	 * Search the Libraries that are associated with the resource
	 * 
	 * This is a local code search.
	 * 
	 * 
	 * @param source1, IPhysicalFile the source file to use
	 * @param library, String the name of the library to search
	 * @param remote, boolean is this a remote search
	 * @param member, String the member name 
	 * @param ext, String the extension to search
	 * @return IPhysicalFile
	 */
	public IPhysicalFile searchLocalLibrary(IPhysicalFile source1, String library, boolean remote, String member, String ext) {
		
		//Get the referent file
		IFile referent = (IFile)((ZFile)source1).getReferent();
		
		//Build a path for the library and the file as 
		// the library From resource project properties + original file name
		IPath path = new Path(library).append(member+ext);
		
		//Compare with the local workspace location & remove if part
		IPath workspaceLocation = Platform.getLocation();
		// Library paths may be absolute file-system paths; the leading segments they share with
		// the workspace location are stripped so the rest can be looked up as a workspace-relative
		// path.
		int segmentCount = path.matchingFirstSegments(workspaceLocation);
		
		//Remove First Segment to get WorkspacePath
		if (segmentCount >0)
			path = path.removeFirstSegments(segmentCount);
		
		//Get the workspace root 
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		
		//Find the member in the workspace
		IResource res = root.findMember(path);		
		if (res != null){
			return (IPhysicalFile)PBResourceUtils.convert(res);
		}
		
		//Not found so lets following rules of previous versions and change path name back to uppercase extension
		String ext1 = path.getFileExtension();
		
		if (ext1 != null) {						
			path = path.removeFileExtension(); //This handles case sensitive problems where file in workspace doesn't match the physical fs			
			path = path.addFileExtension(ext1.toUpperCase()); //This handles case sensitive problems where file in workspace doesn't match the physical fs
		
			IResource res1 = root.findMember(path);
			if (res1 != null){
				return (IPhysicalFile)PBResourceUtils.convert(res1);
			}
		}
		
		return null;
	}
		
	/**
	 * Search the Libraries that are associated with the resource in the file system
	 * 
	 * @param source, IPhysicalFile the source file to use
	 * @param library, String the name of the library to search
	 * @param member, String the member name 
	 * @param ext, String the extension to search
	 * @return java file
	 */
	public File searchLocalLibraryInFileSystem(IPhysicalFile source, String library, String member, String ext) {
		
		
		//Build a path for the library and the file as 
		// the library From resource project properties + original file name
		IPath path = new Path(library).append(member+ext);		
		
		File file = new File(path.toString());
		if (file.exists() && file.isFile()) {
			return file;
		}
		
		//Not found so lets following rules of previous versions and change path name back to uppercase extension
		String ext1 = path.getFileExtension();
		
		if (ext1 != null) {						
			path = path.removeFileExtension(); //This handles case sensitive problems where file in workspace doesn't match the physical fs			
			path = path.addFileExtension(ext1.toUpperCase()); //This handles case sensitive problems where file in workspace doesn't match the physical fs
		
			File file1 = new File(path.toString());
			if (file1.exists() && file1.isFile()){
				return file1;
			}
		}
		
		return null;
	}
	
	/**
	 * Search the Libraries that are associated with the resource
	 * 
	 * This is the remote search
	 * @param source, IPhysicalFile the source file to use
	 * @param library, String the name of the library to search
	 * @param member, String the member name 
	 * @param system, system
	 * @param ext, String the extensions to search
	 * @return IPhysicalFile
	 */
	public IPhysicalFile  searchRemoteLibrary(IPhysicalResource source,String library, String member,IOSImage system, String ext) {
		IPhysicalFile file = null;
		
		if (system==null)
			return file;
		
		// Members are always upper-cased for remote lookup, but the extension keeps the caller's
		// case.
		member = member.toUpperCase();
		IPath path = new Path(library).append(member+ext);
		
		IPhysicalResource resource = PBResourceUtils.findResourceInIdProjects(system, path);
		if (resource != null){
			return (IPhysicalFile)resource; 
		}		
		
		return null;
	}
	
    /**
     * Checks for whitespace characters.
     * Whitespace characters are:
     * <li>blank ' '</li>
     * <li>line feed '\n'</li>
     * <li>carriage return '\r'</li>
     * <li>tab '\t'</li>
     * <li>form feed '\f' (0xC)</li>
     * @param s - the string to check 
     * @return returns true if the string is a single whitespace character, false otherwise
     */
    public boolean isWhitespace(String s)
    {
        String space = " ";
        boolean retval = false;

        // Only single-character strings can match; null throws NullPointerException, and the empty
        // string returns false.
        if ( s.length() == 1 )
        {
	        if ( s.equals(space) )
	        {
	            retval = true;
	        }
	        if ( s.equals("\t") )
	        {
	            retval = true;
	        }
	        if ( s.equals("\n") )
	        {
	            retval = true;
	        }
	        if ( s.equals("\r" ) )
	        {
	            retval = true;
	        }
	        if ( s.equals("\f" ) )
	        {
	            retval = true;
	        }	    	        	        
        }
        else 
        {
            retval = false;
        }
        return retval;      
    }
    
	/**
	 Return all the correlators that match a resource
	 
	 @param resource the physical resource 
	 @param editor the editor for the resource (if opened)
	 @return Vector the correlators
	 */
	public Vector getCorrellators(IPhysicalResource resource,Object editor)
	{   
		Vector correllators = new Vector();
		if (resource == null)
		    return correllators;
        
        for (int i=0;i<fCorrellators.size();i++)
        {
            LanguageActionCorrellator corr = 
            	(LanguageActionCorrellator) fCorrellators.elementAt(i);
            if (match(corr.getTypes(),resource,editor,corr.getLanguage()))
            {
            	correllators.add(corr);
            }
        }
		return correllators;
	}	
    
	/*
	   Return all the correlators that match an editor input
	   
	   @param input the editor input 
	   @return Vector the correlators
	 */
	public Vector getCorrellators(IEditorInput input)
	{   
	   Vector correllators = new Vector();
	   if (input == null)
		   return correllators;
	       
	   for (int i=0;i<fCorrellators.size();i++)
	   {
		   LanguageActionCorrellator corr = (LanguageActionCorrellator) fCorrellators.elementAt(i);
		   if (match(corr.getTypes(),input,null,corr.getLanguage()))
		   {
		   	correllators.add(corr);
		   }
	   }
	   return correllators;
	}	
	
	/**
	 * Returns true if the type, object, editor match 
	 * 
	 * 
	 * @param types, the correlator type flags
	 * @param obj, IPhysicalResource or IEditorInput object
	 * @param editor, Object editor for this object (if opened)
	 * 
	 * @return boolean true if a match
	 */
	public boolean match(int types, Object obj, Object editor, ILanguage language)
	{	    
		// obj is read either as a physical resource or as an editor input; for any other type both
		// are null, and the resource-based checks below get a null resource.
		IPhysicalResource resource 	= (obj instanceof IPhysicalResource) ? (IPhysicalResource) obj : null;
		IEditorInput     editorInput	= (obj instanceof IEditorInput) ? (IEditorInput) obj : null;
	    // An object counts as being edited when an editor is given or when the object is an editor
	    // input, and this decides between the navigator flag and the editor flag.
	    boolean isEdit 				= (editor != null || editorInput != null);
	    // online is fixed at true and project at false, so the 0x200 and 0x40 flags can never
	    // match.
	    boolean online				= true; 		
		boolean project				= false;

		//*********************************************************************************//
		//Identifying System Information
		//*********************************************************************************//
		boolean mvs 			= PBResourceUtils.isMVS(resource);	
		boolean uss 			= PBResourceUtils.isUSS(resource);
		boolean migrated 		= PBResourceUtils.isMigrated(resource);
		boolean volOffline 		= PBResourceUtils.isOnOfflineVolume(resource);
		
	
	    //*********************************************************************************//
	    //Identifying Action Type
	    //*********************************************************************************//
	    boolean file			= (resource instanceof IPhysicalFile) ? true : false;
	    boolean folder		    = (resource instanceof IPhysicalContainer) ? true : false;
	    // Bits 0x10, 0x20 and 0x40 match files, folders and projects; 0x80 matches only when none
	    // of those three did.
	    boolean type1 			= ((types&0x10)>0 && file) 		? true : false;
	    boolean type2 			= ((types&0x20)>0 && folder) 	? true : false;
	    boolean type3 			= ((types&0x40)>0 && project) 	? true : false;
	    boolean type4 			= ((types&0x80)>0) && !type1&&!type2&&!type3 ? true : false;
	    boolean type 			= type1||type2||type3||type4;
	
	    //*********************************************************************************//
	    //Identifying Specific Resource Action
	    //*********************************************************************************//
	    IOSImage system 	= PBResourceUtils.findSystem(resource);	    	    	
	    
	    if (system == null && editorInput != null)
	    {
            IHost host = editorInput.getAdapter(IHost.class);
            if (host!=null){
	            String systemName = host.getAliasName();
	            system = PBResourceUtils.findSystem(systemName,2);  
            }
	    }
	    boolean conJM		= (system==null) ? false : PBResourceMvsUtils.isJMConnected(system);
	    boolean con         = (system==null) ? false : PBResourceUtils.isConnected(system);
	    // Bit 1 requires an MVS resource on a connected system, bit 4 a USS resource, and bit 2 a
	    // resource that is neither. At least one must hold.
	    boolean res1        = mvs&&con&&((types&1)>0) ? true : false;
	    boolean res2        = uss&&((types&4)>0) ? true : false;
	    boolean res3        = !mvs&&!uss&&((types&2)>0) ? true : false;
	    boolean res			= res1||res2||res3;  
	
	    //*********************************************************************************//
	    //Identifying Context Action
	    //*********************************************************************************//
	    boolean resState2	 	= ((types &0x100)>0 && online)||
								  ((types &0x200)>0 && !online) ? true : false;    
	   	
	    boolean systemOnline 		= (types&0x400)>0;	
		// With bit 0x400 the system must be connected, except that non-MVS, non-USS resources
		// matched by bit 2 pass anyway; without the bit, connection is not checked.
		boolean systemState			= systemOnline&&con||!systemOnline||res3;
		boolean jmSystemOnline 		= (types&0x800)>0;	
		boolean jmState				= jmSystemOnline&&conJM||!jmSystemOnline;	
		
	    // Bits 0x1000/0x4000 select not-migrated or migrated resources, and 0x2000/0x8000 select
	    // on-line or off-line volumes; a correlator that sets neither bit of a pair never matches.
	    boolean migratedState    	= ((types &0x1000)>0 && !migrated)||
									  ((types &0x4000)>0 && migrated) ? true : false;
	    
	    boolean volOfflineState    	= ((types &0x2000)>0 && !volOffline)||
	  								  ((types &0x8000)>0 && volOffline) ? true : false;	    
	    
	    boolean menu         		= true; 
	    boolean navigator         	= ((types &0x10000)>0);
	    boolean editorAction		= ((types &0x20000)>0);    									  
	    boolean choice				= isEdit ? editorAction : navigator;
	    
	    // Every group must hold. For example, types 0x10|0x1|0x100|0x1000|0x2000|0x10000 matches
	    // an unmigrated MVS file on an on-line volume of a connected system, shown in the
	    // navigator.
	    boolean result = res&&type&&menu&&
						 resState2&&systemState&&jmState&&migratedState&&volOfflineState	&&choice;
	      
	    return result;	  
	}
		
	/**
	 * Duplicates are detected with the correlator's equals, so whether the same factory and types
	 * count as a duplicate depends on LanguageActionCorrellator. Returns false when nothing was
	 * added.
	 */
	public boolean addActionFactory(IActionFactory actionFactory,int types)
	{	    
	    LanguageActionCorrellator corr 
	    	= new LanguageActionCorrellator(this,actionFactory,types);
	    boolean rc = !fCorrellators.contains(corr); 
	    if (rc) {
	    	fCorrellators.add(corr);
	    }
	    return rc;	    	
	}
	
    /**
     * Removed an action factory from the language
     */
    public boolean removeActionFactory(IActionFactory actionFactory,int types)
    {
        boolean rc = false;
        
        for (int i=0;i<fCorrellators.size();i++)
		{
            LanguageActionCorrellator corr = (LanguageActionCorrellator) fCorrellators.elementAt(i);
            // Factories are compared by identity and types must match exactly; only the first
            // match is removed.
            if (corr.getActionFactory() == actionFactory && corr.getTypes() == types)
            {
                fCorrellators.remove(corr);
                rc = true;
                break;
            }
        }
        return rc;	    	
    }   
    /*
     * 
     * Override the following messages to support different language messages
     * 
     * 
     */

    public String getTitle(String defaultTitle)
    {
    	return defaultTitle;
    }
    public String getProblemTitle(String defaultTitle)
    {
    	return defaultTitle;
    }
    public String getNotFoundMessage(String defaultMessage)
    {
    	return defaultMessage;
    }    
    
    public String getNotConnectedMessage(String defaultMessage) 
    {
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
    
	public void startup(ILanguageManager manager) {
		// fCorrellators is initialised at construction, so this only restores it if something set
		// it to null.
		if (fCorrellators == null) {
			fCorrellators = new Vector();	
		}
	}
	
	/**
	 * Takes the COPYLIB DDs specified in the input string and returns a Vector of formated strings.
	 * 
	 * Each string would contain all the COPYLIB DDs that are specified in a single JCL statement.
	 * 
	 * @param res
	 * @param additionalJCLConstant
	 * @param additionalJCLLibraries
	 * @return Vector v - a String Vector of formated strings for each JCL statement.
	 */
	public Vector dataDefinitionsToVectorOfStrings(IPhysicalResource res, String additionalJCLConstant, String additionalJCLLibraries) {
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
		
		if (additionalJCLLibraries != null) {
				copyLibraries = additionalJCLLibraries;
		} else {
			copyLibraries = PBResourceUtils.getPropertyOrOverride(additionalJCLConstant, res);
		}
		
		if (copyLibraries == null) {
			copyLibraries = "";
		}
		
		//Get rid of the comments...
		xLib = new StringTokenizer(copyLibraries, "\n", false);
		String JCLWithoutComments = "";
		while (xLib.hasMoreTokens()) {
			String t1 = xLib.nextToken();
			if (!t1.startsWith(JCLComment)) {
				JCLWithoutComments = JCLWithoutComments + t1;
				JCLWithoutComments = JCLWithoutComments + "\n";
			}
		}
		
		copyLibraries = JCLWithoutComments;
		
		// Parentheses, commas, spaces and whitespace are delimiters, so "//SYSLIB DD
		// DSN=A.B,DISP=SHR" yields "//SYSLIB", "DD", "DSN=A.B", "DISP=SHR".
		tLib = new StringTokenizer(copyLibraries, "\t\n\r\f(), ", false);
		if (tLib != null)  {
			String ddLine = "";
			while (tLib.hasMoreTokens()) {
				String currentToken = tLib.nextToken();
				// A "//name" token starts a new DD statement and flushes the previous one. A bare
				// "//" continuation token is ignored, so continued lines stay in the same entry.
				if (currentToken.startsWith(ss) && currentToken.length() > 2) {
						
					if (!ddLine.equals("")) {
						retVector.addElement(ddLine);
						ddLine = "";
					}
					ddString = currentToken.trim().toUpperCase();
					ddString = ddString.substring(ss.length(), ddString.length());
					ddString = ddString + "=";
					ddLine = ddLine + ddString;
				}
				
				// Each of DSN=, DSNAME= and DATASETNAME= adds its upper-cased data set name
				// followed by ';'. Two DSN lines under //SYSLIB give "SYSLIB=A.B;C.D;".
				if (currentToken.startsWith(dsnTrigger1) && currentToken.length() > dsnTrigger1.length()) {
					dsnString = currentToken.trim().toUpperCase();
					dsnString = dsnString.substring(dsnTrigger1.length(), dsnString.length());
					dsnString = dsnString + ";";
					ddLine = ddLine + dsnString;
				}	
				if (currentToken.startsWith(dsnTrigger2) && currentToken.length() > dsnTrigger2.length()) {
					dsnString = currentToken.trim().toUpperCase();
					dsnString = dsnString.substring(dsnTrigger2.length(), dsnString.length());
					dsnString = dsnString + ";";
					ddLine = ddLine + dsnString;
				}	
				if (currentToken.startsWith(dsnTrigger3) && currentToken.length() > dsnTrigger3.length()) {
					dsnString = currentToken.trim().toUpperCase();
					dsnString = dsnString.substring(dsnTrigger3.length(), dsnString.length());
					dsnString = dsnString + ";";
					ddLine = ddLine + dsnString;
				}				
			}//while (more element)
			
			//Add the last one in the dd line.
			if (!ddLine.equals("")) {
				retVector.addElement(ddLine);
			}
			return retVector;
		}
		return retVector;
	}

	//*********************************************************************************//
    // Access Methods 
	//*********************************************************************************//	
	public void addCorrellators(Vector correllators) {
		// No duplicate check here, unlike addActionFactory.
		fCorrellators.addAll(correllators); 
	}

	public Vector getCorrellators() {
		// Returns the live list, so callers' changes affect this language.
		return fCorrellators; 
	}
	
	public void setName(String languageName)
	{
		fName = languageName; 
	}
	
	/**
	 * When a content type is configured and registered, its file-extension specs replace
	 * fExtensions, as a space-separated list. Otherwise the value from setExtensions is kept.
	 */
	public String getExtensions() {
		updateExtensions();
		return fExtensions; 
	}
	
	public void setExtensions(String extensions)
	{
		fExtensions = extensions;
	}
	
	public boolean hasInclude() {
		// A language has includes only when its include extensions are non-empty, whether they
		// come from the content type or from the setter.
		if (this.getIncludeExtensions().equals("")) {
			return false; 
		} else {
			return true; 
		}
	}
	
	public void setIncludeExtensions(String includeLanguageExtensions)
	{
		fIncludeExtensions = includeLanguageExtensions; 
	}	
	
	public String getIncludeExtensions() {
		// A registered include content type takes precedence, but unlike updateExtensions its
		// extensions are not stored back into fIncludeExtensions. A content type with no extension
		// specs yields "", and hasInclude is then false.
		if (this.includeContentTypeId != null) {
			
			String[] includeExtensions = null; 

			
			IContentTypeManager contentTypeManager = Platform.getContentTypeManager();
			
			IContentType fileContentType = contentTypeManager.getContentType(includeContentTypeId);
			
			if (fileContentType != null){

				includeExtensions = fileContentType.getFileSpecs(IContentType.FILE_EXTENSION_SPEC);
				

				String ext = ""; 
				for (int i=0; i < includeExtensions.length; ++i) {
					ext = ext + includeExtensions[i] + " "; 					
				}
				//update include extensions
				return ext.trim();					
			}			
		}
		return fIncludeExtensions; 
	}
	
	public String getContentTypeId(){
		return this.contentTypeId;
	}
	
	//*********************************************************************************//
    // Protected Methods
	//*********************************************************************************//
		
   protected void updateExtensions() {
		if (this.contentTypeId != null){
			String[] completeExtensions = null;
			
			IContentTypeManager contentTypeManager = Platform.getContentTypeManager();
			
			IContentType fileContentType = contentTypeManager.getContentType(contentTypeId);
			if (fileContentType != null){

				completeExtensions = fileContentType.getFileSpecs(IContentType.FILE_EXTENSION_SPEC);

				String ext = ""; 
				for (int i=0; i < completeExtensions.length; ++i) {
					ext = ext + completeExtensions[i] + " ";
				}

				//update language extensions
				fExtensions = ext.trim();
				return;
			}
		}
	}
   
   
	/**
	 * Always runs a single getCopybook pass: cachePreference is false here, so the retry below it
	 * never fires; to get a cache-first pass then a fallback, set it to true.
	 */
	protected IPhysicalFile doSearchForCopybook(IOSImage system, IPhysicalFile source, String member, Vector<String> libraries, boolean useCache)
	{

		IPhysicalFile pFile = null;
		boolean cachePreference  = false;
		pFile = PBResourceCopybookUtils.getCopybook(system,source,member,libraries,cachePreference,useCache);
		if (pFile==null && cachePreference){
			pFile = PBResourceCopybookUtils.getCopybook(system,source,member,libraries,false,useCache);			
		}
		return pFile;
		
	}
   
	/**
	 * Find the file member using the remote libraries if there's at least one system.
	 * @param source
	 * @param library
	 * @param member
	 * @param extension
	 * @return
	 */
	protected IPhysicalFile findMemberUsingRemoteLibraries(IPhysicalFile source, String library, String member, String extension){
		// Library type 2 is used for member (include) searches; program searches use type 4.
		return findFileUsingRemoteLibraries(source, library, member, extension, 2);
	}
	
	/**
	 * Find the program member using the remote libraries if there's at least one system.
	 * @param source
	 * @param library
	 * @param member
	 * @param extension
	 * @return
	 */
	protected IPhysicalFile findProgramUsingRemoteLibraries(IPhysicalFile source, String library, String member, String extension){
		IPhysicalFile file = null;
		int libraryType = 4;		
		String language = getIncludeLanguage().getName();
		//Check the project properties
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(source);
		if (propertiesInput != null)  {
			String systemName = null;
			String systemNames = null;
			// Library type 4 is mapped to a system type to build the property key; the property
			// may list several systems separated by commas, tried in order.
			String key = IncludeLibraryUtils.convertRemoteLanguageToCoreConstant(language, IncludeLibraryUtils.convertLibraryTypeToSystemType(libraryType));
			if (key!=null) {	
				systemNames = propertiesInput.getProperty(key);
				if( systemNames!= null) {
					StringTokenizer tokenizer = new StringTokenizer(systemNames, ",");
					while (tokenizer.hasMoreTokens()) {
						systemName = tokenizer.nextToken();
						IOSImage system = PhysicalSystemRegistryFactory.getSingleton().find(systemName, 2);
						// Systems that are not found or not connected are skipped silently, and
						// the first hit across all systems and libraries is returned.
						if (system !=null && system.isConnected()) {
							ArrayList<IncludeLibrary> sysLibs = null;		  
							sysLibs = IncludeLibraryUtils.getIncludeLibraries(source, system.getName(), language, libraryType);
							Iterator<IncludeLibrary> libIterator = sysLibs.iterator();
							while( libIterator.hasNext())
							{
								IncludeLibrary includeLib = libIterator.next();						  				
								StringTokenizer stLibrary = new StringTokenizer(includeLib.getLibraryPath()," ",false);
								while (stLibrary.hasMoreTokens())  {
									String currentLibrary = stLibrary.nextToken();
									file = searchRemoteLibrary(source,currentLibrary,member,system,extension);
									if (file !=null) {
										return file;
									}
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
	 * Find any file using the remote libraries if there's at least one system that matches the library type sent in.
	 * @param source
	 * @param library
	 * @param member
	 * @param extension
	 * @param libraryType
	 * @return
	 */
	protected IPhysicalFile findFileUsingRemoteLibraries(IPhysicalFile source, String library, String member, String extension, int libraryType){
		
		IPhysicalFile file = null;
		
		// An empty library name falls back to "SYSLIB", so unnamed includes search the SYSLIB
		// entries.
		if (library.equals("")) {
			library = "SYSLIB";
		}
			
		String language = getIncludeLanguage().getName();
		//Get the system for the specified library
		IOSImage system = IncludeLibraryUtils.getRemoteLibrariesSystem(source, language, libraryType);
		
		if (system !=null && system.isConnected()) {	
			ArrayList<IncludeLibrary> sysLibs = null;		  
			sysLibs = IncludeLibraryUtils.getIncludeLibraries(source, system.getName(), language, libraryType);
			Iterator<IncludeLibrary> libIterator = sysLibs.iterator(); 
			while( libIterator.hasNext())
			{
				IncludeLibrary includeLib = libIterator.next();
				//check for matching library name
				if (includeLib.getLibraryName().equalsIgnoreCase(library)) {
					StringTokenizer stLibrary = new StringTokenizer(includeLib.getLibraryPath()," ",false);
					while (stLibrary.hasMoreTokens())  {
						String currentLibrary = stLibrary.nextToken();
						file = searchRemoteLibrary(source,currentLibrary,member,system,extension);		
						if (file !=null) {
							// The break leaves only the token loop; the iterator keeps going, so a
							// later matching entry can overwrite a found file with null. The
							// result is trustworthy only when the library name matches just one
							// entry.
							break;
						}
					}
				}
			}
		}
		
		return file;
	}
	
	/**
	 * Find the program using the local libraries.
	 * @param source
	 * @param library
	 * @param member
	 * @param extension
	 * @return
	 */
	protected IPhysicalFile findProgramUsingLocalLibraries(IPhysicalFile source, String library, String member, String extension){
		return findFileUsingLocalLibraries(source, library, member, extension, 4);
	}
	
	/**
	 * Find a file using the local libraries for libraries of the specified type.
	 * @param source
	 * @param library
	 * @param member
	 * @param extension
	 * @param libraryType
	 * @return
	 */
	protected IPhysicalFile findFileUsingLocalLibraries(IPhysicalFile source, String library, String member, String extension, int libraryType){
		IPhysicalFile file = null;
		String systemName = IncludeLibraryUtils.getLocalSystemName();
		String language = getIncludeLanguage().getName();
		ArrayList<IncludeLibrary> sysLibs = IncludeLibraryUtils.getIncludeLibraries(source, systemName, language, libraryType);
		
		Iterator<IncludeLibrary> libIterator = sysLibs.iterator(); 
		while( libIterator.hasNext())
		{
			IncludeLibrary includeLib = libIterator.next();
			//check for matching library name
			if (includeLib.getLibraryName().equalsIgnoreCase(library)) {
				StringTokenizer stLibrary = new StringTokenizer(includeLib.getLibraryPath()," ",false);
				while (stLibrary.hasMoreTokens())  {
					String currentLibrary = stLibrary.nextToken();
					file = searchLocalLibrary(source,currentLibrary,false,member,extension);										
					// The same break pattern as the remote variant: a later matching entry can
					// reset file to null.
					if (file !=null) {
						break;
					}
				}
			}
		}
		return file;
	}
	
}
