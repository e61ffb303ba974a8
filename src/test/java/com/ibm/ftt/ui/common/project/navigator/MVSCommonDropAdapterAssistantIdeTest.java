package com.ibm.ftt.ui.common.project.navigator;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Constructor;
import java.util.Arrays;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.rse.internal.ui.view.SystemViewDataDragAdapter;
import org.eclipse.rse.internal.ui.view.SystemViewPart;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.navigator.CommonDropAdapterAssistant;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.ui.navigator.CommonViewer;
import org.eclipse.ui.part.PluginTransfer;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSProjectOnStandIn;

/**
 * In the running IDE, with a z/OS project on the stand-in host and a new subproject S1 on its system: member HELLO,
 * dragged out of the Remote Systems view (its drag adapter's plug-in transfer data), dropped on S1 through the drop
 * assistant the z/OS Projects view finds for S1, as the common navigator's drop adapter calls it, is added to S1.
 */
public class MVSCommonDropAdapterAssistantIdeTest {

	@Test
	public void helloDroppedFromRemoteSystemsIsAddedToTheSubProject() throws Exception {
		try (ZOSProjectOnStandIn zos = new ZOSProjectOnStandIn()) {
			ILZOSSubProject s1 = (ILZOSSubProject) zos.registry.getSubProjectFactory("zos-subproject").createSubProject("S1", zos.project); //$NON-NLS-1$ //$NON-NLS-2$
			s1.setSystem(zos.image);
			Display display = PlatformUI.getWorkbench().getDisplay();
			// Lambdas may only capture effectively final locals, so the result and any failure
			// leave the UI thread through one-element arrays.
			String[] result = new String[1];
			// Exceptions thrown inside syncExec are caught there and rethrown on the test thread
			// after it returns.
			Exception[] failure = new Exception[1];
			// The drag's data and the drop use this one type, so the assistant reads exactly what
			// the drag adapter wrote for it.
			TransferData pluginType = PluginTransfer.getInstance().getSupportedTypes()[0];
			display.syncExec(() -> {
				try {
					IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
					// the drag: HELLO selected in Remote Systems, the data its drag adapter sets
					SystemViewPart remote = (SystemViewPart) page.showView(SystemViewPart.ID);
					TreeViewer remoteViewer = (TreeViewer) remote.getSystemView();
					remoteViewer.refresh();
					TreeItem item = null;
					TreeItem[] items = remoteViewer.getTree().getItems();
					// The tree is walked one label at a time down to the member. Each item is
					// expanded before its children are read, since the viewer creates child items
					// only on expansion.
					for (String label : new String[] { zos.image.getName(), "MVS Files", "My Data Sets", "IBMUSER.COBOL", "HELLO.cbl" }) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						item = find(items, label);
						remoteViewer.expandToLevel(item.getData(), 1);
						items = item.getItems();
					}
					remoteViewer.getTree().setSelection(item);
					SystemViewDataDragAdapter drag = new SystemViewDataDragAdapter(remote);
					DragSourceEvent dragEvent = event(DragSourceEvent.class, remoteViewer.getControl());
					// The adapter clears doit to refuse a drag, so it starts true and the
					// assertion checks it stayed so.
					dragEvent.doit = true;
					drag.dragStart(dragEvent);
					assertTrue(dragEvent.doit, "HELLO can be dragged");
					// dragSetData fills data for the event's dataType, so the type has to be set
					// first.
					dragEvent.dataType = pluginType;
					drag.dragSetData(dragEvent);

					// the drop on S1 in the z/OS Projects view
					CommonNavigator view = (CommonNavigator) page.showView("com.ibm.ftt.customizations.systemz.projects.view"); //$NON-NLS-1$
					CommonViewer viewer = view.getCommonViewer();
					viewer.refresh();
					viewer.expandToLevel(zos.project, 1);
					// testFindItem gives something other than a TreeItem when S1 has no item in
					// the tree.
					Widget target = viewer.testFindItem(s1);
					assertTrue(target instanceof TreeItem, "S1 is shown");
					DropTargetEvent dropEvent = event(DropTargetEvent.class, viewer.getControl());
					dropEvent.item = target;
					dropEvent.currentDataType = pluginType;
					dropEvent.dataTypes = new TransferData[] { pluginType };
					dropEvent.operations = DND.DROP_COPY;
					dropEvent.detail = DND.DROP_COPY;
					// The drag's data is handed over directly, in place of an SWT transfer between
					// the two controls.
					dropEvent.data = dragEvent.data;
					StringBuilder done = new StringBuilder();
					for (CommonDropAdapterAssistant assistant : view.getNavigatorContentService().getDnDService()
							.findCommonDropAdapterAssistants(s1, pluginType)) {
						// Other assistants found for S1 are skipped; only the MVS one is checked.
						if (!(assistant instanceof MVSCommonDropAdapterAssistant))
							continue;
						IStatus valid = assistant.validateDrop(s1, DND.DROP_COPY, pluginType);
						done.append("valid ").append(valid.isOK()); //$NON-NLS-1$
						// handleDrop runs only after a valid drop on a supported type, so a
						// successful run yields exactly "valid true, dropped true".
						if (valid.isOK() && assistant.isSupportedType(pluginType))
							done.append(", dropped ").append(assistant.handleDrop(null, dropEvent, s1).isOK()); //$NON-NLS-1$
					}
					result[0] = done.toString();
				} catch (Exception e) {
					failure[0] = e;
				}
			});
			if (failure[0] != null)
				throw failure[0];
			assertTrue(String.valueOf(result[0]).equals("valid true, dropped true"), "the z/OS Projects view's assistant took the drop: " + result[0]); //$NON-NLS-1$ //$NON-NLS-2$
			String members = ""; //$NON-NLS-1$
			// The member can appear after handleDrop returns, so the test polls: at most 200 × 100
			// ms, about 20 s.
			for (int i = 0; i < 200 && !members.contains("HELLO"); i++) { //$NON-NLS-1$
				Thread.sleep(100);
				// members() can be null; that round is skipped and the test polls again.
				if (s1.members() != null)
					members = Arrays.toString(Arrays.stream(s1.members()).map(m -> ((ILogicalResource) m).getName()).toArray());
			}
			// The view is hidden before the last assertion, so it is closed even when HELLO is
			// missing.
			display.syncExec(() -> {
				IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				page.hideView(page.findView("com.ibm.ftt.customizations.systemz.projects.view")); //$NON-NLS-1$
			});
			assertTrue(members.contains("HELLO"), "HELLO is added to S1: " + members); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Labels must match exactly. On a miss the error lists every label seen at that level.
	 */
	private static TreeItem find(TreeItem[] items, String label) {
		StringBuilder seen = new StringBuilder();
		for (TreeItem item : items) {
			if (item.getText().equals(label))
				return item;
			seen.append(item.getText()).append(';');
		}
		throw new AssertionError("no " + label + " among " + seen); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** A drag or drop event on the control, made as SWT makes them (from its package's event class). */
	private static <T> T event(Class<T> type, Widget control) throws Exception {
		// SWT builds the typed drag and drop events only from its DNDEvent class. That class is
		// loaded through SWT's own class loader, and its non-public constructors are opened by
		// reflection.
		Class<?> dndEvent = Class.forName("org.eclipse.swt.dnd.DNDEvent", true, DND.class.getClassLoader()); //$NON-NLS-1$
		Constructor<?> make = dndEvent.getDeclaredConstructor();
		make.setAccessible(true);
		Event event = (Event) make.newInstance();
		event.widget = control;
		event.display = control.getDisplay();
		Constructor<T> typed = type.getDeclaredConstructor(dndEvent);
		typed.setAccessible(true);
		return typed.newInstance(event);
	}
}
