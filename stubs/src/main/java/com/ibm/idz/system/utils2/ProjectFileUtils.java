// Stand-in for the product's project file utilities (encodings of workspace files), outside code: each answer
// is taken from the platform's resources and the JVM.
package com.ibm.idz.system.utils2;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

import org.eclipse.core.resources.IEncodedStorage;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

public class ProjectFileUtils {

	/** A line describing the file for a trace: its path, location and encoding. */
	public static String collectIFileInformation(IFile file) {
		if (file == null)
			return "IFile: null"; //$NON-NLS-1$
		String charset;
		try {
			charset = file.getCharset();
		} catch (CoreException e) {
			charset = "? (" + e.getMessage() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		return "IFile: " + file.getFullPath() + " location=" + file.getLocation() + " exists=" + file.exists() //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ " charset=" + charset; //$NON-NLS-1$
	}

	/** Whether some of the text cannot be written in the encoding. */
	public static boolean issueWithEncodingTranslation(String text, String encoding) {
		if (text == null || encoding == null || !Charset.isSupported(encoding))
			return false;
		CharsetEncoder encoder = Charset.forName(encoding).newEncoder();
		return !encoder.canEncode(text);
	}

	/** The encoding set on the file itself, or null. */
	public static String getFileExplicitCharsetEncoding(IFile file) {
		try {
			return file == null ? null : file.getCharset(false);
		} catch (CoreException e) {
			return null;
		}
	}

	public static String getStorageEncoding(IStorage storage) {
		try {
			return storage instanceof IEncodedStorage ? ((IEncodedStorage) storage).getCharset() : null;
		} catch (CoreException e) {
			return null;
		}
	}

	/** The workspace's default encoding. */
	public static String getResourcePluginEncoding() {
		return ResourcesPlugin.getEncoding();
	}

	public static String getSystemPropertyEncoding() {
		return System.getProperty("file.encoding"); //$NON-NLS-1$
	}

	/** Whether the open project has the nature. */
	public static boolean hasNatureId(org.eclipse.core.resources.IProject project, String natureId) {
		try {
			return project != null && project.isOpen() && project.hasNature(natureId);
		} catch (CoreException e) {
			return false;
		}
	}
}
