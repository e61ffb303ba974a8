package com.ibm.ftt.common.tracing;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.common.tracing.ui.TracingPreferencePage;

/**
 * The tracer that the test bundle contributes at level FINE shows on the tracing preference page, and its FINE
 * traces, not its FINER ones, go to the .trace file beside the platform log.
 */
public class TraceIdeTest {

	private static final String TRACER = "com.ibm.ftt.code.tests";

	@Test
	void contributedLevelShowsOnThePageAndTracesToTheFile() throws Exception {
		String[] shown = new String[1];
		// The page builds SWT widgets, so it runs on the display thread, and shown carries the
		// level out of the lambda.
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
			Shell shell = new Shell();
			TracingPreferencePage page = new TracingPreferencePage();
			page.init(PlatformUI.getWorkbench());
			page.createControl(shell);
			for (TableItem item : page.tableViewer.getTable().getItems())
				if (TRACER.equals(item.getText(0)))
					shown[0] = item.getText(1);
			shell.dispose();
		});
		assertTrue(TracePlugin.FINE.equals(shown[0]), "level on the page: " + shown[0]);

		// nanoTime makes the text unique, so lines from earlier traces in the same file cannot
		// match it.
		String mark = "traced at " + System.nanoTime();
		Trace.trace(this, TRACER, Trace.FINE, mark);
		// FINER is finer than the contributed FINE, so this line must not reach the file.
		Trace.trace(this, TRACER, Trace.FINER, mark + " finer");
		// The file sits in the platform log's folder and is named .trace.
		File file = Platform.getLogFileLocation().removeLastSegments(1).append(".trace").toFile();
		String trace = Files.readString(file.toPath());
		assertTrue(trace.contains(mark), trace);
		assertFalse(trace.contains(mark + " finer"), trace);
	}
}
