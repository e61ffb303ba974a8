// Stand-in for the LPEX editor's text viewer: the view it shows; not the LPEX product code.
package com.ibm.lpex.alef;

import com.ibm.lpex.core.LpexView;

public class LpexTextViewer {

	private final LpexView view;

	public LpexTextViewer(LpexView view) {
		this.view = view;
	}

	public LpexView getLpexView() {
		return view;
	}

	/** What the viewer shows: its view. */
	public Object getInput() {
		return view;
	}

	/** The line delimiter of the view's text. */
	public String getEOL() {
		return "\n"; //$NON-NLS-1$
	}
}
