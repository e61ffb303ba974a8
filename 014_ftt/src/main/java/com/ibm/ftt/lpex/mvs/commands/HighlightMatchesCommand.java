/*
 * Highlights search matches in an LPEX view by putting a styled mark on each found range.
 * doCommand defines the style, swaps a wrapper in for findText, clears earlier marks, runs the
 * inherited doFinds and then restores the previous findText. found records each new mark id in
 * getMarks() so that clearMatches can remove the marks later.
 */
package com.ibm.ftt.lpex.mvs.commands;

import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexView;

public class HighlightMatchesCommand extends FindCountCommand
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07," +
										   " Copyright Example Corp. 2007" +
										   " All rights reserved." +
										   "  US Government Users Restricted Rights - " +
										   "Use, duplication or disclosure restricted by " +
										   "GSA ADP Schedule Contract with Example Corp.";

	private static final String _matchStyleYellow = "-1 -1 -1 255 255 127";
	private static final char   _matchStyleChar = '`';
	
	private int _foundTextLength;
	private LpexCommand _findTextCommand;
	private LpexCommand _oldFindTextCommand;
		
	public HighlightMatchesCommand() {		
		// Wrapper that is installed as findText only while doCommand searches, so each find also
		// records the found length.
		_findTextCommand = new LpexCommand() {
			public boolean doCommand(LpexView lpexView, String parms) {
				return doFindTextCommand(lpexView, parms);
			}
		};
	}
	public boolean doCommand(LpexView lpexView, String parms) {
		if (lpexView == null) {
			return true; 
		}
		// A lone "?" shows the syntax and clears existing highlights without starting a search.
		if ("?".equals(parms.trim())) {
			lpexView.doCommand("set messageText Syntax: highlightMatches [<text>]");
			clearMatches(lpexView);
			return true; 	
		}
			
		lpexView.doCommand("set styleAttributes." +
											   _matchStyleChar  + 
											   " " +
											   _matchStyleYellow);
		// route findText through this command while searching, then restore the previous one
		_oldFindTextCommand =  lpexView.defineCommand("findText", _findTextCommand);
		
		clearMatches(lpexView);
		doFinds(lpexView, parms);
		lpexView.defineCommand("findText", _oldFindTextCommand);

		return true; 
	}

	boolean doFindTextCommand(LpexView lpexView, String parms) {		
		boolean rc;
		
		// Delegates to the findText command that was defined before this one; if there was none,
		// the default findText runs with the same parameters.
		if (_oldFindTextCommand != null)
			rc = _oldFindTextCommand.doCommand(lpexView, parms);
		else
			rc = lpexView.doDefaultCommand("findText " + parms);
		_foundTextLength = lpexView.queryInt("userParameter.view.foundEmphasisLength"); 
		
		return rc;
	}
	
	void clearMatches(LpexView lpexView) {
		
		LpexCommand clearMatchesCommand = lpexView.command("clearMatches");
		// Hands the collected mark ids to the clearMatches command before running it, so that it
		// can remove those marks.
		if (clearMatchesCommand != null)
			((ClearMatchesCommand)clearMatchesCommand).setMarks(getMarks());
		
		lpexView.doCommand("clearMatches");
	}
		
	String basicFindTextParms() {
		return "quiet noBeep noWrap ";
	}
	
	void found(LpexView lpexView, LpexDocumentLocation loc) {
		_foundTextLength = lpexView.queryInt("userParameter.view.foundEmphasisLength"); 
				
		// Marks the match on its element from its start column to start + length - 1; for example,
		// position 5 with a found length of 3 marks columns 5 to 7.
		lpexView.doCommand("set mark." +
				" " +
				loc.element +
				" " +
				loc.position +
				" " +
				loc.element +
				" " +
				(loc.position + _foundTextLength - 1));
		
		// The mark id read back here is used to highlight and style the mark, and is then kept for
		// clearing.
		String markId = lpexView.query("markId.");		
		
		lpexView.doCommand("set markHighlight.#" + markId + " on");
		lpexView.doCommand("set markStyle.#" + markId + " " + _matchStyleChar);
		
		getMarks().add(markId);
	}
}
