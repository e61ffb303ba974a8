/*
 * Switches the editor's active layout from a suppressed-set shadow line. updateSelection enables
 * the action only when the first selected element is a SuppressedSetShadowLine, either directly or
 * as the display line of a HexRecordWrapper. run reads the editor's selection again and passes
 * that line's layout number to setActiveLayout.
 */
package com.ibm.ftt.dataeditor.ui.actions;

import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;
import com.ibm.ftt.dataeditor.ui.data.display.SuppressedSetShadowLine;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;

import java.util.Iterator;

import org.eclipse.jface.viewers.IStructuredSelection;

public class SuppressedActions extends EditorAction {

	private DisplayLine					line;
	private FormattedDataEditor			editor;

	public SuppressedActions(FormattedDataEditor editor, String action) {
		super(action);
		this.editor = editor;
	}

	public void run() {		
		editor.getSelection();
		// Only the first selected element is used; it must be a DisplayLine or a HexRecordWrapper, or the cast throws.
		Iterator it = ((IStructuredSelection)editor.getSelection()).iterator();
		if (!it.hasNext()) return;
		
		Object selected = it.next();
		// This local line hides the field, so run does not depend on the state that
		// updateSelection left behind.
		DisplayLine line = (selected instanceof HexRecordWrapper) ? ((HexRecordWrapper)selected).getDisplayLine() : (DisplayLine)selected;
		if (line instanceof SuppressedSetShadowLine){
			int newLayout = ((SuppressedSetShadowLine)line).getLayout();
			editor.setActiveLayout(newLayout);
		}
	}

	public void setFocus() {
	}

	public boolean updateSelection(IStructuredSelection selection) {
        // The selection argument is not read; the superclass's structured selection is used
        // instead.
        Iterator it = getStructuredSelection().iterator();
        if (!it.hasNext()) return false;

        Object obj = it.next();
        // If the element is of neither type, line keeps the value from the previous call and that
        // value is tested.
        if (obj instanceof DisplayLine)
        	line = (DisplayLine)obj;
        else if (obj instanceof HexRecordWrapper)
        	line = ((HexRecordWrapper)obj).getDisplayLine();
        if (line instanceof SuppressedSetShadowLine) {
        	return true;
        }
    	return false;
	}
}
