// Stand-in for LPEX's abstract text editor (outside code): a text editor over LPEX views.
package com.ibm.lpex.alef;

import org.eclipse.ui.editors.text.TextEditor;

import com.ibm.lpex.core.LpexView;

public abstract class LpexAbstractTextEditor extends TextEditor {

	/** The view that has the focus. */
	public abstract LpexView getActiveLpexView();

	/** @return the editor's LPEX view: the active one */
	public LpexView getLpexView() {
		return getActiveLpexView();
	}
}
