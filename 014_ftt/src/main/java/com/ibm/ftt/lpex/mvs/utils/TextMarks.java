package com.ibm.ftt.lpex.mvs.utils;

import com.ibm.ftt.lpex.mvs.editor.MvsLpex;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexView;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks on the text of an MVS member, each at a location for a length with the source code point it
 * stands for (the characters that could not be converted); shown highlighted in the editor's view.
 */
public class TextMarks {

	private final MvsLpex fMvsLpex;
	private final List<Object[]> fMarks = new ArrayList<Object[]>();

	public TextMarks(MvsLpex mvsLpex) {
		fMvsLpex = mvsLpex;
	}

	public void addMark(LpexDocumentLocation location, int length, String codepoint) {
		// Keeps a copy of the location, so later changes to the caller's object do not move the
		// mark.
		fMarks.add(new Object[] {new LpexDocumentLocation(location), length, codepoint});
	}

	public void showMarks(LpexView view) {
		if (view == null)
			return;
		for (int i = 0; i < fMarks.size(); i++) {
			LpexDocumentLocation location = (LpexDocumentLocation) fMarks.get(i)[0];
			int length = (Integer) fMarks.get(i)[1];
			// Names come from the list index, so showing again sets marks badHex0 to badHex(n-1)
			// again instead of adding new ones.
			String name = "mark.badHex" + i; //$NON-NLS-1$
			view.doCommand("set " + name + " " + location.element + " " + location.position + " " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					+ location.element + " " + (location.position + length - 1)); //$NON-NLS-1$
			// substring(5) drops "mark.", leaving "badHex" and the index.
			view.doCommand("set markHighlight." + name.substring(5) + " on"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		view.doCommand("screenShow view"); //$NON-NLS-1$
	}
}
