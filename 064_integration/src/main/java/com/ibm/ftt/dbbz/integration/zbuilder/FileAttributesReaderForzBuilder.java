/*
 * Decides, per file, the local encoding, the remote encoding and whether to transfer in binary,
 * for a build started from a given main file. The constructor looks for the git attributes file of
 * the main file's repository and parses it into a model. If no file is found, the model stays null
 * and each query falls back to EGitTeamFileUtils lookups; usingTraversal reports that case. Helper
 * methods resolve the attributes file named in the settings, either as a workspace path or by
 * downloading it from USS into a local temporary file.
 */
package com.ibm.ftt.dbbz.integration.zbuilder;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildUtil;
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

public class FileAttributesReaderForzBuilder {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved."; //$NON-NLS-1$
	/**
	 * Null until loadProjectGitAttributes finds a file; each query checks it to choose between the
	 * parsed model and the EGit fallbacks.
	 */
	private IGitattributesFile gitAttributesFileModel = null;
	/**
	 * Starts true; when false, the encoding queries use the workspace charset and binary transfer
	 * uses extension mapping.
	 */
	private boolean checkAttributes = true;
		
	public FileAttributesReaderForzBuilder(IFile mainFile, DBBzBuilderSettings config) throws Exception {

		//always load the local copy of gitattributes file.
		try {
			loadProjectGitAttributes(mainFile, config);

		} catch (IOException e) {
			// Only IOException is logged and rewrapped with a user-facing message; a CoreException
			// from loading passes through unchanged.
			LogUtil.log(IStatus.ERROR,
					"DBBzAttributeFileReader" + " - " + "Error loading host attributes file" + ": " + e.getMessage(), "com.ibm.ftt.dbbz.integration", e); //$NON-NLS-1$
			throw new Exception(Messages.UserBuildPreferencePage_Error_Load_Failed_Host_Encodings, e);
		}
	}
	
	
	public boolean usingTraversal() {
		if (gitAttributesFileModel == null) {
			return true;
		}
		return false;
	}
	
	public boolean checkingAttributes() {
		return checkAttributes; 
	}
	
	/**
	 * Convert file path, as a String, into an IFile object
	 * @param pathString
	 * @return IFile
	 */
	public static IFile stringPathToIFile(String pathString) { 
    	// The string is taken as a workspace-relative full path, for example
    	// "/proj/.gitattributes" maps to a file in project proj; the returned handle may refer to
    	// a resource that does not exist.
    	IPath path = new Path(pathString);
    	IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(path);
    	return file;
    }
	
	/**
	 * Convert file path, as a String, into a File object
	 * @param pathString
	 * @return File
	 */
	public static File stringPathToFile(String pathString) { 
    	IPath path = new Path(pathString);
    	IFile ifile = ResourcesPlugin.getWorkspace().getRoot().getFile(path);
    	// The file system location becomes the File when it is known; otherwise the
    	// workspace-relative full path is used.
    	IPath location = ifile.getLocation();
    	// getLocation is null when the file system location cannot be determined, and in that case
    	// the File is built from the workspace path instead of a disk path.
    	path = (location != null) ? location : ifile.getFullPath();
    	File file = path.toFile();
    	return file;
    }
	
	protected File getProvidedAttributesFileFromRemote(DBBzBuilderSettings dbbZBuilderSettings) throws IOException, SystemMessageException, CoreException {
		// Without a remote system there is no host to query, so this fails before any connection
		// is attempted.
		if (dbbZBuilderSettings.getRemoteSystem() == null){
			LogUtil.log(IStatus.ERROR,
					"FileAttributesReaderForzBuilder - Could not find host attributes file: " //$NON-NLS-1$
							+ dbbZBuilderSettings.getGitAttributesScript(),
					"com.ibm.ftt.dbbz.integration", null); //$NON-NLS-1$
			throw new IOException(Messages.UserBuildPreferencePage_Error_Load_Failed_Host_Encodings, null);

		}
		IHost host = DBBzUserBuildUtil.getZOSSystem(dbbZBuilderSettings.getRemoteSystem());
		IRemoteFileSubSystem fs = DBBzUserBuildUtil.getUSSFileSubSystem(host);
		IRemoteFile file = fs.getRemoteFileObject(dbbZBuilderSettings.getGitAttributesScript(), null);
		// A missing path or a directory both end here with the same IOException.
		if (!file.isFile()) {
			LogUtil.log(IStatus.ERROR,
					"FileAttributesReaderForzBuilder - Could not find host attributes file: " //$NON-NLS-1$
							+ dbbZBuilderSettings.getGitAttributesScript(),
					"com.ibm.ftt.dbbz.integration", null); //$NON-NLS-1$
			throw new IOException(Messages.UserBuildPreferencePage_Error_Load_Failed_Host_Encodings, null);
		}
		
		//Getting IResource for the temporary file in the local workspace project. 
		IResource temporaryFile = UniversalFileTransferUtility.getTempFileFor(file);

		//Create IPath object for the temporary file in the local workspace project
		IPath temporaryLocation = ((IFile) temporaryFile).getRawLocation();
		
		//Download from the USS the host gitattributes file to temporary local workspace location
		fs.download(file, temporaryLocation.toOSString(), ((IFile) temporaryFile).getCharset(), null);
		
		File remoteSourceGitattributesFile = temporaryLocation.toFile();
		
		return remoteSourceGitattributesFile;
	}
	
	
	protected File getProvidedAttributesFileFromLocal(DBBzBuilderSettings dbbZBuilderSettings) {
		String pathString = dbbZBuilderSettings.getGitAttributesScript();
		File localSourceGitattributesFile = stringPathToFile(pathString);

		return localSourceGitattributesFile;
	}
	
	/**
	 * Same path resolution as the File variant, but it returns the workspace handle so callers can
	 * use resource APIs such as getCharset.
	 */
	protected IFile getProjectAttributesIFileFromLocal(DBBzBuilderSettings dbbZBuilderSettings) {
		String pathString = dbbZBuilderSettings.getGitAttributesScript();
		IFile localSourceGitattributesFile = stringPathToIFile(pathString);

		return localSourceGitattributesFile;
	}
	
	protected void loadProjectGitAttributes(IFile mainFile, DBBzBuilderSettings config) throws IOException, CoreException {
		// Use the EGitTeamFileUtils method to determine the path of the gitattributes file
		// assuming it is in the root of the git repository for the file
		String attributeFile = GitIntegrationFileUtil.getAttributeFileName(mainFile);
		// The repository path points at the .git directory, so dropping its last segment gives the
		// working tree root: for example, /home/u/repo/.git becomes /home/u/repo plus the
		// attribute file name.
		IPath storedInEgit = EGitTeamFileUtils.getGitRepositoryPath(mainFile);
		if (storedInEgit != null) {
			IPath gitAttributeFilePath = storedInEgit.removeLastSegments(1).append(attributeFile);
			String gitAttrPathString = gitAttributeFilePath.toString();
			File file = new File(gitAttrPathString);
			// If this is not a regular file, the search falls through to the upward directory walk
			// below.
			if (file.isFile()) {
				gitAttributesFileModel = GitAttributesUtils.getGitattributesFile(file);
				return;
			}
		}
		// We didn't find .gitattributes in the standard location
		// Look upwards from the current file's location until we locate a
		// .git directory holding the attributes file (or reach the root).
		IPath memberLocation = mainFile.getLocation();
		// The walk starts at the main file's parent directory and only accepts an attribute file
		// that sits beside a .git directory.
		IPath location = memberLocation.removeLastSegments(1);
		while (location != null && !location.isEmpty()) {
			IPath gitLocation = location.append(".git");//$NON-NLS-1$
			String gitLocationString = gitLocation.toString();

			File potentialGitDirectory = new File(gitLocationString);
			// A .git directory without an attribute file does not stop the search; the loop keeps
			// climbing.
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
			// The check runs after moving up, so the root itself is never examined: for
			// /a/b/c/x.cbl, the loop checks /a/b/c, /a/b and /a, then stops at /.
			if (location.isRoot()) {
				break;
			}
		}
	}


	public String localEncodingForFile(IFile file) {
		if (!checkAttributes) {
			if (file == null) {
				return null;
			}
			try {
				return file.getCharset();
			} catch (CoreException e) {
				LogUtil.log(IStatus.ERROR, "FileAttributesReaderForzBuilder.localEncodingForFile(): "+ e.getMessage(), "com.ibm.ftt.dbbz.integration", e);
				return null;
			}
		}
		
		if (gitAttributesFileModel == null) {
			// With no parsed model, the git encoding comes from the EGit helper instead.
			return EGitTeamFileUtils.getGitEncoding(file);
		}
		
		// The path is adjusted so that project-level patterns in the attributes file can match it;
		// the result is null when no pattern sets git-encoding.
		String filePath = EGitTeamFileUtils.getAdjustedNameForProjectLevelMatching(file);
		String localEncoding = null; 
		localEncoding = gitAttributesFileModel.valueForPath("git-encoding", filePath);
		return localEncoding; 
	}
	
	public String remoteEncodingForFile(IFile file) {
		if (!checkAttributes) {
			if (file == null) {
				return null;
			}
			try {
				return file.getCharset();
			} catch (CoreException e) {
				LogUtil.log(IStatus.ERROR, "FileAttributesReaderForzBuilder.remoteEncodingForFile(): "+ e.getMessage(), "com.ibm.ftt.dbbz.integration", e);
				return null;
			}
		}
		
		if (gitAttributesFileModel == null) {
			return EGitTeamFileUtils.getZosWorkingTreeEncoding(file);
		}
		
		String filePath = EGitTeamFileUtils.getAdjustedNameForProjectLevelMatching(file);
		// A z/OS-specific value takes precedence; working-tree-encoding is used only when no
		// zos-working-tree-encoding matches the path.
		String remoteEncoding = gitAttributesFileModel.valueForPath("zos-working-tree-encoding", filePath);
		//fall back to the generic working-tree-encoding
		if(remoteEncoding == null) { 
			remoteEncoding = gitAttributesFileModel.valueForPath("working-tree-encoding", filePath);
		}
		return remoteEncoding;
	}
	
	/**
	 * Returns a Boolean rather than a boolean because null means that no rule decides either way.
	 */
	public Boolean binaryTransferForFile(IFile file) {
		if (!checkAttributes) {
			//Check binary extensions
			return TeamRemoteIntegrationFileUtil.isFileMappedByExtensionToBinary(file);
		}
		if (gitAttributesFileModel == null) {
			return EGitTeamFileUtils.getIsBinaryContentType(file);
		}
		
		
		String filePath = EGitTeamFileUtils.getAdjustedNameForProjectLevelMatching(file);
		Boolean binaryTransfer = null; 
		// An explicit binary attribute wins; only when it is not specified does an unset text
		// attribute (as in "-text") mark the file as binary. Otherwise the result stays null.
		binaryTransfer = gitAttributesFileModel.isSetForPath("binary", filePath); 
		if (binaryTransfer == null) { 
			binaryTransfer = gitAttributesFileModel.isUnsetForPath("text", filePath);
		}
		return binaryTransfer;
	}
	

}
