package com.ibm.ftt.language.cobol.commands;

import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexView;

import java.util.StringTokenizer;

/*******************************************************************************
 * Creates vertical line at the start of Area R
 */
public class AreaRMarginLineCommand implements LpexCommand {

  public final static String COPY_RIGHT = 
       "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007" +
             " All rights reserved." +
       "  US Government Users Restricted Rights - Use, duplication or disclosure" +
             " restricted by GSA ADP Schedule Contract with IBM Corp.";


  protected int seqNumLength = 0;
/*******************************************************************************
 * Executes this command.
 *
 * @param  lpexView  the view on which the command is being performed
 * @param  parms     the command parameters
 *
 * @return  true if the command was successful, false otherwise
 */
public boolean doCommand(LpexView lpexView, String parms) {
  // set return code
  boolean rc = true;

  // exit if view does not exist
  if (lpexView == null)
    return rc;

  // validate parameters
  boolean   display = true;
  // Reset on every call so a width from an earlier call never carries over.
  seqNumLength = 0;
  // A null parms throws here; an empty or blank string means "on".
  parms = parms.trim();
  if (parms.length() != 0) {
    if ("off".equalsIgnoreCase(parms))
      display = false;
    else if ("?".equals(parms)) {
      lpexView.doCommand("set messageText Syntax: areaRMargin [on | off]");
      return rc;
    }
    else if (!"on".equalsIgnoreCase(parms)) {
      lpexView.doCommand("set messageText " + parms + " is not a valid parameter for the \"areaRMargin\" command.");
      rc = false;
      return rc;
    }
  }

  // display or uninstall margin line
  if (display) {

    // save the original display position for later
    String savedPosition = lpexView.query("displayPosition");
    
    // column where the Area R margin line should be displayed
    int margin = 73;
    
    // Only when sequence numbers are configured is the margin shifted; with none set, the line
    // is drawn at column 73.
    String definedSequenceTabs = lpexView.query("current.sequenceNumbers");
   
    int    first_col =  0;
    String sequenceNumberWidth = null;
    String metadataWidth       = null;
    String col_width = null;
    
    // Process the configured "sequencenumbers"  value
    if (definedSequenceTabs != null) 
    {
    	StringTokenizer st = new StringTokenizer(definedSequenceTabs);
		int n_tokens = st.countTokens();
		// Token 0 - first column, token 1 - sequence number width,
		// token 3 - additional width; token 2 is skipped
		
		for (int token_num=0; token_num< n_tokens; token_num++)
		{
			if (token_num == 0)
			{
				col_width = st.nextToken();
				continue;
			}
			else if (token_num == 1)
			{
				sequenceNumberWidth = st.nextToken();
				continue;
			}
  
			if (token_num == 3)
			{
				metadataWidth = st.nextToken();
				break;
			}
			// Token 2 is consumed without being kept, so token 3 can be read next.
			st.nextToken();

		} // end for loop
			
		if (col_width != null)
		{
			// Integer.valueOf throws NumberFormatException on a non-numeric token; nothing here
			// catches it.
			first_col = Integer.valueOf(col_width);
		} 

		if (sequenceNumberWidth != null)
		{
			seqNumLength = Integer.valueOf(sequenceNumberWidth);
		}
		
		if (metadataWidth != null) 
		{
			seqNumLength = seqNumLength + Integer.valueOf(metadataWidth);
		}
		
	    // if seqNumLength is zero, "sequencenumbers" isn't configured
	    if ( seqNumLength != 0 ) 
	    {
	    	// A margin of 73 with sequence numbers starting in column 1 and 6 wide becomes column
	    	// 67; when they start at or beyond column 73, the margin stays at 73.
	    	if ( first_col < margin )
	    	{
				margin = margin - seqNumLength;
	    	}
	    }
		
    } /* endif definedSequenceTabs is not null */

	    // A shifted margin of zero or less has no column to show, so the line is removed instead.
	    if (margin > 0)
	    {
	      // change display position
	      lpexView.doCommand("set displayPosition " + margin);

	      // refresh to force screenShow
	      AreaRMarginLine.install(lpexView, false);
	      // The repaint has to happen while the display position sits at the margin, because the
	      // line captures that pixel position on its first show.
	      lpexView.doCommand("screenShow view");

	      // restore original position
	      lpexView.doCommand("set displayPosition " + savedPosition);
	      return rc;
	    }

	    // margin column is not visible
	    AreaRMarginLine.uninstall(lpexView);
  }
  else
    AreaRMarginLine.uninstall(lpexView);

  // return command status
  return rc;
}

}
