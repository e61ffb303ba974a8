/*
 * Supplies source viewer settings for LPEX editors on COBOL and PLI content. It names those two
 * content types and accepts text hovers only for them. Each hover it builds is given the editor
 * input stored by initialize or setInput. No annotation hover and no reconciler are provided.
 */
package com.ibm.ftt.lpex.mvs.editor;

import com.ibm.ftt.lpex.systemz.ISystemzLpexSourceViewerConfigurator;
import com.ibm.lpex.alef.LpexTextEditor;

import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.reconciler.IReconciler;
import org.eclipse.jface.text.source.IAnnotationHover;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.ui.IEditorInput;

public class MvsLpexSourceViewerConfigurator implements ISystemzLpexSourceViewerConfigurator {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, " + "5724-T07, Copyright Example Vendor 2001, 2007" +
	" All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" +
	" Schedule Contract with Example Vendor.";
	
	protected LpexTextEditor fEditor;
	
	/**
	 * The input handed to each new hover; replacing it affects only hovers created afterwards.
	 */
	protected IEditorInput fInput;

	public MvsLpexSourceViewerConfigurator() {
	}
	
	/**
	 * @see ISystemzLpexSourceViewerConfigurator#getAnnotationHover(ISourceViewer)
	 */
	public IAnnotationHover getAnnotationHover(ISourceViewer sourceViewer) {
		return null;
	}

	/**
	 * @see ISystemzLpexSourceViewerConfigurator#getConfiguredContentTypes(ISourceViewer)
	 */
	public String[] getConfiguredContentTypes(ISourceViewer sourceViewer) {
		return new String[] {"COBOL", "PLI"};
	}

	/**
	 * @see ISystemzLpexSourceViewerConfigurator#getReconciler(ISourceViewer)
	 */
	public IReconciler getReconciler(ISourceViewer sourceViewer) {
		return null;
	}

	/**
	 * @see ISystemzLpexSourceViewerConfigurator#getTextHover(ISourceViewer, String)
	 */
	public ITextHover getTextHover(ISourceViewer sourceViewer, String contentType) {
		// A new hover is built on every call, and the content type argument is not used here.
		ITextHover hover = null;
		hover = new MvsLpexTextHover(fInput);
		return hover;
	}

	/**
	 * @see ISystemzLpexSourceViewerConfigurator#initialize(LpexTextEditor, IEditorInput)
	 */
	public void initialize(LpexTextEditor editor, IEditorInput input) {
		// The input goes through setInput, so an override of setInput in a subclass also applies
		// during initialization.
		this.fEditor = editor;
		setInput(input);
	}

	/**
	 * @see ISystemzLpexSourceViewerConfigurator#isTextHoverContentTypeValid(String)
	 */
	public boolean isTextHoverContentTypeValid(String contentType) {
		// Exact, case-sensitive match on COBOL or PLI; a null contentType throws
		// NullPointerException.
		if (!contentType.equals("COBOL") && 
				!contentType.equals("PLI")) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * @see ISystemzLpexSourceViewerConfigurator#setInput(IEditorInput)
	 */
	public void setInput(IEditorInput input) {
		this.fInput = input;
	}
}
