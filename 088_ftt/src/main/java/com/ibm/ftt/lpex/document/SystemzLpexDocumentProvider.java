/*
 * Supplies the LPEX editor with documents and annotation models for workspace-file inputs,
 * converting between the stored bytes and the editable text. Loading runs
 * setDocumentContent(stream) into readContent, which decodes the stream and drops SO/SI characters
 * when the editor's source codepage is a SOSI encoding. The resulting raw buffer then goes to
 * SystemzLpexDocument, which finds line delimiters, may strip COBOL sequence numbers, and builds
 * its text. Saving sets the document's restore-on-get flags for SOSI and sequence numbers while it
 * holds the document lock, then puts the previous flag values back. isDeleted and isReadOnly
 * decide file state from the workspace, the local file system and the browse-only check.
 */
package com.ibm.ftt.lpex.document;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.ftt.lpex.systemz.SystemzLpexMarkerAnnotationModel;
import com.ibm.ftt.lpex.systemz.SystemzLpexPlugin;
import com.ibm.ftt.lpex.systemz.utils.CpValidator;
import com.ibm.ftt.lpex.systemz.utils.SystemzLpexUtils;
import com.ibm.lpex.core.LpexNls;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.editors.text.FileDocumentProvider;

/**
 * Provides Lpex editor with document content and annotation models
 */
public class SystemzLpexDocumentProvider extends FileDocumentProvider {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	/**
	 * Characters that readContent matches and discards when SOSI removal is on; how many were
	 * discarded is only traced, not kept.
	 */
	protected static final char SO = 0x1E;
	protected static final char SI = 0x1F;
	
	/**
	 * Editor whose source encoding decides, at each load, whether SOSI characters are stripped.
	 */
	protected final SystemzLpex _os390Editor;
	private SystemzLpexPlugin _logger = null;
	/**
	 * Static, so each construction overwrites it with the runtime class's simple name; it is used
	 * only as the tag in enter and exit log calls.
	 */
	private static String _className;
	
	/**
	 * @param ed editor that the document is associated with
	 * @throws UnsupportedEditorInputException
	 */
	public SystemzLpexDocumentProvider(final SystemzLpex ed) throws UnsupportedEditorInputException {
		
		// Inputs other than IFileEditorInput are rejected before any field is set, so a
		// constructed provider always belongs to a file-backed editor.
		if (!(ed.getEditorInput() instanceof IFileEditorInput)) {
			throw new UnsupportedEditorInputException(null);
		}
		
		_className = this.getClass().getSimpleName();
		_logger = SystemzLpexPlugin.getDefault();
		_os390Editor = ed; 
		
		Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINE, "SystemzLpexDocumentProvider contstructed."); //$NON-NLS-1$
	}
	
	
	/**
	 * File inputs get a SystemzLpexMarkerAnnotationModel bound to their IFile; any other element
	 * gets the superclass model.
	 */
	protected IAnnotationModel createAnnotationModel(Object element) throws CoreException {
		
		_logger.logEnter(_className, "createAnnotationModel");
		
		IAnnotationModel returnValue = null;
		
		if (element instanceof IFileEditorInput) {
			IFileEditorInput input= (IFileEditorInput) element;
			returnValue= new SystemzLpexMarkerAnnotationModel(input.getFile());
		} else {
			returnValue = super.createAnnotationModel(element);
		}
		
		_logger.logExit(_className, "createAnnotationModel");
		return returnValue;
	}
	
	
	protected ElementInfo createElementInfo(Object element) throws CoreException {
		return super.createElementInfo(element);
	}
	
	
	/**
	 * setDocumentContent asserts on this type, so documents made here are the ones the stream
	 * overload can fill.
	 */
	protected IDocument createEmptyDocument() {
		return new SystemzLpexDocument();
	}
	
	
	protected boolean setDocumentContent(IDocument document, IEditorInput editorInput, String encoding) throws CoreException {
		return super.setDocumentContent(document, editorInput, encoding);
	}
	
	/*
	 * Reads the stream into the SystemzLpexDocument, removing SOSI characters for SOSI encodings
	 * and COBOL sequence numbers when that preference is set.
	 *  (non-Javadoc)
	 * @see org.eclipse.ui.texteditor.AbstractDocumentProvider#setDocumentContent(org.eclipse.jface.text.IDocument, java.io.InputStream, java.lang.String)
	 */
	protected void setDocumentContent(IDocument document, InputStream contentStream, String encoding)
																	throws CoreException {
		
		_logger.logEnter(_className, "setDocumentContent");
		
		// The cast below needs SystemzLpexDocument; any other IDocument fails this assertion
		// before anything is read.
		Assert.isTrue(document instanceof SystemzLpexDocument, 
					  "SystemzLpexDocumentProvider#setDocumentContent: Please contact IBM support to report this problem."); //$NON-NLS-1$
		SystemzLpexDocument doc = (SystemzLpexDocument) document;
		
		// The preference is read again on every load, so a change applies to the next file opened
		// or reverted.
		boolean toRemoveCobSeqnums = SystemzLpexPlugin.getDefault().getPreferenceStore().getBoolean("com.ibm.ftt.lpex.systemz.pref_cobseqnumremove"); //$NON-NLS-1$
		boolean toRemoveSosi = false;		
		    
		// The editor's encoding is normalized by CpValidator first; if LpexNls rejects it, no
		// source encoding is set and SOSI stripping stays off.
		final String sourceEncoding = CpValidator.getCodepage(_os390Editor.getSourceEncoding());
		if (LpexNls.isValidEncoding(sourceEncoding)) {
			doc.setSourceEncoding(sourceEncoding);
			if (LpexNls.isSosiEncoding(sourceEncoding)) {
				toRemoveSosi = true;
				doc.setSosiRemoved(false);
			}
		}
		
		try {
			// Order matters: the raw buffer must be in place before delimiter and sequence-number
			// detection, and setFromRawBuffer runs last so the document text reflects any removal.
			StringBuilder content = readContent(contentStream, encoding, toRemoveSosi);
			doc.setRawBuffer(content);
			doc.detectLineDelimiters();
			if (toRemoveCobSeqnums) {
				doc.detectSeqnums();
				// Sequence numbers are removed only when detection reports both COBOL and standard
				// sequence numbers; either one alone leaves the text unchanged.
				if (doc.isCobSeqnumsFound() && doc.isStdSeqnumsFound())
					doc.removeCobSeqnums();
			}
			doc.setFromRawBuffer();
		} catch (IOException x) {
			// A null exception message becomes an empty string, and the IOException is wrapped as
			// the cause of an ERROR-status CoreException.
			String msg = x.getMessage() == null ? "" : x.getMessage(); //$NON-NLS-1$
			IStatus s = new Status(IStatus.ERROR, "org.eclipse.ui", IStatus.OK, msg, x); //$NON-NLS-1$
			throw new CoreException(s);
		}
		
		_logger.logExit(_className, "setDocumentContent");
	}

	
	/*
	 * Reads the input stream into a buffer.
	 * 
	 * @param contentStream
	 * @param encoding
	 * @param toRemoveSosi
	 * @return buffer containing the contents of the stream
	 * @throws java.io.IOException
	 */
	private StringBuilder readContent(InputStream contentStream, String encoding, boolean toRemoveSosi) throws IOException {
		
		_logger.logEnter(_className, "readContent");
		
		if (toRemoveSosi)
			Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINE, "Removing SOSI"); //$NON-NLS-1$
		
		InputStreamReader in = null;
		int count = 0;
		StringBuilder buffer = new StringBuilder();
		
		// A null encoding falls back to the provider's default encoding.
		if (encoding == null)
			encoding = getDefaultEncoding();

		try {
			in = new InputStreamReader(contentStream, encoding);

			// copiedBuffer can match readBuffer's size because filtering a chunk can only shorten
			// it.
			char[] readBuffer = new char[2048];
			char[] copiedBuffer = new char[2048];
		
			int n = in.read(readBuffer);
			// The loop stops once read reports no characters, including -1 at end of stream.
			while (n > 0) {
				if (toRemoveSosi) {
					int m = 0;
					// Compacts the chunk in place into copiedBuffer: for a 5-character chunk
					// holding 2 SO/SI characters, m ends at 3, count grows by 2 and 3 characters
					// are appended.
					for (int i = 0; i < n; i++) {
						if ((readBuffer[i] != SO) && (readBuffer[i] != SI)) {
							copiedBuffer[m] = readBuffer[i];
							m++;
						} else {
							count++;
						}
					}
					n = m;
					buffer.append(copiedBuffer, 0, n);
				} else {
					buffer.append(readBuffer, 0, n);
				}
				n = in.read(readBuffer);
			}
		} finally {
			// Closing the reader also closes contentStream, and the finally clause does this even
			// when a read fails.
			if (in != null)
				in.close();
		}
		
		Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINEST, "SOSI found on input: " + count); //$NON-NLS-1$
		
		_logger.logExit(_className, "readContent");
		
		return buffer;
	}
	
	/*
	 * Restores sosi codes and sequence numbers into the document while it is written out.
	 * 
	 *  (non-Javadoc)
	 * @see org.eclipse.ui.texteditor.AbstractDocumentProvider#doSaveDocument(org.eclipse.core.runtime.IProgressMonitor, java.lang.Object, org.eclipse.jface.text.IDocument, boolean)
	 */
	protected void doSaveDocument(IProgressMonitor monitor, Object element, IDocument document, boolean overwrite) throws CoreException {

		Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINE, "SystemzLpexDocumentProvider#doSaveDocument entered."); //$NON-NLS-1$
		
		if (document instanceof SystemzLpexDocument) {
			boolean old1 = false, old2 = false;
			SystemzLpexDocument doc = (SystemzLpexDocument) document;
			// The flags are state on the shared document, so the lock is held for the whole save;
			// the finally clause restores the old flags and unlocks even if the superclass save
			// throws.
			doc.lock();
			try {
				// Each setter returns the flag's previous value, which is what the finally clause
				// reinstates.
				old1 = doc.setRestoreSosiOnGet(true);
				old2 = doc.setRestoreSeqnumsOnGet(true);
				super.doSaveDocument(monitor, element, document, overwrite);				
			} finally {
				doc.setRestoreSosiOnGet(old1);
				doc.setRestoreSeqnumsOnGet(old2);
				doc.unlock();
			}
		} else {
			super.doSaveDocument(monitor, element, document, overwrite);
		}
		
		Trace.trace(this, SystemzLpexPlugin.TRACE_ID, Trace.FINE, "SystemzLpexDocumentProvider#doSaveDocument exiting."); //$NON-NLS-1$
	}
	
	/**
	 * @see org.eclipse.ui.texteditor.AbstractDocumentProvider#isDeleted
	 */
    public boolean isDeleted(Object element) {
		
    	if (element instanceof IFileEditorInput) {
			
    		IFileEditorInput input= (IFileEditorInput) element;
			IFile file= input.getFile();
			
			IPath path= null;
			
			// Linked resources, or ones under a linked ancestor, are judged by workspace
			// existence; all others by their local file-system location.
			if( file.isLinked( IResource.CHECK_ANCESTORS) ) {
				return ! file.exists();
			}
			else {
				path= file.getLocation();
				
				// A file with no local location is reported as deleted.
				if (path == null) {
					return true;
				}
				
				return ! path.toFile().exists();
			}
		}
		
		return super.isDeleted(element);
	}
	/**
	 * @see org.eclipse.ui.texteditor.AbstractDocumentProvider#isReadOnly(java.lang.Object)
	 */
	public boolean isReadOnly(Object element) {
		if (element instanceof IFileEditorInput) {
			IFileEditorInput input = (IFileEditorInput) element;
			IFile file = input.getFile();
			if( file != null){
				// Browse-only files are read-only whatever the superclass reports; all other
				// elements fall through to it.
				if(SystemzLpexUtils.isBrowseOnly(file)) return true;
			}
		}
		
		return super.isReadOnly(element);		
	}
}
