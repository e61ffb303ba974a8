package com.ibm.ftt.lpex.mvs.commands;

import com.ibm.ftt.lpex.mvs.MvsLpexResources;
import com.ibm.ftt.lpex.mvs.editor.MvsLpexHighlightDocumentListener;
import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexDocumentLocationRunnable;
import com.ibm.lpex.core.LpexStringTokenizer;
import com.ibm.lpex.core.LpexView;

import java.util.HashSet;

import org.eclipse.osgi.util.NLS;

/**
 * Extended editor command to count all occurrence of the given text string.
 *
 */
public class FindCountCommand implements LpexCommand {

	public final static String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, " + //$NON-NLS-1$
		"5724-T07, " + //$NON-NLS-1$
		"Copyright IBM Corp. 2007 " + //$NON-NLS-1$
		"All rights reserved. " + //$NON-NLS-1$
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
  
    // keep track of marks to cleanup when displaying new profile
    private HashSet<String> _marks = new HashSet<String>();
    
	private LpexCommand _oldFindTextCommand;
	/**
	 * Replacement installed as "findText" only while doFinds counts; it forwards to the command
	 * that was registered before, so subclasses can see each match through found().
	 */
	private LpexCommand _findTextCommand = new LpexCommand(){
		public boolean doCommand(LpexView lpexView, String parameters) {
			return doFindTextCommand(lpexView, parameters);	
		}};
	
	/* (non-Javadoc)
	 * @see com.ibm.lpex.core.LpexCommand#doCommand(com.ibm.lpex.core.LpexView, java.lang.String)
	 */
	public boolean doCommand(LpexView lpexView, String parameters) {
		// A null view is reported as success so the command never fails from a context with no
		// view.
		if (lpexView == null) return true;			// No lpexView, nothing to do
		if ("?".equals(parameters.trim())) { 		// Help requested //$NON-NLS-1$
			lpexView.doCommand("set messageText Syntax: findCount [<text>]"); //$NON-NLS-1$
			return true;
		}
		// Any text other than a lone "?" is counted, including an empty string, which reuses the
		// current findText text.
		doFinds(lpexView, parameters);
		
	// Command Completed	
	return true;
	}		// End of doCommand()

/*******************************************************************************
* doFinds(LpexView, String parameters) determines the LPEX findText parameters
* if specific string isn't specified and invokes processFindAllLocations to count
* all occurrences
* 
* @param lpexView				The Editor view to work in
* @param parameters				The string passed to the command.
* 
 ******************************************************************************/		
	void doFinds(LpexView lpexView, String parameters) {
		StringBuilder findTextParms = new StringBuilder(64);
		StringBuilder options = new StringBuilder(64);
		
		// Initialize findText parms with defaults (quiet, noBeep, noWrap, noEmphasis).
		
		String text;
		// The defaults go first so the column, block, word and case options carried over below are
		// appended after them, before the search text.
		findTextParms.append(basicFindTextParms());
		
		// Carry over the current findText options.
		if (lpexView.queryOn("current.findText.columns")) { //$NON-NLS-1$
			String startColumn = lpexView.query("current.findText.startColumn"); //$NON-NLS-1$
			String endColumn = lpexView.query("current.findText.endColumn"); //$NON-NLS-1$
			findTextParms.append("columns ").append(startColumn).append(' ').append(endColumn).append(' '); //$NON-NLS-1$ //$NON-NLS-2$
			// The message suffix is built beside the parameters, so for columns 8 and 72 it gets
			// "in columns 8..72".
			setOption(options, new StringBuilder("in columns ").append(startColumn).append("..").append(endColumn).toString()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (lpexView.queryOn("current.findText.block")) { //$NON-NLS-1$
			findTextParms.append("block ");				//$NON-NLS-1$
			setOption(options, "in selection"); //$NON-NLS-1$
		}
		if (lpexView.queryOn("current.findText.wholeWord")) { //$NON-NLS-1$
			findTextParms.append("wholeWord ");			//$NON-NLS-1$
			setOption(options, "whole word"); //$NON-NLS-1$
		}
		if (lpexView.queryOn("current.findText.asis")) { //$NON-NLS-1$
			findTextParms.append("asis ");				//$NON-NLS-1$
			setOption(options, "case sensitive"); //$NON-NLS-1$
		}
		if (parameters.length() != 0) {
			// A lone "\?" counts a literal "?", since a bare "?" is taken as a help request in
			// doCommand.
			if ("\\?".equals(parameters.trim())) { 		// Escaped ? //$NON-NLS-1$
				int i = parameters.indexOf('\\');
				// Only the first backslash is removed, so " \? " becomes " ? " and its spaces are
				// kept.
				parameters = new StringBuilder(String.valueOf(parameters.substring(0, i))).append(parameters.substring(i + 1)).toString();
			}

			text = parameters;
			// Explicit text is quoted for findText, and the current regularExpression setting is
			// not carried over here.
			findTextParms.append(LpexStringTokenizer.addQuotes(parameters));
		} else {			
			if (lpexView.queryOn("current.findText.regularExpression")) { //$NON-NLS-1$
				findTextParms.append("regularExpression ");	//$NON-NLS-1$
				setOption(options, "regular expression"); //$NON-NLS-1$
			}
			text = lpexView.query("current.findText.findText");				//$NON-NLS-1$
			// The stored current find text is appended unchanged; it is unquoted only for the
			// message.
			findTextParms.append(text);
			text = LpexStringTokenizer.removeQuotes(text);
		}
		// A null option closes the list: for options "whole word" and "case sensitive" the result
		// is " (whole word, case sensitive)", and an empty list stays empty.
		setOption(options, null);

		// suspend the findText context while counting
		String oldFindTextContext = lpexView.query("userParameter.view.findTextContext"); //$NON-NLS-1$
		// The old findTextContext value is kept so it can be restored once counting is done.
		lpexView.doCommand("set userParameter.view.findTextContext off"); //$NON-NLS-1$
		
		String findTextParmsString = findTextParms.toString();
		// The previous findText command is saved so it can be restored afterward and called by
		// doFindTextCommand while the count runs.
		_oldFindTextCommand = lpexView.defineCommand("findText", _findTextCommand); //$NON-NLS-1$
		int count = processFindAllLocations(lpexView, findTextParmsString);
		
		// Hand the marks over to the clearMatches command
		  LpexCommand clearMatchesCommand = lpexView.command("clearMatches"); //$NON-NLS-1$
		  // The cast assumes any registered clearMatches command is a ClearMatchesCommand; other
		  // types would throw ClassCastException.
		  if(clearMatchesCommand!=null){
			  ((ClearMatchesCommand)clearMatchesCommand).setMarks(this.getMarks());
		  }
		// find/findCount is completely finished, add listener to handle any automatic highlighting.
	    lpexView.addLpexDocumentListener(new MvsLpexHighlightDocumentListener());
	
		// Restored in the reverse order of setup; until this runs, findText in this view still
		// routes through this object.
		lpexView.defineCommand("findText", _oldFindTextCommand); //$NON-NLS-1$
		// A null saved context is restored as an empty value.
		lpexView.doCommand(new StringBuilder("set userParameter.view.findTextContext ").append(oldFindTextContext == null ? "" : oldFindTextContext).toString()); //$NON-NLS-1$ //$NON-NLS-2$
		lpexView.doCommand("set status"); //$NON-NLS-1$

		String countText;
		// Zero and one each have their own message; any other count is bound into the third
		// message as a number.
		switch (count) {
		case 0:
			countText = MvsLpexResources.FindTextCommand_msg1;
			break;
		case 1:
			countText = MvsLpexResources.FindTextCommand_msg2;
			break;
		default:
			countText = NLS.bind(MvsLpexResources.FindTextCommand_msg3, Integer.valueOf(count));
			break;
		}
		lpexView.doCommand(new StringBuilder("set messageText ").append(text).append(": ").append(countText).toString()); //$NON-NLS-1$ //$NON-NLS-2$

	    lpexView.doCommand("screenShow view"); //$NON-NLS-1$
	}	// end of doFinds
/*******************************************************************************
* processFindAllLocations( ) does the actual finds, starting at the top of
* the document and calling found() for each match.
* 
* @param lpexView				The Editor view to work in
* @param findTextParmsString	The findText parameters to use.
* @return the number of matches
 ******************************************************************************/	
  int processFindAllLocations(final LpexView lpexView, String findTextParmsString) {
	  // Iteration always starts at line 1, column 1, and the noWrap default ends it at the end of
	  // the document, so each match is visited once.
	  return lpexView.doIterateSubcommand(new LpexDocumentLocation(1, 1),				// start subcommand search at start of document. 
          "findText checkStart subcommand " + findTextParmsString, 		// init parms //$NON-NLS-1$
          "findText subcommand " + findTextParmsString, 				// find parms //$NON-NLS-1$
          new LpexDocumentLocationRunnable() {
              // Runs once per match that the subcommand finds.
              public void run() {
            	  found(lpexView, getDocumentLocation());
              }});
  }
  
/*******************************************************************************
* doFindTextCommand Performs the actual findText command
* 		does the actual finds
* This version is added so that the command can mark the finds
* 
* @param lpexView				The Editor view to work in
* @param parameters				The string passed to the findText command
* @return the result of the findText command
 ******************************************************************************/	  
	boolean doFindTextCommand(LpexView lpexView, String parameters) {
		boolean rc;
		// When no earlier findText was registered, the editor's default findText is run so the
		// call does not recurse into this replacement.
		if (_oldFindTextCommand != null) {
			rc = _oldFindTextCommand.doCommand(lpexView, parameters);
		} else {
			// Execute the original/default command
			rc = lpexView.doDefaultCommand(new StringBuilder("findText ").append(parameters).toString()); //$NON-NLS-1$
		}
		return rc;
	}	
/**
 * Generates the minimum find text parms for all finds or findCounts
 * 
 * quiet = no messages
 * noBeep = no warning beeps
 * noWrap = stop searching at end of file
 * noEmphasis = no emphasis of the found text
 * @return the default findText parameters
 */
  String basicFindTextParms() {
	    // Every token ends with a space so callers can append more parameters without a separator.
	    return "quiet " +  										//$NON-NLS-1$
	           "noBeep " +                                		//$NON-NLS-1$
	           "noWrap " +										//$NON-NLS-1$
	           "noEmphasis ";                                  //$NON-NLS-1$
  }
  
/**
 * Override to provide additional processing on find 
 * 
 * @param lpexView		The view being searched
 * @param loc			location of current located find
 */
  void found(LpexView lpexView, LpexDocumentLocation loc) {
  }
  
  /**
   * Options joins option texts with ", "; a null option wraps the collected text as " (...)" and
   * is a no-op when nothing was added.
   */
  private static void setOption(StringBuilder sb, String option) {
		if (sb.length() == 0) {
			if (option != null)
				sb.append(option);
		} else {
			if (option != null)
				sb.append(", ").append(option); //$NON-NLS-1$
			else
				sb.insert(0, " (").append(')'); //$NON-NLS-1$
		}
	}   

   /**
    * The live set is returned, not a copy, so ClearMatchesCommand shares it.
    */
   public HashSet<String> getMarks() {
	return _marks;
}
}		// end of FindCountCommand class
