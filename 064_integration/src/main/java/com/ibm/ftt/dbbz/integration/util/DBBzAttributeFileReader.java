package com.ibm.ftt.dbbz.integration.util;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dbbz.integration.Messages;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.files.ui.resources.UniversalFileTransferUtility;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;

/**
 * Reads a git attributes style file into a map from "*.<type>" patterns to a pair of encodings,
 * index 0 local and index 1 remote or z/OS.
 */
public class DBBzAttributeFileReader {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of ExampleCo, 5724-T07, Copyright ExampleCo 2017, 2019 All rights reserved.  US Government Users Restricted Rights" //$NON-NLS-1$
			+ " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo" + "."; //$NON-NLS-1$ //$NON-NLS-2$
	
	// Patterns are in the form "*.<sourceType>" (with no leading 'slash')
	protected final String patternPrefix = "*."; //$NON-NLS-1$
	// Attributes
	protected final String localEncodingAttribute = "git-encoding"; //$NON-NLS-1$
	protected final String remoteEncodingAttribute = "working-tree-encoding"; //$NON-NLS-1$
	protected final String zosEncodingAttribute = "zos-working-tree-encoding"; //$NON-NLS-1$

	/**
	 * Each value holds exactly two entries, local encoding first, so the getters below can index 0
	 * and 1 directly.
	 */
	protected HashMap<String, String[]> attributeMap = new HashMap<String, String[]>();
	
	/**
	 * Set only when the file is located from the main file; load then always reads a local path,
	 * even if the config asks for remote encoding.
	 */
	private boolean foundEncoding = false;
	
	/**
	 * Throws IOException when no attributes file is found, and wraps any load IOException in an
	 * Exception with a user message. A missing workspace file returns quietly, leaving the map
	 * empty.
	 */
	public DBBzAttributeFileReader(IFile mainFile, DBBzUserBuildConfig config) throws Exception {
		String path;
		if (config.encodingScriptPath == null) {
			foundEncoding = true;
			path = DBBzUserBuildUtil.findAttributesFile(mainFile);
			if (path == null) {
				// Throw ioexception to be consistent with load failure
				throw new IOException();
			}
		} else {
			// Resolve the relative path to an absolute path for local load
			if (config.isRemoteEncoding) {
				path = config.encodingScriptPath;
			} else {
				IFile f = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(config
						.encodingScriptPath));
				if (!f.exists()) {
					// An absent workspace file is not an error; every lookup then returns null.
					return;
				}

				path = f.getLocation().toOSString();
			}
		}
		try {
			load(path, config);
		} catch (IOException e) {
			LogUtil.log(IStatus.ERROR,
					"DBBzAttributeFileReader - Error loading host encoding file: " + e.getMessage(), //$NON-NLS-1$
					"com.ibm.ftt.dbbz.integration", e); //$NON-NLS-1$
			throw new Exception(Messages.UserBuildPreferencePage_Error_Load_Failed_Host_Encodings, e);
		}
	}

	/**
	 * Parses whitespace separated tokens: a pattern followed by up to three "name=value"
	 * attributes. A z/OS encoding wins over a working-tree encoding, and either one needs a local
	 * encoding too or the pattern is logged and skipped.
	 */
	protected void load(String pathString, DBBzUserBuildConfig config) throws IOException,
			SystemMessageException, CoreException {
		// Get the file reader
		FileReader fr;
		// The remote path downloads the file to a temporary workspace file first, so the rest of
		// the parse can read everything locally.
		if ((!foundEncoding) && (config.isRemoteEncoding)) {
			// Code path for validate preference page
			IHost host = DBBzUserBuildUtil.getZOSSystem(config.remoteSystemName);
			IRemoteFileSubSystem fs = DBBzUserBuildUtil.getUSSFileSubSystem(host);
			IRemoteFile file = fs.getRemoteFileObject(config.encodingScriptPath, null);
			if (!file.isFile()) {
				LogUtil.log(IStatus.ERROR,
						"DBBzAttributeFileReader - Could not find host encoding file: ", //$NON-NLS-1$
						"com.ibm.ftt.dbbz.integration", null); //$NON-NLS-1$
				throw new IOException(Messages.UserBuildPreferencePage_Error_Load_Failed_Host_Encodings, null);
			}
			IResource temporaryFile = UniversalFileTransferUtility.getTempFileFor(file);
			IPath temporaryLocation = ((IFile) temporaryFile).getRawLocation();
			fs.download(file, temporaryLocation.toOSString(), ((IFile) temporaryFile).getCharset(), null);
			fr = new FileReader(temporaryLocation.toFile());
		} else {
			// Get the file reader for a local file system file
			fr = new FileReader(pathString);
		}
		
		// Use a buffer reader for input
		BufferedReader br = new BufferedReader(fr);
		
		// Empty strings mark "not yet seen"; all the checks below compare with "" rather than
		// null.
		String localEncoding = "", remoteEncoding = "", zosEncoding = "", attribute, pattern = ""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		StringBuilder out = new StringBuilder();
		String line;
		
		// Remove all comments and newline characters
		while ((line = br.readLine()) != null) {
			// Add whitespace to ensure there is always a space dividing each portion of the line
			if (!line.startsWith("#")) { //$NON-NLS-1$
				// Lines are joined with a space so a token at a line end never fuses with the next
				// line's first token. Only lines whose first character is '#' are dropped, so
				// indented comments are still parsed.
				out.append(line).append(" "); //$NON-NLS-1$
			}
		}
		
		// Obtain a form of the git attributes file that has no comments and all newline characters replaced with spacing
		String s = out.toString();

		br.close();
		fr.close();
		
		// Search through the tokens
		StringTokenizer st = new StringTokenizer(s, " "); //$NON-NLS-1$
		
		while (st.hasMoreElements()) {
			// Add pattern
			if (pattern.length() == 0) {
				// The first token of a group is taken as the pattern; if it lacks the "*." prefix
				// it is replaced on the next pass.
				pattern = st.nextToken();
			} else {
				// Pattern already setup. If it does not actually start with patternPrefix, this is an invalid pattern
				// Log this error, remove the invalid pattern and move on
				if (!pattern.startsWith(patternPrefix)) {
					String msg = NLS.bind(
							Messages.DBBzAttributeFileReader_unexpectedPattern,
							pattern);
					LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.dbbz.integration"); //$NON-NLS-1$
					// Can throw NoSuchElementException when the bad pattern is the last token.
					pattern = st.nextToken();
					// We are now in a situation similar to when a pattern has not been set up
				}
			}

			// A pattern with nothing after it is dropped without a log entry.
			if (pattern.startsWith(patternPrefix) && st.hasMoreTokens()) {
				// Pattern is good; read up to three attributes for it
				attribute = st.nextToken();
				// Check for attribute
				if (attribute.startsWith(zosEncodingAttribute)) {
					// Get the shortened attribute
					zosEncoding = attribute.substring(zosEncodingAttribute.length() + 1);
				} else if (attribute.startsWith(remoteEncodingAttribute)) {
					// The +1 skips the '=' after the name, so "working-tree-encoding=IBM-1047"
					// yields "IBM-1047". A token that is only the name, with no '=', throws
					// StringIndexOutOfBoundsException.
					remoteEncoding = attribute.substring(remoteEncodingAttribute.length() + 1);
				} else if (attribute.startsWith(localEncodingAttribute)) {
					localEncoding = attribute.substring(localEncodingAttribute.length() + 1);
				} else if (attribute.startsWith(patternPrefix)) {
					// This attribute actually represents a new pattern. Inform the user and mark the previous attribute entry as incorrect
					// The log representing this situation will be a "missing encoding" error
					String msg = NLS.bind(Messages.DBBzAttributeFileReader_missingEncoding,
							new String[] {pattern, localEncoding, remoteEncoding});
					LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.dbbz.integration"); //$NON-NLS-1$
					
					// Specify the current pattern and clear checked values
					pattern = attribute;
					localEncoding = remoteEncoding = zosEncoding = ""; //$NON-NLS-1$
					continue;
				} else {
					// This is a typo and typed value is being ignored. Log this and continue
					// Expected format is "working-tree-encoding=<encoding>"
					String msg = NLS.bind(Messages.DBBzAttributeFileReader_unexpectedString,
							new String[]{attribute, pattern});
					LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.dbbz.integration"); //$NON-NLS-1$
					continue;
				}
				// The z/OS name is tested before the plain remote name because
				// "zos-working-tree-encoding" contains the other as a suffix and startsWith must
				// see the longer one first.
				if (st.hasMoreTokens()) {
					// Still have more tokens to move through
					attribute = st.nextToken();
					// Check for attribute
					if (attribute.startsWith(zosEncodingAttribute)) {
						// Get the shortened attribute
						zosEncoding = attribute.substring(zosEncodingAttribute.length() + 1);
					} else if (attribute.startsWith(remoteEncodingAttribute)) {
						remoteEncoding = attribute.substring(remoteEncodingAttribute.length() + 1);
					} else if (attribute.startsWith(localEncodingAttribute)) {
						localEncoding = attribute.substring(localEncodingAttribute.length() + 1);
					} else if (attribute.startsWith(patternPrefix)) {
						// This attribute actually represents a new pattern. Inform the user and mark the previous attribute entry as incorrect
						// The log representing this situation will be a "missing encoding" error
						String msg = NLS.bind(Messages.DBBzAttributeFileReader_missingEncoding,
								new String[]{pattern, localEncoding, remoteEncoding});
						LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.dbbz.integration"); //$NON-NLS-1$
						
						// Specify the current pattern and clear checked values
						pattern = attribute;
						localEncoding = remoteEncoding = zosEncoding = ""; //$NON-NLS-1$
						continue;
					} else {
						// This is a typo and typed value is being ignored. Log this and continue
						String msg = NLS.bind(Messages.DBBzAttributeFileReader_unexpectedString,
								new String[]{attribute, pattern});
						LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.dbbz.integration"); //$NON-NLS-1$
						continue;
					}
					
					if (st.hasMoreTokens()) {
						attribute = st.nextToken();
						// Check for attribute
						if (attribute.startsWith(zosEncodingAttribute)) {
							// Get the shortened attribute
							zosEncoding = attribute.substring(zosEncodingAttribute.length() + 1);
						} else if (attribute.startsWith(remoteEncodingAttribute)) {
							remoteEncoding = attribute.substring(remoteEncodingAttribute.length() + 1);
						} else if (attribute.startsWith(localEncodingAttribute)) {
							localEncoding = attribute.substring(localEncodingAttribute.length() + 1);
						} else if (attribute.startsWith(patternPrefix)) {
							// The next pattern begins here; it is picked up below
						} else {
							// This is a typo and typed value is being ignored. Log this and continue
							String msg = NLS.bind(Messages.DBBzAttributeFileReader_unexpectedString,
									new String[]{attribute, pattern});
							LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.dbbz.integration"); //$NON-NLS-1$
						}
					} else if (zosEncoding.equals("") && remoteEncoding.equals("")) { //$NON-NLS-1$ //$NON-NLS-2$
						// Handle the situation where no encodings have been added
						String msg = NLS.bind(Messages.DBBzAttributeFileReader_missingEncoding,
								new String[]{pattern, localEncoding, remoteEncoding});
						throw new IOException(msg);
					}
				} else {
					// Handle the situation where no encodings have been added
					String msg = NLS.bind(Messages.DBBzAttributeFileReader_missingEncoding,
							new String[]{pattern, localEncoding, remoteEncoding});
					// A pattern with one attribute at the very end of the file fails the whole
					// load.
					throw new IOException(msg);
				}
				// Example: "*.cbl zos-working-tree-encoding=IBM-1047 git-encoding=utf-8" stores
				// {"utf-8", "IBM-1047"} under "*.cbl".
				if (!zosEncoding.equals("") && !localEncoding.equals("")) { //$NON-NLS-1$ //$NON-NLS-2$
					// Store the local encoding with the z/OS encoding
					attributeMap.put(pattern, new String[] {localEncoding, zosEncoding});
				} else if (!remoteEncoding.equals("") && !localEncoding.equals("")) { //$NON-NLS-1$ //$NON-NLS-2$
					// Store the local encoding with the remote encoding
					attributeMap.put(pattern, new String[] {localEncoding, remoteEncoding});
				} else {
					// Handle the situation where a local encoding is not defined
					String msg = NLS.bind(Messages.DBBzAttributeFileReader_missingEncoding,
							new String[]{pattern, localEncoding, remoteEncoding});
					LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.dbbz.integration"); //$NON-NLS-1$
					// Assume a new pattern and clear checked values
					pattern = attribute;
					localEncoding = remoteEncoding = zosEncoding = ""; //$NON-NLS-1$
				}
				// Clear checked values
				if (attribute.startsWith(patternPrefix)) {
					pattern = attribute; // Set up the next group in the map
				} else {
					pattern = ""; // Clear the pattern for the next group in the map //$NON-NLS-1$
				}
				zosEncoding = ""; //$NON-NLS-1$
				remoteEncoding = ""; //$NON-NLS-1$
				localEncoding = ""; //$NON-NLS-1$
			}
		}
	}

	/**
	 * Returns null when the pattern was never stored.
	 */
	public String getLocalEncoding(String pattern) {
		String[] keyValue = attributeMap.get(pattern);
		if (keyValue != null) {
			return keyValue[0];
		}
		return null;
	}
	
	/**
	 * Returns the z/OS encoding when one was given, otherwise the working-tree encoding; null for
	 * an unknown pattern.
	 */
	public String getRemoteEncoding(String pattern) {
		String[] keyValue = attributeMap.get(pattern);
		if (keyValue != null) {
			return keyValue[1];
		}
		return null;
	}
}
