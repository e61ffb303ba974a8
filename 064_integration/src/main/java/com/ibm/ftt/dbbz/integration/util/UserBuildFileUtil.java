/*
 * Static helpers for a user build that upload workspace files to a remote folder, work out the
 * per-file transfer settings, read file contents as lines, build log file names, resolve defaults
 * and find a remote USS file by connection name. Each transfer setting is resolved in layers. A
 * file-level override stored in team persistent properties is tried first, then the team
 * persistent property, then the attribute reader passed in. The resolvers exist in two overloads,
 * one for each reader type, and these differ only where their comments say so. The ...ForTransfer
 * methods wrap the resolvers with further fallbacks. No state is kept between calls.
 */
package com.ibm.ftt.dbbz.integration.util;

import com.ibm.etools.zos.system.ZOSSystemType;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.dbbz.integration.DBBzIntegrationPlugin;
import com.ibm.ftt.dbbz.integration.DBBzIntegrationTrace;
import com.ibm.ftt.dbbz.integration.zbuilder.FileAttributesReaderForzBuilder;
import com.ibm.ftt.team.integration.util.TeamRemoteIntegrationFileUtil;
import com.ibm.idz.system.utils2.teamremote.TeamPersistentPropertyFileUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.model.SystemRemoteResourceSet;
import org.eclipse.rse.core.model.SystemWorkspaceResourceSetWithEncodings;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.files.ui.resources.UniversalFileTransferUtility;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;

public class UserBuildFileUtil {
	
	/**
	 * Only static methods are offered, so the private constructor prevents instantiation.
	 */
	private UserBuildFileUtil() {}
	
	/**
	 * Delegates without a collision flag, so UniversalFileTransferUtility's own default collision
	 * handling applies; the returned object is whatever that utility returns.
	 */
	public static Object uploadFile(IFile file, IRemoteFile targetParentFolder, IProgressMonitor monitor) {
		return UniversalFileTransferUtility
				.uploadResourceFromWorkspace(file, targetParentFolder, monitor);
	}	
	/**
	 * Same call as the four-argument overload below with checkForCollisions fixed to false.
	 */
	public static Object uploadFileAlwaysOverride(IFile file, IRemoteFile targetParentFolder, IProgressMonitor monitor) {
		return UniversalFileTransferUtility.uploadResourceFromWorkspace(file, targetParentFolder, monitor, false);
	}
	public static Object uploadFile(IFile file, IRemoteFile targetParentFolder, IProgressMonitor monitor, boolean checkForCollisions) {
		return UniversalFileTransferUtility
				.uploadResourceFromWorkspace(file, targetParentFolder, monitor, checkForCollisions);
	}	
	/**
	 * Uploads a whole set of workspace resources, carrying their encodings, in one call, and
	 * returns the resulting remote resource set.
	 */
	public static SystemRemoteResourceSet uploadResourceSet(SystemWorkspaceResourceSetWithEncodings set, IRemoteFile targetParentFolder, IProgressMonitor monitor,
															boolean checkForCollisions) {
		return UniversalFileTransferUtility
				.uploadResourcesFromWorkspace(set, targetParentFolder, monitor, checkForCollisions);
		
	}
	
	
	/**
	 * Resolves the binary flag in up to three steps and never returns null. When the reader is not
	 * traversing, a file-origin override wins outright, even if it is false. Otherwise the team
	 * persistent property is read, and the reader is consulted only when that property is not
	 * TRUE. For example, property false and reader true gives true, and property null and reader
	 * null gives false.
	 */
	public static boolean getFileSettingForBinary(FileAttributesReader attributeReader, IFile file) {
		Boolean isBinaryFileType = null;
		// The file-level override is ignored entirely while the reader reports traversal, so the
		// lookup goes straight to the persistent property.
		if (!attributeReader.usingTraversal()) {
			Boolean overrideBinary = TeamRemoteIntegrationFileUtil.getOverrideIsBinaryFromTeamPersistentProperty(file);
			String binaryContentOrigin = TeamRemoteIntegrationFileUtil.getContentTypeOriginFromTeamPersistentProperty(file);
			// Both conditions are needed: the origin must equal "file" in any case, and a null
			// override falls through even when the origin matches.
			if ("file".equalsIgnoreCase(binaryContentOrigin) && overrideBinary != null) {
				isBinaryFileType = overrideBinary;
				if (DBBzIntegrationTrace.tracingFine()) {
					DBBzIntegrationTrace.trace(UserBuildFileUtil.class, Trace.FINE, "getFileSettingForBinary: isBinaryFileType=" + isBinaryFileType + " for file: " + file);
				}
				// Unboxing is safe here because overrideBinary was checked to be non-null.
				return isBinaryFileType;
			}
		}
		isBinaryFileType = TeamPersistentPropertyFileUtils.getIsBinaryFromTeamPersistentProperty(file);
		if (DBBzIntegrationTrace.tracingFine()) {
			DBBzIntegrationTrace.trace(UserBuildFileUtil.class, Trace.FINE, "getFileSettingForBinary: getIsBinaryFromTeamPersistentProperty: " + isBinaryFileType+ " for file: " + file);
		}
		
		// A stored false does not end the lookup, only TRUE is final, so the reader can still turn
		// a false property into true.
		if (!Boolean.TRUE.equals(isBinaryFileType)) {
			isBinaryFileType = attributeReader.binaryTransferForFile(file);
			if (DBBzIntegrationTrace.tracingFine()) {
				DBBzIntegrationTrace.trace(UserBuildFileUtil.class, Trace.FINE, "getFileSettingForBinary: attributeReader.binaryTransferForPath(filePath): " + isBinaryFileType + " for file: " + file);
			}
		}
		// Maps null to false so the unboxing in the return statement cannot throw.
		isBinaryFileType = (Boolean.TRUE.equals(isBinaryFileType));
		if (DBBzIntegrationTrace.tracingFine()) {
			DBBzIntegrationTrace.trace(UserBuildFileUtil.class, Trace.FINE, "getFileSettingForBinary: isBinaryFileType=" + isBinaryFileType + " for file: " + file);
		}
		return (isBinaryFileType);
	}
	/**
	 * Same resolution order and rules as the overload above, for the zBuilder attribute reader.
	 */
	public static boolean getFileSettingForBinary(FileAttributesReaderForzBuilder attributeReader, IFile file) {
		Boolean isBinaryFileType = null;
		if (!attributeReader.usingTraversal()) {
			Boolean overrideBinary = TeamRemoteIntegrationFileUtil.getOverrideIsBinaryFromTeamPersistentProperty(file);
			String binaryContentOrigin = TeamRemoteIntegrationFileUtil.getContentTypeOriginFromTeamPersistentProperty(file);
			if ("file".equalsIgnoreCase(binaryContentOrigin) && overrideBinary != null) {
				isBinaryFileType = overrideBinary;
				if (DBBzIntegrationTrace.tracingFine()) {
					DBBzIntegrationTrace.trace(UserBuildFileUtil.class, Trace.FINE, "getFileSettingForBinary: isBinaryFileType=" + isBinaryFileType + " for file: " + file);
				}
				return isBinaryFileType;
			}
		}
		isBinaryFileType = TeamPersistentPropertyFileUtils.getIsBinaryFromTeamPersistentProperty(file);
		if (DBBzIntegrationTrace.tracingFine()) {
			DBBzIntegrationTrace.trace(UserBuildFileUtil.class, Trace.FINE, "getFileSettingForBinary: getIsBinaryFromTeamPersistentProperty: " + isBinaryFileType+ " for file: " + file);
		}
		
		if (!Boolean.TRUE.equals(isBinaryFileType)) {
			isBinaryFileType = attributeReader.binaryTransferForFile(file);
			if (DBBzIntegrationTrace.tracingFine()) {
				DBBzIntegrationTrace.trace(UserBuildFileUtil.class, Trace.FINE, "getFileSettingForBinary: attributeReader.binaryTransferForPath(filePath): " + isBinaryFileType + " for file: " + file);
			}
		}
		isBinaryFileType = (Boolean.TRUE.equals(isBinaryFileType));
		if (DBBzIntegrationTrace.tracingFine()) {
			DBBzIntegrationTrace.trace(UserBuildFileUtil.class, Trace.FINE, "getFileSettingForBinary: isBinaryFileType=" + isBinaryFileType + " for file: " + file);
		}
		return (isBinaryFileType);
	}
	
	/**
	 * Takes the local encoding from the reader alone, with no persistent-property layer. The
	 * result may be null, and getLocalEncodingForTransfer then falls back to the file charset.
	 */
	public static String getFileSettingForLocalEncoding(FileAttributesReader attributeReader, IFile file) {
		String localEncoding = attributeReader.localEncodingForFile(file);
		DBBzIntegrationTrace.trace(UserBuildFileUtil.class, Trace.FINE, "getFileSettingForLocalEncoding: attributeReader.localEncodingForPath(filePath): " + localEncoding + " for file: " + file);
		DBBzIntegrationTrace.trace(UserBuildFileUtil.class, Trace.FINE, "getFileSettingForLocalEncoding: localEncoding=" + localEncoding + " for file: " + file);
		return (localEncoding);
	}
	/**
	 * Same as the overload above, for the zBuilder attribute reader.
	 */
	public static String getFileSettingForLocalEncoding(FileAttributesReaderForzBuilder attributeReader, IFile file) {
		String localEncoding = attributeReader.localEncodingForFile(file);
		DBBzIntegrationTrace.trace(UserBuildFileUtil.class, Trace.FINE, "getFileSettingForLocalEncoding: attributeReader.localEncodingForPath(filePath): " + localEncoding + " for file: " + file);
		DBBzIntegrationTrace.trace(UserBuildFileUtil.class, Trace.FINE, "getFileSettingForLocalEncoding: localEncoding=" + localEncoding + " for file: " + file);
		return (localEncoding);
	}
	/**
	 * Resolves the remote encoding. A file-origin override is used only when it is non-empty.
	 * Otherwise the persistent property is used, and the reader is asked only when that property
	 * is null. An empty string from the property is returned as it is, because only null triggers
	 * the reader. The result may be null.
	 */
	public static String getFileSettingForRemoteEncoding(FileAttributesReader attributeReader, IFile file) {
		String remoteEncoding = null;
		if (!attributeReader.usingTraversal()) {
			String overrideRemoteEncoding = TeamRemoteIntegrationFileUtil.getOverrideRemoteEncodingFromTeamPersistentProperty(file);
			String remoteEncodingContentOrigin = TeamRemoteIntegrationFileUtil.getRemoteEncodingOriginFromTeamPersistentProperty(file);
			if ("file".equalsIgnoreCase(remoteEncodingContentOrigin) && (overrideRemoteEncoding != null) && !overrideRemoteEncoding.isEmpty()) {
				remoteEncoding = overrideRemoteEncoding;
				if (DBBzIntegrationTrace.tracingFine()) {
					DBBzIntegrationTrace.trace(UserBuildFileUtil.class, Trace.FINE, "getFileSettingForBinary: isBinaryFileType=" + true + " for file: " + file);
				}
				return remoteEncoding;
			}
		}
		remoteEncoding = TeamPersistentPropertyFileUtils.getRemoteEncodingFromTeamPersistentProperty(file);
		if (DBBzIntegrationTrace.tracingFine()) {
			DBBzIntegrationTrace.trace(UserBuildFileUtil.class, Trace.FINE, "getFileSettingForRemoteEncoding: getRemoteEncodingFromTeamPersistentProperty: " + remoteEncoding + " for file: " + file);
		}
		if (remoteEncoding == null) {
			remoteEncoding = attributeReader.remoteEncodingForFile(file);
			if (DBBzIntegrationTrace.tracingFine()) {
				DBBzIntegrationTrace.trace(UserBuildFileUtil.class, Trace.FINE, "getFileSettingForRemoteEncoding: attributeReader.remoteEncodingForPath(filePath): " + remoteEncoding + " for file: " + file);
			}
		}
		if (DBBzIntegrationTrace.tracingFine()) {
			DBBzIntegrationTrace.trace(UserBuildFileUtil.class, Trace.FINE, "getFileSettingForRemoteEncoding: remoteEncoding=" + remoteEncoding + " for file: " + file);
		}
		return (remoteEncoding);
	}
	/**
	 * Unlike the FileAttributesReader overload, the reader is asked before the persistent
	 * property, and the property is only a fallback when the reader returns null. Two sources that
	 * disagree therefore give different answers for the two reader types.
	 */
	public static String getFileSettingForRemoteEncoding(FileAttributesReaderForzBuilder attributeReader, IFile file) {
		String remoteEncoding = null;
		if (!attributeReader.usingTraversal()) {
			String overrideRemoteEncoding = TeamRemoteIntegrationFileUtil.getOverrideRemoteEncodingFromTeamPersistentProperty(file);
			String remoteEncodingContentOrigin = TeamRemoteIntegrationFileUtil.getRemoteEncodingOriginFromTeamPersistentProperty(file);
			if ("file".equalsIgnoreCase(remoteEncodingContentOrigin) && (overrideRemoteEncoding != null) && !overrideRemoteEncoding.isEmpty()) {
				remoteEncoding = overrideRemoteEncoding;
				if (DBBzIntegrationTrace.tracingFine()) {
					DBBzIntegrationTrace.trace(UserBuildFileUtil.class, Trace.FINE, "getFileSettingForBinary: isBinaryFileType=" + true + " for file: " + file);
				}
				return remoteEncoding;
			}
		}
		remoteEncoding = attributeReader.remoteEncodingForFile(file);
		if (DBBzIntegrationTrace.tracingFine()) {
			DBBzIntegrationTrace.trace(UserBuildFileUtil.class, Trace.FINE, "getFileSettingForRemoteEncoding: attributeReader.remoteEncodingForPath(filePath): " + remoteEncoding + " for file: " + file);
		}
		if (remoteEncoding == null) {
			remoteEncoding = TeamPersistentPropertyFileUtils.getRemoteEncodingFromTeamPersistentProperty(file);
			if (DBBzIntegrationTrace.tracingFine()) {
				DBBzIntegrationTrace.trace(UserBuildFileUtil.class, Trace.FINE, "getFileSettingForRemoteEncoding: getRemoteEncodingFromTeamPersistentProperty: " + remoteEncoding + " for file: " + file);
			}
		}
		return (remoteEncoding);
	}
	
	/**
	 * Returns true when any of three checks holds: the resolved binary setting, a binary mapping
	 * for the file, or a binary mapping by extension. Because || short-circuits, the mapping
	 * checks run only when the earlier checks are false.
	 */
	public static boolean getBinaryForTransfer(FileAttributesReader attributeReader, IFile file) {
		boolean setToBinaryTransfer = getFileSettingForBinary(attributeReader, file);
		if (setToBinaryTransfer || TeamRemoteIntegrationFileUtil.isFileMappedToBinary(file) || TeamRemoteIntegrationFileUtil.isFileMappedByExtensionToBinary(file)) {
			return true;
		}
		return false;
	
	} 
	
	/**
	 * Prefers the reader's local encoding. When that is null it uses the workspace charset of the
	 * file, and it returns null if the charset cannot be read.
	 */
	public static String getLocalEncodingForTransfer(FileAttributesReader attributeReader, IFile file) {
		String setToLocalEncoding = getFileSettingForLocalEncoding(attributeReader, file);
		if (setToLocalEncoding != null) {
			return setToLocalEncoding;
		} else try {
			String localFileEncoding = file.getCharset();
			if (DBBzIntegrationTrace.tracingFine()) {
				DBBzIntegrationTrace.trace(UserBuildFileUtil.class, Trace.FINE, "getLocalEncodingForTransfer: local file from charset=encoding=" + localFileEncoding + " for file: " + file);
			}
			return localFileEncoding;
		} catch (CoreException e) {
			// charset not available, no local encoding is returned
		}
		// Reached only when getCharset threw, and setToLocalEncoding is null at this point, so
		// null is returned.
		return setToLocalEncoding;
	}
	
	/**
	 * Adds no fallback beyond getFileSettingForRemoteEncoding, so callers must handle a null
	 * result.
	 */
	public static String getRemoteEncodingForTransfer(FileAttributesReader attributeReader, IFile file) {
		String setToRemoteEncoding = getFileSettingForRemoteEncoding(attributeReader, file);
		return setToRemoteEncoding;
	
	}
	
	
	/**
	 * Decodes the contents with the file's own workspace charset. A CoreException from getContents
	 * or getCharset propagates to the caller. The stream is closed by the reader in
	 * getStringArrayFromInputStream.
	 */
	public static String[] getStringArrayFromFile (IFile file) throws CoreException {
		InputStream is = file.getContents();
		String charset = file.getCharset();
		return getStringArrayFromInputStream(is, charset);
	}
	

	/**
	 * Splits the stream into lines with BufferedReader.readLine, which strips the line
	 * terminators. An empty stream gives an empty array. On any IOException the error is logged
	 * and the lines read so far are returned rather than thrown. This includes an encoding name
	 * the JVM does not support, which yields an empty array.
	 */
	public static String[] getStringArrayFromInputStream(InputStream is, String encoding) {
		List<String> al = new ArrayList<String>();
		try {
			// Closing the BufferedReader closes the InputStreamReader, which in turn closes the
			// caller's stream, so the stream cannot be reused after this call.
			try (InputStreamReader isr = new InputStreamReader(is, encoding);
				BufferedReader br = new BufferedReader(isr); ) {

		    		String line;
	        		while ((line = br.readLine()) != null) {
	         			al.add(line);
	        		}
			}
		} catch (IOException e) {
			LogUtil.log(IStatus.ERROR, "DBBzUserBuildJob#getStringFromInputStream(): " + e.getMessage(),
					"com.ibm.ftt.dbbz.integration", e);
		}
		return al.toArray(new String[al.size()]);
	
	}
	
	
	/**
	 * Converts the file name to a member name first, then applies the default member-to-log
	 * conversion below, so both steps share one set of fixed conversion arguments.
	 */
	public static String convertFileNameToLogFileNameUsingDefaultConversion(String fileName) {
		String memberName = VariableLogFileName.convertFileNameToMemberName(fileName);
		String logName = UserBuildFileUtil.convertMemberNameToLogFileNameUsingDefaultConversion(memberName);
		return logName;
	}
	
	public static String convertMemberNameToLogFileNameUsingDefaultConversion(String memberName) {
		// The default conversion is these fixed arguments; a caller that needs other values must
		// call VariableLogFileName directly.
		return VariableLogFileName.convertMemberNameToLogFileName(memberName, null, null, "log", 1);  
	}
	

	/**
	 * Returns the file or project value when one exists, otherwise the non-empty preference-store
	 * value keyed by qn.toString(), otherwise null. For example, an unset file property with a
	 * project property of "X" returns "X" without touching the preference store.
	 */
	public static String getSystemDefaultOrFileDefault(IResource f, QualifiedName qn){

		// get file default
		String fileDefault = null;
		if (f != null && qn != null) {
			fileDefault = getProjectDefaultOrFileDefault(f, qn);
		}
		
		// getProjectDefaultOrFileDefault returns either null or a non-empty string, so in practice
		// this branch is taken exactly when no file or project value exists.
		if (fileDefault == null || (fileDefault.isEmpty() && qn != null)) {
			// get Eclipse default for the attribute
			IPreferenceStore store = DBBzIntegrationPlugin.getDefault().getPreferenceStore();
			// IPreferenceStore.getString returns an empty string for an unset key, which is why
			// emptiness is tested as well as null.
			String workspaceDefault = (qn != null) ? store.getString(qn.toString()) : null;
			if ((workspaceDefault != null) && !workspaceDefault.isEmpty()) {
				// use it for target
				return workspaceDefault;
			}
		} else {
			return fileDefault;
			
		}
		return null;
	
	}
	/**
	 * Reads qn from the resource first and then from its project. An empty value counts as missing
	 * at both levels, and a CoreException is printed and also treated as missing. The result is
	 * either null or a non-empty string, and it is null whenever f or qn is null.
	 */
	public static String getProjectDefaultOrFileDefault(IResource f, QualifiedName qn){ 

		// get file default
		String fileDefault = null;
		if (f != null && qn != null) {
			try {
				fileDefault = f.getPersistentProperty(qn);
			} catch (CoreException e) {
				e.printStackTrace();
			}
			if (fileDefault == null || (fileDefault.isEmpty())) {
				// try for project default
				String projectDefault = null;
				try {
					projectDefault = f.getProject().getPersistentProperty(qn);
				} catch (CoreException e) {
					e.printStackTrace();
				}
				if ((projectDefault == null) || projectDefault.isEmpty()) {
					// no project or file default
				} else {
					return projectDefault;
				}
			}
			else {
				return fileDefault;
				
			}
		}
		return null;
	}
	
	
	
	/**
	 * Finds a remote file in two steps. It first looks for a connection whose system type is z/OS
	 * and whose name matches systemName ignoring case. It then looks for that connection's
	 * subsystem with configuration id "ibm.uss.files". Null inputs, no matching connection, no
	 * matching subsystem, or a SystemMessageException (which is logged) all give null.
	 */
	public static IRemoteFile getRemoteFile(String systemName, String filePath, IProgressMonitor monitor) {
		IRemoteFile remoteFile = null;

		if (systemName == null || filePath == null) {
			return remoteFile;
		}

		// get a reference to the host connection
		IHost systemConnection = null;

		// iterate the hosts looking for one that is of the correct system type
		// and has a name that matches systemName
		ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
		IHost[] hosts = registry.getHosts();
		for (int i = 0; i < hosts.length; i++) {
			// Only the first matching host is used; any later host with the same name is ignored.
			if ((hosts[i].getSystemType() instanceof ZOSSystemType) && hosts[i].getName().equalsIgnoreCase(systemName)) {
				systemConnection = hosts[i];
				break;
			}
		}
		//If host connection found
		if (systemConnection != null) {
			//Get the list of subsystems
			ISubSystem[] subSystems = systemConnection.getSubSystems();
			//Create a reference to a subsystem
			ISubSystem ss = null;
			//Enumerate the list of subsystems and take the one that matches "ibm.uss.files"
			for (ISubSystem subSystem : subSystems) {
				// The matching subsystem is cast to IRemoteFileSubSystem below, so this
				// configuration id is relied on to identify a file subsystem.
				if (subSystem.getConfigurationId().equals("ibm.uss.files")) {
					ss = subSystem;
					break;
				}
			}

			//If suitable subsystem found
			if (ss != null) {
				//See if we can get IRemoteFile back using the subsystem
				try {
					// The monitor is passed through so that the remote lookup can report progress
					// on the caller's monitor.
					remoteFile = ((IRemoteFileSubSystem)ss).getRemoteFileObject(filePath, monitor);
				} catch (SystemMessageException e) {
					LogUtil.log(IStatus.ERROR, "DBBzUserBuildWizardPage.getRemoteFolder(): " + e.getMessage(),
							"com.ibm.ftt.dbbz.integration", e);
				}
			}
		}

		return remoteFile;

	}

}
