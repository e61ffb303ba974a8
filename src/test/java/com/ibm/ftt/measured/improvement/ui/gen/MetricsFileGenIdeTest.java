package com.ibm.ftt.measured.improvement.ui.gen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.measured.improvement.Metrics.MetricsFactory;
import com.ibm.ftt.measured.improvement.Metrics.TaskType;
import com.ibm.ftt.measured.improvement.ui.Activator;
import com.ibm.ftt.measured.improvement.ui.MeasurementImprovementConstants;
import com.ibm.ftt.measured.improvement.ui.preferences.PreferenceConstants;

/**
 * With metrics collection enabled on its preference, a timed task is written to rdz_metrics.xml beside the
 * platform log; with it disabled, a task is dropped.
 */
public class MetricsFileGenIdeTest {

	private static TaskType task(String action) {
		TaskType task = MetricsFactory.eINSTANCE.createTaskType();
		task.setHost("localhost");
		task.setResource("USER.COBOL(PROG1)");
		task.setAction(action);
		task.setMethod(MeasurementImprovementConstants.METHOD_REMOTE);
		return task;
	}

	/** Waits for the writes that generate queued on the display thread. */
	private static void generate(TaskType task) {
		MetricsFileGen.generate(task);
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
		});
	}

	@Test
	void enabledCollectionWritesTheTaskBesideTheLog() throws Exception {
		// The metrics file sits in the folder of the platform log.
		File file = Platform.getLogFileLocation().removeLastSegments(1).append("rdz_metrics.xml").toFile();
		// Removes any earlier run's file, so only this test's tasks are counted.
		file.delete();
		// Collection is disabled first, and this task must not create the file.
		Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.ENABLE_METRICS_COLLECTION, false);
		generate(task(MeasurementImprovementConstants.OPEN));
		assertTrue(!file.exists(), "collection is off: nothing written");

		Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.ENABLE_METRICS_COLLECTION, true);
		generate(task(MeasurementImprovementConstants.SYNTAX_CHECK));
		generate(task(MeasurementImprovementConstants.OPEN));

		// the writes run on the display thread; give a late one a few seconds
		String xml = file.exists() ? Files.readString(file.toPath()) : "";
		// Waits up to 100 × 100 ms = 10 s for two tasks. Splitting "a<task b<task c" gives 3
		// parts, which means 2 tasks.
		for (int i = 0; i < 100 && xml.split("<task ").length - 1 < 2; i++) {
			Thread.sleep(100);
			PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
			});
			xml = file.exists() ? Files.readString(file.toPath()) : "";
		}
		assertTrue(xml.contains("xsi:noNamespaceSchemaLocation=\"rdz_metrics_v1.0.xsd\""), xml);
		assertEquals(2, xml.split("<task ").length - 1, xml);
		// Tasks are written in the order they were generated.
		assertTrue(xml.indexOf("<action>Syntax Check</action>") < xml.indexOf("<action>Open</action>"), xml);
		assertTrue(xml.contains("<id>"), "the workstation's name is the task id: " + xml);
	}
}
