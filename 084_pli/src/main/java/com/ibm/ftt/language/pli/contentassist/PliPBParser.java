/*
 * Adds two behaviours to a PL/I LPEX parser: mapping the element under the cursor to a help token,
 * and showing or hiding left and right margin lines according to preferences. getLshToken reads
 * the token at the cursor and the one-character style at its position, and returns either a fixed
 * help key or the token itself. setLineStructure first runs the inherited setup. For each margin
 * it then reads a boolean preference, scrolls the display to the margin column, installs the line
 * without repainting, forces one screen refresh and restores the saved display position. When the
 * view's fields setting still ends at 81, the right-margin branch also moves its middle value.
 */
package com.ibm.ftt.language.pli.contentassist;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.language.pli.commands.LeftMarginLine;
import com.ibm.ftt.language.pli.commands.RightMarginLine;
import com.ibm.ftt.language.pli.core.IPliLanguageConstants;
import com.ibm.ftt.language.pli.core.PliLanguagePlugin;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexParser;
import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.pli.PliParser;

import java.util.StringTokenizer;

import org.eclipse.jface.preference.IPreferenceStore;

public class PliPBParser extends PliParser implements LpexParser {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2001, 2003 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Constructor method will instantiate an instance of this parser
	 * @param view
	 */
	public PliPBParser(LpexView view) {
		super(view);
	}

	/**
	 * Returns the string indicating the help view to be
	 * used by the LSH function.
	 */
	public String getLshToken() {
		
		String token = null;
		//first get the current document location
		LpexDocumentLocation currentLocation = view.documentLocation();

		//get the token at that location
		token = getToken(currentLocation);
		// A null token becomes empty so the startsWith and equals checks below cannot fail.
		if(token == null) token = "";
		
		LpexDocumentLocation tokenLocation = getTokenLocation(currentLocation);
	    if (tokenLocation != null) {
	    	String style = view.elementStyle(tokenLocation.element);
	    	// Element positions are 1-based, so the style character is at position-1; the check
	    	// keeps that index inside the style string.
	    	if (tokenLocation.position <= style.length()) {
	    		char tokenStyle = style.charAt(tokenLocation.position-1);
	    		switch (tokenStyle) {
	    		// Styles '?', 'e' and 'r' give an empty token, which offers no help topic.
	    		case '?':
	    			return "";
	    		case 'e':
	    			return "";
	    		case 'c':
	    			return "comment_help";
	    		case 'l':
	    			return "literal_help";
	    		case 'n':
	    			return "number_help";
	    		case 'q':
	    			if(!(token.startsWith("*") || token.startsWith("%")))
	    				break;
	    			// Example: "%INCLUDE" becomes "PP_INCLUDE". A 'q' token that starts with
	    			// neither '*' nor '%' falls through and is returned unchanged.
	    			token = "PP_" + token.substring(1).trim();
	    			break;
	    		case 'u':
	    			return "label_help";
	    		case 'r':
	    			return "";
	    		case 's':
	    			// Because '*' is tested with startsWith, "**" also counts as math, while "+",
	    			// "-" and "/" must match exactly. "<=" and ">" are comparisons, as is "="
	    			// alone.
	    			if(token.equals("+") || token.equals("-") || token.startsWith("*") || token.equals("/"))
	    				return "math_op_help";
	    			else if(token.startsWith(">") || token.startsWith("<") || token.equals("="))
	    				return "comp_op_help";
	    			else
	    				return "symbol_help";
	    		}
	        }
	    }
		// Reached for unlisted styles, for 'q' tokens, when there is no token location, or when
		// the position lies past the style string.
		return token;
	}
	
	@Override
	protected void setLineStructure() {

        // The inherited line structure is set up first, and the margin lines are added on top of
        // it.
        super.setLineStructure();
        
        IPreferenceStore store = PliLanguagePlugin.getDefault().getPreferenceStore();
        // Saved so that each margin install can scroll away and then return to the user's display
        // position.
        String currentPosition = view.query("displayPosition");
        
        boolean leftMargin = store.getBoolean(IPliLanguageConstants.PREF_LEFT_MARGIN);
        
		if (leftMargin == true) {
			
			Trace.trace(this, "com.ibm.ftt.resources.core", 3,
					"PliPBParser#setLineStructure() - Based on preference, enabling left margin.");
			
			//set the window to the left margin column.
	        int leftColumn = ((PliParser)view.parser()).getLeftMargin();
	        // A left margin of 0 neither installs nor uninstalls the line, so any existing line is
	        // kept.
	        if (leftColumn != 0) {
	            int columnPosition = leftColumn;
	            if (columnPosition > 0) {
	                view.doCommand("set displayPosition " + columnPosition);
	                // Installed while the display sits at the margin column; screenShow then
	                // refreshes once before the position is restored.
	                LeftMarginLine.install(view,false);//don't repaint
	            	view.doCommand("screenShow view");  
	                view.doCommand("set displayPosition " + currentPosition);
	            } else {
	                LeftMarginLine.uninstall(view);
	            }
	        }
		} else {
			Trace.trace(this, "com.ibm.ftt.resources.core", 3,
					"PliPBParser#setLineStructure() - Based on preference, disabling left margin.");
			
			//uninstall the left margin
	        LeftMarginLine.uninstall(view);
		}

        
        boolean rightMargin = store.getBoolean(IPliLanguageConstants.PREF_RIGHT_MARGIN);
        
		if (rightMargin == true) {
			
			Trace.trace(this, "com.ibm.ftt.resources.core", 3,
					"PliPBParser#setLineStructure() - Based on preference, enabling right margin.");
			
			//set the window to the right margin column.
			//need to make sure view is at least this wide
	        int rightColumn = ((PliParser)view.parser()).getRightMargin() + 1;
	        
	        //now check the fields setting and adjust if necessary
			String fields = view.query("fields");
	        
	        String parm1 = null;
			String parm3 = null;
			if (fields != null) {
			    StringTokenizer st = new StringTokenizer(fields);
			    int count = st.countTokens();
			    // Only a three-value setting is parsed; the first and third values are kept and
			    // the middle one is skipped.
			    if (count == 3) {
		    	    for (int i = 0; i < count; i++) {
			    		if (i == 0) {
		    	    		parm1 = st.nextToken();
		    	    	} else if (i == 2) {
		    	    		parm3 = st.nextToken();
		    	    		break;
		    	    	} else
		    	    		st.nextToken();
		    	    }		    	    
		    	    // Example: fields "1 80 81" with rightColumn 73 becomes "set fields 1 73 81".
		    	    // Any other first or last value is left untouched.
		    	    if (parm1.equalsIgnoreCase("1") && parm3.equalsIgnoreCase("81")) { //if defaults, then adjust to right column, else don't touch
		    	    	String fieldsCmd = "set fields 1 " + rightColumn + " 81";
						Trace.trace(this, "com.ibm.ftt.resources.core",
								3,
								"PliPBParser#setLineStructure() - setting fields cmd == "
										+ fieldsCmd);
						view.doCommand(fieldsCmd);
			    	}
			    }
			}

			if (rightColumn != 0) {
	            int columnPosition = rightColumn;
	            if (columnPosition > 0) {
	                view.doCommand("set displayPosition " + columnPosition);
	                RightMarginLine.install(view,false);//don't repaint
	            	view.doCommand("screenShow view");
	                
	                //restore the original display position
	                view.doCommand("set displayPosition " + currentPosition); 
	             
	            } else {
	                // A column that is not positive removes the right margin line instead.
	                RightMarginLine.uninstall(view);
	            }
	        }
		} else {
			Trace.trace(this, "com.ibm.ftt.resources.core", 3,
					"PliPBParser#setLineStructure() - Based on preference, disabling right margin.");
			
			//uninstall the right margin
	        RightMarginLine.uninstall(view);
		}
	}
	
}
