package com.ibm.ftt.ui.os390editors;

import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.reconciler.IReconciler;
import org.eclipse.jface.text.source.IAnnotationHover;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.ui.IEditorInput;

/**
 * A class contributed at the editors plug-in's "sourceViewerConfigurator" extension point: it adds content
 * types, hovers and a reconciler to the z/OS editor's source viewer configuration.
 */
public interface Ios390SolutionsEditorSourceViewerConfigurator {

	void initialize(Os390SolutionsEditor editor, IEditorInput input);

	void setInput(IEditorInput input);

	/** Content types added to the editor's, or null. */
	String[] getConfiguredContentTypes(ISourceViewer sourceViewer);

	/**
	 * Tells whether the content type is one this configurator gives text hovers for.
	 */
	boolean isTextHoverContentTypeValid(String contentType);

	ITextHover getTextHover(ISourceViewer sourceViewer, String contentType);

	IReconciler getReconciler(ISourceViewer sourceViewer);

	IAnnotationHover getAnnotationHover(ISourceViewer sourceViewer);
}
