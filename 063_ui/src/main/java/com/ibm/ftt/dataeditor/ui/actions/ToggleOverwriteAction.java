/*
 * Flips overwrite mode on the FormattedDataEditor passed to setEditor; any other part clears the
 * reference, so run then does nothing.
 */
package com.ibm.ftt.dataeditor.ui.actions;

import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IEditorPart;

public class ToggleOverwriteAction extends Action 
{
	FormattedDataEditor editor = null;
	
	public void run() 
	{
		if (editor != null)
		{
			editor.setOverwriteMode(!editor.isOverwriteMode());
		}		
	}
	
	public void setEditor(IEditorPart part)
	{
		if (part instanceof FormattedDataEditor)
			editor = (FormattedDataEditor)part;
		else
			editor = null;		
	}
}
