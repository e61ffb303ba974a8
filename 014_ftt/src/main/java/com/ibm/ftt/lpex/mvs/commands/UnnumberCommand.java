/*
 * Implements the no-argument unnumber editor command, which switches number mode off and blanks
 * out the sequence-number columns. doCommand first refuses read-only views, any arguments, and
 * views whose shared NumberModeSettings report number mode off, each time with a message and
 * false. It then measures the sequence-number columns, turns numbering off and rewrites those
 * columns with spaces in every line under a busy cursor. The cursor is restored afterwards.
 */
package com.ibm.ftt.lpex.mvs.commands;

import com.ibm.ftt.lpex.mvs.MvsLpexResources;
import com.ibm.ftt.lpex.mvs.utils.SeqnumColumns;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.core.LpexCommand;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexView;

import java.text.MessageFormat;
import java.util.StringTokenizer;

import org.eclipse.swt.custom.BusyIndicator;

//Command:  unnumber
//
//Turns off numbermode and blanks out the sequence numbers.


public class UnnumberCommand implements LpexCommand {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Ltd, " + //$NON-NLS-1$
  "5724-L44, " + //$NON-NLS-1$
  "(C) Copyright Acme Ltd. " + //$NON-NLS-1$
  "2001, 2002 " + //$NON-NLS-1$
  "All rights reserved. " + //$NON-NLS-1$
  " US Government Users Restricted Rights - " + //$NON-NLS-1$
  "Use, duplication or disclosure restricted by " + //$NON-NLS-1$
  "GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$

	/**
	 * Number-mode state supplied by the creator; it is only read here, to reject the command when
	 * numbering is already off.
	 */
	protected NumberModeSettings fSettings;
	/**
	 * Supplies the shell display for the busy indicator.
	 */
	protected LpexTextEditor fPassedEditor;
	/**
	 * Holds the formatted replace command so the anonymous Runnable can read it.
	 */
	protected String fCmd = "";  //$NON-NLS-1$
    protected LpexView fLpexView;

		
	public UnnumberCommand (NumberModeSettings settings, LpexTextEditor passedEditor) {
		fSettings = settings;
		fPassedEditor = passedEditor;
	}
	
	public boolean doCommand(LpexView lpexView, String arguments) 
	{
		fLpexView = lpexView;
		if (fLpexView.queryOn("readonly")) { //$NON-NLS-1$
			fLpexView.doDefaultCommand("set messageText " + MvsLpexResources.Err_IllegalCommand_Readonly); //$NON-NLS-1$
			return false;
		}
		StringTokenizer st = new StringTokenizer(arguments);
		int toks = st.countTokens();
		// Zero tokens is the only accepted case; one or more arguments is an error.
		switch (toks) {
			case 0:
			{
				break;
			}
			default:
			{
				fLpexView.doDefaultCommand("set messageText " + MvsLpexResources.Err_ArgWrongNumber); //$NON-NLS-1$
				return false;
			}
		}
		
		
		if (!fSettings.isNumberModeOn()) {
			fLpexView.doDefaultCommand("set messageText " + MvsLpexResources.Err_Unnum_NumberModeOff); //$NON-NLS-1$
			return false;
		}
		
		
		// find the sequence number columns before turning number mode off
		SeqnumColumns seqnumColumns = new SeqnumColumns();
		// Fills startCol, endCol and length from the view's current numbering settings.
		seqnumColumns.calculate(fLpexView);
		
		fLpexView.doCommand("number off"); //$NON-NLS-1$
		// Clears the message line so a successful run leaves no stale error text.
		fLpexView.doDefaultCommand("set messageText"); //$NON-NLS-1$
		if ( seqnumColumns.length > 0)
		{
			// The substring below needs length to be no larger than this literal.
			String blanks = "                                                             "; //$NON-NLS-1$
			fCmd = "findText all quiet columns {0} {1} regularExpression replaceWith {2} {3}"; //$NON-NLS-1$
			blanks = "\"" + blanks.substring(0,seqnumColumns.length) + "\""; //$NON-NLS-1$ //$NON-NLS-2$
			String regexp = ".{" + seqnumColumns.length + "}"; //$NON-NLS-1$ //$NON-NLS-2$
			// Example: startCol "73", endCol "80", length 8 gives findText all quiet columns 73 80
			// regularExpression replaceWith "8 spaces" .{8}.
			fCmd = MessageFormat.format(fCmd, new String[]{seqnumColumns.startCol, seqnumColumns.endCol, blanks, regexp});
			// A replace-all moves the cursor, so the position is saved here and restored by the
			// jump below.
			LpexDocumentLocation saveLocation = fLpexView.documentLocation();
			
	        BusyIndicator.showWhile(fPassedEditor.getSite().getShell().getDisplay(), new Runnable() 
	        {
	            public void run()
	            {
	        	
					fLpexView.doDefaultCommand(fCmd);
					// Check if trim on save is turned on
					if (fLpexView.query("current.save.trim").compareTo("on") == 0) {  //$NON-NLS-1$//$NON-NLS-2$
						fLpexView.trimDocument();
					}
					
	            }
	        });
        	
			fLpexView.jump(saveLocation);
		}
		
		return true;
		
		
	}
	

}
