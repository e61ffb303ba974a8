/*
 * Hides the records behind the selected display lines in the formatted editor. run marks each
 * selected line's record hidden and tops up the active model when the view would fall short of the
 * window. It then refreshes the editor and clears the selection. updateSelection enables the
 * action only when some selected line is a record line rather than an excluded-records
 * placeholder.
 */
package com.ibm.ftt.dataeditor.ui.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.ExcludedRecordsShadowLine;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.IStructuredSelection;

public class ExcludeAction extends EditorAction {

	private FormattedDataEditor editor;
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Co., 5724-T07, Copyright Example Co. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Co.";

	public ExcludeAction(String name, FormattedDataEditor edtr) {
		super(name);
		editor = edtr;
	}

	public void run() {
		DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "ExcludeAction.execute: ENTRY"); //$NON-NLS-1$

		IStructuredSelection sel = ((IStructuredSelection) editor.getSelection());
		List list = sel.toList();
		DisplayLine line;
		RecType rec;
		int hiddenSize = 0;
		// Entries that are not DisplayLines are skipped, and hiddenSize counts only records
		// actually marked; three selected entries of which two are DisplayLines give 2.
		for (Object lineObj : list) {
			if (lineObj instanceof DisplayLine ) {
				line = (DisplayLine) lineObj;
				rec = line.getRecord();
				rec.setHidden(true);
				hiddenSize++;
			}
		}
		if (hiddenSize > 0) {
			// When the editor shows fewer lines than its window holds, as many records are
			// appended as were hidden, so the view stays filled. A failure is logged, and the
			// refresh below still runs.
			if (editor.isShorterThanWindowSize()) {
				try {
					editor.appendRecordToActiveModel(hiddenSize);
					
				} catch (Exception e) {
					IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", e.getMessage(), e); //$NON-NLS-1$
					LogUtil.log(status);
				}
			}
		}
		// Refresh runs even when nothing was hidden. Clearing the selection afterwards leaves no
		// lines for the next enablement check.
		editor.refresh();
		editor.clearSelection();
		DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "ExcludeAction.execute: EXIT"); //$NON-NLS-1$
	}

	/**
	 * Reads the action's current structured selection. Returns true at the first DisplayLine that
	 * is not an ExcludedRecordsShadowLine, and false for an empty selection or one holding only
	 * placeholders.
	 */
	public boolean updateSelection(IStructuredSelection selection) {
		selection = getStructuredSelection(); 
		Iterator iter = selection.toList().iterator();
		while (iter.hasNext()) {
			Object line = iter.next();
			if (line instanceof DisplayLine ) {
				if (!(line instanceof ExcludedRecordsShadowLine))
					return true;
			} 
		}
		return false;
	}

}
