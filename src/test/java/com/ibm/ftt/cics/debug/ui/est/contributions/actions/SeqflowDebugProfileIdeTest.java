package com.ibm.ftt.cics.debug.ui.est.contributions.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.jupiter.api.Test;

/**
 * In the running IDE: Debug Profile on a sequence flow takes the transaction and program of the flow's deployment
 * (navTranid and navProgram of the .sfgen file in deployment's folder of the flow's name).
 */
public class SeqflowDebugProfileIdeTest {

	@Test
	public void sequenceFlowGivesTransactionAndProgram() throws Exception {
		// nanoTime keeps the project name unique per run; the project is deleted in the finally.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("flows" + System.nanoTime());
		project.create(null);
		project.open(null);
		try {
			IFile flow = project.getFile("F1.seqflow");
			flow.create(stream("<flow/>"), true, null);
			IFolder deployment = project.getFolder("deployment");
			deployment.create(true, true, null);
			IFolder app = deployment.getFolder("apps");
			app.create(true, true, null);
			app.getFolder("f1").create(true, true, null);
			// For F1.seqflow the file is deployment/apps/f1/F1.sfgen. Its first nav has an empty
			// navTranid and is passed over in favour of the one with T1 and PG1.
			app.getFolder("f1").getFile("F1.sfgen").create(stream("<gen>\n<nav navTranid=\"\"/>\n<nav navTranid=\"T1\" navProgram=\"PG1\"/>\n</gen>\n"), true, null);

			CICSDebugProfileAction action = new CICSDebugProfileAction();
			action.setDebugProperties(new StructuredSelection(flow));

			assertEquals("T1", action.getTransactionName());
			assertEquals("PG1", action.getProgramName());
			// A sequence flow gives no region: the empty string, not null.
			assertEquals("", action.getRegionName());
		} finally {
			project.delete(true, null);
		}
	}

	private static ByteArrayInputStream stream(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}
}
