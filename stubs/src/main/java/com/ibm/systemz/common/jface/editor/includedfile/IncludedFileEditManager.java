// Stand-in for the System z editors' included-file editing (outside code): an included file (a copybook or include
// member) opened from a program is mapped to that complete program, so that it is edited in the program's context.
package com.ibm.systemz.common.jface.editor.includedfile;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;

public class IncludedFileEditManager {

	private static final IncludedFileEditManager instance = new IncludedFileEditManager();

	/** Workspace path of an included file -> workspace path of its complete program. */
	private final Map<IPath, IPath> fragments = new HashMap<IPath, IPath>();

	public static IncludedFileEditManager getInstance() {
		return instance;
	}

	/** A fragment is a workspace file (an included file opened from a program). */
	public boolean isSupportedProgramFragmentPath(IPath fragmentPath) {
		return fragmentPath != null && fragmentPath.segmentCount() > 1;
	}

	public synchronized void addFragmentMapping(IPath fragmentPath, IPath programPath) throws IncludedFileEditException {
		if (!isSupportedProgramFragmentPath(fragmentPath))
			throw new IncludedFileEditException(fragmentPath + " is not a workspace file"); //$NON-NLS-1$
		fragments.put(fragmentPath, programPath);
	}

	/** Path of an included file in any form (workspace, logical:, physical:) -> path of its complete program. */
	private final Map<IPath, IPath> absoluteFragments = new HashMap<IPath, IPath>();

	public synchronized void addAbsoluteFragmentMapping(IPath fragmentPath, IPath programPath) {
		absoluteFragments.put(fragmentPath, programPath);
	}

	public synchronized void removeFragmentMapping(IPath fragmentPath) {
		fragments.remove(fragmentPath);
	}

	public synchronized void removeAbsoluteFragmentMapping(IPath fragmentPath) {
		absoluteFragments.remove(fragmentPath);
	}

	/** @return the path of the complete program the included file is associated with, or null */
	public synchronized IPath getAbsoluteProgramFilePath(IPath fragmentPath) {
		IPath program = absoluteFragments.get(fragmentPath);
		return program != null ? program : fragments.get(fragmentPath);
	}

	/** @return the complete program the included file at fragmentPath was opened from, or null */
	public synchronized IFile getCompleteProgramFile(IPath fragmentPath) {
		IPath program = fragments.get(fragmentPath);
		return program == null ? null : ResourcesPlugin.getWorkspace().getRoot().getFile(program);
	}

	/** Content types whose files are included files (copybooks, includes). */
	private final java.util.List<String> contentTypes = new java.util.ArrayList<String>();

	/** Adapters of the path forms of complete programs. */
	private final java.util.List<IPathAdapter> pathAdapters = new java.util.ArrayList<IPathAdapter>();

	/** Registers a content type whose files are included files. */
	public synchronized void registerContentType(String contentTypeId) {
		if (!contentTypes.contains(contentTypeId))
			contentTypes.add(contentTypeId);
	}

	/** Registers an adapter of a path form of complete programs. */
	public synchronized void registerPathAdapter(IPathAdapter adapter) {
		pathAdapters.add(adapter);
	}
}
