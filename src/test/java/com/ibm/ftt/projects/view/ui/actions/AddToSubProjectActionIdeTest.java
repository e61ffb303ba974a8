package com.ibm.ftt.projects.view.ui.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSProjectOnStandIn;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * In the running IDE, against the z/OS host's stand-in: Add to Subproject is disabled on project P, then enabled
 * again on the data set IBMUSER.COBOL of S's connection, which it keeps as its selection.
 */
public class AddToSubProjectActionIdeTest {

	@Test
	public void enabledAgainOnADataSetAfterAnUnsupportedItem() throws Exception {
		try (ZOSProjectOnStandIn zos = new ZOSProjectOnStandIn()) {
			MVSFileSubSystem mvs = null;
			for (ISubSystem subSystem : zos.host.getSubSystems())
				if (subSystem instanceof MVSFileSubSystem)
					mvs = (MVSFileSubSystem) subSystem;
			MVSFileResource cobol = mvs.getRemoteFileObject("IBMUSER.COBOL");
			boolean[] enabled = new boolean[2];
			Object[] selected = new Object[1];
			Display.getDefault().syncExec(() -> {
				AddToSubProjectAction add = new AddToSubProjectAction();
				Action action = new Action() {
				};
				add.selectionChanged(action, new StructuredSelection(zos.project));
				enabled[0] = action.isEnabled();
				add.selectionChanged(action, new StructuredSelection(cobol));
				enabled[1] = action.isEnabled();
				selected[0] = add.getSelection().getFirstElement();
			});
			assertFalse(enabled[0], "disabled on a project");
			assertTrue(enabled[1], "enabled on a data set of the subproject's connection");
			assertEquals(cobol, selected[0]);
		}
	}
}
