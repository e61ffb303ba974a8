// Stand-in for the remote tools' IMenuCreatorExtension (outside code): makes the user-menu creator of an editor and
// the selection of the editor's resource.
package com.ibm.tpf.util.ui;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.part.EditorPart;

public interface IMenuCreatorExtension {
	public IMenuListener createEditorMenuCreator(EditorPart editorPart, ISelectionProvider selectionProvider);

	public ISelection createResourceSelection(IAdaptable resourceAdaptable, IEditorPart part);
}
