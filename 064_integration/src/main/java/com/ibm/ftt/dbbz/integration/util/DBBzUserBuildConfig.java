/*
 * Carries one user build's settings from the wizard to the code that uses them. Every field is
 * final and set only by the constructor, except attributesChoice, which is assigned after
 * construction.
 */
package com.ibm.ftt.dbbz.integration.util;

import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

public class DBBzUserBuildConfig {
	public final String remoteSystemName;
	public final String buildScriptPath;
	/**
	 * Declared as Object so it can hold either a workspace file or a remote file;
	 * isRemoteBuildScript tells them apart by testing for IRemoteFile.
	 */
	public final Object buildScript;
	public final String buildSandboxPath;
	public final IRemoteFile buildSandbox;
	public final String pdsPrefix;
	public final String teamPrefix;
	/**
	 * When null, the attribute reader searches for an attributes file starting from the main file.
	 * Otherwise isRemoteEncoding decides whether this is a path on the host or a workspace path.
	 */
	public final String encodingScriptPath;
	public final boolean autoOverwrite;
	public final String defaultWorkText;
	public final boolean isRemoteEncoding;
	public final String additionalParms;
	/**
	 * Where the file attributes come from: 0 the attributes files along each file's path, 1 the project's
	 * repository attributes file, 2 the attributes file named by encodingScriptPath, 3 none (content types).
	 */
	public int attributesChoice;
	
	public DBBzUserBuildConfig(String remoteSystemName, String buildScriptPath, Object buildScript,
			String buildSandboxPath, IRemoteFile buildSandbox, String pdsPrefix, String teamPrefix,
			String encodingScriptPath, boolean autoOverwrite, String defaultWorkText, 
			boolean isRemoteEncoding, String additionalParms) {
		this.remoteSystemName = remoteSystemName;
		this.buildScriptPath = buildScriptPath;
		this.buildScript = buildScript;
		this.buildSandboxPath = buildSandboxPath;
		this.buildSandbox = buildSandbox;
		this.pdsPrefix = pdsPrefix;
		this.teamPrefix = teamPrefix;
		this.encodingScriptPath = encodingScriptPath;
		this.autoOverwrite = autoOverwrite;
		this.defaultWorkText = defaultWorkText;
		this.isRemoteEncoding = isRemoteEncoding;
		this.additionalParms = additionalParms;
	}
}
