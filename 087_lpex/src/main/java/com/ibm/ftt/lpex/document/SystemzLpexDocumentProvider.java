/*
 * Builds SystemzLpexDocument instances for file editor inputs and loads them in a fixed order: the
 * stream is read into a buffer, with pseudo SO/SI characters optionally dropped, and that buffer
 * is handed to the document. The document then detects line delimiters and sequence numbers, may
 * strip the COBOL numbers, and finally takes the buffer as its text. Saving locks the document and
 * turns on restoration of SO/SI and sequence numbers in get() for the length of the inherited
 * save, then puts the previous flags back. Annotation models for file inputs come from
 * SystemzLpexMarkerAnnotationModel.
 */
package com.ibm.ftt.lpex.document;

import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.ftt.lpex.systemz.SystemzLpexMarkerAnnotationModel;
import com.ibm.ftt.lpex.systemz.SystemzLpexPlugin;
import com.ibm.lpex.core.LpexNls;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.logging.Level;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.editors.text.FileDocumentProvider;
import org.eclipse.ui.texteditor.AbstractDocumentProvider;

/**
 * The LPEX document provider.
 * 
 */
public class SystemzLpexDocumentProvider extends FileDocumentProvider {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/** The pseudo SO character used in the editor */
	protected static final char SO = 0x1E;
	/** The pseudo SI character used in the editor */
	protected static final char SI = 0x1F;
	
	/** The associated host editor. */
	protected final SystemzLpex _os390Editor;
	
	private SystemzLpexPlugin _logger = null;	
	private static String _className;

	/**
	 * Constructs a document provider.
	 * 
	 */
	public SystemzLpexDocumentProvider(SystemzLpex ed) throws UnsupportedEditorInputException {
		super();
		
		// The check runs before any field is assigned, so a non-file input fails construction with
		// a null message.
		if (!(ed.getEditorInput() instanceof IFileEditorInput))
			throw new UnsupportedEditorInputException(null);
		
		_className = this.getClass().getSimpleName();
		_logger = SystemzLpexPlugin.getDefault();
		this._os390Editor = ed;
		
		// Finer levels have lower int values, so the message is written only when logging is at
		// FINE or finer.
		if (SystemzLpexPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue())
			SystemzLpexPlugin.getDefault().writeMsg(Level.FINE, "SystemzLpexDocumentProvider contstructed.");
	}
	
	/*
	 * @see AbstractDocumentProvider#createAnnotationModel(Object)
	 */
	@Override
	protected IAnnotationModel createAnnotationModel(Object element)
			throws CoreException {

		_logger.logEnter(_className, "createAnnotationModel");
		
		IAnnotationModel returnValue = null;

		// Only file inputs get the marker model built from their file; any other input falls back
		// to the inherited model.
		if (element instanceof IFileEditorInput) {
			IFileEditorInput input = (IFileEditorInput) element;
			returnValue = new SystemzLpexMarkerAnnotationModel(input.getFile());
		} else				
			returnValue = super.createAnnotationModel(element);

		_logger.logExit(_className, "createAnnotationModel");
		return returnValue;
	}
	
	/*
	 * @see AbstractDocumentProvider#createElementInfo(Object)
	 */
	@Override
	protected AbstractDocumentProvider.ElementInfo createElementInfo(Object element)
			throws org.eclipse.core.runtime.CoreException {
		
        return super.createElementInfo(element);
    }

    /*
     * @see AbstractDocumentProvider#createEmptyDocument()
     */
	protected IDocument createEmptyDocument() {
		// Every empty document is a SystemzLpexDocument, which is what the assertion in
		// setDocumentContent depends on.
		return new SystemzLpexDocument();
	}

	/*
	 * @see StorageDocumentProvider#setDocumentContent(IDocument, IEditorInput, String)
	 */
	@Override
	protected boolean setDocumentContent(IDocument document,
			IEditorInput editorInput, String encoding) throws CoreException {
		
		return super.setDocumentContent(document, editorInput, encoding);
	}
	
	/*
	 * @see StorageDocumentProvider#setDocumentContent(IDocument, InputStream, String)
	 */
	protected void setDocumentContent(IDocument document, InputStream contentStream, String encoding) throws CoreException {
		
		_logger.logEnter(_className, "setDocumentContent");
		Assert.isTrue(document instanceof SystemzLpexDocument, "SystemzLpexDocumentProvider#setDocumentContent: Please contact Example Corp support to report this problem."); 
		SystemzLpexDocument doc = (SystemzLpexDocument) document;

		boolean toRemoveCobSeqnums = SystemzLpexPlugin.getDefault().getPreferenceStore().getBoolean("com.ibm.ftt.lpex.systemz.pref_cobseqnumremove");
		boolean toRemoveSosi = false;
    	String sourceEncoding = _os390Editor.getSourceEncoding();
		// SO/SI removal happens only for a valid encoding that uses SO/SI, and
		// setSosiRemoved(true) is what lets the document reinsert them on save.
		if (LpexNls.isValidEncoding(sourceEncoding)) {
			doc.setSourceEncoding(sourceEncoding);
			// If the encoding uses SO/SI characters
			if (LpexNls.isSosiEncoding(sourceEncoding)) {
				toRemoveSosi = true;
				doc.setSosiRemoved(true);
			}
		}
			
		try {
			// setRawBuffer must come first, because delimiter detection, sequence number detection
			// and removal all read the raw buffer.
			doc.setRawBuffer(readContent(contentStream, encoding, toRemoveSosi));
			doc.detectLineDelimiters();
			if (toRemoveCobSeqnums) {   // if we are set to remove cob seqnums
				doc.detectSeqnums();  // check whether the text carries sequence numbers
				// detectSeqnums reports a kind as found only with two or more lines, each starting
				// with an ascending six-digit number (COBOL) and each ending with an ascending
				// eight-digit number (standard).
				if (doc.isCobSeqnumsFound() && doc.isStdSeqnumsFound())
					doc.removeCobSeqnums(); // removed only when both kinds of seqnums are found
			}
			// This must run last, since it sets the text from the buffer and then nulls the
			// buffer.
			doc.setFromRawBuffer();
		}
		catch (IOException x) {
			// A null exception message becomes an empty string before it is wrapped in the
			// CoreException status.
			String msg = x.getMessage() != null ? x.getMessage() : ""; 
			IStatus s = new Status(IStatus.ERROR, "org.eclipse.ui", IStatus.OK, msg, x);
			throw new CoreException(s);
		}
		_logger.logExit(_className, "setDocumentContent");
	}
	
	private StringBuilder readContent(InputStream contentStream, String encoding, boolean toRemoveSosi) throws IOException {
		_logger.logEnter(_className, "readContent");
		
		if (toRemoveSosi)
			_logger.writeMsg(Level.FINE, "Removing SOSI");

		InputStreamReader in= null;
		int count = 0;
		StringBuilder buffer = new StringBuilder();
		
		// A null encoding falls back to the provider's default encoding.
		if (encoding == null)
			encoding= getDefaultEncoding();
			
		try {
				
			in= new InputStreamReader(contentStream, encoding);
					
			char[] readBuffer= new char[2048];
			char[] copiedBuffer= new char[2048];
			// The loop ends when read returns -1 at end of stream.
			for (int n= in.read(readBuffer); n > 0; n= in.read(readBuffer)) {
				// Remove SOSI
				if (toRemoveSosi) {
					// m is the write index into copiedBuffer and never exceeds n, so the
					// equal-size buffer cannot overflow; for example, the chunk A,SO,B,SI gives
					// n=4, m=2 and adds 2 to count.
					int m = 0;						
					for (int i = 0; i < n; i++) {
						// Drop the pseudo SO and SI characters
						if (readBuffer[i] == SO || readBuffer[i] == SI) {
							count++;
						}
						else
							copiedBuffer[m++] = readBuffer[i];
					}
					n = m;
					buffer.append(copiedBuffer, 0, n);						
				}
				else
					buffer.append(readBuffer, 0, n);
			}
					
		} finally {
			if (in != null) 
				in.close();
		}

		// count totals dropped SO and SI characters together.
		_logger.writeMsg(Level.FINEST, "SOSI found on input: " + count);
		_logger.logExit(_className, "readContent");
      return buffer;
	}

	/*
	 * @see FileDocumentProvider#doSaveDocument(IProgressMonitor, Object, IDocument, boolean)
	 */
	@Override
	protected void doSaveDocument(IProgressMonitor monitor, Object element,
			IDocument document, boolean overwrite) throws CoreException {
		
		if (SystemzLpexPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue())
			SystemzLpexPlugin.getDefault().writeMsg(Level.FINE, "SystemzLpexDocumentProvider#doSaveDocument entered.");
		if (document instanceof SystemzLpexDocument) {
			SystemzLpexDocument doc = (SystemzLpexDocument) document;
			
			// The lock is held through the whole save so get() during the inherited save sees both
			// restore flags; it is reentrant, so the setters can lock again on this thread.
			doc.lock();
			try {
				
				// The previous states are kept and restored in the finally block, even if the save
				// throws.
				boolean old1 = doc.setRestoreSosiOnGet(true);
				boolean old2 = doc.setRestoreSeqnumsOnGet(true);
				try {
					super.doSaveDocument(monitor, element, document, overwrite);
				} finally {
					doc.setRestoreSosiOnGet(old1);
					doc.setRestoreSeqnumsOnGet(old2);
				}
			
			} finally {
				doc.unlock();
			}
			
		} else 
			super.doSaveDocument(monitor, element, document, overwrite);

		if (SystemzLpexPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue())
			SystemzLpexPlugin.getDefault().writeMsg(Level.FINE, "SystemzLpexDocumentProvider#doSaveDocument exiting.");
		
	}

}
