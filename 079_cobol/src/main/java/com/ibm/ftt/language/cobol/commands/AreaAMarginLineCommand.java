/*
 * Implements the "areaAMargin" command: no parameter or "on" shows a fixed area A line through
 * AreaAMarginLine, "off" removes it, "?" shows the syntax, and anything else sets an error message
 * and returns false. To show the line, it takes a base display column of 8 and reduces it by the
 * view's sequence-number widths when numbers start before that column. It then moves the cursor to
 * the result, installs the line without cursor tracking, refreshes so the line records that pixel
 * position, and restores the cursor's column.
 */
package com.ibm.ftt.language.cobol.commands;

import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexView;

import java.util.StringTokenizer;

/**
 * Editor command "areaAMargin [on | off]" that shows or hides the area A
 * margin line drawn by {@link AreaAMarginLine}.
 */
public class AreaAMarginLineCommand implements LpexCommand {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * Reset at the start of each call to the sum of the sequence-number width and text width
     * tokens; it is only read inside doCommand.
     */
    protected int seqNumLength = 0;

    public AreaAMarginLineCommand() {
    }

    public boolean doCommand(LpexView lpexView, String parameters) {

        // A null view does nothing and still returns true.
        if (lpexView != null) { 
        	boolean displayAreaALineMargin = true;
			int vDisplayPosition = 8;
			String displayPosition;
    		String vNmWidth = null;
			String vTextWidth = null;
			seqNumLength = 0;
    		int vCount = 0;
    		StringTokenizer vSt;
				
    		// After trimming, "on" and "off" match regardless of case, while "?" must match
    		// exactly.
    		parameters = parameters.trim();
            if (parameters.length() != 0) { 
    			if ("off".equalsIgnoreCase(parameters)) { //$NON-NLS-1$
    				displayAreaALineMargin = false;
                } else if ("?".equals(parameters)) { //$NON-NLS-1$
                    lpexView.doCommand("set messageText Syntax: areaAMargin [on | off]"); //$NON-NLS-1$
                    return true;
                } else if (!"on".equalsIgnoreCase(parameters)) { //$NON-NLS-1$
                    lpexView.doCommand("set messageText " + parameters + " is not a valid parameter for the \"areaAMargin\" command."); //$NON-NLS-1$ //$NON-NLS-2$
                    return false;
                }
            }
            
            if (displayAreaALineMargin) {
                displayPosition = lpexView.query("displayPosition"); //$NON-NLS-1$
                String vNumStart = null;
                // Reads tokens 0 (start), 1 (width) and 3 (text width), skipping token 2 and
                // ignoring any after 3. For "1 6 73 8" that gives start 1 and seqNumLength 6 + 8 =
                // 14; missing tokens simply leave their values unset.
                String vSeqNm = lpexView.query("current.sequenceNumbers"); //$NON-NLS-1$
                int vStartPosition = 0;
                if (vSeqNm != null) {
                	vSt = new StringTokenizer(vSeqNm);
                	vCount = vSt.countTokens();          	
                	for (int i = 0; i < vCount; i++) {
                		if (i == 0) {
                			vNumStart = vSt.nextToken();
                		} else if (i == 1) {
                			vNmWidth = vSt.nextToken();
                		} else if (i == 3) {
                			vTextWidth = vSt.nextToken();
                			break;
                		} else {
                			vSt.nextToken();
                		}
                	}
                	if (vNumStart != null) {
                		// Integer.valueOf throws NumberFormatException here if a token is not a
                		// number, which ends the command.
                		vStartPosition = Integer.valueOf(vNumStart);
                	}
                	if (vNmWidth != null) {
                		seqNumLength = Integer.valueOf(vNmWidth);
                	}
                	if (vTextWidth != null) {
                		seqNumLength = seqNumLength + Integer.valueOf(vTextWidth);
                	}
                	if (seqNumLength != 0) {
                		// Example: start 1 and seqNumLength 14 give 8 - 14 = -6, so the line is
                		// removed below; for "73 8", start 73 is not below 8, so the column stays
                		// 8.
                		if (vStartPosition < vDisplayPosition) {
                			vDisplayPosition = vDisplayPosition - seqNumLength;
                		}
                	}
                }
                	// The cursor is moved to the computed column before installing with
                	// trackCursor false, so the screenShow refresh lets the line's shown handler
                	// record that column's pixel position as its fixed place. The saved
                	// displayPosition is then set back, moving the cursor to where it was.
                	if (vDisplayPosition > 0) {
                		lpexView.doCommand("set displayPosition " + vDisplayPosition);  //$NON-NLS-1$
                        AreaAMarginLine.install(lpexView, false); 
                        lpexView.doCommand("screenShow view");  //$NON-NLS-1$
                        lpexView.doCommand("set displayPosition " + displayPosition);  //$NON-NLS-1$
                	} else {
                		// A column of 0 or less cannot be shown, so any existing line for this
                		// view is removed instead.
                		AreaAMarginLine.uninstall(lpexView);
                	}
            } else {
                AreaAMarginLine.uninstall(lpexView);
            }
        }
        // Every handled case returns true, including "off" and a null view; only an invalid
        // parameter returns false.
        return true;
    }
}
