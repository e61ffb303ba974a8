package com.ibm.ftt.measured.improvement.ui.gen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.measured.improvement.Metrics.DocumentRoot;
import com.ibm.ftt.measured.improvement.Metrics.MetricsFactory;
import com.ibm.ftt.measured.improvement.Metrics.ResourceListType;
import com.ibm.ftt.measured.improvement.Metrics.TaskListType;
import com.ibm.ftt.measured.improvement.Metrics.TaskType;
import com.ibm.ftt.measured.improvement.ui.MeasurementImprovementConstants;
import com.ibm.ftt.measured.improvement.ui.Messages;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The metrics file as MetricsFileGen writes it: its own save/load options and the generated
 * Metrics model. The write runs on the workbench display and the file lies beside the platform
 * log, so the steps of its runnable are taken here on a temporary file.
 */
class MetricsFileGenTest {

	@TempDir
	Path dir;

	@SuppressWarnings("unchecked")
	private static Map<Object, Object> options() throws Exception {
		Field f = MetricsFileGen.class.getDeclaredField("emfXmlOpts");
		f.setAccessible(true);
		return (Map<Object, Object>) f.get(null);
	}

	private static TaskType task(String action, String method) {
		TaskType task = MetricsFactory.eINSTANCE.createTaskType();
		task.setHost("sys1.example");
		task.setResource("USER.COBOL(PROG1)");
		task.setAction(action);
		task.setMethod(method);
		return task;
	}

	/** Writes the queued tasks as the generator's runnable does: new file or appended to a loaded one. */
	private static void write(File file, TaskType... tasks) throws Exception {
		XMLResource xmlRes = new XMLResourceImpl(URI.createFileURI(file.getAbsolutePath()));
		DocumentRoot documentRoot;
		TaskListType taskListType;
		if (file.exists()) {
			xmlRes.load(options());
			documentRoot = (DocumentRoot) xmlRes.getContents().get(0);
			taskListType = documentRoot.getTaskList();
		} else {
			documentRoot = MetricsFactory.eINSTANCE.createDocumentRoot();
			taskListType = MetricsFactory.eINSTANCE.createTaskListType();
			documentRoot.setTaskList(taskListType);
		}
		for (TaskType t : tasks) {
			if (t.getTimestamp() == null)
				t.setTimestamp(MetricsFileGen.getTimeStamp());
			if (t.getId() == null)
				t.setId("workstation1");
			taskListType.getTask().add(t);
		}
		documentRoot.getXSISchemaLocation().put(null, "rdz_metrics_v1.0.xsd");
		xmlRes.getContents().add(documentRoot);
		xmlRes.save(options());
	}

	private static EList<TaskType> read(File file) throws Exception {
		XMLResource xmlRes = new XMLResourceImpl(URI.createFileURI(file.getAbsolutePath()));
		xmlRes.load(options());
		return ((DocumentRoot) xmlRes.getContents().get(0)).getTaskList().getTask();
	}

	@Test
	void recordedTaskIsWrittenWithoutNamespaceAndAppendedOnNextWrite() throws Exception {
		File file = dir.resolve("rdz_metrics.xml").toFile();
		write(file, task(MeasurementImprovementConstants.SYNTAX_CHECK, MeasurementImprovementConstants.METHOD_REMOTE));

		String xml = Files.readString(file.toPath());
		assertTrue(xml.contains("xsi:noNamespaceSchemaLocation=\"rdz_metrics_v1.0.xsd\""), xml);
		assertTrue(xml.contains("<taskList"), xml);
		assertTrue(xml.contains("<action>Syntax Check</action>"), xml);
		assertTrue(xml.contains("<task timestamp=\""), xml);
		assertFalse(xml.contains("platform:/resource"), xml);

		TaskType open = task(MeasurementImprovementConstants.OPEN, MeasurementImprovementConstants.CACHE);
		ResourceListType resources = MetricsFactory.eINSTANCE.createResourceListType();
		resources.setName("USER.COPYLIB(BOOK1)");
		open.setResourceList(resources);
		write(file, open);

		EList<TaskType> tasks = read(file);
		assertEquals(2, tasks.size());
		assertEquals("Syntax Check", tasks.get(0).getAction());
		assertEquals("Remote", tasks.get(0).getMethod());
		assertEquals("workstation1", tasks.get(0).getId());
		assertEquals("sys1.example", tasks.get(0).getHost());
		assertEquals("USER.COBOL(PROG1)", tasks.get(0).getResource());
		assertTrue(tasks.get(0).getTimestamp().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d .+"), tasks.get(0).getTimestamp());
		assertEquals("Open", tasks.get(1).getAction());
		assertEquals("USER.COPYLIB(BOOK1)", tasks.get(1).getResourceList().getName());
	}

	/** Roll-over names the backup after the count of rdz_metrics*.xml files, the live one included. */
	@Test
	void rollOverCountsOnlyMetricsXmlFiles() throws Exception {
		for (String name : new String[] { "rdz_metrics.xml", "rdz_metrics_bak_1.xml", "rdz_metrics.xml.tmp", ".trace", "other.xml" })
			Files.writeString(dir.resolve(name), "x");
		File[] metricsFiles = dir.toFile().listFiles(new FileListFilter("rdz_metrics", "xml"));
		assertEquals(2, metricsFiles.length);
	}

	@Test
	void preferencePageTextsAreBound() {
		for (String text : new String[] { Messages.METRICS_COLLECTION_DESCRIPTION, Messages.ENABLE_METRICS_COLLECTION, Messages.MAX_METRICS_FILE_SIZE })
			assertFalse(text == null || text.startsWith("NLS missing message"), text);
	}
}
