// Stand-in for the LPEX editor's source viewer configuration: the platform's text source viewer
// configuration, plus the LPEX content assistant (none by default); not the LPEX product code.
package com.ibm.lpex.alef;

import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.ui.editors.text.TextSourceViewerConfiguration;

import com.ibm.lpex.alef.contentassist.IContentAssistant;

public class LpexSourceViewerConfiguration extends TextSourceViewerConfiguration {

	public IContentAssistant getLpexContentAssistant(ISourceViewer sourceViewer) {
		return null;
	}
}
