/*
 * Workbench action that, when run, empties the shared history held by the history view manager
 * singleton.
 */
package com.ibm.ftt.dataeditor.ui.actions;

import com.ibm.ftt.dataeditor.ui.providers.HistoryViewManager;

import org.eclipse.jface.action.Action;

public class ClearHistoryAction extends Action {

	public ClearHistoryAction() {
		super();
	}

	public ClearHistoryAction(String text) {
		super(text);
	}

	public void run() {
		HistoryViewManager.getFMIHistoryViewManager().clearHistory();
	}
}
