package com.ibm.ftt.git.integration.util;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.git.integration.GitIntegrationPlugin;
import com.ibm.ftt.team.integration.util.TeamRemoteIntegrationFileUtil;
import com.ibm.idz.system.utils2.EGitTeamFileUtils;
import com.ibm.idz.system.utils2.PreferenceUtils;
import com.ibm.idz.system.utils2.teamremote.LreclMappingUtils;
import com.ibm.idz.system.utils2.teamremote.TeamPersistentPropertyFileUtils;
import com.ibm.idz.system.utils2.teamremote.TeamPreferenceFileUtils;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;

/**
 * Public File Utilities for Integration of Eclipse Remote tool plug-in with Eclipse Team facility.
 * 
 * <p>
 * <br>Use to locate the Git attributes file for a given resource.
 * <br>Use to update the persistent properties of files which record information about integration.
 * <br>Use to set the preferences for detecting Git attributes files.
 *
 * <br>This utility is intended for internal remote interface use. The interface might
 *  change at any time, potentially without notice.
 */
public class GitIntegrationFileUtil {
public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Private constructor for utility class
	 */
	private GitIntegrationFileUtil() {
		super();
	}
	
	// To find the Git attributes file this method walks up the parent folders of the given resource,
	// checking each folder for the attributes file and for a .git directory.
	// The walk stops when a .git directory is found or the file system root is reached.
	//
	// An attributes file is only returned if one was found and the walk ended at a .git directory.
	// The workspace path of the attributes file is returned if it is in the workspace,
	// otherwise its file system location is returned.
	// If no attributes file is found null is returned.
	public static String findAttributesFile(IResource mainMember, String attributeFile) {
		if ((mainMember != null) && (attributeFile != null)) {
			// getLocation can return null for resources without a local file system location, and
			// that null is not checked here.
			IPath memberLocation = mainMember.getLocation();
			IPath location = memberLocation.removeLastSegments(1);
			location = location.append(attributeFile);
			boolean isGitProject = false;
			boolean hasAttributeFile = false;
			IPath attributeLocation = null;
			
			while(location != null && !location.isEmpty()) {
				String locationString = location.toString();
				File potentialGitAttributeFile = new File(locationString);
				// Once a .git directory has been seen the loop has already exited, so the
				// !isGitProject test never changes the result; any attributes file found in a
				// folder below the repository root sets the flag, and the highest one found is kept.
				if(potentialGitAttributeFile.isFile() && !isGitProject) {
					hasAttributeFile = true;
					attributeLocation = location;
				}
				// The .git check uses the parent of the attributes-file path, so the folder
				// holding the candidate file is tested; finding .git stops the walk.
				IPath gitLocation = location.removeLastSegments(1).append(".git"); //$NON-NLS-1$
				String gitLocationString =gitLocation.toString();
				File potentialGitDirectory = new File(gitLocationString);
				if (potentialGitDirectory.isDirectory()) {
					isGitProject = true;
					break;
				} 

				// back the current location up two segments so that we miss looking for the location (taken care of in previous iteration) 
				// and look for location's parent folder (next folder to be prepended at the beginning of following iteration)
				location = location.removeLastSegments(2);					
			
				// A root such as "/" has no parent folder to check, so the walk ends without
				// reaching a .git directory and null is returned.
				if(location.isRoot()) {
					// no attributes file found
					break;
				}
				
			    // attributes file not found, look again in the parent folder
				location = location.append(attributeFile);
			}// repeat check until we run out of parent
			
			// Both flags are needed because the walk can stop at a .git folder that holds no
			// attributes file while an attributes file was seen lower down; attributeLocation
			// names the one that was found.
			if(isGitProject && hasAttributeFile) {
				IProject project =  mainMember.getProject();
				if(project != null) {
					IWorkspace workspace= ResourcesPlugin.getWorkspace();
					IWorkspaceRoot workspaceRoot = workspace.getRoot();
					// getFileForLocation returns null when the location maps to no workspace file,
					// so the code falls through to the file system path.
					IFile ifile = workspaceRoot.getFileForLocation(attributeLocation);
					if(ifile != null) {
						IPath ifilePath = ifile.getFullPath();
						return ifilePath.toOSString();
					}
				}				
				// the attributes file is not in the workspace, use its file system location
				return attributeLocation.toOSString();
			}
				
		}
		return null;

	}
	
	public static boolean getDefaultScanForAttributeFileChanges() {
		return true;
	}
	
	public static void setScanForAttributeFileChanges(boolean scan) {
		String stringOverride = Boolean.toString(scan);
		PreferenceUtils.setWorkspacePreference("com.ibm.ftt.team.integration","SCAN_FILES_AFTER_ATTRIBUTES_FILE_CHANGE",stringOverride); //$NON-NLS-1$ //$NON-NLS-2$
	}
	public static void setScanForAttributeFileChanges(IProject project, boolean scan) {
		String stringOverride = Boolean.toString(scan);
		PreferenceUtils.setProjectPreference("com.ibm.ftt.team.integration", project, "SCAN_FILES_AFTER_ATTRIBUTES_FILE_CHANGE",stringOverride); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static boolean shouldScanForAttributeFileChanges() {
		boolean shouldEnableOverride = PreferenceUtils.getPreferenceBoolean("com.ibm.ftt.team.integration", "SCAN_FILES_AFTER_ATTRIBUTES_FILE_CHANGE", getDefaultScanForAttributeFileChanges()); //$NON-NLS-1$ //$NON-NLS-2$
		return shouldEnableOverride;
	}

	/**
	 * A null resource uses the workspace setting; otherwise the setting of its project is used.
	 */
	public static boolean shouldScanForAttributeFileChanges(IResource resource) {
		if(resource == null) {	
			return shouldScanForAttributeFileChanges();
		}
		IProject project = resource.getProject();
		return shouldScanForAttributeFileChanges(project);
	}
	
	public static boolean shouldScanForAttributeFileChanges(IProject project) {
		if(project == null) {
			return shouldScanForAttributeFileChanges();
		}
		// The project value falls back to the workspace value, which itself falls back to the
		// default of true, so a project only needs its own setting to differ from the workspace.
		boolean shouldEnableOverride = PreferenceUtils.getPreferenceBoolean("com.ibm.ftt.team.integration", project, "SCAN_FILES_AFTER_ATTRIBUTES_FILE_CHANGE", shouldScanForAttributeFileChanges()); //$NON-NLS-1$ //$NON-NLS-2$
		return shouldEnableOverride;
	}
	
	public static boolean getDefaultEnableOverridesForScannedFiles() {
		return false;
	}
	
	public static void setAllowOverridesForScannedFiles(boolean override) {
		String stringOverride = Boolean.toString(override);
		PreferenceUtils.setWorkspacePreference("com.ibm.ftt.team.integration","KEEP_OVERRIDES_FOR_SCANNED_ATTRIBUTES_FILE_CHANGE",stringOverride); //$NON-NLS-1$ //$NON-NLS-2$
	}
	public static void setAllowOverridesForScannedFiles(IProject project, boolean override) {
		String stringOverride = Boolean.toString(override);
		PreferenceUtils.setProjectPreference("com.ibm.ftt.team.integration", project, "KEEP_OVERRIDES_FOR_SCANNED_ATTRIBUTES_FILE_CHANGE",stringOverride); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static boolean shouldAllowOverridesForScannedFiles() {
		boolean shouldEnableOverride = PreferenceUtils.getPreferenceBoolean("com.ibm.ftt.team.integration", "KEEP_OVERRIDES_FOR_SCANNED_ATTRIBUTES_FILE_CHANGE", getDefaultEnableOverridesForScannedFiles()); //$NON-NLS-1$ //$NON-NLS-2$
		return shouldEnableOverride;
	}

	/**
	 * A null resource uses the workspace setting; otherwise the setting of its project is used.
	 */
	public static boolean shouldAllowOverridesForScannedFile(IResource resource) {
		if(resource == null) {	
			return shouldAllowOverridesForScannedFiles();
		}
		IProject project = resource.getProject();
		return shouldAllowOverridesForScannedFiles(project);
	}
	
	public static boolean shouldAllowOverridesForScannedFiles(IProject project) {
		if(project == null) {
			return shouldAllowOverridesForScannedFiles();
		}
		// The project value falls back to the workspace value, whose default is false, so scanned
		// files ignore overrides unless a preference enables them.
		boolean shouldEnableOverride = PreferenceUtils.getPreferenceBoolean("com.ibm.ftt.team.integration", project, "KEEP_OVERRIDES_FOR_SCANNED_ATTRIBUTES_FILE_CHANGE", shouldAllowOverridesForScannedFiles()); //$NON-NLS-1$ //$NON-NLS-2$
		return shouldEnableOverride;
	}

	
	public static String getDefaultAttributeFileName() {
		return ".gitattributes"; //$NON-NLS-1$
	}

	public static void setAttributeFileName(String attributesFileName) {
		PreferenceUtils.setWorkspacePreference("com.ibm.ftt.team.integration","ENCODING_ATTRIBUTE_FILE",attributesFileName); //$NON-NLS-1$ //$NON-NLS-2$
	}
	public static void setAttributeFileName(IProject project, String attributesFileName) {
		PreferenceUtils.setProjectPreference("com.ibm.ftt.team.integration", project, "ENCODING_ATTRIBUTE_FILE",attributesFileName); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static String getAttributeFileName() {
		String attributeFileName = PreferenceUtils.getPreferenceString("com.ibm.ftt.team.integration", "ENCODING_ATTRIBUTE_FILE", getDefaultAttributeFileName()); //$NON-NLS-1$ //$NON-NLS-2$
		return attributeFileName;
	}

	/**
	 * A null resource uses the workspace file name; otherwise the file name set for its project is
	 * used.
	 */
	public static String getAttributeFileName(IResource resource) {
		if(resource == null) {	
			return getAttributeFileName();
		}
		IProject project = resource.getProject();
		return getAttributeFileName(project);
	}
	
	public static String getAttributeFileName(IProject project) {
		if(project == null) {
			return getAttributeFileName();
		}
		// A project-level file name falls back to the workspace name, which falls back to
		// ".gitattributes".
		String attributeFileName = PreferenceUtils.getPreferenceString("com.ibm.ftt.team.integration",project, "ENCODING_ATTRIBUTE_FILE", getAttributeFileName()); //$NON-NLS-1$ //$NON-NLS-2$
		return attributeFileName;
	}

	
	/**
	 * Copies the Git-derived binary flag, remote encoding and record length into the file's team
	 * persistent properties, leaving each value alone when an override for it exists and overrides
	 * are allowed for the file.
	 */
	public static void updatePersistentProperties(IFile file) {
		
		if(file == null) {
			return;
		}
		// check the trace level once
		boolean traceFine = GitIntegrationPlugin.tracingFine();
		
		// Files that cannot be read or belong to no user-visible content are skipped, so no
		// properties are written for them.
		if(!file.isAccessible() ||
				file.isHidden() ||
				file.isPhantom() || 
				file.isTeamPrivateMember() || 
				file.isVirtual()) {
			if(traceFine) {
				GitIntegrationPlugin.trace(GitIntegrationFileUtil.class, Trace.FINE, "not setting persisent properties (because of file attributes) for file:"+file); //$NON-NLS-1$
			}
			return;
		}
		
		// skip files that start with a dot or have no extension
		String fileName = file.getName();
		String extension = file.getFileExtension();
		if(fileName.startsWith(".") || extension == null || extension.isEmpty()) { //$NON-NLS-1$
			if(traceFine) {
				GitIntegrationPlugin.trace(GitIntegrationFileUtil.class, Trace.FINE, "not setting persisent properties (because of file name) for file:"+file); //$NON-NLS-1$
			}
			return;
		}
		
		// if settings are already overridden DON't change the settings for a scan		
		boolean existingOverride = TeamPreferenceFileUtils.shouldAllowOverridesForFile(file);
		boolean existingOverrideScans = GitIntegrationFileUtil.shouldAllowOverridesForScannedFile(file);
		// Overrides are honoured only when both the team preference and the scanned-file
		// preference allow them; either one being false makes every value follow the Git
		// attributes.
		boolean allowOverides = existingOverride && existingOverrideScans;
	
		Boolean wasOverrideBinary = TeamRemoteIntegrationFileUtil.getOverrideIsBinaryFromTeamPersistentProperty(file);
		String prevOverrideRemoteEncoding = TeamRemoteIntegrationFileUtil.getOverrideRemoteEncodingFromTeamPersistentProperty(file);
		Integer prevOverrideRecLenInteger = TeamRemoteIntegrationFileUtil.getOverrideRecordLengthFromTeamPersistentProperty(file);
		
		// Each value is handled on its own: an override on encoding does not stop the binary flag
		// or record length from being updated.
		boolean ignoreOverrideBinary  = (!allowOverides || (wasOverrideBinary == null));
		boolean ignoreOverrideRemoteEncoding  = (!allowOverides || (prevOverrideRemoteEncoding == null));
		boolean ignoreOverrideRecLenInteger = (!allowOverides || (prevOverrideRecLenInteger == null));

		if(traceFine) {
			GitIntegrationPlugin.trace(GitIntegrationFileUtil.class, Trace.FINE, "setting persisent properties for file:"+file); //$NON-NLS-1$
		}

		Boolean wasBinary = TeamPersistentPropertyFileUtils.getIsBinaryFromTeamPersistentProperty(file);
		Boolean isBinary = EGitTeamFileUtils.isBinaryTransfer(file);
		String prevRemoteEncoding = TeamPersistentPropertyFileUtils.getRemoteEncodingFromTeamPersistentProperty(file);
		String remoteEncoding = EGitTeamFileUtils.getRemoteEncoding(file);
		Integer prevRecLenInteger = TeamPersistentPropertyFileUtils.getRecordLengthFromTeamPersistentProperty(file);
		if(traceFine) {
			GitIntegrationPlugin.trace(GitIntegrationFileUtil.class, Trace.FINE, " persisent property for content type for file:"+file+"\n was:"+
						(wasBinary == null? "null" :  (wasBinary.booleanValue())?"binary":"text") + //$NON-NLS-1$ //$NON-NLS-2$
						"\n is:"+((isBinary == null)? "null" :  (isBinary.booleanValue())?"binary":"text")); //$NON-NLS-1$//$NON-NLS-2$
		}
		
		
		// use the Git attributes unless a binary override is in effect
		boolean gitAttributeIsBinaryForFile = Boolean.TRUE.equals(isBinary);
		// When the binary override is kept, wasOverrideBinary is non-null here, so unboxing it
		// cannot fail.
		boolean isEvaluateAsBinary = (ignoreOverrideBinary ? gitAttributeIsBinaryForFile : wasOverrideBinary.booleanValue());
		// record length is only kept for binary files, for text files it is removed
		if (isEvaluateAsBinary) {
			if(ignoreOverrideBinary) {
				TeamPersistentPropertyFileUtils.setIsBinaryToTeamPersistentProperty(file, Boolean.TRUE);
				TeamRemoteIntegrationFileUtil.setContentTypeOriginToTeamPersistentProperty(file, "team"); //$NON-NLS-1$
			}	
			if(ignoreOverrideRecLenInteger) {
				// An existing record length is never replaced; a new one comes from the project
				// mapping, then the workspace mapping, then the system default, stopping at the
				// first non-null value.
				if(prevRecLenInteger == null) {
					// check for a record length mapped in the project
					Integer fileMappedRecLenInteger = LreclMappingUtils.getProjectFileMappedRecordLength(file); 
					if(fileMappedRecLenInteger != null) {
						if(traceFine) {
							GitIntegrationPlugin.trace(GitIntegrationFileUtil.class, Trace.FINE, " persisent property for record length for binary file:"+file+
									"\n was: null \n is from file mapped preference:"+fileMappedRecLenInteger); //$NON-NLS-1$ //$NON-NLS-2$
						}
						TeamPersistentPropertyFileUtils.setRecordLengthToTeamPersistentProperty(file, fileMappedRecLenInteger);
						TeamRemoteIntegrationFileUtil.setRecordLengthOriginToTeamPersistentProperty(file,"project"); //$NON-NLS-1$
					} else {				
						fileMappedRecLenInteger = LreclMappingUtils.getPreferenceFileMappedRecordLength(file); // check for the workspace mapping
						if(fileMappedRecLenInteger != null) {
							if(GitIntegrationPlugin.tracingFine()) {
								GitIntegrationPlugin.trace(GitIntegrationFileUtil.class, Trace.FINE, " persisent property for record length for binary file:"+file+
										"\n was: null \n is from file mapped preference:"+fileMappedRecLenInteger); //$NON-NLS-1$ //$NON-NLS-2$
							}
							TeamPersistentPropertyFileUtils.setRecordLengthToTeamPersistentProperty(file, fileMappedRecLenInteger);
							TeamRemoteIntegrationFileUtil.setRecordLengthOriginToTeamPersistentProperty(file,"preference"); //$NON-NLS-1$
						} else {
							Integer defaultRecLenInteger = TeamPersistentPropertyFileUtils.getDefaultRecordLengthFromSystemProperty();
							// If no default exists the record length stays unset and no origin is
							// written.
							if(defaultRecLenInteger != null) {
								if(traceFine) {
									GitIntegrationPlugin.trace(GitIntegrationFileUtil.class, Trace.FINE, " persisent property for record length for binary file:"+file+
											"\n was: null \n is default:"+defaultRecLenInteger); //$NON-NLS-1$ //$NON-NLS-2$
								}
								TeamPersistentPropertyFileUtils.setRecordLengthToTeamPersistentProperty(file, defaultRecLenInteger);
								TeamRemoteIntegrationFileUtil.setRecordLengthOriginToTeamPersistentProperty(file,"system"); //$NON-NLS-1$
							}
						}
					}
				} else {
					if(traceFine) {
						GitIntegrationPlugin.trace(GitIntegrationFileUtil.class, Trace.FINE, " persisent property for record length unchanged for binary file:"+file+
								"\n was and is:"+prevRecLenInteger); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			} else {
				if(traceFine) {
					GitIntegrationPlugin.trace(GitIntegrationFileUtil.class, Trace.FINE, " persisent property for record length unchanged for binary file:"+file+ //$NON-NLS-1$
							"\n was:"+((prevRecLenInteger == null)?"null":prevRecLenInteger)+ //$NON-NLS-1$ //$NON-NLS-2$
							"\n override:"+prevOverrideRecLenInteger);	 //$NON-NLS-1$
				}
			}
			if(ignoreOverrideRemoteEncoding) {
				// always set to the system default remote encoding if there is no value set
				if(remoteEncoding == null) {
					String defaultRemoteEncoding =  TeamPersistentPropertyFileUtils.getDefaultRemoteEncodingFromSystemProperty();
					if(traceFine) {
						GitIntegrationPlugin.trace(GitIntegrationFileUtil.class, Trace.FINE, " setting persisent property for remote encoding for file:"+file+ //$NON-NLS-1$
								"\n was:"+((prevRemoteEncoding == null)?"null":prevRemoteEncoding)+ //$NON-NLS-1$ //$NON-NLS-2$
								"\n is set to default:"+((defaultRemoteEncoding == null)?"null":defaultRemoteEncoding)); //$NON-NLS-1$ //$NON-NLS-2$
					}
					TeamPersistentPropertyFileUtils.setRemoteEncodingToTeamPersistentProperty(file, defaultRemoteEncoding);
					TeamRemoteIntegrationFileUtil.setRemoteEncodingOriginToTeamPersistentProperty(file,"system"); //$NON-NLS-1$
				} else {
					if(traceFine) {
						GitIntegrationPlugin.trace(GitIntegrationFileUtil.class, Trace.FINE, "setting persisent property for remote encoding for file:"+file+ //$NON-NLS-1$
								"\n was:"+((prevRemoteEncoding == null)?"null":prevRemoteEncoding)+ //$NON-NLS-1$ //$NON-NLS-2$
								"\n is:"+((remoteEncoding == null)?"null":remoteEncoding)); //$NON-NLS-1$ //$NON-NLS-2$
					}
					TeamPersistentPropertyFileUtils.setRemoteEncodingToTeamPersistentProperty(file,remoteEncoding);
					TeamRemoteIntegrationFileUtil.setRemoteEncodingOriginToTeamPersistentProperty(file,"team"); //$NON-NLS-1$
				}
			} else {
				if(traceFine) {
					GitIntegrationPlugin.trace(GitIntegrationFileUtil.class, Trace.FINE, "setting persisent property for remote encoding for file:"+file+ //$NON-NLS-1$
							"\n was:"+((prevRemoteEncoding == null)?"null":prevRemoteEncoding)+	 //$NON-NLS-1$ //$NON-NLS-2$
							"\n is:"+((remoteEncoding == null)?"null":remoteEncoding)+ //$NON-NLS-1$ //$NON-NLS-2$
							"\n override:"+((prevOverrideRemoteEncoding == null)?"null":prevOverrideRemoteEncoding));	 //$NON-NLS-1$
				}
			}
		} else {		
			// clear the binary setting when the file is text
			if(ignoreOverrideBinary) {
				TeamPersistentPropertyFileUtils.setIsBinaryToTeamPersistentProperty(file, null);
				TeamRemoteIntegrationFileUtil.setContentTypeOriginToTeamPersistentProperty(file, "team"); //$NON-NLS-1$
			}
			// remove persistent property for binary record length when the file is no longer a binary file (may have been one)
			if(ignoreOverrideRecLenInteger) {
				if(traceFine) {
					GitIntegrationPlugin.trace(GitIntegrationFileUtil.class, Trace.FINE, " persisent property for record length removal (file not binary) for file:"+file+ //$NON-NLS-1$
							"\n was:"+((prevRecLenInteger == null)?"null":prevRecLenInteger)+ //$NON-NLS-1$ //$NON-NLS-2$
							"\n is: null"); //$NON-NLS-1$
				}
				// Text files never keep a record length, so both the value and its origin are
				// cleared.
				TeamPersistentPropertyFileUtils.setRecordLengthToTeamPersistentProperty(file, null);
				TeamRemoteIntegrationFileUtil.setRecordLengthOriginToTeamPersistentProperty(file, null);
			} else {
				if(traceFine) {
					GitIntegrationPlugin.trace(GitIntegrationFileUtil.class, Trace.FINE, " persisent property for record length removal (file not binary) for file:"+file+ //$NON-NLS-1$
							"\n was:"+((prevRecLenInteger == null)?"null":prevRecLenInteger)+	 //$NON-NLS-1$ //$NON-NLS-2$
							"\n override:"+prevOverrideRecLenInteger);	 //$NON-NLS-1$
				}
			}
			if(ignoreOverrideRemoteEncoding) {
				// only update the remote encoding when there is a value to set or to remove
				if(remoteEncoding == null && prevRemoteEncoding == null) {
					if(traceFine) {
						GitIntegrationPlugin.trace(GitIntegrationFileUtil.class, Trace.FINE, "setting persisent property for remote encoding for file:"+file+ //$NON-NLS-1$
								"\n was: null \n is: null"); //$NON-NLS-1$
					}
				} else {
					if(traceFine) {
						GitIntegrationPlugin.trace(GitIntegrationFileUtil.class, Trace.FINE, "setting persisent property for remote encoding for file:"+file+ //$NON-NLS-1$
								"\n was:"+((prevRemoteEncoding == null)?"null":prevRemoteEncoding)+ //$NON-NLS-1$ //$NON-NLS-2$
								"\n is:"+((remoteEncoding == null)?"null":remoteEncoding)); //$NON-NLS-1$ //$NON-NLS-2$
					}
					TeamPersistentPropertyFileUtils.setRemoteEncodingToTeamPersistentProperty(file,remoteEncoding);
					TeamRemoteIntegrationFileUtil.setRemoteEncodingOriginToTeamPersistentProperty(file,"team"); //$NON-NLS-1$
				}
			} else {
				if(traceFine) {
					GitIntegrationPlugin.trace(GitIntegrationFileUtil.class, Trace.FINE, "setting persisent property for remote encoding for file:"+file+ //$NON-NLS-1$
							"\n was:"+((prevRemoteEncoding == null)?"null":prevRemoteEncoding)+	 //$NON-NLS-1$ //$NON-NLS-2$
							"\n is:"+((remoteEncoding == null)?"null":remoteEncoding)+ //$NON-NLS-1$ //$NON-NLS-2$
							"\n override:"+prevOverrideRemoteEncoding);	 //$NON-NLS-1$
				}
			}
		}
	}
}
