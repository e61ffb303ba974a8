package com.ibm.ftt.dataeditor.ui.actions;

import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.texteditor.StatusLineContributionItem;

/**
 * Status line field showing which records are visible, e.g. "Records 1 - 20 (500)", kept current
 * by listening to the editor's property changes.
 */
public class WindowPositionItem extends StatusLineContributionItem implements IPropertyListener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp,"
			+ " 5724-T07, Copyright Example Corp. 2007, 2011 All rights"
			+ " reserved.  US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP "
			+ "Schedule Contract with Example Corp."; //$NON-NLS-1$

	// the static portion of the field that shows the scroll position of data in the editor
	public static final String recStr = "Records "; //$NON-NLS-1$
	public static final String separator = " - "; //$NON-NLS-1$
	private FormattedDataEditor editor;

	/**
	 * Constructor for the position indicator
	 * @param visible <code>true</code> if the position indicator can be seen, <code>false</code> if it cannot
	 */
	public WindowPositionItem(boolean visible) {
		// Width is sized for the label, two values of up to 8 characters each and the separator,
		// so the field keeps a stable width as the numbers change.
		super("com.ibm.ftt.dataeditor.WindowPositionItem", visible, recStr.length() + 8 + separator.length() + 8); //$NON-NLS-1$
		setText(""); //$NON-NLS-1$
	}

	/**
	 * Set the editor that this WindowPositionItem is registered
	 * to listen to.
	 * @param part the FormattedDataEditor referred to
	 */
	public void setEditor(IEditorPart part) {
		// Parts that are not a FormattedDataEditor are ignored, so the previous editor stays
		// registered.
		if (part instanceof FormattedDataEditor) {
			// Detach from the previous editor first, otherwise it would keep pushing position
			// updates into this item after a switch.
			if (editor != null)
				editor.removePropertyListener(this);
			editor = (FormattedDataEditor) part;
			editor.addPropertyListener(this);
			// Show the current position right away instead of waiting for the first property
			// change.
			setPosition(new Integer(editor.getCurrentWindowPos()).intValue(), new Integer(editor
					.getCurrentWindowBottomPos()).intValue(), new Integer(editor.getTotalDataRecordCount()).intValue());

		}
	}

	/**
	 * Set the position of the visible data records in the FormattedDataEditor
	 * @param startPosition The record number of the top of the visible data 
	 * @param endPosition The record number of the bottom of the visible data
	 * @param totalRecords The total number of data records in the file
	 */
	public  void setPosition(int startPosition, int endPosition, int totalRecords){
		setText(recStr + startPosition + separator + endPosition + " (" + totalRecords + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * When the editor has changed, update the position contribution item.
	 */
	public void propertyChanged(Object editor, int propId) {
		// Only property ids 2053 and 2067 refresh the text; both take the same values from the
		// editor that fired the event.
		if(propId == 2053 && editor instanceof FormattedDataEditor){
			FormattedDataEditor dataEditor = (FormattedDataEditor) editor;
			setPosition(new Integer(dataEditor.getCurrentWindowPos()).intValue(), 
					new Integer(dataEditor.getCurrentWindowBottomPos()).intValue(), 
					new Integer(dataEditor.getTotalDataRecordCount()).intValue());
		} else if (propId == 2067 && editor instanceof FormattedDataEditor){
		   FormattedDataEditor dataEditor = (FormattedDataEditor) editor;
		   setPosition(new Integer(dataEditor.getCurrentWindowPos()).intValue(), 
					new Integer(dataEditor.getCurrentWindowBottomPos()).intValue(), 
					new Integer(dataEditor.getTotalDataRecordCount()).intValue());
		}
	}
}
