// Stand-in for RSE's SystemDNDTransferRunnable, outside code: the job of a drop. Each source the target's drag and
// drop adapter accepts (validateDrop) is dropped on the target by that adapter (doDrop); a scratchpad target keeps
// the sources. The viewer then shows the target anew.
package org.eclipse.rse.internal.ui.view;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.ISystemDragDropAdapter;
import org.eclipse.rse.ui.internal.model.SystemScratchpad;

public class SystemDNDTransferRunnable extends Job {

	/** Source types: remote objects of the Remote Systems view, workspace resources. */
	public static final int SRC_TYPE_RSE_RESOURCE = 0;
	public static final int SRC_TYPE_ECLIPSE_RESOURCE = 1;

	private final Object target;
	private final List<?> sources;
	private final Viewer viewer;
	private final int srcType;
	private final List<Object> dropped = new ArrayList<Object>();

	public SystemDNDTransferRunnable(Object target, List<?> sources, Viewer viewer, int srcType) {
		super("Drop"); //$NON-NLS-1$
		this.target = target;
		this.sources = sources == null ? new ArrayList<Object>() : new ArrayList<Object>(sources);
		this.viewer = viewer;
		this.srcType = srcType;
	}

	/** Drops the sources; public so that callers may run it in their own thread (monitor may be null). */
	public IStatus run(IProgressMonitor monitor) {
		if (monitor == null)
			monitor = new NullProgressMonitor();
		if (target instanceof SystemScratchpad) {
			for (Object source : sources)
				((SystemScratchpad) target).addChild(source);
			dropped.addAll(sources);
		} else {
			ISystemDragDropAdapter targetAdapter = adapter(target);
			if (targetAdapter == null)
				return new Status(IStatus.ERROR, "org.eclipse.rse.ui", "The target takes no drops: " + target); //$NON-NLS-1$ //$NON-NLS-2$
			ISubSystem targetSubSystem = targetAdapter.getSubSystem(target);
			for (Object source : sources) {
				if (monitor.isCanceled())
					return Status.CANCEL_STATUS;
				ISystemDragDropAdapter sourceAdapter = adapter(source);
				ISubSystem sourceSubSystem = sourceAdapter == null ? null : sourceAdapter.getSubSystem(source);
				boolean sameSystem = sourceSubSystem != null && targetSubSystem != null
						&& sourceSubSystem.getHost() == targetSubSystem.getHost();
				boolean sameSystemType = sourceSubSystem != null && targetSubSystem != null
						&& sourceSubSystem.getHost().getSystemType() == targetSubSystem.getHost().getSystemType();
				if (!targetAdapter.validateDrop(source, target, sameSystem))
					continue;
				Object result = targetAdapter.doDrop(source, target, sameSystemType, sameSystem, srcType, monitor);
				if (result != null)
					dropped.add(result);
			}
		}
		if (viewer != null && viewer.getControl() != null && !viewer.getControl().isDisposed()) {
			viewer.getControl().getDisplay().asyncExec(() -> {
				if (viewer.getControl().isDisposed())
					return;
				if (viewer instanceof StructuredViewer && target != null)
					((StructuredViewer) viewer).refresh(target);
				else
					viewer.refresh();
			});
		}
		return Status.OK_STATUS;
	}

	/** @return what the drop made, one result a source dropped */
	public List<Object> getDroppedObjects() {
		return dropped;
	}

	private static ISystemDragDropAdapter adapter(Object element) {
		return element == null ? null : Platform.getAdapterManager().getAdapter(element, ISystemDragDropAdapter.class);
	}
}
