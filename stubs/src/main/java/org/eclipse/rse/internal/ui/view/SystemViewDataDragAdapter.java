// Stand-in for RSE's SystemViewDataDragAdapter, outside code: the drag adapter of a view showing remote objects.
// A drag starts when each selected object has a drag and drop adapter; its data is plug-in transfer data naming
// each object by its subsystem and absolute name ("<subsystem id>:<absolute name>", '|' between), which
// SystemViewDataDropAdapter resolves again.
package org.eclipse.rse.internal.ui.view;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.ISystemDragDropAdapter;
import org.eclipse.rse.ui.actions.SystemCopyToClipboardAction;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.PluginTransfer;
import org.eclipse.ui.part.PluginTransferData;

public class SystemViewDataDragAdapter extends DragSourceAdapter {

	private final IWorkbenchPart part;
	private IStructuredSelection selection;

	/** @param part the view dragged from; when null, the active page's selection is dragged */
	public SystemViewDataDragAdapter(IWorkbenchPart part) {
		this.part = part;
	}

	public void dragStart(DragSourceEvent event) {
		ISelection current = part != null && part.getSite().getSelectionProvider() != null
				? part.getSite().getSelectionProvider().getSelection()
				: PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getSelection();
		selection = current instanceof IStructuredSelection ? (IStructuredSelection) current : null;
		event.doit = selection != null && !selection.isEmpty();
		if (event.doit)
			for (Object element : selection.toArray())
				if (Platform.getAdapterManager().getAdapter(element, ISystemDragDropAdapter.class) == null)
					event.doit = false;
	}

	public void dragSetData(DragSourceEvent event) {
		if (selection == null || !PluginTransfer.getInstance().isSupportedType(event.dataType))
			return;
		StringBuilder data = new StringBuilder();
		for (Object element : selection.toArray()) {
			ISystemViewElementAdapter adapter = Platform.getAdapterManager().getAdapter(element, ISystemViewElementAdapter.class);
			ISubSystem subSystem = adapter == null ? null : adapter.getSubSystem(element);
			if (subSystem == null)
				continue;
			if (data.length() > 0)
				data.append('|');
			data.append(RSECorePlugin.getTheSystemRegistry().getAbsoluteNameForSubSystem(subSystem)).append(':')
					.append(adapter.getAbsoluteName(element));
		}
		event.data = data.length() == 0 ? null
				: new PluginTransferData(SystemCopyToClipboardAction.DROP_ACTION_ID, data.toString().getBytes());
	}
}
