// Stand-in for the LPEX editor's source viewer: a platform source viewer that carries the LPEX
// view of its document; not the LPEX product code.
package com.ibm.lpex.alef;

import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.projection.ProjectionViewer;
import org.eclipse.swt.widgets.Composite;

import com.ibm.lpex.core.LpexView;

public class LpexSourceViewer extends ProjectionViewer {

	private final LpexView view;

	public LpexSourceViewer(Composite parent, IVerticalRuler ruler, IOverviewRuler overviewRuler,
			boolean showAnnotationsOverview, int styles, LpexView view) {
		super(parent, ruler, overviewRuler, showAnnotationsOverview, styles);
		this.view = view;
	}

	public LpexView getLpexView() {
		return view;
	}

	/** The window the viewer's LPEX view shows in. */
	public com.ibm.lpex.core.LpexWindow getActiveLpexWindow() {
		return view != null ? view.window() : null;
	}
}
