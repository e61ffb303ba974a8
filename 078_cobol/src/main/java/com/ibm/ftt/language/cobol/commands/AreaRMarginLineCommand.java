/*
 * Handles the areaRMargin command for an LPEX view. It reads an optional argument of on, off or ?,
 * then either shows or removes the area R margin line. To show the line, the code starts from
 * column 73 and subtracts the sequence-number widths the view reports. It moves the display
 * position to that column while the line is installed and the screen is redrawn, then puts the old
 * position back.
 */
package com.ibm.ftt.language.cobol.commands;

import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexView;

import java.util.StringTokenizer;

/**
 * Command that shows or hides the area R margin line.
 **/
public class AreaRMarginLineCommand implements LpexCommand {
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	

	protected int seqNumLength = 0; // combined width of the sequence-number fields

	/**
	 * Execute the command - show or hide the areaR margin line
	 */
	public boolean doCommand(LpexView view, String args) {		
		// With a null view nothing is done, and the call still reports success.
		if (view != null) {
			// If no parameter, assume "on"
			boolean show = true;
			// Reset on each call so that widths from an earlier run do not add into this one.
			seqNumLength = 0;
			
			// An empty or whitespace-only argument falls through with show still true, so it acts
			// as on.
			args = args.trim();
			if (args.length() != 0) {
				if ("off".equalsIgnoreCase(args)) { //$NON-NLS-1$
					show = false;
				} else if ("?".equals(args)) { //$NON-NLS-1$
					view.doCommand("set messageText Syntax: areaRMargin [on | off]");  //$NON-NLS-1$
					return true;
				} else if (!"on".equalsIgnoreCase(args)) { //$NON-NLS-1$
					view.doCommand("set messageText " + args + //$NON-NLS-1$
						" is not a valid parameter for the \"areaRMargin\" command."); //$NON-NLS-1$
					return false;
				}
			}
			
			if (show) {
				String oldDisplayPosition = view.query("displayPosition"); //$NON-NLS-1$
				int position = 73;
				int base=0;
				
				String width = view.query("current.sequenceNumbers"); //$NON-NLS-1$
				if(width != null) {
			   		StringTokenizer st = new StringTokenizer(width);
		    		String numWidth = null;
			    	String textWidth = null;
					String startNum = null;
			    	// Tokens are taken by index: token 0 is the start column, and tokens 1 and 3
			    	// are the two widths that get summed. Token 2 is skipped, and the loop stops
			    	// after token 3.
			    	for (int i = 0, count = st.countTokens(); i < count; i++) {
			    		if (i == 0)
			    			startNum = st.nextToken();
			    		else if(i == 1)	    		
			    			numWidth = st.nextToken();
			    		else if(i == 3) {
			    			textWidth = st.nextToken();
			    			break;
			    		} else {
			    			st.nextToken();
			    		}
			    	}
		    		if(startNum != null)
		   				base = Integer.valueOf(startNum).intValue(); 
		    		if(numWidth != null)
		   				seqNumLength = Integer.valueOf(numWidth).intValue(); 
		    		if(textWidth != null)
		   				seqNumLength += Integer.valueOf(textWidth).intValue(); 
		    		
		    		// For example, "1 6 7 2" gives base 1 and a width of 6+2=8, so the line moves
		    		// to 73-8=65. A start of 73 or more leaves the line at 73.
		    		if(seqNumLength !=0 && base < position)
		    			position -= seqNumLength;
				}
		    		
		    		// A position of zero or less removes the line instead of installing it.
		    		if(position > 0) {
						view.doCommand("set displayPosition " + position);	    			 //$NON-NLS-1$
						AreaRMarginLine.install(view, false);
						view.doCommand("screenShow view");	    			 //$NON-NLS-1$
						// Restores the display position saved earlier, so the move to the margin
						// column lasts only for the install and redraw.
						view.doCommand("set displayPosition " + oldDisplayPosition); //$NON-NLS-1$
						return true;
		    		} else {
		    			AreaRMarginLine.uninstall(view);
		    			return true;
		    		}
			} else {
				AreaRMarginLine.uninstall(view);
			}
		}		
		
		return true;
	}
}
