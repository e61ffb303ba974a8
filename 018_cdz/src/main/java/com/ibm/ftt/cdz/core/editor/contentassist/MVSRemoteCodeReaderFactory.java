package com.ibm.ftt.cdz.core.editor.contentassist;

import com.ibm.cdz.remote.core.editor.contentassist.RemoteCodeReaderFactory;
import com.ibm.cdz.remote.core.extensionpoints.api.IResourceResolver;
import com.ibm.ftt.resources.zos.model.MVSFileResource;

import org.eclipse.cdt.core.model.IWorkingCopyProvider;
import org.eclipse.cdt.core.parser.CodeReader;
import org.eclipse.cdt.core.parser.IScanner;
import org.eclipse.cdt.core.parser.ParserUtil;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;

/**
 * Code reader factory for MVS includes: a cached reader is reused only while the remote file's
 * modification stamp still matches the one cached with the local copy.
 */
public class MVSRemoteCodeReaderFactory extends RemoteCodeReaderFactory {

    public MVSRemoteCodeReaderFactory(IWorkingCopyProvider provider, IResourceResolver resolver) {
        super(provider, resolver);
    }

    @Override
    public CodeReader createCodeReaderForInclusion(IScanner scanner, String path) {

        CodeReader codeReader = _readers.get(path);

        IFile file = null;
        ISystemEditableRemoteObject editable = _resourceResolver.getRemoteEditable(path);

        // must get this now to see if download is necessary
        boolean downloadAgain = downloadAgain(editable);
        if (codeReader != null) {
            if (!downloadAgain) return codeReader;
            _readers.remove(path); // if download again, then delete previous code reader
        }

        // Paths that failed once stay failed; they are never retried by this factory, even when
        // downloadAgain is true.
        if (_notFoundList.contains(path)) {
            return null;
        }
        if (editable != null && editable.exists()) {
            file = editable.getLocalResource();
        }

        
        boolean exists = file != null && file.exists();

        // With remote access off, nothing local and no stale copy, this block is skipped and the
        // path ends up in the not-found list below.
        if (exists || _remoteEnabled|| downloadAgain) {
            String tempPath = null;
            if (exists) {
                tempPath = file.getLocation().toOSString();
            }

            // For the case when a local copy exists.
            if (file != null && tempPath != null) { 
	            // An open editor buffer takes precedence over the file on disk, so unsaved edits
	            // are what the scanner sees.
	            char[] workingCopy = ParserUtil.findWorkingCopyBuffer(tempPath, createWorkingCopyIterator());
	            if (workingCopy != null) {
	                codeReader = new CodeReader(path, workingCopy);
	                _readers.put(path, codeReader);
	                return codeReader;
	            }
            }

            try {
            	// Fetch a fresh copy when the local file is missing or outdated.
	            if ((file != null && !exists) || downloadAgain ) {
	            	// try and download the contents of the remote file to the local file.
	                ISystemEditableRemoteObject remoteFile = null;

	                // try and get the remote file for the local file.
                	// it can be null in which case we get another editable from the resource resolver
	                if (file != null && exists) {
	                	remoteFile = _resourceResolver.getRemoteEditable(file,false);
	                }

                	// The remote editable was null.
	                if (remoteFile == null) {
	                	remoteFile = _resourceResolver.getRemoteEditable(path);
	                }

	                if (remoteFile != null && remoteFile.exists()) {
	                	// Reached with a null file when only downloadAgain was true; a failed
	                	// download is printed and then treated as not found.
	                	if (file == null || !file.exists() || downloadAgain) {
	                		try {
								if (remoteFile.download(new NullProgressMonitor())) {
									file = remoteFile.getLocalResource();
									tempPath = file.getLocation().toOSString();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
	                	}
	                }

                	if (file == null || !file.exists()) {
	                    _notFoundList.add(path);
	                    return null;
	                }
	            }

                // Use contents of local file to feed the new CodeReader.
	                String buffer = getBufferFromFileContents(file);
	                // The reader is keyed by the include path in the cache but carries the local
	                // OS path as its file name.
	                codeReader = new CodeReader(tempPath, buffer.toCharArray());
	                _readers.put(path, codeReader);
	                return codeReader;
	            } catch (Exception e) { // we should not fail on any exception
	            }
        }
        if (file != null && file.exists()) {
            return super.createCodeReaderForInclusion(scanner, path);
        } else {
            _notFoundList.add(path);
            return null;
        }

    }

	/**
	 * True when a new download is needed. It is also true when there is no editable or the remote
	 * object is not an MVS file, so such includes are never served from the cache.
	 */
	private boolean downloadAgain(ISystemEditableRemoteObject editable) {
		if (editable != null) {
			IFile file = editable.getLocalResource();
			SystemIFileProperties properties = new SystemIFileProperties(file);
			long cachedTimeStamp = properties.getRemoteFileTimeStamp();
			// if the remote file time stamp differs from the cached time stamp, a new download is needed
			Object object = editable.getRemoteObject();
			if (object instanceof MVSFileResource) {
				// Any difference counts, older or newer; the stamps are compared for equality
				// only.
				if (((MVSFileResource)object).getZOSResource().getModificationStamp()!= cachedTimeStamp) return true;
				else return false;
			}
		}
		return true;
	}
}
