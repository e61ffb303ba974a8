package com.ibm.ftt.ui.os390editors;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.texteditor.StatusLineContributionItem;

/**
 * The status line item of the z/OS editor telling whether the active editor has unsaved changes.
 */
public class DirtyStateContribution extends StatusLineContributionItem implements IPropertyListener {

	private IEditorPart editor;

	public DirtyStateContribution() {
		super(DirtyStateContribution.class.getName());
	}

	/** Follows the given editor (or none) from now on. */
	public void editorChanged(IEditorPart newEditor) {
		// The listener comes off the old editor first, so a closed or replaced editor no longer
		// updates this item.
		if (editor != null)
			editor.removePropertyListener(this);
		editor = newEditor;
		if (editor != null)
			editor.addPropertyListener(this);
		update();
	}

	public void propertyChanged(Object source, int propId) {
		if (propId == IEditorPart.PROP_DIRTY)
			update();
	}

	public void update() {
		// The text is empty when no editor is followed, so the item shows nothing rather than a
		// stale state.
		setText(editor != null && editor.isDirty() ? Os390EditorsResources.DirtyStateContribution_saveLabel
				: editor != null ? Os390EditorsResources.DirtyStateContribution_cleanLabel : ""); //$NON-NLS-1$
	}
}
