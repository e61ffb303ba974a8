package com.ibm.ftt.dbbz.integration.operations;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildConfig;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildIntermediateValues;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildUtil;
import com.ibm.ftt.properties.IDBBzUserBuildConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.rse.core.model.SystemRemoteResourceSet;
import org.eclipse.rse.core.model.SystemWorkspaceResourceSetWithEncodings;
import org.eclipse.rse.files.ui.resources.UniversalFileTransferUtility;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFile;

/**
 * Builds the job using configuration options to process resources at a folder
 * or project level.
 * <br></br>
 * Build can be triggered at either a folder level or entire project level.
 * <li>1. Add all resources to the build</li>
 * <li>2. DBB Build</li>
 * 
 */
public class DBBzUserBuildJobConfig extends DBBzUserBuildJob {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2017, 2019 " //$NON-NLS-1$
			+ "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted " //$NON-NLS-1$
			+ "by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Declares a separate field that hides the inherited clearConsole. Methods in the parent read
	 * and write their own copy, not this one.
	 */
	protected boolean clearConsole = false;

	/** Command invocation */
	private String invocation;

	/** Flag for build at a project */
	private boolean isProjectLevel;

	private boolean quickBuild;

	/**
	 * Constructor
	 */
	public DBBzUserBuildJobConfig() {
		super(Messages.UserBuildWizardTitle);
	}

	/**
	 * Constructor
	 * 
	 * @param name
	 */
	public DBBzUserBuildJobConfig(String name) {
		super(name);
	}

	/**
	 * Set the values for the build.
	 * 
	 * @param config
	 * @param checkedFiles
	 * @param selectedFiles
	 * @param jclFilePath
	 * @param mainMember
	 * @param intermediateValues
	 * @param buildProperties
	 * @param isProjectLevel
	 */
	public void initValues(DBBzUserBuildConfig config, List<Object> checkedFiles,
			ArrayList<String> userLibrariesToDelete, List<IResource> selectedFiles, String jclFilePath,
			IFile mainMember, DBBzUserBuildIntermediateValues intermediateValues, Properties buildProperties,
			List<String> buildEndTags, String invoke, boolean isProjectLevel, boolean quickBuild) {

		initValues(config, checkedFiles, userLibrariesToDelete, selectedFiles, jclFilePath, mainMember,
				intermediateValues, buildProperties, buildEndTags);

		// Need to set hidden values for override builds at either project or
		// folder level.
		this.invocation = invoke;
		this.isProjectLevel = isProjectLevel;
		this.quickBuild = quickBuild;

	}

	/**
	 * DBB command to the selected resources.
	 */
	@Override
	protected String buildDBBCommandString() {

		// The command is exactly the invocation given to initValues, or null if initValues has not
		// run.
		return this.invocation;
	}

	/**
	 * Persists the wizard page selections on the selected resource, and also on
	 * its project for a project level build.
	 * 
	 * @param checkedFiles
	 * @param config
	 */
	@Override
	protected void persistWizardPageSelections(List<Object> checkedFiles, DBBzUserBuildConfig config) {

		// A project-level build stores the settings on the project as well as on the first
		// selected resource. An empty selection throws IndexOutOfBoundsException.
		if (this.isProjectLevel) {
			this.setVals(selectedFiles.get(0).getProject());
		}

		this.setVals(selectedFiles.get(0));
	}

	/**
	 * Sets the persistant values in the workbench.
	 * 
	 * @param mainFile
	 */
	private void setVals(IResource mainFile) {
		try {
			mainFile.setPersistentProperty(IDBBzUserBuildConstants.ZOS_CONNECTION_QNAME,
					config.remoteSystemName);
			// Any build script that is not a workspace IFile is cast to IRemoteFile. Its absolute
			// remote path goes under the same key, and the companion flag tells the two cases
			// apart.
			if (config.buildScript instanceof IFile) {
				mainFile.setPersistentProperty(IDBBzUserBuildConstants.LOCAL_BUILD_SCRIPT_QNAME,
						((IFile) config.buildScript).getFullPath().toOSString());
				mainFile.setPersistentProperty(IDBBzUserBuildConstants.IS_LOCAL_BUILD_SCRIPT_QNAME,
						"true"); //$NON-NLS-1$
			} else {
				mainFile.setPersistentProperty(IDBBzUserBuildConstants.LOCAL_BUILD_SCRIPT_QNAME,
						((IRemoteFile) config.buildScript).getAbsolutePath());
				mainFile.setPersistentProperty(IDBBzUserBuildConstants.IS_LOCAL_BUILD_SCRIPT_QNAME,
						"false"); //$NON-NLS-1$
			}
			mainFile.setPersistentProperty(IDBBzUserBuildConstants.BUILD_SANDBOX_QNAME,
					config.buildSandboxPath);
			mainFile.setPersistentProperty(IDBBzUserBuildConstants.RESOURCE_PREFIX_QNAME, config.pdsPrefix);
			mainFile.setPersistentProperty(IDBBzUserBuildConstants.TEAM_PREFIX_QNAME, config.teamPrefix);
			mainFile.setPersistentProperty(IDBBzUserBuildConstants.WORK_FOLDER_NAME_PREFERENCE,
					config.defaultWorkText);
			// The encoding script key is written only when a path is given, so a previously stored
			// value is kept otherwise.
			if ((config.encodingScriptPath != null) && (!config.encodingScriptPath.isEmpty())) {
				mainFile.setPersistentProperty(IDBBzUserBuildConstants.USER_BUILD_ENCODING_PREFERENCES,
						config.encodingScriptPath);
			}
			mainFile.setPersistentProperty(IDBBzUserBuildConstants.USER_BUILD_ENCODING_ISREMOTE,
					String.valueOf(config.isRemoteEncoding));
			mainFile.setPersistentProperty(IDBBzUserBuildConstants.ADDITIONAL_PARAMS_PREFERENCES,
					config.additionalParms);
		} catch (CoreException e1) {
			LogUtil.log(IStatus.ERROR,
					"DBBzUserBuildWizard.persistWizardPageSelections(): " + e1.getMessage(), "com.ibm.ftt.dbbz.integration", e1); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * For a quick build, uploads the resources of the set into the sandbox folder
	 * matching the parent folder of the first resource.
	 */
	@Override
	protected void upLoadResourceSet(SystemWorkspaceResourceSetWithEncodings set, DBBzUserBuildConfig config,
			IProgressMonitor monitor) throws Exception {
		// Without quick build, the inherited upload is used unchanged.
		if (!quickBuild) {
			super.upLoadResourceSet(set, config, monitor);
			return;
		}
		IRemoteFile targetSandboxFolder = config.buildSandbox;
		SystemRemoteResourceSet remoteSet = null;
		// All files in the set are uploaded to the parent folder of the first file. This assumes
		// the set holds IFiles that share one parent. An empty set throws.
		IFile file = (IFile) set.get(0);

		IPath sourceParentPath = file.getParent().getFullPath();
		// Mirrors the workspace path under the sandbox, e.g. sandbox "/u/sb" and parent
		// "/proj/src" give "/u/sb/proj/src".
		IPath targetParentPath = new Path(targetSandboxFolder.getAbsolutePath()).append(sourceParentPath);
		IRemoteFileSubSystem fs = DBBzUserBuildUtil.getUSSFileSubSystem(targetSandboxFolder.getHost());
		IRemoteFile targetParentFolder = fs.getRemoteFileObject(targetParentPath.toString(), monitor);
		if (!targetParentFolder.exists()) {
			fs.createFolders(targetParentFolder, monitor);
		}

		if (set.size() != 1) {
			remoteSet = UniversalFileTransferUtility.uploadResourcesFromWorkspace(set, targetParentFolder,
					monitor, false);
			// When the counts match, every file is mapped. Otherwise files already on the host are
			// skipped and the rest are uploaded one by one. Those retried files are not added to
			// the map.
			if (remoteSet.size() == set.size()) {
				for (Object upLoadedFile : set.getResourceSet()) {
					localtoRemoteMap.put(getRemoteFilePath((IFile) upLoadedFile), (IFile) upLoadedFile);
				}
			} else {
				for (Object upLoadedFile : set.getResourceSet()) {
					IFile uFile = (IFile) upLoadedFile;
					IRemoteFile rFile = fs.getRemoteFileObject(
							targetParentPath.toString() + System.getProperty("file.separator") + uFile.getName(), //$NON-NLS-1$
							monitor);
					if (rFile != null && rFile.exists()) {
						continue;
					} else {
						UniversalFileTransferUtility.uploadResourceFromWorkspace(uFile, targetParentFolder,
								monitor, false);
					}
				}
			}
		} else {
			String remoteEncoding = set.getRemoteEncodingFor(file);

			// A single file's remote encoding is applied to the target folder before upload. The
			// cast assumes the subsystem returns a RemoteFile.
			if (remoteEncoding != null)
				((RemoteFile) targetParentFolder).setEncoding(remoteEncoding);

			Object remoteObject = UniversalFileTransferUtility.uploadResourceFromWorkspace(file,
					targetParentFolder, monitor, false);
			if (remoteObject != null) {
				localtoRemoteMap.put(getRemoteFilePath(file), file);
			}
		}
	}
}
