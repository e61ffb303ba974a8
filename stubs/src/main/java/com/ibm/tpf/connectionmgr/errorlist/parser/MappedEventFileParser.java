// Stand-in for the error list's mapped events-file parser, outside code: parses as DefaultEventFileParser, and the
// markers of a remote file that the map names go on the local file it maps to (a local copy of the remote source).
package com.ibm.tpf.connectionmgr.errorlist.parser;

import java.util.Map;

import org.eclipse.core.resources.IFile;

public class MappedEventFileParser extends DefaultEventFileParser {

	private final Map<String, IFile> localFiles;

	/** @param localFiles the local file of each remote file name */
	public MappedEventFileParser(EventFileInfo info, String localPath, Map<String, IFile> localFiles) {
		super(info, localPath);
		this.localFiles = localFiles;
	}

	@Override
	protected void mapToLocal(String fileName, Map<String, Object> attributes) {
		IFile local = localFiles.get(fileName);
		if (local != null && local.getLocation() != null) {
			attributes.put("actionFileName", local.getLocation().toString()); //$NON-NLS-1$
			attributes.put("sourceFileName", local.getFullPath().toString()); //$NON-NLS-1$
		}
	}
}
