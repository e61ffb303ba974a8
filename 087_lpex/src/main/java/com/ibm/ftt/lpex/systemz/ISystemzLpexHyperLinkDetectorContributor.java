package com.ibm.ftt.lpex.systemz;

import org.eclipse.jface.text.hyperlink.IHyperlinkDetector;
import org.eclipse.jface.text.source.ISourceViewer;

/**
 * A source viewer configurator that adds hyperlink detectors to the editor's own.
 */
public interface ISystemzLpexHyperLinkDetectorContributor {

	/**
	 * The returned detectors are added to the editor's own.
	 */
	public IHyperlinkDetector[] getHyperlinkDetectors(ISourceViewer sourceViewer);
}
