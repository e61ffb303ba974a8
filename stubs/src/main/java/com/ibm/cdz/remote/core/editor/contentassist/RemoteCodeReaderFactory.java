// Stand-in for the remote C/C++ editor's code reader factory (com.ibm.cdz.remote.core.editor.contentassist),
// outside code: readers of the files a remote C/C++ file includes, found through a resource resolver (a local
// copy, or the local file the path names), cached per path, with the paths found missing remembered.
package com.ibm.cdz.remote.core.editor.contentassist;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.core.dom.ICodeReaderFactory;
import org.eclipse.cdt.core.model.IWorkingCopy;
import org.eclipse.cdt.core.model.IWorkingCopyProvider;
import org.eclipse.cdt.core.parser.CodeReader;
import org.eclipse.cdt.core.parser.ICodeReaderCache;
import org.eclipse.cdt.core.parser.IScanner;
import org.eclipse.core.resources.IFile;

import com.ibm.cdz.remote.core.extensionpoints.api.IResourceResolver;

public class RemoteCodeReaderFactory implements ICodeReaderFactory {

	protected final Map<String, CodeReader> _readers = new HashMap<String, CodeReader>();
	protected final List<String> _notFoundList = new ArrayList<String>();
	protected final IResourceResolver _resourceResolver;
	/** Whether files not yet copied here may be fetched from the host. */
	protected boolean _remoteEnabled = true;
	private final IWorkingCopyProvider _provider;

	public RemoteCodeReaderFactory(IWorkingCopyProvider provider, IResourceResolver resolver) {
		_provider = provider;
		_resourceResolver = resolver;
	}

	public void clearCache() {
		_readers.clear();
		_notFoundList.clear();
	}

	public int getUniqueIdentifier() {
		return 0;
	}

	public CodeReader createCodeReaderForTranslationUnit(String path) {
		return createCodeReaderForInclusion(null, path);
	}

	public CodeReader createCodeReaderForInclusion(String path) {
		return createCodeReaderForInclusion(null, path);
	}

	/** A reader of the local copy of the file the path resolves to, or null. */
	public CodeReader createCodeReaderForInclusion(IScanner scanner, String path) {
		CodeReader reader = _readers.get(path);
		if (reader != null || _notFoundList.contains(path))
			return reader;
		Object resource = _resourceResolver.getResource(path);
		IFile file = resource instanceof IFile ? (IFile) resource : null;
		if (file == null && _resourceResolver.getRemoteEditable(path) != null)
			file = _resourceResolver.getRemoteEditable(path).getLocalResource();
		try {
			if (file != null && file.exists()) {
				reader = new CodeReader(file.getLocation().toOSString(), getBufferFromFileContents(file).toCharArray());
				_readers.put(path, reader);
				return reader;
			}
		} catch (Exception e) {
			// not readable: not found
		}
		_notFoundList.add(path);
		return null;
	}

	public ICodeReaderCache getCodeReaderCache() {
		return null;
	}

	/** The working copies of the files open in editors. */
	protected Iterator<IWorkingCopy> createWorkingCopyIterator() {
		return _provider == null ? new ArrayList<IWorkingCopy>().iterator() : Arrays.asList(_provider.getWorkingCopies()).iterator();
	}

	/** The text of the local file in its own encoding. */
	protected String getBufferFromFileContents(IFile file) throws Exception {
		try (InputStream in = file.getContents(true)) {
			return new String(in.readAllBytes(), Charset.forName(file.getCharset()));
		}
	}
}
