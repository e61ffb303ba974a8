package com.ibm.ftt.language.cobol.commands;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.language.cobol.actions.PasteAction;
import com.ibm.ftt.language.cobol.core.CobolLanguagePlugin;
import com.ibm.ftt.language.cobol.core.ICobolLanguageConstants;
import com.ibm.ftt.language.cobol.lpex.CobolCopySynonymParser;
import com.ibm.ftt.lpex.systemz.commands.ISystemzLpexCommandContributor;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.core.LpexViewAdapter;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.texteditor.ITextEditorActionConstants;

/**
 * This command can be registered with an LPEX view to handle particular commands.  
 * This command is a hook for SystemZ to register custom commands with a view.
 * 
 */
public class CobolCommandContributor extends LpexViewAdapter implements ISystemzLpexCommandContributor {
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	

	/**
	 * The store is read once, when the contributor is created, and each later execute call reads
	 * the current values from it.
	 */
	protected IPreferenceStore store = CobolLanguagePlugin.getDefault().getPreferenceStore();

	/**
	 *  Registers this listener with the view and defines the area margin commands.
	 */
	public void define(LpexView view) {		
		// Add LPEX view listener
		view.addLpexViewListener(this);
		
		// ############################################################
		
		// Define areaA command
		AreaAMarginLineCommand cmdAreaA = new AreaAMarginLineCommand();
		// These command names must match the strings that execute passes to view.doCommand.
		view.defineCommand("areaAMargin", cmdAreaA); //$NON-NLS-1$

		// ############################################################
		
		// Define areaB command
		AreaBMarginLineCommand cmdAreaB = new AreaBMarginLineCommand();
		view.defineCommand("areaBMargin", cmdAreaB); //$NON-NLS-1$
		
		// ############################################################
		
		// Define areaR command
		AreaRMarginLineCommand cmdAreaR = new AreaRMarginLineCommand();
		view.defineCommand("areaRMargin", cmdAreaR); //$NON-NLS-1$
	}

	/**
	 * Turns the area margin lines on or off according to the preferences.
	 */
	public void execute(LpexView view) {	
		// Show/hide areaA line based on preference
		boolean showAreaA = store.getBoolean(ICobolLanguageConstants.PREF_AREA_A_MARGIN);		
		
		// Now based on the preference execute the areaA command 
		if (showAreaA) {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "CobolCommandContributor#execute() - Based on preference, enabling area A line."); //$NON-NLS-1$ //$NON-NLS-2$
			// Both "on" and "off" are always sent, so each call matches the view to the current
			// preferences whatever the lines showed before.
			view.doCommand("areaAMargin on"); //$NON-NLS-1$
		} else {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "CobolCommandContributor#execute() - Based on preference, disabling area A line."); //$NON-NLS-1$ //$NON-NLS-2$
			view.doCommand("areaAMargin off"); //$NON-NLS-1$
		}
		
		// ############################################################
		
		// Show/hide areaB line based on preference
		boolean showAreaB = store.getBoolean(ICobolLanguageConstants.PREF_AREA_B_MARGIN);
		
		// Now based on the preference execute the areaB command 
		if (showAreaB) {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "CobolCommandContributor#execute() - Based on preference, enabling area B line."); //$NON-NLS-1$ //$NON-NLS-2$
			view.doCommand("areaBMargin on"); //$NON-NLS-1$
		} else {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "CobolCommandContributor#execute() - Based on preference, disabling area B line."); //$NON-NLS-1$ //$NON-NLS-2$
			view.doCommand("areaBMargin off"); //$NON-NLS-1$
		}
		
		// ############################################################
		
		// Show/hide areaR line based on preference
		boolean showAreaR = store.getBoolean(ICobolLanguageConstants.PREF_AREA_R_MARGIN);
		
		// Now based on the preference execute the areaR command 
		if (showAreaR) {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "CobolCommandContributor#execute() - Based on preference, enabling area R line."); //$NON-NLS-1$ //$NON-NLS-2$
			view.doCommand("areaRMargin on"); //$NON-NLS-1$
		} else {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "CobolCommandContributor#execute() - Based on preference, disabling area R line."); //$NON-NLS-1$ //$NON-NLS-2$
			view.doCommand("areaRMargin off"); //$NON-NLS-1$
		}
	}

	/**
	 *  The view is visible & available at this point.  Called by LPEX Public API.
	 */
	public void shown(LpexView view) {
		// The paste action is replaced only when the view's parser is a CobolCopySynonymParser and
		// its editor has a paste action.
		IAction action = null;
		// Get the parser from the view
		Object obj = (Object) view.parser();
		// Check the parser type
		if (obj instanceof CobolCopySynonymParser) {
			// Get the parser
			CobolCopySynonymParser parser = (CobolCopySynonymParser) obj;
			// Get the editor
			LpexTextEditor editor = parser.getEditor();
			// Get the standard paste command
			action = editor.getAction(ITextEditorActionConstants.PASTE);
		}
		
		// This check keeps PasteAction from wrapping an action that is already a PasteAction, so
		// showing the view again does not stack wrappers.
		if (action!=null) {
			// Replace the paste action unless it is already ours
			if (!(action instanceof PasteAction)) {
				// Save the old paste key action
				String oldPaste = view.query("keyAction.c-v"); //$NON-NLS-1$
				// Create new paste
				PasteAction pasteAction = new PasteAction(view, oldPaste, action);
				// The previous Ctrl+V key action and the standard paste action are handed to the
				// new PasteAction.
				PasteAction.defineAction(pasteAction, view);
			}
		}
	}
}
