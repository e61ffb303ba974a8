package com.ibm.ftt.lpex.mvs.commands;

import com.ibm.ftt.lpex.mvs.Activator;
import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexStringTokenizer;
import com.ibm.lpex.core.LpexView;

import java.util.StringTokenizer;

/**
 * 
 * Overrides findText to force housekeeping.
 * <p>invokes the HighlightMatchesCommand if enabled to process all
 * matches in the view.
 * </p>
 */
public class FindTextCommand implements LpexCommand {
	public final static String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, " + //$NON-NLS-1$
		"5724-T07, " + //$NON-NLS-1$
		"Copyright IBM Corp. 2007 " + //$NON-NLS-1$
		"All rights reserved. " + //$NON-NLS-1$
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
  

	/**
	 * Created lazily on the first highlight and reused for later finds in the same command
	 * instance.
	 */
	protected HighlightMatchesCommand highlightMatchesCmd = null;

	/* (non-Javadoc)
	 * @see com.ibm.lpex.core.LpexCommand#doCommand(com.ibm.lpex.core.LpexView, java.lang.String)
	 */
	public boolean doCommand(LpexView lpexView, String parameters) {
		// To do the find operation:
		boolean result = lpexView != null && lpexView.doDefaultCommand("findText " + parameters); //$NON-NLS-1$
		
		//Save the emphasis length of the find text here 
		int foundEmhasisLength = lpexView.queryInt("emphasisLength"); //$NON-NLS-1$
		// The emphasis length is stored even when the find failed, so later readers see the length
		// from the most recent attempt.
		lpexView.doCommand("set userParameter.view.foundEmphasisLength " + foundEmhasisLength); //$NON-NLS-1$

		// Preference is read on every find, so a change applies to the next findText without
		// re-registering the command.
		boolean enableHighlightMatches = 
			Activator.getDefault().getPreferenceStore().getBoolean("com.ibm.ftt.lpex.mvs.HighlightMatchesEnabled"); //$NON-NLS-1$
		
		if (result) {
			if (enableHighlightMatches) {	
				// turn off continuous find...
				lpexView.doCommand("set findText.incremental off"); //$NON-NLS-1$
				
				// "all", "up" and "uiMode" highlight with no text; otherwise highlight
				// the search text: the only token, or the one token after an option
				if (parameters.length() != 0) {
					StringTokenizer st = new StringTokenizer(parameters);
					String token = st.nextToken();
					// The non-short-circuit | still compares all three strings, so the result is
					// the same as with ||.
					if(token.equals("all")|token.equals("up")|token.equals("uiMode")){ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						highlightMatches(lpexView, "");  //$NON-NLS-1$
					} else if(st.countTokens()<=1){
						// Remove enclosing quotes if they exist
						highlightMatches(lpexView, LpexStringTokenizer.removeQuotes(st.hasMoreTokens() ? st.nextToken() : token));
					}
				} else {
					// empty parameters are passed on as they are
					highlightMatches(lpexView,parameters);  
				}
			}
		    else  {
		    	// When highlighting is disabled, each successful find clears earlier match
		    	// highlights.
		    	lpexView.doCommand("clearMatches"); //$NON-NLS-1$
		    }
		}
	    return result; 
	}
	
	public boolean highlightMatches(LpexView lpexView, String parameters) {
		  if (highlightMatchesCmd == null) 
			  highlightMatchesCmd = new HighlightMatchesCommand();
		  // The command is bound only for this call and the earlier binding is put back, even when
		  // that binding was null.
		  LpexCommand oldCommand = lpexView.defineCommand("highlightMatches", highlightMatchesCmd); //$NON-NLS-1$
		  boolean result = lpexView.doCommand("highlightMatches " + parameters); //$NON-NLS-1$
		  lpexView.defineCommand("highlightMatches", oldCommand); //$NON-NLS-1$
		  return result;		  
	  }
}
