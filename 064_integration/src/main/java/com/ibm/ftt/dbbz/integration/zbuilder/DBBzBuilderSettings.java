/*
 * Gathers the settings a zBuilder user build needs before it starts. setAllSettings reads the
 * high-level qualifier from the ZAPP user variables and the workspace and log directories from the
 * plugin preference store. If the qualifier or the workspace is missing, it writes a stop message
 * to the console and throws. The other fields are filled by callers through setters and read back
 * during the build; FileAttributesReaderForzBuilder reads the remote system and attributes script
 * path from here.
 */
package com.ibm.ftt.dbbz.integration.zbuilder;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.dbbz.integration.DBBzIntegrationPlugin;
import com.ibm.ftt.dbbz.integration.DBBzIntegrationTrace;
import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildUtil;
import com.ibm.systemz.zapp.uservariables.ZappUserVariablesPreferenceHelper;
import com.ibm.zapp.controller.ZappVariablesCache;

import java.util.ArrayList;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

/**
 * Queries all of the settings for the builder before starting the build
 */
public class DBBzBuilderSettings {

	/* Settings captured up front */
	protected String dbbHlq;
	protected String dbbWorkspace;
	protected String dbbLogDir;
	protected String localLogDir;

	/**
	 * Set only through setRemoteDbbWorkspace and stays null until a caller assigns it.
	 */
	protected IRemoteFile remoteDbbWorksapace;

	protected String errorPrefix;
	/**
	 * Starts as an empty list, but setCopybooks replaces the reference with whatever list is
	 * passed in, including null.
	 */
	protected ArrayList<IFile> copybooks = new ArrayList<IFile>();

	/**
	 * Connection name that DBBzUserBuildUtil.getZOSSystem resolves; while it is null, the remote
	 * attributes lookup in FileAttributesReaderForzBuilder fails with an IOException.
	 */
	protected String remoteSystem;
	/**
	 * Path of the attributes file, read either as a workspace path or as a USS path on the remote
	 * system, depending on which getter of the reader uses it.
	 */
	protected String gitAttributesScript;

	// local or remote read utility created here
	protected FileAttributesReaderForzBuilder fileAttributesReader;

	/**
	 * Find all the settings for the build
	 * 
	 * @throws Exception
	 */
	protected void setAllSettings() throws Exception {

		// Obtain all Zapp User Variable preferences
		Map<String, String> zappUserVariableMap = null;
		// These mappings are only traced at FINE level and are not stored on this object.
		zappUserVariableMap = ZappUserVariablesPreferenceHelper.getDatasetMappingPreference();
		zappUserVariableMap.forEach((k, v) -> DBBzIntegrationTrace.trace(this, Trace.FINE, "DBBzZBuilderUserBuildJob.readDBBProfileFromZapp(): Saved Zapp User Variables and Values : " + k + " " + v)); //$NON-NLS-1$

		IPreferenceStore store = DBBzIntegrationPlugin.getDefault().getPreferenceStore();

		// Check for a valid value in the Zapp DBB User High Level Qualifier
		Map<String, String> userVariables = ZappVariablesCache.getZappUserVariables();
		// The qualifier comes from the ZAPP variables cache, not from the preference store used
		// for the other settings.
		String newDbbHlq = userVariables.get("dbbHlq"); //$NON-NLS-1$
		// A null or empty qualifier stops the build: two console lines are written first, then the
		// exception carries the same error text.
		if (newDbbHlq == null || newDbbHlq.equals("")) //$NON-NLS-1$
		{
			DBBzUserBuildUtil
					.writeToConsole(
							NLS.bind(Messages.UserBuild_ZAPP_Error_Stop_Description, Messages.UserBuild_ZAPP_No_High_Level_Qualifier_Error),
							false);
			DBBzUserBuildUtil.writeToConsole(Messages.UserBuild_ZAPP_Error_Stop_Msg, false);
			throw new Exception(Messages.UserBuild_ZAPP_No_High_Level_Qualifier_Error);
		}

		// Check for a valid value in the DBB User Build Workspace Directory
		String newDbbWorkspace = store.getString("com.ibm.ftt.dbbz.integration.DBB_WORKSPACE"); //$NON-NLS-1$
		if (newDbbWorkspace == null || newDbbWorkspace.equals("")) {//$NON-NLS-1$ 
			DBBzUserBuildUtil.writeToConsole(NLS.bind(Messages.UserBuild_ZAPP_Error_Stop_Description,
					Messages.UserBuild_ZAPP_No_User_Build_Workspace_Error), false);
			DBBzUserBuildUtil.writeToConsole(Messages.UserBuild_ZAPP_Error_Stop_Msg, false);
			throw new Exception(Messages.UserBuild_ZAPP_No_User_Build_Workspace_Error);
		}

		// Obtain the DBB User Log Directory
		String newDbbLogDir = store.getString("com.ibm.ftt.dbbz.integration.DBB_LOG_DIRECTORY"); //$NON-NLS-1$
		// Obtain value for user preference LOCAL_LOG_DIR
		String newLocalLogDir = store.getString("com.ibm.ftt.dbbz.integration.LOCAL_LOG_DIRECTORY"); //$NON-NLS-1$
		
		// Store captured values
		setDbbHlq(newDbbHlq);
		// Assignment happens only after both checks pass, so a failed call leaves the earlier
		// values, or null, in place.
		setDbbWorkspace(newDbbWorkspace);
		setDbbLogDir(newDbbLogDir);
		setLocalLogDir(newLocalLogDir);

	}

	protected void setDbbHlq(String dbbHlq) {
		this.dbbHlq = dbbHlq;
	}

	protected void setDbbWorkspace(String dbbWorkspace) {
		this.dbbWorkspace = dbbWorkspace;
	}

	protected void setDbbLogDir(String dbbLogDir) {
		this.dbbLogDir = dbbLogDir;
	}

	protected void setLocalLogDir(String newLocalLogDir) {

		this.localLogDir = newLocalLogDir;

	}

	public String getDbbHlq() {
		return dbbHlq;
	}

	protected String getDbbWorkspace() {
		return dbbWorkspace;
	}

	protected String getDbbLogDir() {
		return dbbLogDir;
	}

	protected String getLocalLogDir() {
		return localLogDir;
	}

	public void setErrorPrefix(String errorPrefix) {
		this.errorPrefix = errorPrefix;
	}

	public String getErrorPrefix() {
		return errorPrefix;
	}

	/**
	 * The given list is stored directly, so later changes made by the caller show through
	 * getCopybooks.
	 */
	protected void setCopybooks(ArrayList<IFile> cps) {
		this.copybooks = cps;
	}

	protected ArrayList<IFile> getCopybooks() {
		return copybooks;
	}

	public void setRemoteSystem(String selectedRemoteSystem) {
		this.remoteSystem = selectedRemoteSystem;

	}

	public String getRemoteSystem() {
		return this.remoteSystem;
	}

	protected void setGitAttributesScript(String gitAttributesScript) {
		this.gitAttributesScript = gitAttributesScript;
	}

	protected String getGitAttributesScript() {
		return gitAttributesScript;
	}

	protected void setRemoteDbbWorkspace(IRemoteFile remoteDbbWorksapace) {
		this.remoteDbbWorksapace = remoteDbbWorksapace;
	}

	protected IRemoteFile getRemoteDbbWorkspace() {
		return remoteDbbWorksapace;
	}

	protected void setFileAttributeReader(FileAttributesReaderForzBuilder fileAttributeReader) {
		this.fileAttributesReader = fileAttributeReader;
	}

	protected FileAttributesReaderForzBuilder getFileAttributesReader() {
		return fileAttributesReader;
	}

}
