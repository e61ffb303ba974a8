/*
 * Resolves per-file encodings and the binary-transfer flag by choosing, once in the constructor,
 * between three sources: content types and extension mappings, EGit's own attribute handling, or
 * one parsed gitattributes model. The constructor sets `checkAttributes` and may fill
 * `gitAttributesFileModel`, either by searching up from the main file for a repository's
 * attributes file or by reading a configured local or remote file. The three lookup methods then
 * test `checkAttributes` first and the model second to pick their source, so their answers depend
 * entirely on how the reader was built.
 */
package com.ibm.ftt.dbbz.integration.util;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.git.integration.util.GitIntegrationFileUtil;
import com.ibm.ftt.team.integration.util.TeamRemoteIntegrationFileUtil;
import com.ibm.idz.system.utils2.EGitTeamFileUtils;
import com.ibm.idz.system.utils2.git.GitAttributesUtils;
import com.ibm.idz.system.utils2.git.gitattributes.IGitattributesFile;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.files.ui.resources.UniversalFileTransferUtility;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;

public class FileAttributesReader {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2017, 2024 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp." ; //$NON-NLS-1$
	/**
	 * Stays null when no attributes file was found or loaded, which makes every lookup defer to
	 * EGit's attribute handling.
	 */
	private IGitattributesFile gitAttributesFileModel = null;
	/**
	 * False only when the config is null or the choice is 3; lookups then ignore attributes
	 * entirely.
	 */
	private boolean checkAttributes = true;
     
	public FileAttributesReader(IFile mainFile, DBBzUserBuildConfig config) throws Exception {
		// Choice 0 returns early with the model still null, so lookups use EGit. Choice 1 searches
		// from the main file, and any other value except 3 reads the configured file.
		if (null != config && config.attributesChoice != 3) {
			if (config.attributesChoice == 0)
			{
				return;
			}
			if (config.attributesChoice == 1){
				//Traversed 
				try {
					loadProjectGitAttributes(mainFile, config);
				} catch (IOException e1) {
					LogUtil.log(IStatus.ERROR, "DBBzAttributeFileReader - Error loading host attributes file: " +  e1.getMessage(), //$NON-NLS-1$
							"com.ibm.ftt.dbbz.integration", e1); //$NON-NLS-1$
					// Only IOException is logged and rewrapped here; SystemMessageException and
					// CoreException from the remote download reach the caller unchanged.
					throw new Exception( Messages.UserBuildPreferencePage_Error_Load_Failed_Host_Encodings, e1);
				}
			} else {
				//Provided
				try {
					loadProvideGitAttributes(config);
				} catch (IOException e1) {
					LogUtil.log(IStatus.ERROR, "DBBzAttributeFileReader - Error loading host attributes file: " +  e1.getMessage(), //$NON-NLS-1$
							"com.ibm.ftt.dbbz.integration", e1); //$NON-NLS-1$
					throw new Exception( Messages.UserBuildPreferencePage_Error_Load_Failed_Host_Encodings, e1);
				}
			}
		}
		else{
			checkAttributes = false; //Ignore attributes content and handle via Content Type
		}
	}
	
	public boolean usingTraversal(){
		// Also true when attributes are ignored or when loading found no readable file, not only
		// for choice 0.
		if(gitAttributesFileModel == null)
			return true;
		
		return false;
	}
	
	public boolean checkingAttributes(){
		return checkAttributes;
	}

	public static IFile stringPathToIFile(String pathString) {
	    // Create an IPath object from the string path
	    IPath path = new Path(pathString);
	    // Get the IFile object using the IPath
	    IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(path);

	    return file;
	}
	
	public static File stringPathToFile(String pathString) {
	    // Create an IPath object from the string path
	    IPath path = new Path(pathString);
	    IFile ifile = ResourcesPlugin.getWorkspace().getRoot().getFile(path);
	    // The file system location becomes the File when it is known; otherwise the
	    // workspace-relative full path is used.
	    IPath location = ifile.getLocation();
	    // A workspace path such as /proj/src/a.gitattributes maps to its disk location when the
	    // resource has one; otherwise the workspace-relative path itself becomes the File.
	    path = (location != null) ? location : ifile.getFullPath();
		File file = path.toFile();
		
	    return file;
	}

    protected File getProvidedAttributesFileFromRemote(DBBzUserBuildConfig config) throws IOException, SystemMessageException,
			CoreException {
		// Without a system name there is no host to resolve, so this fails the same way as a
		// missing remote file.
		if (config.remoteSystemName == null) {
			LogUtil.log(IStatus.ERROR, "DBBzAttributeFileReader - Could not find host attributes file: " //$NON-NLS-1$
					+ config.encodingScriptPath, "com.ibm.ftt.dbbz.integration", null); //$NON-NLS-1$
			throw new IOException(Messages.UserBuildPreferencePage_Error_Load_Failed_Host_Encodings, null);
		}
		IHost host = DBBzUserBuildUtil.getZOSSystem(config.remoteSystemName);
		IRemoteFileSubSystem fs = DBBzUserBuildUtil.getUSSFileSubSystem(host);
		IRemoteFile file = fs.getRemoteFileObject(config.encodingScriptPath, null);
		if (!file.isFile()) {
			LogUtil.log(IStatus.ERROR, "DBBzAttributeFileReader - Could not find host attributes file: " //$NON-NLS-1$
					+ config.encodingScriptPath, "com.ibm.ftt.dbbz.integration", null); //$NON-NLS-1$
			throw new IOException(Messages.UserBuildPreferencePage_Error_Load_Failed_Host_Encodings, null);
		}
		IResource temporaryFile = UniversalFileTransferUtility.getTempFileFor(file); 
		IPath temporaryLocation = temporaryFile.getRawLocation();
		
		// The remote file is copied into the local temporary resource, using that resource's
		// charset, so the parser can read an ordinary File.
		fs.download(file, temporaryLocation.toOSString(), ((IFile) temporaryFile).getCharset(), null);
		File remoteSourceGitattributesFile = temporaryLocation.toFile(); 
		
		return remoteSourceGitattributesFile;
	}

	protected File getProvidedAttributesFileFromLocal(DBBzUserBuildConfig config) {
		String pathString = config.encodingScriptPath;
        File localSourceGitattributesFile = stringPathToFile(pathString);

		return localSourceGitattributesFile;
	}
    
    protected void loadProvideGitAttributes(DBBzUserBuildConfig config) throws IOException, SystemMessageException, CoreException{
    	
    	File sourceGitattributesFile = (config.isRemoteEncoding) ? 
    			getProvidedAttributesFileFromRemote(config) 			//From the Remote System  
    		:	getProvidedAttributesFileFromLocal(config); 	//From a Local OE Project IFile
    	
		// An unreadable or absent file leaves the model null rather than failing, so lookups
		// quietly fall back to EGit.
		if ( (null == sourceGitattributesFile) || (sourceGitattributesFile.canRead() == false)) {
		      return; //If we can't read it,  we can't model it.
		}
		
		gitAttributesFileModel = GitAttributesUtils.getGitattributesFile(sourceGitattributesFile);
	}

    protected IFile getProjectAttributesIFileFromLocal(DBBzUserBuildConfig config) {
		String pathString = config.encodingScriptPath;
        IFile localSourceGitattributesFile = stringPathToIFile(pathString);
		return localSourceGitattributesFile;
	}
    
	protected void loadProjectGitAttributes(IFile mainFile, DBBzUserBuildConfig config) throws IOException, CoreException {
		String attributeFile = GitIntegrationFileUtil.getAttributeFileName(mainFile);
		IPath storedInEgit = EGitTeamFileUtils.getGitRepositoryPath(mainFile);
		// When EGit reports a repository path, its last segment is removed and the attributes file
		// name is appended. A match there wins before any directory walk.
		if (storedInEgit != null) { // If EGit source handling is being used
			IPath gitAttributeFilePath = (storedInEgit.removeLastSegments(1)).append(attributeFile);
			// Get the string IPath form
			String gitAttrPathString = gitAttributeFilePath.toString();
			// Create a Java File
			File file = new File(gitAttrPathString);
			if (file.isFile()) {
				gitAttributesFileModel = GitAttributesUtils.getGitattributesFile(file);
				return;
			}
		}
		// Try to find the attributes file by checking each parent directory
		// that contains a .git directory.
		IPath memberLocation = mainFile.getLocation();
		// The walk starts at the file's directory: for /ws/proj/src/a.cbl it checks /ws/proj/src,
		// then /ws/proj, then /ws, and stops once the path reaches /.
		IPath location = memberLocation.removeLastSegments(1);
		while ((location != null) && (!location.isEmpty())) {
			IPath gitLocation = location.append(".git"); //$NON-NLS-1$
			String gitLocationString = gitLocation.toString();
			File potentialGitDirectory = new File(gitLocationString);
			// A directory that has .git but no attributes file does not stop the search; the walk
			// keeps going up to outer repositories.
			if (potentialGitDirectory.isDirectory()) {
				IPath fileLocation = location.append(attributeFile);
				String fileLocationString = fileLocation.toString();
				File potentialGitAttributeFile = new File(fileLocationString);
				if (potentialGitAttributeFile.isFile()) {
					gitAttributesFileModel = GitAttributesUtils.getGitattributesFile(potentialGitAttributeFile);
					return;
				}
			}
			location = location.removeLastSegments(1);
			// The root is never checked, because the loop breaks before testing it.
			if (location.isRoot()) { // /.gitattributes is not a path supported for matching
				break;
			}
		}
	}

	
	public String localEncodingForFile( IFile file )
	{
		// With attributes ignored, the workspace charset from the content type answers. A null
		// file yields null instead of failing.
		if ( !checkAttributes)
		{
			if (file == null)
				return null; //We may not know the object
				
			try {
				return file.getCharset(); //Use the ContentType definition
			} catch (CoreException e) {
				return null; //Should not happen
			}
		}
		if ( gitAttributesFileModel == null )
		{
			return EGitTeamFileUtils.getGitEncoding(file); //Use EGit's attribute file paradigm
		}
		
		// The model is matched against a project-adjusted name, not the raw workspace path, so
		// patterns in the file are read relative to that adjusted name.
		String filePath = EGitTeamFileUtils.getAdjustedNameForProjectLevelMatching(file);
		String localEncoding = null;
		
		// Returns null when no pattern sets git-encoding for the path; no default is substituted.
		localEncoding = gitAttributesFileModel.valueForPath("git-encoding", filePath);
		 
		return localEncoding;
	}
	
	public String remoteEncodingForFile( IFile file )
	{
		if ( !checkAttributes)
		{
			if (file == null)
				return null; //We may not know the object
				
			try {
				return file.getCharset(); //Use the ContentType definition
			} catch (CoreException e) {
				return null; //Should not happen
			}
		}
		if ( gitAttributesFileModel == null )
		{
			return EGitTeamFileUtils.getZosWorkingTreeEncoding(file); //Use EGit's attribute file paradigm
		}
		
		String filePath = EGitTeamFileUtils.getAdjustedNameForProjectLevelMatching(file);
		String remoteEncoding = null;
		
		// The z/OS-specific attribute takes precedence. For example, if a path has
		// zos-working-tree-encoding IBM-1047 and working-tree-encoding UTF-8, the result is
		// IBM-1047.
		remoteEncoding = gitAttributesFileModel.valueForPath("zos-working-tree-encoding", filePath);
		if (remoteEncoding == null)
		{	//Check for generic working-tree-definition
			remoteEncoding = gitAttributesFileModel.valueForPath("working-tree-encoding", filePath);
		}
		 
		return remoteEncoding;
	}
	
	public Boolean binaryTransferForFile( IFile file )
	{
		if ( !checkAttributes)
		{
			// Binary is decided here by the file's extension mapping alone.
			return TeamRemoteIntegrationFileUtil.isFileMappedByExtensionToBinary(file);
		}
		if ( gitAttributesFileModel == null )
		{
			return EGitTeamFileUtils.getIsBinaryContentType(file); //Use EGit's binary paradigm
		}
		
		String filePath = EGitTeamFileUtils.getAdjustedNameForProjectLevelMatching(file);
		Boolean binaryTransfer = null;
		
		// A set binary attribute is checked first; if it is absent, an explicitly unset text
		// attribute is treated as binary. The result is null when neither attribute is given for
		// the path.
		binaryTransfer = gitAttributesFileModel.isSetForPath("binary", filePath);
		if (binaryTransfer == null)
		{	//Check for inverse text definition
			binaryTransfer = gitAttributesFileModel.isUnsetForPath("text", filePath);
		}
		 
		return binaryTransfer;
	}
}
