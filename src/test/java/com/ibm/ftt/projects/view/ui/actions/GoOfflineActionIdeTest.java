package com.ibm.ftt.projects.view.ui.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSProjectOnStandIn;

/**
 * In the running IDE, against the z/OS host's stand-in: Work Offline is disabled on subproject S, then enabled again
 * on the online project P, which it keeps as its selection.
 */
public class GoOfflineActionIdeTest {

	@Test
	public void enabledAgainOnAnOnlineProjectAfterAnUnsupportedItem() throws Exception {
		try (ZOSProjectOnStandIn zos = new ZOSProjectOnStandIn()) {
			boolean[] enabled = new boolean[2];
			Object[] selected = new Object[1];
			Display.getDefault().syncExec(() -> {
				GoOfflineAction offline = new GoOfflineAction();
				Action action = new Action() {
				};
				offline.selectionChanged(action, new StructuredSelection(zos.sub));
				enabled[0] = action.isEnabled();
				offline.selectionChanged(action, new StructuredSelection(zos.project));
				enabled[1] = action.isEnabled();
				selected[0] = offline.getSelection().getFirstElement();
			});
			assertFalse(enabled[0], "disabled on a subproject");
			assertTrue(enabled[1], "enabled on an online project");
			assertEquals(zos.project, selected[0]);
		}
	}
}
