package com.ibm.ftt.ui.common.project.navigator;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.ui.navigator.CommonViewer;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSProjectOnStandIn;

/**
 * In the running IDE, with a z/OS project whose subproject S holds IBMUSER.COBOL on the stand-in host: the z/OS
 * Projects view shows the project, S, the data set and its member HELLO.
 */
public class MVSTreeContentProviderIdeTest {

	@Test
	public void projectsViewShowsProjectSubProjectDataSetAndMember() throws Exception {
		try (ZOSProjectOnStandIn zos = new ZOSProjectOnStandIn()) {
			Display display = PlatformUI.getWorkbench().getDisplay();
			List<String> labels = new ArrayList<>();
			// An exception on the UI thread is kept here and rethrown after syncExec.
			Exception[] failure = new Exception[1];
			display.syncExec(() -> {
				try {
					IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
					CommonNavigator view = (CommonNavigator) page.showView("com.ibm.ftt.customizations.systemz.projects.view"); //$NON-NLS-1$
					CommonViewer viewer = view.getCommonViewer();
					viewer.refresh();
					// Three levels below the project reach S, the data set and its member.
					viewer.expandToLevel(zos.project, 3);
					// collect only sees items the viewer has created, which is why the expansion
					// comes first.
					for (TreeItem item : viewer.getTree().getItems())
						collect(item, labels);
					// Hiding is skipped when an earlier step throws.
					page.hideView(view);
				} catch (Exception e) {
					failure[0] = e;
				}
			});
			if (failure[0] != null)
				throw failure[0];
			String shown = labels.toString();
			assertTrue(labels.contains(zos.projectName), shown);
			// S and HELLO are matched by prefix, since their labels carry more text after the
			// name.
			assertTrue(labels.stream().anyMatch(label -> label.startsWith("S ")), shown); //$NON-NLS-1$
			assertTrue(labels.contains("IBMUSER.COBOL"), shown); //$NON-NLS-1$
			assertTrue(labels.stream().anyMatch(label -> label.startsWith("HELLO")), shown); //$NON-NLS-1$
		}
	}

	private static void collect(TreeItem item, List<String> labels) {
		labels.add(item.getText());
		for (TreeItem child : item.getItems())
			collect(child, labels);
	}
}
