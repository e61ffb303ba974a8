package com.ibm.ftt.dbbz.integration.zbuilder;

import com.ibm.etools.zos.system.ZOSSystemType;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.dbbz.integration.DBBzIntegrationPlugin;
import com.ibm.ftt.dbbz.integration.DBBzIntegrationTrace;
import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildUtil;
import com.ibm.ftt.dbbz.integration.util.UserBuildFileUtil;
import com.ibm.ftt.properties.IDBBzUserBuildConstants;
import com.ibm.zapp.controller.ZappVariablesCache;
import com.ibm.zapp.parser.ZappDocumentInstance;
import com.ibm.zapp.parser.ZappDocumentsCache;
import com.ibm.zapp.schema.Profile;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.files.ui.resources.UniversalFileTransferUtility;
import org.eclipse.rse.services.files.IFileService;
import org.eclipse.rse.services.shells.IHostOutput;
import org.eclipse.rse.services.shells.IHostShellChangeEvent;
import org.eclipse.rse.services.shells.IHostShellOutputListener;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;

/**
 * The user build of a ZAPP build (a profile of type dbb of the project's ZAPP file): uploads the project's files
 * (or, for a rebuild, the selected files) into the user build workspace on z/OS UNIX under their workspace paths,
 * runs the profile's command with its build script and arguments on the selected file in a USS shell, writes the
 * output to the user build console and downloads the log files the profile names.
 */
public class DBBzZBuilderUserBuildJob extends Job implements IHostShellOutputListener {

	/** Uploads all files of the project before the build. */
	public static final String RUN_USER_BUILD_WITH_FULL_UPLOAD = "RUN_USER_BUILD_WITH_FULL_UPLOAD"; //$NON-NLS-1$
	/** Uploads the selected files only. */
	public static final String RUN_USER_BUILD = "RUN_USER_BUILD"; //$NON-NLS-1$
	/** The dialog settings key of the ZAPP build last run for each file (the user selected build). */
	public static final String USER_SELECTED_BUILD_FILES = "USER_SELECTED_BUILD_FILES"; //$NON-NLS-1$

	/**
	 * Matches ${name}, with group 1 holding the name without the braces. A name cannot contain
	 * '}', so "${dbbHlq}.LOAD" yields dbbHlq.
	 */
	private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]+)\\}"); //$NON-NLS-1$
	/**
	 * valueOf strips this prefix, so "${zopeneditor.userbuild.userSettings.dbbHlq}" resolves the
	 * same as "${dbbHlq}".
	 */
	private static final String USER_SETTINGS = "zopeneditor.userbuild.userSettings."; //$NON-NLS-1$

	protected final String zappBuildName;
	protected final List<IResource> selectedFiles;
	protected final String runMode;
	protected final DBBzBuilderSettings settings = new DBBzBuilderSettings();
	protected IFile buildFile;
	protected Profile profile;
	protected IHost host;
	protected IRemoteFileSubSystem fileSubSystem;
	protected boolean clearConsole;
	/**
	 * Set at the first end marker so the log files are downloaded once per job, even if more end
	 * lines follow.
	 */
	protected boolean completionProvided;

	public DBBzZBuilderUserBuildJob(String zappBuildName, List<IResource> selectedFiles, String runMode) {
		super(Messages.UserBuildWizardTitle);
		this.zappBuildName = zappBuildName;
		this.selectedFiles = selectedFiles;
		this.runMode = runMode;
		setUser(true);
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		monitor.beginTask(Messages.UserBuildWizard_MainTaskName, IProgressMonitor.UNKNOWN);
		// The first line written in this run clears the console, and shellOutputChanged turns this
		// off after that line.
		clearConsole = true;
		try {
			// findRemoteSystem, getDbbWorkspace and the encoding lookups below read these
			// settings, so they are loaded first.
			settings.setAllSettings();
			// Only the first file of the selection is built; in a rebuild the others are only
			// uploaded.
			for (IResource resource : selectedFiles) {
				if (resource instanceof IFile) {
					buildFile = (IFile) resource;
					break;
				}
			}
			if (buildFile == null || zappBuildName == null) {
				throw new Exception(Messages.UserBuild_ZAPP_No_User_Selected_ZAPP_Build_Error);
			}
			IProject project = buildFile.getProject();
			ZappDocumentInstance zapp = ZappDocumentsCache.getZappDocumentInWorkspace(project.getLocation().toString());
			if (zapp == null) {
				throw new Exception(NLS.bind(Messages.UserBuild_ZAPP_No_ZAPP_File_Error, project.getName()));
			}
			// There is no break, so when several profiles share the name, the last one wins.
			for (Profile candidate : DBBzUserBuildUtil.getDBBProfileDetails(zapp)) {
				if (zappBuildName.equals(candidate.getName())) {
					profile = candidate;
				}
			}
			if (profile == null) {
				throw new Exception(Messages.UserBuild_ZAPP_No_ZAPP_Build_Error);
			}

			settings.setRemoteSystem(findRemoteSystem(buildFile));
			host = DBBzUserBuildUtil.getZOSSystem(settings.getRemoteSystem());
			if (host == null) {
				throw new Exception(Messages.UserBuildWizardPage_RemoteSystem_Empty);
			}
			fileSubSystem = DBBzUserBuildUtil.getUSSFileSubSystem(host);
			// The connection must be up before any remote file object is looked up.
			fileSubSystem.checkIsConnected(monitor);
			settings.setRemoteDbbWorkspace(fileSubSystem.getRemoteFileObject(settings.getDbbWorkspace(), monitor));
			// upload reads each file's remote encoding through this reader, so it must be set
			// before the uploads.
			settings.setFileAttributeReader(new FileAttributesReaderForzBuilder(buildFile, settings));

			monitor.subTask(Messages.UserBuildWizard_SubTaskName1);
			for (IFile file : filesToUpload(project)) {
				// A cancel between files keeps the files uploaded so far, but the build is neither
				// remembered nor run.
				if (monitor.isCanceled()) {
					return Status.CANCEL_STATUS;
				}
				upload(file, monitor);
			}
			// The build is remembered only after every upload succeeded, since a failed upload
			// throws before this line.
			rememberBuild();

			monitor.subTask(Messages.UserBuildWizard_SubTaskName3);
			String command = buildCommand();
			DBBzIntegrationTrace.trace(this, Trace.FINE, "DBBzZBuilderUserBuildJob.run(): " + command); //$NON-NLS-1$
			String dbbHome = DBBzIntegrationPlugin.getDefault().getPreferenceStore().getString("com.ibm.ftt.dbbz.integration.DBB_HOME"); //$NON-NLS-1$
			// DBB_HOME is passed only when the preference holds non-blank text.
			String[] environment = dbbHome == null || dbbHome.trim().isEmpty() ? new String[0] : new String[] { "DBB_HOME=" + dbbHome }; //$NON-NLS-1$
			return DBBzUserBuildUtil.runDBBBuildScript(host, settings.getDbbWorkspace(), command, environment, this, monitor);
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, "DBBzZBuilderUserBuildJob.run(): " + e.getMessage(), "com.ibm.ftt.dbbz.integration", e); //$NON-NLS-1$ //$NON-NLS-2$
			DBBzUserBuildUtil.writeToConsole(NLS.bind(Messages.UserBuild_ZAPP_Error_Stop_Description, e.getMessage()), clearConsole);
			return new Status(IStatus.ERROR, DBBzIntegrationPlugin.getUniqueIdentifier(), e.getMessage(), e);
		} finally {
			monitor.done();
		}
	}

	/** The z/OS connection kept for the file (or its project, or the workspace); else the first connected one. */
	protected String findRemoteSystem(IFile file) {
		String name = UserBuildFileUtil.getSystemDefaultOrFileDefault(file, IDBBzUserBuildConstants.ZOS_CONNECTION_QNAME);
		// A stored name whose connection no longer resolves falls through to the first connected
		// z/OS host.
		if (name != null && DBBzUserBuildUtil.getZOSSystem(name) != null) {
			return name;
		}
		for (IHost candidate : RSECorePlugin.getTheSystemRegistry().getHosts()) {
			// Only the connection state of the host's first subsystem is checked.
			if (candidate.getSystemType() instanceof ZOSSystemType && candidate.getSubSystems().length > 0
					&& candidate.getSubSystems()[0].isConnected()) {
				return candidate.getAliasName();
			}
		}
		// With no connected z/OS host, the stored name is returned as is, possibly null; run stops
		// when no host resolves from it.
		return name;
	}

	/** A full upload takes the project's files (not its repository's own); a rebuild the selected files. */
	protected List<IFile> filesToUpload(IProject project) {
		// The linked set keeps the order found and drops duplicates, such as a selected file that
		// is also a copybook.
		LinkedHashSet<IFile> files = new LinkedHashSet<IFile>();
		if (RUN_USER_BUILD_WITH_FULL_UPLOAD.equals(runMode)) {
			List<Object> children = new ArrayList<Object>();
			DBBzUserBuildUtil.recursiveObjectSearch(project, children);
			for (Object child : children) {
				// Only a top-level .git folder of the project is skipped; deeper .git folders are
				// uploaded.
				if (child instanceof IFile && !((IFile) child).getProjectRelativePath().segment(0).equals(".git")) { //$NON-NLS-1$
					files.add((IFile) child);
				}
			}
		} else {
			for (IResource resource : selectedFiles) {
				if (resource instanceof IFile) {
					files.add((IFile) resource);
				}
			}
			// A rebuild also uploads the copybooks the settings list.
			files.addAll(settings.getCopybooks());
		}
		return new ArrayList<IFile>(files);
	}

	/** Uploads the file into the user build workspace under its workspace path, in the host encoding it takes. */
	protected void upload(IFile file, IProgressMonitor monitor) throws Exception {
		// For example, workspace /u/me/ws and file /proj/cobol/a.cbl give the folder
		// /u/me/ws/proj/cobol.
		IPath target = new Path(settings.getDbbWorkspace()).append(file.getParent().getFullPath());
		IRemoteFile folder = fileSubSystem.getRemoteFileObject(target.toString(), monitor);
		if (!folder.exists()) {
			fileSubSystem.createFolders(folder, monitor);
		}
		String remoteEncoding = UserBuildFileUtil.getFileSettingForRemoteEncoding(settings.getFileAttributesReader(), file);
		if (remoteEncoding != null) {
			// The encoding is set on the target folder object; without a file setting, the folder
			// keeps its own.
			folder.setEncoding(remoteEncoding);
		}
		// A null result stops the whole job, so no build runs on a partial upload.
		if (UserBuildFileUtil.uploadFileAlwaysOverride(file, folder, monitor) == null) {
			throw new Exception(NLS.bind(Messages.UserBuildUtil_buildSourceFileMissing, file.getFullPath()));
		}
	}

	/** Keeps this build as the user selected build of the file. */
	protected void rememberBuild() {
		IDialogSettings dialogSettings = DBBzIntegrationPlugin.getDefault().getDialogSettings();
		String path = buildFile.getFullPath().toString();
		List<String> entries = new ArrayList<String>();
		String[] stored = dialogSettings.getArray(USER_SELECTED_BUILD_FILES);
		if (stored != null) {
			for (String entry : stored) {
				// The earlier entry for this file is dropped (paths compared ignoring case), so
				// each file keeps one entry, the newest last.
				if (entry != null && !DBBzUserBuildUtil.convertDBBBuildDetailsToArray(entry)[0].equalsIgnoreCase(path)) {
					entries.add(entry);
				}
			}
		}
		// The entry is the path, the separator, then the build name; the loop above compares
		// against the first field.
		entries.add(path + DBBzUserBuildUtil.DBB_BUILD_DETAILS_SEPARATOR + zappBuildName);
		dialogSettings.put(USER_SELECTED_BUILD_FILES, entries.toArray(new String[entries.size()]));
	}

	/** The profile's command, build script and arguments, then the file's path in the user build workspace. */
	protected String buildCommand() {
		Map<String, Object> profileSettings = profile.getSettings();
		StringBuilder command = new StringBuilder();
		append(command, profileSettings.get("command")); //$NON-NLS-1$
		append(command, profileSettings.get("buildScriptPath")); //$NON-NLS-1$
		Object arguments = profileSettings.get("buildScriptArgs"); //$NON-NLS-1$
		// buildScriptArgs may be a list, appended one argument at a time, or a single value.
		if (arguments instanceof List) {
			for (Object argument : (List<?>) arguments) {
				append(command, argument);
			}
		} else {
			append(command, arguments);
		}
		// The path is relative to the workspace the script runs in, e.g. /proj/cobol/a.cbl becomes
		// proj/cobol/a.cbl.
		append(command, buildFile.getFullPath().makeRelative().toString());
		return command.toString();
	}

	private void append(StringBuilder command, Object part) {
		// Null or blank parts are skipped, so no doubled spaces appear. Parts are trimmed and
		// resolved but not quoted, so a value with spaces becomes several shell words.
		if (part != null && !String.valueOf(part).trim().isEmpty()) {
			if (command.length() > 0) {
				command.append(' ');
			}
			command.append(resolve(String.valueOf(part).trim()));
		}
	}

	/**
	 * The text with its ${...} variables replaced: the user build settings (dbbHlq, dbbWorkspace, dbbLogDir and the
	 * other ZAPP user variables), the profile's settings (application) and the build file's (buildFile.basename,
	 * buildFile.name); an unknown variable stays as it is.
	 */
	protected String resolve(String text) {
		Matcher matcher = VARIABLE.matcher(text);
		StringBuffer resolved = new StringBuffer();
		while (matcher.find()) {
			String value = valueOf(matcher.group(1));
			// quoteReplacement keeps $ and \ in values literal. An unknown variable is put back as
			// its own ${...} text.
			matcher.appendReplacement(resolved, Matcher.quoteReplacement(value == null ? matcher.group() : value));
		}
		matcher.appendTail(resolved);
		return resolved.toString();
	}

	private String valueOf(String variable) {
		String name = variable.startsWith(USER_SETTINGS) ? variable.substring(USER_SETTINGS.length()) : variable;
		if ("dbbHlq".equals(name)) { //$NON-NLS-1$
			return settings.getDbbHlq();
		} else if ("dbbWorkspace".equals(name)) { //$NON-NLS-1$
			return settings.getDbbWorkspace();
		} else if ("dbbLogDir".equals(name)) { //$NON-NLS-1$
			return settings.getDbbLogDir();
		} else if ("buildFile.basename".equals(name) && buildFile != null) { //$NON-NLS-1$
			// For example, /proj/cobol/a.cbl gives a.
			return buildFile.getFullPath().removeFileExtension().lastSegment();
		} else if ("buildFile.name".equals(name) && buildFile != null) { //$NON-NLS-1$
			return buildFile.getName();
		}
		// Map and list settings are never substituted; the lookup falls through to the ZAPP user
		// variables.
		Object setting = profile == null ? null : profile.getSettings().get(name);
		if (setting != null && !(setting instanceof Map) && !(setting instanceof List)) {
			return String.valueOf(setting);
		}
		return ZappVariablesCache.getZappUserVariables().get(name);
	}

	/** The build's output goes to the console; once it ends, the log files are downloaded. */
	@Override
	public void shellOutputChanged(IHostShellChangeEvent event) {
		boolean ended = false;
		for (IHostOutput line : event.getLines()) {
			String text = line.toString();
			DBBzUserBuildUtil.writeToConsole(text, clearConsole);
			clearConsole = false;
			// A batch ends the build when any of its lines starts with the finished or exception
			// message.
			ended |= text.startsWith(DBBzUserBuildUtil.BUILD_FINISHED_MESSAGE) || text.startsWith(DBBzUserBuildUtil.BUILD_EXCEPTION_MESSAGE);
		}
		// Later end lines do not trigger a second download.
		if (ended && !completionProvided) {
			completionProvided = true;
			downloadLogFiles();
		}
	}

	/**
	 * Downloads the log files the profile names (logFilePatterns, in the log directory, else in the user build
	 * workspace) into the local log directory when one is set, else into the workspace's copies of remote files.
	 */
	protected void downloadLogFiles() {
		Object patterns = profile.getSettings().get("logFilePatterns"); //$NON-NLS-1$
		List<Object> names = new ArrayList<Object>();
		if (patterns instanceof List) {
			names.addAll((List<?>) patterns);
		} else if (patterns != null) {
			names.add(patterns);
		}
		// A blank log directory falls back to the user build workspace.
		String logDir = settings.getDbbLogDir() == null || settings.getDbbLogDir().trim().isEmpty() ? settings.getDbbWorkspace() : settings.getDbbLogDir();
		for (Object name : names) {
			try {
				IPath pattern = new Path(logDir).append(resolve(String.valueOf(name)));
				IRemoteFile folder = fileSubSystem.getRemoteFileObject(pattern.removeLastSegments(1).toString(), null);
				// A missing folder skips this pattern without any message.
				if (!folder.exists()) {
					continue;
				}
				for (IRemoteFile log : fileSubSystem.list(folder, pattern.lastSegment(), IFileService.FILE_TYPE_FILES, null)) {
					String local;
					if (settings.getLocalLogDir() != null && !settings.getLocalLogDir().trim().isEmpty()) {
						File file = new File(settings.getLocalLogDir(), log.getName());
						// The file is downloaded in the client's default encoding.
						fileSubSystem.download(log, file.getPath(), System.getProperty("file.encoding"), null); //$NON-NLS-1$
						local = file.getPath();
					} else {
						Object copy = UniversalFileTransferUtility.downloadResourceToWorkspace(log, null);
						local = copy instanceof IFile ? ((IFile) copy).getFullPath().toString() : String.valueOf(copy);
					}
					DBBzUserBuildUtil.writeToConsole(log.getAbsolutePath() + " -> " + local, false); //$NON-NLS-1$
				}
			} catch (Exception e) {
				LogUtil.log(IStatus.ERROR, "DBBzZBuilderUserBuildJob.downloadLogFiles(): " + e.getMessage(), "com.ibm.ftt.dbbz.integration", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}
}
