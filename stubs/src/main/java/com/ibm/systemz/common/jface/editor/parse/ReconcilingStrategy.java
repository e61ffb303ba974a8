// Stand-in for the System z editors' reconciling strategy (outside code): re-parses the document through its
// parse controller as the text changes.
package com.ibm.systemz.common.jface.editor.parse;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.reconciler.DirtyRegion;
import org.eclipse.jface.text.reconciler.IReconcilingStrategy;

import com.ibm.systemz.common.editor.parse.SectionedParseController;

public class ReconcilingStrategy implements IReconcilingStrategy {

	private final SectionedParseController parseController;

	public ReconcilingStrategy(SectionedParseController parseController) {
		this.parseController = parseController;
	}

	public SectionedParseController getParseController() {
		return parseController;
	}

	public void setDocument(IDocument document) {
	}

	public void reconcile(DirtyRegion dirtyRegion, IRegion subRegion) {
	}

	public void reconcile(IRegion partition) {
	}
}
