// Stand-in for the product's team remote property store, outside code: a file's remote encoding, content type
// (binary or text) and record length kept as the workspace's persistent properties of the file.
package com.ibm.idz.system.utils2.teamremote;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;

public class TeamPersistentPropertyFileUtils {

	static final String QUALIFIER = "com.ibm.idz.system.utils2.teamremote"; //$NON-NLS-1$
	public static final String CONTENT_TYPE = "CONTENT_TYPE", ENCODING = "ENCODING", LRECL = "LRECL"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	public static final String BINARY = "binary", TEXT = "text"; //$NON-NLS-1$ //$NON-NLS-2$

	public static String getTeamPersistentProperty(IResource resource, String key) {
		try {
			return resource == null || !resource.exists() ? null : resource.getPersistentProperty(new QualifiedName(QUALIFIER, key));
		} catch (CoreException e) {
			return null;
		}
	}

	/** A null value removes the property. */
	public static void setTeamPersistentProperty(IResource resource, String key, String value) {
		try {
			if (resource != null && resource.exists())
				resource.setPersistentProperty(new QualifiedName(QUALIFIER, key), value);
		} catch (CoreException e) {
			// the resource is gone
		}
	}

	public static String getRemoteEncodingFromTeamPersistentProperty(IResource file) {
		return getTeamPersistentProperty(file, ENCODING);
	}

	public static void setRemoteEncodingToTeamPersistentProperty(IResource file, String encoding) {
		setTeamPersistentProperty(file, ENCODING, encoding);
	}

	public static String getContentTypeFromTeamPersistentProperty(IResource file) {
		return getTeamPersistentProperty(file, CONTENT_TYPE);
	}

	/** null when no content type is kept, else whether it is binary. */
	public static Boolean getIsBinaryFromTeamPersistentProperty(IResource file) {
		String contentType = getContentTypeFromTeamPersistentProperty(file);
		return contentType == null ? null : Boolean.valueOf(BINARY.equalsIgnoreCase(contentType));
	}

	public static void setIsBinaryToTeamPersistentProperty(IResource file, Boolean isBinary) {
		setTeamPersistentProperty(file, CONTENT_TYPE, isBinary == null ? null : isBinary.booleanValue() ? BINARY : TEXT);
	}

	public static Integer getRecordLengthFromTeamPersistentProperty(IResource file) {
		return convertStringToInteger(getTeamPersistentProperty(file, LRECL));
	}

	public static void setRecordLengthToTeamPersistentProperty(IResource file, Integer recordLength) {
		setTeamPersistentProperty(file, LRECL, recordLength == null ? null : recordLength.toString());
	}

	/** The number, or null when the text is none. */
	public static Integer convertStringToInteger(String text) {
		if (text == null)
			return null;
		try {
			return Integer.valueOf(text.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The remote encoding files take by default: system property zos.remote.encoding, else none. */
	public static String getDefaultRemoteEncodingFromSystemProperty() {
		return System.getProperty("zos.remote.encoding"); //$NON-NLS-1$
	}

	public static int getDefaultRecordLengthFromSystemProperty() {
		return Integer.getInteger("zos.remote.lrecl", 80); //$NON-NLS-1$
	}

	public static int getDefaultRecordLengthMinFromSystemProperty() {
		return Integer.getInteger("zos.remote.lrecl.min", 1); //$NON-NLS-1$
	}

	public static int getDefaultRecordLengthMaxFromSystemProperty() {
		return Integer.getInteger("zos.remote.lrecl.max", 32760); //$NON-NLS-1$
	}
}
