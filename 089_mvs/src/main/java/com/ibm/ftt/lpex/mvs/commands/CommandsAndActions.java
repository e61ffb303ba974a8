/*
 * Builds the commands and actions for one MvsLpex editor and binds them by name into an LPEX view.
 * initializeClasses must run first, because it creates the instances that registerCommands hands
 * to defineCommand and defineAction; calling registerCommands earlier registers null fields.
 * Several names map to one instance, so "submit", "sub", "SUBMIT" and "SUB" share a single
 * SubmitCommand and any state it keeps. A second view registered from this object shares these
 * instances too.
 */
package com.ibm.ftt.lpex.mvs.commands;

import com.ibm.ftt.lpex.mvs.editor.MvsLpex;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.ftt.lpex.systemz.commands.CobSeqnumRemoveOptionCommand;
import com.ibm.ftt.lpex.systemz.commands.InsertSosiCommand;
import com.ibm.ftt.lpex.systemz.commands.RemoveSosiCommand;
import com.ibm.lpex.core.LpexAction;
import com.ibm.lpex.core.LpexView;

import java.util.HashSet;

public class CommandsAndActions {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";  ////$NON-NLS-1$//

	InsertSosiCommand insertSosiCommand = null;
	RemoveSosiCommand removeSosiCommand = null;
    NumberCommand numCmd = null;
    UnnumberCommand unnumCmd = null;
    ColumnIndicatorLineCommand columnIndicatorLineCmd = null;
    VisualRecordBoundaryCommand visualRecordBoundaryCmd = null;
    FindTextCommand findTextCmd = null;
    ClearMatchesCommand clearMatchesCommand = null;
	SubmitCommand subCmd = null;
    CICSLevelCommand cicslevelCmd = null;
	
	RemoteGetFileAction getAction = null;

	CobSeqnumRemoveOptionCommand cobSeqnumRemoveOptionCommand = null;
	AutoSeqnumHandlingOptionCommand autoSeqnumHandlingOptionCommand = null;

	InsertWonAction insertWonAction = null;
	InsertYenAction insertYenAction = null;
	
	public void initializeClasses(MvsLpex mvsLpex)
	{
		// The editor is fetched once and supplies the input resource and the editor reference to
		// the commands that need them.
		SystemzLpex systemzLpex = mvsLpex.getEditor();

		// Keyboard and menu driven commands.

		// General case SOSI commands: insert and remove pseudo SO/SI around DBCS text.
		insertSosiCommand = new InsertSosiCommand();
		removeSosiCommand = new RemoveSosiCommand();
		
        // Number and unnumber are both built from getNumberModeSettings and the same editor, so
        // they work against the settings this MvsLpex exposes.
        numCmd = new NumberCommand(mvsLpex.getNumberModeSettings(), systemzLpex);
        unnumCmd = new UnnumberCommand(mvsLpex.getNumberModeSettings(), systemzLpex);
        columnIndicatorLineCmd = new ColumnIndicatorLineCommand();
        visualRecordBoundaryCmd = new VisualRecordBoundaryCommand();
        findTextCmd = new FindTextCommand();
        // The clear-matches command starts with a fresh empty set.
        clearMatchesCommand = new ClearMatchesCommand(new HashSet());
		subCmd = new SubmitCommand ();
        // The resource may be null; CICSLevelCommand then answers every call with the Err_NotIFile
        // message and returns false.
        cicslevelCmd = new CICSLevelCommand (systemzLpex.getEditorInputResource(), systemzLpex);
        getAction = new RemoteGetFileAction(systemzLpex);
        cobSeqnumRemoveOptionCommand = new CobSeqnumRemoveOptionCommand();
        autoSeqnumHandlingOptionCommand = new AutoSeqnumHandlingOptionCommand();
        insertWonAction = new InsertWonAction();
        insertYenAction = new InsertYenAction();
	}
	
	public void registerCommands(LpexView lpexView)
	{
		// Register keyboard and menu driven commands.
		// General case SOSI commands: insert and remove pseudo SO/SI around DBCS text.
		lpexView.defineCommand("insertSosi", insertSosiCommand);
		lpexView.defineCommand("removeSosi", removeSosiCommand);
        // Four names are bound to one NumberCommand instance, so they share its state.
        lpexView.defineCommand("number", numCmd);
        lpexView.defineCommand("num", numCmd);
        lpexView.defineCommand("NUMBER", numCmd);
        lpexView.defineCommand("NUM", numCmd);        
        lpexView.defineCommand("unnumber", unnumCmd);
        lpexView.defineCommand("unnum", unnumCmd);
        lpexView.defineCommand("UNNUMBER", unnumCmd);
        lpexView.defineCommand("UNNUM", unnumCmd);  
        lpexView.defineCommand("columnIndicatorLine", columnIndicatorLineCmd); //$NON-NLS-1$
        lpexView.defineCommand("columnindicatorline", columnIndicatorLineCmd); //$NON-NLS-1$
        lpexView.defineCommand("visualRecordBoundary", visualRecordBoundaryCmd); //$NON-NLS-1$
        lpexView.defineCommand("visualrecordboundary", visualRecordBoundaryCmd); //$NON-NLS-1$
        lpexView.defineCommand("findText", findTextCmd); //$NON-NLS-1$
        lpexView.defineCommand("clearMatches", clearMatchesCommand); //$NON-NLS-1$
		lpexView.defineCommand("submit", subCmd);
        lpexView.defineCommand("sub", subCmd);
        lpexView.defineCommand("SUBMIT", subCmd);
        lpexView.defineCommand("SUB", subCmd);
        lpexView.defineCommand("CICSLevel", cicslevelCmd);
        lpexView.defineCommand("cicslevel", cicslevelCmd);
	
        
        // Register keyboard and menu driven actions.
        lpexView.defineAction("get", getAction);
        lpexView.defineAction("insertWon", insertWonAction);
        lpexView.defineAction("insertYen", insertYenAction);

        // Wraps the submit command as an action so it can be bound to keys; doAction runs "submit"
        // on the same view, which reaches subCmd registered above.
        lpexView.defineAction("submitAction", new LpexAction() {
        	// keyboard accelerator is c-i c-a-m so just do regular submit
  			public void doAction(LpexView view) {
  			
  			view.doCommand("submit"); //$NON-NLS-1$

  			}
  			public boolean available(LpexView view) {
  				// Enables the action only for JCL. A parser name such as "JCLParser" lowercases to
  				// "jclparser", which contains "jcl", giving true; when there is no parser the
  				// query returns null and the action is unavailable.
  				String parser = view.query("parser"); // to turn on Submit if in JCL only	 //$NON-NLS-1$
  				
				if (parser == null) return false;
				
				return parser.toLowerCase().contains("jcl"); //$NON-NLS-1$
  			}
  		});
  		 
        // Keys are bound only when not already assigned, so any existing bindings for c-i or c-a-m
        // are kept and the action then stays reachable only by name.
        if (!lpexView.keyAssigned("c-i")) lpexView.doCommand("set keyAction.c-i submitAction"); //$NON-NLS-1$ //$NON-NLS-2$
        if (!lpexView.keyAssigned("c-a-m")) lpexView.doCommand("set keyAction.c-a-m submitAction"); //$NON-NLS-1$ //$NON-NLS-2$
        
        lpexView.defineCommand("hideCobSeqnumsOption", cobSeqnumRemoveOptionCommand); //$NON-NLS-1$
        lpexView.defineCommand("autoSeqnumHandlingOption", autoSeqnumHandlingOptionCommand); //$NON-NLS-1$
        
        // Looks up the command currently defined as "save" and registers that object under "SAVE".
        // The lookup happens now, so this line must follow any registration of "save", and later
        // redefinitions of "save" do not reach "SAVE".
        lpexView.defineCommand("SAVE", lpexView.command("save")); //$NON-NLS-1$ //$NON-NLS-2$
	}

}
