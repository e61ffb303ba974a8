// Stand-in for RSE's SystemPasteFromClipboardAction (Paste on a remote container's menu), outside code: only what
// this build's callers use. It takes what SystemCopyToClipboardAction put on the clipboard and has the adapter of
// the selected container drop each element into it (ISystemViewElementAdapter.doDrop).
package org.eclipse.rse.ui.actions;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.ui.SystemResources;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.part.PluginTransfer;
import org.eclipse.ui.part.PluginTransferData;

public class SystemPasteFromClipboardAction extends SystemBaseAction {

	protected final Clipboard clipboard;

	public SystemPasteFromClipboardAction(Shell shell, Clipboard clipboard) {
		super(SystemResources.ACTION_PASTE_LABEL, SystemResources.ACTION_PASTE_TOOLTIP, shell);
		this.clipboard = clipboard;
	}

	public void run() {
		Object target = getFirstSelection();
		ISystemViewElementAdapter targetAdapter = target == null ? null
				: Platform.getAdapterManager().getAdapter(target, ISystemViewElementAdapter.class);
		Object contents = clipboard.getContents(PluginTransfer.getInstance());
		if (targetAdapter == null || !(contents instanceof PluginTransferData))
			return;
		ISubSystem targetSubSystem = targetAdapter.getSubSystem(target);
		for (String source : new String(((PluginTransferData) contents).getData()).split("\\|")) { //$NON-NLS-1$
			int connection = source.indexOf(':');
			int subSystemEnd = source.indexOf(':', connection + 1);
			if (connection < 0 || subSystemEnd < 0)
				continue;
			ISubSystem subSystem = RSECorePlugin.getTheSystemRegistry().getSubSystem(source.substring(0, subSystemEnd));
			if (subSystem == null)
				continue;
			try {
				Object element = subSystem.getObjectWithAbsoluteName(source.substring(subSystemEnd + 1), new NullProgressMonitor());
				if (element != null)
					targetAdapter.doDrop(element, target, true, subSystem == targetSubSystem, 0, new NullProgressMonitor());
			} catch (Exception e) {
				org.eclipse.jface.dialogs.MessageDialog.openError(getShell(), getText(), String.valueOf(e.getMessage()));
			}
		}
	}
}
