// Stand-in for RSE's SystemViewDataDropAdapter, outside code: the drop adapter of a viewer showing remote objects.
// A target takes drops when its drag and drop adapter says so (canDrop); the dropped data, plug-in transfer data
// naming remote objects as SystemViewDataDragAdapter writes it ("<subsystem id>:<absolute name>", '|' between) or a
// selection, is resolved to the objects, which a SystemDNDTransferRunnable job drops on the target.
package org.eclipse.rse.internal.ui.view;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.ISystemDragDropAdapter;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.ui.part.PluginTransferData;

public class SystemViewDataDropAdapter extends ViewerDropAdapter {

	public SystemViewDataDropAdapter(Viewer viewer) {
		super(viewer);
	}

	public boolean validateDrop(Object target, int operation, TransferData transferType) {
		ISystemDragDropAdapter adapter = target == null ? null
				: Platform.getAdapterManager().getAdapter(target, ISystemDragDropAdapter.class);
		return adapter != null && adapter.canDrop(target);
	}

	public boolean performDrop(Object data) {
		Object target = getCurrentTarget() != null ? getCurrentTarget() : getViewer().getInput();
		List<Object> sources = new ArrayList<Object>();
		int srcType = SystemDNDTransferRunnable.SRC_TYPE_RSE_RESOURCE;
		if (data instanceof PluginTransferData) {
			for (String source : new String(((PluginTransferData) data).getData()).split("\\|")) { //$NON-NLS-1$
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
						sources.add(element);
				} catch (Exception e) {
					Platform.getLog(SystemViewDataDropAdapter.class).error("Cannot find " + source, e); //$NON-NLS-1$
				}
			}
		} else if (data instanceof IStructuredSelection) {
			sources.addAll(((IStructuredSelection) data).toList());
			srcType = SystemDNDTransferRunnable.SRC_TYPE_ECLIPSE_RESOURCE;
			for (Object source : sources)
				if (!(source instanceof IResource))
					srcType = SystemDNDTransferRunnable.SRC_TYPE_RSE_RESOURCE;
		}
		// This stub takes only plug-in transfer data and selections. Dropped file paths or text
		// end here with false, while RSE also drops them, as OS resources or text.
		if (sources.isEmpty() || target == null)
			return false;
		new SystemDNDTransferRunnable(target, sources, getViewer(), srcType).schedule();
		return true;
	}
}
