// Stand-in for RSE's SystemCopyToClipboardAction (Copy on a remote element's menu), outside code: only what this
// build's callers use. The selected remote elements go to the clipboard as plug-in transfer data, one
// "<subsystem id>:<absolute name>" a element, separated by '|', and as text (their absolute names, one a line).
package org.eclipse.rse.ui.actions;

import java.util.Iterator;

import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.ui.SystemResources;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.part.PluginTransfer;
import org.eclipse.ui.part.PluginTransferData;

public class SystemCopyToClipboardAction extends SystemBaseAction {

	/** The id of the drop action the plug-in transfer data names. */
	public static final String DROP_ACTION_ID = "org.eclipse.rse.ui.view.DropActions"; //$NON-NLS-1$

	private final Clipboard clipboard;

	public SystemCopyToClipboardAction(Shell shell, Clipboard clipboard) {
		super(SystemResources.ACTION_COPY_LABEL, SystemResources.ACTION_COPY_TOOLTIP, shell);
		this.clipboard = clipboard;
		allowOnMultipleSelection(true);
	}

	public boolean updateSelection(org.eclipse.jface.viewers.IStructuredSelection selection) {
		return super.updateSelection(selection);
	}

	public void run() {
		StringBuilder data = new StringBuilder();
		StringBuilder text = new StringBuilder();
		for (Iterator<?> it = getSelection().iterator(); it.hasNext();) {
			Object element = it.next();
			ISystemViewElementAdapter adapter = Platform.getAdapterManager().getAdapter(element, ISystemViewElementAdapter.class);
			if (adapter == null)
				continue;
			ISubSystem subSystem = adapter.getSubSystem(element);
			String name = adapter.getAbsoluteName(element);
			if (subSystem != null) {
				if (data.length() > 0)
					data.append('|');
				data.append(RSECorePlugin.getTheSystemRegistry().getAbsoluteNameForSubSystem(subSystem)).append(':').append(name);
			}
			text.append(name).append('\n');
		}
		if (text.length() == 0)
			return;
		clipboard.setContents(new Object[] { new PluginTransferData(DROP_ACTION_ID, data.toString().getBytes()), text.toString() },
				new Transfer[] { PluginTransfer.getInstance(), TextTransfer.getInstance() });
	}
}
