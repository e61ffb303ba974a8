// Stand-in for the debugger's editor action contributor (outside code): the debug engine is not rebuilt, so it
// adds no debug actions to the editor's ruler or menus.
package com.ibm.debug.pdt;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.ui.texteditor.ITextEditor;

public class DebugEditorActionContributor {

	public void createDebugRulerActions(ITextEditor editor, IVerticalRuler ruler) {
	}

	public void createDebugMenuActions(ITextEditor editor) {
	}

	public void addDebugEditorMenuActions(IMenuManager menu, int group) {
	}

	public void addDebugEditorRulerActions(IMenuManager menu, int group) {
	}
}
