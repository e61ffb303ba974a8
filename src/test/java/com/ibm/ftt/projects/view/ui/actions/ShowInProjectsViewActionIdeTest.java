package com.ibm.ftt.projects.view.ui.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.rse.internal.files.ui.history.RemoteEditHistoryResource;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.navigator.CommonNavigator;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSProjectOnStandIn;

/**
 * In the running IDE: Show in z/OS Projects on the edit history entry of HELLO, a member of subproject S, selects HELLO
 * in the z/OS Projects view.
 */
public class ShowInProjectsViewActionIdeTest {

	@Test
	public void theEditedMemberIsSelectedInTheView() throws Exception {
		Display display = Display.getDefault();
		try (ZOSProjectOnStandIn zos = new ZOSProjectOnStandIn()) {
			ILZOSDataSetMember hello = (ILZOSDataSetMember) zos.pds.members()[0];
			CommonNavigator[] view = new CommonNavigator[1];
			boolean[] enabled = new boolean[1];
			display.syncExec(() -> {
				try {
					// The view is shown before the action runs, so its viewer's selection can be
					// read below.
					IWorkbenchPage page = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
					view[0] = (CommonNavigator) page.showView("com.ibm.ftt.customizations.systemz.projects.view"); //$NON-NLS-1$
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				ShowInProjectsViewAction show = new ShowInProjectsViewAction();
				Action action = new Action() {
				};
				// The action gets the edit history entry that wraps HELLO, not HELLO itself.
				show.selectionChanged(action, new StructuredSelection(new RemoteEditHistoryResource(hello)));
				enabled[0] = action.isEnabled();
				show.run(action);
			});
			assertTrue(enabled[0]);
			List<?>[] selected = new List<?>[1];
			long end = System.currentTimeMillis() + 20000;
			// Reads the selection at least once, then every 200 ms while it is empty, for up to 20
			// s.
			do {
				Thread.sleep(200);
				display.syncExec(() -> selected[0] = ((IStructuredSelection) view[0].getCommonViewer().getSelection()).toList());
			} while (selected[0].isEmpty() && System.currentTimeMillis() < end);
			// Hidden before the assertion, so a failure does not leave the view open.
			display.syncExec(() -> view[0].getSite().getPage().hideView(view[0]));
			assertEquals(List.of(hello), selected[0]);
		}
	}
}
