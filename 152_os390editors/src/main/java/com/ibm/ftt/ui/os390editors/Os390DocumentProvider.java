/*
 * Supplies and saves the text of editor inputs that are either workspace files or debug-engine
 * views, and gives both kinds a marker annotation model. On load, the SOSI path applies when the
 * editor's source code page is a valid SOSI encoding and the input is a file: it reads the raw
 * file contents itself and drops every SO and SI character before filling the document. On save,
 * the LPEX view's NLS object decides whether the source is SOSI, and if so the characters are
 * reinserted into a copy of the text before the inherited save runs. The editor passed to the
 * constructor is kept for both decisions.
 */
package com.ibm.ftt.ui.os390editors;

import com.ibm.debug.internal.pdt.EngineSuppliedViewEditorInput;
import com.ibm.lpex.core.LpexNls;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.logging.Level;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.editors.text.FileDocumentProvider;

/**
 * Provider for editor input based on OS390 files.
 */

public class Os390DocumentProvider extends FileDocumentProvider {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-L44, (C) Copyright Examplesoft 2001, 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
  /**
   * These character values are removed from file text on load and passed to addSourceSosi on save,
   * so load and save work with the same pair.
   */
  protected static final char SO = 30;
  protected static final char SI = 31;
  /**
   * Editor whose source code page picks the load path and whose LPEX view picks the save path; set
   * once in the constructor.
   */
  protected final Os390SolutionsEditor _os390Editor;
  
	public Os390DocumentProvider(Os390SolutionsEditor ed) throws UnsupportedEditorInputException {
		super();
    // Any other kind of input is rejected before the field is set, so a constructed provider
    // always belongs to an editor whose input at construction time was one of the two accepted
    // types.
    if (!(ed.getEditorInput() instanceof IFileEditorInput) && !(ed.getEditorInput() instanceof EngineSuppliedViewEditorInput))
        throw new UnsupportedEditorInputException(null);
    _os390Editor = ed;
    // The message is written only when the plugin's logging level is FINE or finer, meaning its
    // int value is at or below FINE's.
    if (Os390editorsPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue())
      Os390editorsPlugin.getDefault().writeMsg(Level.FINE,
        "Os390DocumentProvider contstructed.");
	}
	/**
   * Creates the <code>IAnnotationModel</code> for the given element.
   * If the element is an <code>IFileEditorInput</code> or an
   * <code>EngineSuppliedViewEditorInput</code>, the resulting model
   * will be an <code>Os390MarkerAnnotationModel</code>.
   * @param element some element
	 * @see org.eclipse.ui.texteditor.AbstractDocumentProvider#createAnnotationModel(java.lang.Object)
	 */
	protected IAnnotationModel createAnnotationModel(Object element) throws CoreException {
    if (element instanceof IFileEditorInput) {
      IFileEditorInput input= (IFileEditorInput)element;
      return new Os390MarkerAnnotationModel(input.getFile());
    } else if (element instanceof EngineSuppliedViewEditorInput) {
      EngineSuppliedViewEditorInput input = (EngineSuppliedViewEditorInput)element;
      return new Os390MarkerAnnotationModel(input.getResource(),input.getName());
    } else {
      return super.createAnnotationModel(element);
    }
	}

	protected ElementInfo createElementInfo(Object element) throws CoreException {
		return super.createElementInfo(element);
	}

  /**
   * Returns true after loading through the SOSI-stripping overload. A null file (any non-file
   * input), an invalid code page or a non-SOSI code page falls through to the inherited loading.
   */
  protected boolean setDocumentContent(IDocument document, IEditorInput editorInput, String encoding) throws CoreException {
    IFile file = null;
    if (editorInput instanceof IFileEditorInput) file = ((IFileEditorInput)editorInput).getFile();
    String sourceEncoding = _os390Editor.getSourceCp();
    if(LpexNls.isValidEncoding(sourceEncoding) && LpexNls.isSosiEncoding(sourceEncoding) && file!=null) {
      // With force false, getContents throws a CoreException if the file is out of sync with the
      // local file system. The stream is closed by the overload's finally block.
      setDocumentContent(document, file.getContents(false), encoding);
      return true;
    }
    else return super.setDocumentContent(document, editorInput, encoding);
  }

  protected void setDocumentContent(IDocument document, InputStream contentStream, String encoding) throws CoreException {
    Reader in= null;
    try {
      if (Os390editorsPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue())
        Os390editorsPlugin.getDefault().writeMsg(Level.FINE,
          "Os390DocumentProvider#setDocumentContent begin processing SOSI.");
      // A null encoding falls back to the provider's default encoding, so the reader always has a
      // charset.
      if (encoding == null) encoding= getDefaultEncoding();
      in= new InputStreamReader(new BufferedInputStream(contentStream), encoding);

      // Copy the content, dropping the SO/SI characters
      StringBuffer buffer= new StringBuffer();
      // Each chunk of up to 2048 characters is filtered into copiedBuffer. Characters can only be
      // dropped, so the kept count never exceeds the read count and the equal-sized buffer cannot
      // overflow.
      char[] readBuffer= new char[2048];
      char[] copiedBuffer= new char[2048];
      int n= in.read(readBuffer);
      // read returns -1 at the end of the stream, which ends the loop.
      while (n > 0) {
        // For a chunk of "A", SO, "B", SI, "C" read with n = 5, m ends at 3 and "ABC" is appended.
        int m = 0;
        for (int i = 0; i < n; i++) {
          if (readBuffer[i] != SO && readBuffer[i] != SI) {
            copiedBuffer[m] = readBuffer[i];
            m++;
          }
        }
        n = m;
        buffer.append(copiedBuffer, 0, n);
        n= in.read(readBuffer);
      }

      // The whole filtered text replaces the document contents in a single set call.
      document.set(buffer.toString());
      if (Os390editorsPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue())
        Os390editorsPlugin.getDefault().writeMsg(Level.FINE,
          "Os390DocumentProvider#setDocumentContent finished processing SOSI.");
    } catch (IOException x) {
      // A null exception message becomes an empty string for the Status. The IOException is then
      // rethrown wrapped in a CoreException.
      String msg= x.getMessage() == null ? "" : x.getMessage(); //$NON-NLS-1$
      IStatus s= new Status(IStatus.ERROR, "org.eclipse.ui", 0, msg, x); //$NON-NLS-1$
      throw new CoreException(s);
    } finally {
      if (in != null) {
        // A failure while closing is ignored, so it cannot replace the result or an earlier
        // exception.
        try { in.close(); } catch (IOException e) { }
      }
    }
  }

  protected void doSaveDocument(IProgressMonitor monitor, Object element, IDocument document, boolean overwrite) throws CoreException {
    IDocument doc = document;
    if (Os390editorsPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue())
      Os390editorsPlugin.getDefault().writeMsg(Level.FINE,
        "Os390DocumentProvider#doSaveDocument entered.");
    LpexNls nls = _os390Editor.getLpexView().nls();
    // Only SOSI sources get the characters reinserted; other documents are saved as they are.
    if (nls.isSourceSosi()) {
      if (Os390editorsPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue())
        Os390editorsPlugin.getDefault().writeMsg(Level.FINE,
          "Os390DocumentProvider#doSaveDocument begin processing SOSI.");
      String docText = doc.get();
      docText = nls.addSourceSosi(docText, SO, SI);
      // The rewritten text goes into a separate Document, so the editor's own document keeps its
      // text without SO and SI characters.
      Document newDoc = new Document(docText);
      doc = newDoc;
      if (Os390editorsPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue())
        Os390editorsPlugin.getDefault().writeMsg(Level.FINE,
          "Os390DocumentProvider#doSaveDocument finished processing SOSI.");
    }
    super.doSaveDocument(monitor, element, doc, overwrite);
    if (Os390editorsPlugin.getDefault().getLoggingLevel().intValue() <= Level.FINE.intValue())
      Os390editorsPlugin.getDefault().writeMsg(Level.FINE,
        "Os390DocumentProvider#doSaveDocument exiting.");
  }
}
