/*
 * Runs the data editor's window movement and record insertion commands against the formatted data
 * editor active on the page of the command's site. execute reads the site from the evaluation
 * context and does nothing unless the active editor is a FormattedDataEditor. It then picks the
 * step by command id, ignores unknown ids, and returns null in every case.
 */
package com.ibm.ftt.dataeditor.ui.actions.handler;

import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.actions.MoveWindowAction;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.ui.IWorkbenchSite;

/**
 * Handler for the data editor's move window and add record commands.
 */
public class DataEditorActionHandler extends AbstractHandler {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2011 All rights reserved.  Restricted Rights - Use, duplication or disclosure restricted by contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Name of the evaluation context variable that holds the workbench site the command was
	 * invoked from.
	 */
	private static final String CONTEXT_KEY_SITE = "activeSite"; //$NON-NLS-1$

	private static final String COMMAND_ID_MOVE_UP = "com.ibm.ftt.dataeditor.actions.moveWindowUp"; //$NON-NLS-1$
	private static final String COMMAND_ID_MOVE_DOWN = "com.ibm.ftt.dataeditor.actions.moveWindowDown"; //$NON-NLS-1$
	private static final String COMMAND_ID_ADD_AFTER = "com.ibm.ftt.dataeditor.actions.addRecordAfter"; //$NON-NLS-1$
	private static final String COMMAND_ID_ADD_BEFORE = "com.ibm.ftt.dataeditor.actions.addRecordBefore"; //$NON-NLS-1$

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {

		FormattedDataEditor editor = null;

		// Without an evaluation context or a site variable, editor stays null and the command has
		// no effect.
		if (event.getApplicationContext() instanceof EvaluationContext) {
			EvaluationContext context = (EvaluationContext) event
					.getApplicationContext();

			Object partSite = context.getVariable(CONTEXT_KEY_SITE);

			if (partSite instanceof IWorkbenchSite) {
				if (((IWorkbenchSite) partSite).getPage().getActiveEditor() instanceof FormattedDataEditor) {
					editor = (FormattedDataEditor) ((IWorkbenchSite) partSite)
							.getPage().getActiveEditor();
				}
			}
		}

		if (editor != null) {
			String commandId = event.getCommand().getId();

			if (commandId.equals(COMMAND_ID_MOVE_UP)) {
				// The final boolean is true for the up command and false for the down command
				// below. A new action is built on each call.
				MoveWindowAction moveUpAction = new MoveWindowAction(
						UiPlugin.getString("Actions.StepUp"), editor, true); //$NON-NLS-1$
				moveUpAction.run();
			}
			else if (commandId.equals(COMMAND_ID_MOVE_DOWN)){
				MoveWindowAction moveUpAction = new MoveWindowAction(
						UiPlugin.getString("Actions.StepDown"), editor, false); //$NON-NLS-1$
				moveUpAction.run();
			}
			else if (commandId.equals(COMMAND_ID_ADD_AFTER)){
				// Record insertion reuses the actions the editor registers under these ids instead
				// of building new ones.
				editor.getAction("ADD_RECORD_AFTER").run(); //$NON-NLS-1$
			}
			else if (commandId.equals(COMMAND_ID_ADD_BEFORE)){
				editor.getAction("ADD_RECORD_BEFORE").run(); //$NON-NLS-1$
			}
		}

		return null;
	}
}
