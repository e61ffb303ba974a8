/*
 * Action that removes the history entry selected in a table viewer from the shared history view
 * manager.
 */
package com.ibm.ftt.dataeditor.ui.actions;

import com.ibm.ftt.dataeditor.ui.providers.HistoryViewElement;
import com.ibm.ftt.dataeditor.ui.providers.HistoryViewManager;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;

public class DeleteHistoryItemAction extends Action {
	private TableViewer viewer;

	public DeleteHistoryItemAction() {
		super();
	}

	public DeleteHistoryItemAction(String text) {
		super(text);
	}

	public DeleteHistoryItemAction(TableViewer viewer, String text) {
		super(text);
		this.viewer = viewer;
	}

	/**
	 * Only the first selected element is removed, so a multi-selection deletes one entry. The
	 * viewer comes only from the viewer-and-text constructor.
	 */
	public void run() {
		HistoryViewElement viewElement = (HistoryViewElement) ((IStructuredSelection) viewer
				.getSelection()).getFirstElement();
		HistoryViewManager.getFMIHistoryViewManager().removeHistoryElement(viewElement);
	}
}
