package com.ibm.ftt.lpex.systemz;

import com.ibm.lpex.alef.LpexTextEditor;

import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.reconciler.IReconciler;
import org.eclipse.jface.text.source.IAnnotationHover;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.ui.IEditorInput;

/**
 * Lets a contributor customize the source viewer configuration per editor input, including hover,
 * reconciler and content types.
 */
public interface ISystemzLpexSourceViewerConfigurator {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " + //$NON-NLS-1$
		"Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * Interface method.  Allows the contributor the opportunity to initialize the configuration with the LpexTextEditor instance.
     *
     * @param editor
     * @param input
     */
    public void initialize(LpexTextEditor editor, IEditorInput input);

    /**
     * Interface method.  Allows the contributor the opportunity to perform configuration to match the new
     * input into SystemzLex and SystemzLpex.
     *
     * @param input
     */
    public void setInput(IEditorInput input);

    /**
     * Interface method.  Returns a boolean indicating if the document type is used for text hover or not.
     *
     * @param contentType
     *
     * @return
     */
    public boolean isTextHoverContentTypeValid(String contentType);

    /**
     * Interface method.  returns all of the configured code content types for this viewer.
     *
     * @param viewer
     *
     * @return String[]
     */
    public String[] getConfiguredContentTypes(ISourceViewer viewer);

    /**
     * Interface method.  returns the text hover for a content type of the viewer.
     *
     * @param sourceViewer
     * @param contentType
     *
     * @return ITextHover
     */
    public ITextHover getTextHover(ISourceViewer sourceViewer, String contentType);

    /**
     * Interface method.  returns the reconciler for this viewer.
     *
     * @param sourceViewer
     * @return IReconciler
     */
    public IReconciler getReconciler(ISourceViewer sourceViewer);

    /**
     * Interface method.  returns the configured annotation hover.
     *
     * @param sourceViewer
     * @return IAnnotationHover
     */
    public IAnnotationHover getAnnotationHover(ISourceViewer sourceViewer);
}
