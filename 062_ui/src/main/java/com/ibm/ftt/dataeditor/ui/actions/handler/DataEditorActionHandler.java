/*
 * Runs data editor keyboard commands against the active formatted data editor. The single execute
 * method first finds the editor through the workbench site held in the event's evaluation context,
 * then picks a branch by the command's id. Window and column moves build a new action object for
 * each call, while the two add-record commands run actions the editor already holds under fixed
 * keys. Nothing happens when no formatted data editor is active or the id matches none of the
 * branches.
 */
package com.ibm.ftt.dataeditor.ui.actions.handler;

import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.actions.MoveColumnAction;
import com.ibm.ftt.dataeditor.ui.actions.MoveWindowAction;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.ui.IWorkbenchSite;

public class DataEditorActionHandler extends AbstractHandler {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp,"
			+ " 5724-T07, Copyright Example Corp. 2011 All rights"
			+ " reserved.  US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP "
			+ "Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Name of the evaluation-context variable that holds the workbench site the command was
	 * invoked from.
	 */
	private static final String CONTEXT_KEY_SITE = "activeSite"; //$NON-NLS-1$
	/**
	 * Each id is matched exactly against the event's command id, so a command whose id differs
	 * reaches no branch and does nothing.
	 */
	private static final String COMMAND_ID_MOVE_UP = "com.ibm.ftt.dataeditor.actions.moveWindowUp"; //$NON-NLS-1$
	private static final String COMMAND_ID_MOVE_DOWN = "com.ibm.ftt.dataeditor.actions.moveWindowDown"; //$NON-NLS-1$
	private static final String COMMAND_ID_MOVE_LEFT = "com.ibm.ftt.dataeditor.actions.moveColumnLeft"; //$NON-NLS-1$
	private static final String COMMAND_ID_MOVE_RIGHT = "com.ibm.ftt.dataeditor.actions.moveColumnRight"; //$NON-NLS-1$
	
	private static final String COMMAND_ID_ADD_AFTER = "com.ibm.ftt.dataeditor.actions.addRecordAfter"; //$NON-NLS-1$
	private static final String COMMAND_ID_ADD_BEFORE = "com.ibm.ftt.dataeditor.actions.addRecordBefore"; //$NON-NLS-1$

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		FormattedDataEditor editor = null;
		
		// Obtain active formatted data editor
		if (event.getApplicationContext() instanceof IEvaluationContext) {
			IEvaluationContext context = (IEvaluationContext) event.getApplicationContext(); 
			Object partSite = context.getVariable(CONTEXT_KEY_SITE);
			// The site's page decides which editor is active, so a command from any part still
			// acts on the formatted data editor open in that page.
			if (partSite instanceof IWorkbenchSite && ((IWorkbenchSite) partSite).getPage().getActiveEditor() instanceof FormattedDataEditor) {
				editor = (FormattedDataEditor) ((IWorkbenchSite) partSite).getPage().getActiveEditor();
			}
		}
		
		// When the context is not an evaluation context or the active editor is another type,
		// editor stays null and the command is ignored.
		if (editor != null) {
			String commandId = event.getCommand().getId();

			if (commandId.equals(COMMAND_ID_MOVE_UP)){
				// Move record window upwards
				MoveWindowAction moveUpAction = new MoveWindowAction(UiPlugin.getString("Actions.StepUp"), editor, true);
				// The boolean argument is true for the step-up and move-left actions and false for
				// their opposites.
				moveUpAction.run();
				
			} else if (commandId.equals(COMMAND_ID_MOVE_DOWN)){
				// Move record window downwards
				MoveWindowAction moveUpAction = new MoveWindowAction(UiPlugin.getString("Actions.StepDown"), editor, false);
				moveUpAction.run();
			
			} else if (commandId.equals(COMMAND_ID_MOVE_LEFT)){
				// Move Column window left
				MoveColumnAction action = new MoveColumnAction(UiPlugin.getString("Actions.MoveLeft"), editor, true);
				action.run();
				
			} else if (commandId.equals(COMMAND_ID_MOVE_RIGHT)){
				// Move Column window right
				MoveColumnAction action = new MoveColumnAction(UiPlugin.getString("Actions.MoveRight"), editor, false);
				action.run();
				
			} else if(commandId.equals(COMMAND_ID_ADD_AFTER)){
				//Add Record After
				editor.getAction("ADD_RECORD_AFTER").run();
			} else if(commandId.equals(COMMAND_ID_ADD_BEFORE)){
				//Add Record Before
				editor.getAction("ADD_RECORD_BEFORE").run();
			}
		}
		// Always returns null, which is the only result any branch produces.
		return null;
	}

}
