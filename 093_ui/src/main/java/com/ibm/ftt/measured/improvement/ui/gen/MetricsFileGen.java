package com.ibm.ftt.measured.improvement.ui.gen;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.measured.improvement.Metrics.DocumentRoot;
import com.ibm.ftt.measured.improvement.Metrics.MetricsFactory;
import com.ibm.ftt.measured.improvement.Metrics.MetricsPackage;
import com.ibm.ftt.measured.improvement.Metrics.TaskListType;
import com.ibm.ftt.measured.improvement.Metrics.TaskType;
import com.ibm.ftt.measured.improvement.ui.Activator;
import com.ibm.ftt.measured.improvement.ui.preferences.PreferenceConstants;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLMapImpl;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Collects task records and appends them to an XML metrics file next to the platform log, rolling
 * the file over when it grows past the size limit.
 */
public class MetricsFileGen {

	private static File metricsFile = null;
	private static MetricsFactory factory = MetricsFactory.eINSTANCE;
	private static HashMap emfXmlOpts = new HashMap();
	private static String METRICS_FILE_WO_EXT = "rdz_metrics";
	private static String METRICS_XSD_V10 = "rdz_metrics_v1.0.xsd";
	
	static {
		emfXmlOpts.put(XMLResource.OPTION_EXTENDED_META_DATA, Boolean.TRUE);
		emfXmlOpts.put(XMLResource.OPTION_ENCODING, "UTF-8");
		emfXmlOpts.put(XMLResource.OPTION_KEEP_DEFAULT_CONTENT, Boolean.TRUE);
		emfXmlOpts.put(XMLResource.OPTION_SCHEMA_LOCATION, Boolean.TRUE);
		// Along with the schema-location option, this writes the schema as a no-namespace
		// location, matching the null-key entry added before saving.
		emfXmlOpts.put("noNamespaceSchemaLocation", Boolean.TRUE);
		
		// get rid of namespace of the metrics file; load uses the
		// metrics package as the no-namespace package to find the elements
		XMLMapImpl xmlMap = new XMLMapImpl();
		xmlMap.setNoNamespacePackage(MetricsPackage.eINSTANCE);
		emfXmlOpts.put(XMLResource.OPTION_XML_MAP, xmlMap);
	}

	// Tasks waiting to be written out to the metrics file.
	private static ArrayList<TaskType> arrayList = new ArrayList<TaskType>();


	/**
	 * 
	 * @param task is a TaskType type which represents the task metadata (start_time,
	 * end_time, task_name, id)
	 */

	public static synchronized void generate(TaskType task) {
	
		// When collection is off the task is dropped, not queued.
		boolean generateMetrics = Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.ENABLE_METRICS_COLLECTION);
		if (! generateMetrics)
			return;	
			
		// Tasks queue here under the class lock and are written later on the UI thread, so several
		// tasks can go out in one write.
		arrayList.add(task);
		
		Display display = PlatformUI.getWorkbench().getDisplay();
		// The write runs on the UI thread after this call returns; the queue can already be empty
		// when it runs if an earlier run wrote it.
		display.asyncExec(new Runnable() {
					public void run() {
						// This also sets metricsFile, which the lines below read, so it must come
						// first.
						checkMetricsFileSize();
				
						if (arrayList.isEmpty()) {
							Trace.trace(this, "com.ibm.ftt.measured.improvement", Trace.FINE, "task array is empty");
							return;
						}

						Trace.trace(this, "com.ibm.ftt.measured.improvement", Trace.FINE, arrayList.toString());
						
						XMLResource xmlRes = new XMLResourceImpl(URI.createFileURI(metricsFile.getAbsolutePath()));
						
						DocumentRoot documentRoot = null;
						TaskListType taskListType = null;
						
						if (metricsFile.exists()) {
							try {

								xmlRes.load(emfXmlOpts);
								
								// Navigate to TaskListType element way down in file
								documentRoot = (DocumentRoot) xmlRes.getContents().get(0);
								taskListType = documentRoot.getTaskList();

							} catch (IOException e) {
								e.printStackTrace();
								return;
							}
						} else {
							
							// This is for the first time; create the elements
							// otherwise we get a null pointer exception when we
							// add tasks.
							documentRoot = factory.createDocumentRoot();
							taskListType  = factory.createTaskListType();
							documentRoot.setTaskList(taskListType);
						}

						synchronized (MetricsFileGen.class) {
						Iterator<TaskType> iterator = arrayList.iterator();
						while (iterator.hasNext()) {
							TaskType t = iterator.next();
							// we set two IDs: timestamp which is datetime of the task
							// and id which is hostname of the computer the task was run on.
							if (t.getTimestamp() == null || "".equals(t.getTimestamp()))
								t.setTimestamp(getTimeStamp());
							
							if (t.getId() == null || "".equals(t.getId()))
								t.setId(getLocalHostName());

							taskListType.getTask().add(t);
						}
						
						// Cleared only after every queued task is added to the document.
						arrayList.clear();
						}
						
						// Add the schemaLocation entry for namespaceless XML file
						documentRoot.getXSISchemaLocation().put(null, METRICS_XSD_V10);
						
						// Replace the root contents
						xmlRes.getContents().add(documentRoot);
						
						try {;
							xmlRes.save(emfXmlOpts);
							Trace.trace(this, "com.ibm.ftt.measured.improvement", Trace.FINE, "task array is empty");
						} catch (IOException ioe) {
							LogUtil.log(IStatus.ERROR, ioe.getMessage(), "com.ibm.ftt.measured.improvement.ui", ioe);
						}
					}
		
					
				}
		);
	}
	
	/**
	 * Points metricsFile at rdz_metrics.xml in the log folder and moves it aside once it is larger
	 * than the limit in KB.
	 */
	private static void checkMetricsFileSize () {
		
		// Rename the metrics file to rdz_metrics_bak_<n>.xml and start a new one
		// each time the metrics file size exceeds maxMetricsFileSize (in KB).
		metricsFile = Platform.getLogFileLocation().removeLastSegments(1).append(METRICS_FILE_WO_EXT + ".xml").toFile();
		if (metricsFile.exists()) {
			
			long size = metricsFile.length();
			String maxFileSize = Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.MAX_METRICS_FILE_SIZE);
			// The preference holds KB, e.g. "1000" gives 1,024,000 bytes; text that is not a
			// number throws NumberFormatException.
			int maxFileSizeValue = (new Integer(maxFileSize).intValue()) * 1024;
			
			if (size > maxFileSizeValue) {
				
				// The count includes rdz_metrics.xml itself and earlier backups, so with the live
				// file and two backups the new one is rdz_metrics_bak_3.xml.
				File[] metricsFiles = metricsFile.getParentFile().listFiles(new FileListFilter(METRICS_FILE_WO_EXT, "xml"));
				int numOfMetricsFiles = metricsFiles.length;
				String backupFileName = METRICS_FILE_WO_EXT + "_bak_" + numOfMetricsFiles + ".xml";
				// replaceFirst treats the file name as a regex, and this swaps its first match
				// anywhere in the path.
				String backupFilePath = metricsFile.getPath().replaceFirst(metricsFile.getName(), backupFileName);
				if (!metricsFile.renameTo(new File(backupFilePath)))
					LogUtil.log(IStatus.ERROR, "Unable to rename " + metricsFile.getPath() + " to " + backupFilePath, "com.ibm.ftt.measured.improvement.ui");
				// A new File with the usual name; if the rename failed it is still the old,
				// oversized file.
				metricsFile = new File (metricsFile.getParentFile().getPath() + '/' + METRICS_FILE_WO_EXT + ".xml");
			}
		}
	}
	
	public static String getTimeStamp() {
		
		Date date= new Date();
		// Example output: "2024-01-31 13:05:09 UTC", in the default time zone and locale.
		String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss z";
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		return sdf.format(date);
		
	}
	
	public static String getLocalHostName() {
		
		try {
			InetAddress addr = InetAddress.getLocalHost();
			return addr.getHostName();
		} catch (UnknownHostException e) {
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.ftt.measured.improvement.ui", e);
		}
		// When the host cannot be resolved, returns an empty string and the task id stays blank.
		return "";
	}
}
