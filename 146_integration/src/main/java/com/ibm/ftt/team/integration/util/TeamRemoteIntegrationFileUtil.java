package com.ibm.ftt.team.integration.util;

import com.ibm.ftt.team.integration.ITeamRemoteConstants;
import com.ibm.idz.system.utils2.teamremote.TeamPersistentPropertyFileUtils;

import org.eclipse.core.resources.IFile;
import org.eclipse.rse.subsystems.files.core.model.ISystemFileTransferModeMapping;
import org.eclipse.rse.subsystems.files.core.model.ISystemFileTransferModeRegistry;
import org.eclipse.rse.subsystems.files.core.model.RemoteFileUtility;

/**
 * Static helpers that read and write the team persistent properties on a file (content type,
 * encoding, lrecl and their origins). They also query the RSE file transfer mode registry.
 */
public class TeamRemoteIntegrationFileUtil {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Cannot be default constructed
	 */
	private TeamRemoteIntegrationFileUtil() {
		// do nothing
	}

	/**
	 * Get the override for the content type from the persistent display the team option for upload
	 * @param file - file to get the webui override property for
	 * @return the content type override, null if not set
	 */
	public static String getOverrideContentTypeFromTeamPersistentProperty(IFile file) {
		// get the team persistent property and return it
		String contentType = TeamPersistentPropertyFileUtils.getTeamPersistentProperty(file, ITeamRemoteConstants.OVERRIDE_PROPERTY_CONTENTTYPE);
		return contentType;
	}

	// helper to get Boolean from the content type string
	public static Boolean getOverrideIsBinaryFromTeamPersistentProperty(IFile file) {
		// The stored content type maps to three states: null when unset, true for "binary" in any
		// case, and false for any other value.
		String contentType = getOverrideContentTypeFromTeamPersistentProperty(file);
		if (contentType==null) {
			return null;
		}
		return "binary".equalsIgnoreCase(contentType);
	}

	/**
	 * Set the override for the content type from the persistent to display the team option for upload
	 * @param file - file to set the webui override property for
	 * @param isBinary - the new override that should show up in webui (null to leave unspecified)
	 */
	public static void setOverrideIsBinaryToTeamPersistentProperty(IFile file, Boolean isBinary) {
		// convert from Boolean to a string for the content type
		String contentType = null;
		if (isBinary!=null) {
			// Writes "binary" or "text". A null isBinary writes a null content type, which is
			// passed on so the override is left unspecified.
			contentType = Boolean.TRUE.equals(isBinary)?"binary":"text";
		}
		// set that persistent property
		TeamPersistentPropertyFileUtils.setTeamPersistentProperty(file, ITeamRemoteConstants.OVERRIDE_PROPERTY_CONTENTTYPE, contentType);
	}

	/**
	 * Get the override for the remote encoding from the persistent to display the team option for upload
	 * @param file - file to get the webui override property for
	 * @return the remote encoding override, null if not set
	 */
	public static String getOverrideRemoteEncodingFromTeamPersistentProperty(IFile file) {
		// get the team persistent property and return it
		String encoding = TeamPersistentPropertyFileUtils.getTeamPersistentProperty(file, ITeamRemoteConstants.OVERRIDE_PROPERTY_REMOTEENCODING);
		return encoding;
	}

	/**
	 * Set the override for the remote encoding from the persistent to display the team option for upload
	 * @param file - file to set the overrides for
	 * @param encoding - the remote encoding override to set (null to clear)
	 */
	public static void setOverrideRemoteEncodingToTeamPersistentProperty(IFile file, String encoding) {
		// set the team persistent property
		TeamPersistentPropertyFileUtils.setTeamPersistentProperty(file, ITeamRemoteConstants.OVERRIDE_PROPERTY_REMOTEENCODING, encoding);
	}

	/**
	 * Get the override for the record length of the remote data set from the persistent to display the team option for upload
	 * @param file - file to get the override for
	 * @return the record length to display in the overrides (null implies no set)
	 */
	public static Integer getOverrideRecordLengthFromTeamPersistentProperty(IFile file) {
		// get the team persistent property and return it
		String lreclString = TeamPersistentPropertyFileUtils.getTeamPersistentProperty(file, ITeamRemoteConstants.OVERRIDE_PROPERTY_LRECL);
		// helper to get integer from string
		Integer lreclInteger = TeamPersistentPropertyFileUtils.convertStringToInteger(lreclString);
		// The stored property is a string. It is converted back to an Integer here, and null means
		// no lrecl override.
		return lreclInteger;
	}

	/**
	 * Set the override for the record length of the remote data set from the persistent to display the team option for upload
	 * @param file - file to set the override for
	 * @param lreclInteger - the record length to display in the overrides (null implies no set)
	 */
	public static void setOverrideRecordLengthToTeamPersistentProperty(IFile file, Integer lreclInteger) {
		// convert to the lrecl as a string
		String lreclString = null;
		if (lreclInteger!=null) {
			// Converted to a string because persistent properties are stored as text. A null lrecl
			// passes null on, leaving the property unset.
			lreclString = lreclInteger.toString();
		}
		// add that persistent property
		TeamPersistentPropertyFileUtils.setTeamPersistentProperty(file, ITeamRemoteConstants.OVERRIDE_PROPERTY_LRECL, lreclString);
	}

	/**
	 * Get the origin for the content type from the persistent to display the team option for upload
	 * @param file - file to get the webui origin for the display of the property
	 * @return a single character string indicating that origin: P(project), F(file/resource), T(session)
	 */
	public static String getContentTypeOriginFromTeamPersistentProperty(IFile file) {
		// get the team persistent property and return it
		String contentTypeOrigin = TeamPersistentPropertyFileUtils.getTeamPersistentProperty(file, ITeamRemoteConstants.PROPERTY_CONTENTTYPE_ORIGIN);
		return contentTypeOrigin;
	}

	/**
	 * Set the origin for the content type from the persistent to display the team option for upload
	 * @param file - file to set the content type origin for
	 * @param contentTypeOrigin - the origin to be used to display the property
	 */
	public static void setContentTypeOriginToTeamPersistentProperty(IFile file, String contentTypeOrigin) {
		// set the team persistent content type origin property
		TeamPersistentPropertyFileUtils.setTeamPersistentProperty(file, ITeamRemoteConstants.PROPERTY_CONTENTTYPE_ORIGIN, contentTypeOrigin);

	}

	/**
	 * Get the origin for the remote encoding from the persistent to display the team option for upload
	 * @param file - file to get the webui origin for the display of the property
	 * @return a single character string indicating that origin: P(project), F(file/resource), T(session)
	 */
	public static String getRemoteEncodingOriginFromTeamPersistentProperty(IFile file) {
		// get the team persistent property and return it
		String encodingOrigin = TeamPersistentPropertyFileUtils.getTeamPersistentProperty(file, ITeamRemoteConstants.PROPERTY_REMOTEENCODING_ORIGIN);
		return encodingOrigin;
	}

	/**
	 * Set the origin for the remote encoding from the persistent to display the team option for upload
	 * @param file - file to set the remote encoding origin for
	 * @param encodingOrigin - the origin to be used to display the property
	 */
	public static void setRemoteEncodingOriginToTeamPersistentProperty(IFile file, String encodingOrigin) {
		// set the team persistent encoding property
		TeamPersistentPropertyFileUtils.setTeamPersistentProperty(file, ITeamRemoteConstants.PROPERTY_REMOTEENCODING_ORIGIN, encodingOrigin);

	}

	/**
	 * Get the origin for the record length from the persistent to display the team option for upload
	 * @param file - file to get the webui origin for the display of the property
	 * @return a single character string indicating that origin: P(project), F(file/resource), T(session)
	 */
	public static String getRecordLengthOriginFromTeamPersistentProperty(IFile file) {
		// get the team persistent property and return it
		String lreclStringOrigin = TeamPersistentPropertyFileUtils.getTeamPersistentProperty(file, ITeamRemoteConstants.PROPERTY_LRECL_ORIGIN);
		return lreclStringOrigin;
	}

	/**
	 * Set the origin for the record length from the persistent to display the team option for upload
	 * @param file - file to set the record length origin for
	 * @param lreclOrigin - the origin to be used to display the property
	 */
	public static void setRecordLengthOriginToTeamPersistentProperty(IFile file, String lreclOrigin) {
		// set the team persistent record length origin property
		TeamPersistentPropertyFileUtils.setTeamPersistentProperty(file, ITeamRemoteConstants.PROPERTY_LRECL_ORIGIN, lreclOrigin);

	}

	/**
	 * Evaluates if the file as a mode transfer mapping for binary
	 * @param file - the file to check for a transfer mode setting
	 * @return true if its mapped to binary, false if its not (and assumes its text)
	 */
	public static boolean isFileMappedToBinary(IFile file) {
		// get the file transfer mode registry
		ISystemFileTransferModeRegistry fileRegistry = RemoteFileUtility.getSystemFileTransferModeRegistry();
		// check whether this file is mapped to binary
		boolean fileIsBinary = fileRegistry.isBinary(file);
		// This checks the file through the registry, so it is not limited to the extension-only
		// check in isFileMappedByExtensionToBinary.
		return fileIsBinary;
	}

	/**
	 * Evaluates if the file as a mode transfer mapping for xml
	 * @param file - the file to check for a transfer mode setting
	 * @return true if its mapped to xml, false if its not (and assumes its text)
	 */
	public static boolean isFileMappedToXML(IFile file) {
		// get the file transfer mode registry
		ISystemFileTransferModeRegistry fileRegistry = RemoteFileUtility.getSystemFileTransferModeRegistry();
		// check whether this file is mapped to XML
		boolean fileIsXML = fileRegistry.isXML(file);
		return fileIsXML;
	}

	/**
	 * Helper to determine if a file is going to have encoding character conversion during a push or pull operation (which would imply
	 * some editing of the file after downloading or before uploading)
	 * @param file - the file in question
	 * @param isSetBinary - the preference for the option of treating all files as binary
	 * @param fileIsBinary - the file matches a binary mode file type
	 * @param fileIsXML - the file matches a XML mode file type
	 * @return - true if this looks like there will be a conversion
	 */
	public static boolean expectFileEncodingChangeOnTransfer(IFile file, boolean isSetBinary, boolean fileIsBinary, boolean fileIsXML) {
		// file is going to be encoding-reencoded
		// in this case:
		//    1) its not explicitly set to binary via preferences
		//    2) its not explicitly mapped to a binary file type in "File Transfer Mode" dialogs
		//    3) its not explicitly mapped to an XML file type in "File Transfer Mode" dialogs
		boolean fileIsReencoded = (!isSetBinary && !fileIsBinary && !fileIsXML);

		// The file is only re-encoded when all three binary and XML signals are false. The file
		// parameter is not used in this check.
		return fileIsReencoded;
	}

	/**
	 * Helper to check to see if the File Transfer Mode dialogs have defined the file extension for the file to be mapped to binary
	 * @param file - the file in question
	 * @return true if its binary, false if its not (or no mapping if that)
	 */
    public static boolean isFileMappedByExtensionToBinary(IFile file)
    {
        // A null file is treated as not binary.
        if (file == null)
        {
        	return false;
        }

        // only do the logic to check each mapping if you find a "." in the file name
        String fileName = file.getName();
        int extensionIndex = fileName.lastIndexOf(".");
        int fileNameLength = fileName.length();
        // The check rejects names with no dot and names whose only dot is the first character,
        // such as ".project". A trailing dot passes, as in "a.", which gives an empty extension
        // that only matches a mapping with an empty extension.
        if ((extensionIndex<=0) || (extensionIndex>=fileNameLength)) {
        	return false;
        }

        // based upon the "." in the file; get the extension
        String extension = fileName.substring(extensionIndex+1);

        // retrieve the mappings here
		ISystemFileTransferModeRegistry fileRegistry = RemoteFileUtility.getSystemFileTransferModeRegistry();
        ISystemFileTransferModeMapping[] fileTransferModeMappings = fileRegistry.getModeMappings();

        ISystemFileTransferModeMapping foundTransferModeForExtension = null;
        ISystemFileTransferModeMapping defaultTransferMode = null;
        for (int mappingIndex=0; mappingIndex<fileTransferModeMappings.length; mappingIndex++) {

        	// get the current mapping being processed
        	ISystemFileTransferModeMapping fileTransferModeMapping = fileTransferModeMappings[mappingIndex];

        	// get the extension that is checked in the mapping
        	String fileTransferModeMappingExtension = fileTransferModeMapping.getExtension();
        	// Only mappings named "*" are considered. These are the extension-wide mappings, not
        	// ones for a specific file name.
        	String fileTransferModeMappingName = fileTransferModeMapping.getName();

        	// look for the wildcard type
        	if ("*".equalsIgnoreCase(fileTransferModeMappingName)) {
        		// A "*" mapping with no extension is the fallback. If there are several, the last
        		// one in the array wins.
        		if (fileTransferModeMappingExtension==null) {
        			// found the default with no specific extension
        			defaultTransferMode = fileTransferModeMapping;
        		} else if (extension.equalsIgnoreCase(fileTransferModeMappingExtension)) {
        			 // found specific one, look for highest priority
        			if (foundTransferModeForExtension!=null) {
        				// found some more than one...set the highest priority
        				int existingPriority = foundTransferModeForExtension.getPriority();
   	        			int mappingPriority = fileTransferModeMapping.getPriority();
   	        			// Using >= means that among equal priorities the later mapping wins. For
   	        			// example, priorities 2 then 2 pick the second, and 3 then 1 keep the
   	        			// first.
   	        			if (mappingPriority>=existingPriority) {
   	        				foundTransferModeForExtension = fileTransferModeMapping;
   	        			}
        			} else {
        				foundTransferModeForExtension = fileTransferModeMapping;
        			}
        		}
        	}
        }

        // An extension match always takes precedence over the default mapping. With neither, the
        // file is treated as not binary.
        if (foundTransferModeForExtension==null) {
        	// use the default if found
        	if (defaultTransferMode!=null) {
        		boolean defaultTransferModeIsBinary = defaultTransferMode.isBinary();
        		return defaultTransferModeIsBinary;
        	} else {
        		// since no mappings and no defaults, assume its not binary
        		return false;
        	}
        } else {
        	// just use the mapped value found
        	boolean foundTransferModeForExtensionIsBinary = foundTransferModeForExtension.isBinary();
        	return foundTransferModeForExtensionIsBinary;
        }
    }
}
