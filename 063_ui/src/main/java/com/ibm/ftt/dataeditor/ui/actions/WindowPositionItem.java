/*
 * Status-line item showing the editor's record window as "Records start - end (total)". setEditor
 * moves this listener from the previous FormattedDataEditor to the new one and writes that
 * editor's positions at once. After that, propertyChanged rewrites the text whenever the editor
 * fires either of two property ids.
 */
package com.ibm.ftt.dataeditor.ui.actions;

import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.texteditor.StatusLineContributionItem;

public class WindowPositionItem extends StatusLineContributionItem implements
		IPropertyListener {
	private FormattedDataEditor editor;

	public static final String recStr = "Records "; //$NON-NLS-1$
	public static final String separator = " - "; //$NON-NLS-1$

	public WindowPositionItem(boolean visible) {
		// The width is 8 + 3 + 16 = 27 characters, with 16 left for the three numbers.
		super("com.ibm.ftt.dataeditor.WindowPositionItem",visible,recStr.length()+separator.length()+16); //$NON-NLS-1$
		setText(""); //$NON-NLS-1$
	}
	
	public void setEditor(IEditorPart editor) {
		// Any other editor part leaves the current editor, its listener and the displayed text as
		// they are.
		if (editor instanceof FormattedDataEditor) {
			if (this.editor != null) {
				this.editor.removePropertyListener(this);
			}
			this.editor = (FormattedDataEditor) editor;
			this.editor.addPropertyListener(this);
			setPosition(this.editor.getCurrentWindowPos(), this.editor.getCurrentWindowBottomPos(), this.editor.getTotalDataRecordCount());
		}
	}
	
	/**
	 * For example, setPosition(1, 50, 1200) shows "Records 1 - 50 (1200)".
	 */
	public void setPosition(int startPosition, int endPosition, int totalRecords) {
		setText(recStr + startPosition + separator + endPosition + 
				" (" + totalRecords + ")"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void propertyChanged(Object source, int propId) {
		// editor property ids for a changed view and a scrolled file
		if (propId == 2053
				&& source instanceof FormattedDataEditor) {
			FormattedDataEditor editor = (FormattedDataEditor) source;
			setPosition(editor.getCurrentWindowPos(), editor.getCurrentWindowBottomPos(), editor.getTotalDataRecordCount());
		} else if (propId == 2067 && source instanceof FormattedDataEditor) {
			FormattedDataEditor editor = (FormattedDataEditor) source;
			setPosition(editor.getCurrentWindowPos(), editor.getCurrentWindowBottomPos(), editor.getTotalDataRecordCount());
		}
	}
}
