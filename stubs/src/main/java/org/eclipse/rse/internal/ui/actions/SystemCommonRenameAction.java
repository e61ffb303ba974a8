// Stand-in for RSE's SystemCommonRenameAction (Rename on a remote-systems menu), outside code: only what this
// build's callers use. It asks a new name for each selected element, checked by the element's name validator, and
// hands them to the rename target.
package org.eclipse.rse.internal.ui.actions;

import java.util.List;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.ui.ISystemRenameTarget;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.rse.ui.validators.ISystemValidator;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.rse.ui.view.SystemAdapterHelpers;
import org.eclipse.swt.widgets.Shell;

public class SystemCommonRenameAction extends SystemBaseAction {

	public SystemCommonRenameAction(Shell parent, ISystemRenameTarget target) {
		super("Rename...", parent); //$NON-NLS-1$
		allowOnMultipleSelection(true);
		setSelectionProvider(target);
	}

	public void run() {
		List<?> elements = getSelection().toList();
		String[] names = new String[elements.size()];
		for (int i = 0; i < names.length; i++) {
			Object element = elements.get(i);
			ISystemViewElementAdapter adapter = SystemAdapterHelpers.getViewAdapter(element);
			String old = adapter == null ? String.valueOf(element) : adapter.getName(element);
			ISystemValidator validator = adapter == null ? null : adapter.getNameValidator(element);
			InputDialog dialog = new InputDialog(getShell(), "Rename", "New name:", old, //$NON-NLS-1$ //$NON-NLS-2$
					validator == null ? null : text -> text.equals(old) ? null : validator.isValid(text));
			// Here, cancelling or keeping any one name renames nothing; RSE asks all names in one
			// rename dialog.
			if (dialog.open() != Window.OK || dialog.getValue().equals(old))
				return;
			names[i] = dialog.getValue();
		}
		((ISystemRenameTarget) getSelectionProvider()).doRename(names);
	}
}
