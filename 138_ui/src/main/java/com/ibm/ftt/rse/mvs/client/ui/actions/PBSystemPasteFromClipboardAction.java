package com.ibm.ftt.rse.mvs.client.ui.actions;

import org.eclipse.rse.ui.actions.SystemPasteFromClipboardAction;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.widgets.Shell;

import com.ibm.ftt.resources.zos.model.MVSFileResource;

/**
 * Paste on a data set's menu: the data sets, members and files copied to the clipboard are copied into the
 * selected partitioned data set by its adapter (the drop of the Remote Systems view).
 */
public class PBSystemPasteFromClipboardAction extends SystemPasteFromClipboardAction {

	public PBSystemPasteFromClipboardAction(Shell shell, Clipboard clipboard) {
		super(shell, clipboard);
	}

	/** Pastes into one data set. */
	public boolean checkObjectType(Object selectedObject) {
		// Only an MVSFileResource that is a directory qualifies. Anything else, null included, is
		// refused.
		return selectedObject instanceof MVSFileResource && ((MVSFileResource) selectedObject).isDirectory();
	}
}
