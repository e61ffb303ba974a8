package com.ibm.ftt.lpex.mvs.commands;

import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexView;

import java.util.HashSet;

/**
 * Command "clearMatches": removes the marks that highlight the matches of the last find (the ids the
 * find and highlight commands hand over with setMarks).
 */
public class ClearMatchesCommand implements LpexCommand {

	/**
	 * The same set the caller passed in, not a copy; doCommand empties it, so the caller's set is
	 * emptied too.
	 */
	private HashSet<String> fMarks;

	public ClearMatchesCommand(HashSet<String> marks) {
		fMarks = marks;
	}

	public void setMarks(HashSet<String> marks) {
		fMarks = marks;
	}

	public boolean doCommand(LpexView lpexView, String parameters) {
		// With no view or no marks handed over, the command does nothing and still reports
		// success.
		if (lpexView == null || fMarks == null)
			return true;
		for (String markId : fMarks)
			lpexView.doCommand("set mark.#" + markId + " clear"); //$NON-NLS-1$ //$NON-NLS-2$
		// The set is emptied after clearing, so running the command a second time clears nothing.
		fMarks.clear();
		// Redraws the view now so the removed highlights vanish at once.
		lpexView.doCommand("screenShow view"); //$NON-NLS-1$
		return true;
	}
}
