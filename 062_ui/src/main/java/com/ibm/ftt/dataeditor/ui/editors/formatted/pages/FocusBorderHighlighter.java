package com.ibm.ftt.dataeditor.ui.editors.formatted.pages;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.FocusCellOwnerDrawHighlighter;

/**
 * Highlights the table cell that has the focus.
 */
public class FocusBorderHighlighter extends FocusCellOwnerDrawHighlighter {

	/**
	 * All the highlighting comes from the JFace owner-draw highlighter; nothing is overridden
	 * here.
	 */
	public FocusBorderHighlighter(ColumnViewer viewer) {
		super(viewer);
	}
}
