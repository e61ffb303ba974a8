package idetest;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;
import org.junit.platform.engine.DiscoverySelector;
import org.junit.platform.engine.discovery.ClassSelector;
import org.junit.platform.engine.discovery.DiscoverySelectors;
import org.junit.platform.launcher.TestExecutionListener;
import org.junit.platform.launcher.TestIdentifier;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;
import org.junit.platform.launcher.core.LauncherFactory;
import org.junit.platform.launcher.listeners.SummaryGeneratingListener;
import org.junit.platform.launcher.listeners.TestExecutionSummary;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Runs the tests that need the running IDE, the classes named *IdeTest of the test bundle, once the workbench is
 * up; writes their summary to the file named by the system property ide.tests.report, then closes the workbench.
 * The system property ide.tests.only (class simple names, comma-separated) runs only those classes.
 */
public class IdeTests implements IStartup {

	public void earlyStartup() {
		String report = System.getProperty("ide.tests.report");
		if (report == null)
			return;
		// On a thread of its own, not the early startup job's: the workbench runs a syncExec of a thread that owns a
		// lock without handing back what it throws, and the tests wait for other jobs to end.
		Thread tests = new Thread(() -> run(report), "IDE tests");
		tests.setContextClassLoader(IdeTests.class.getClassLoader());
		tests.start();
	}

	private void run(String report) {
		String summaryText;
		try {
			Bundle bundle = FrameworkUtil.getBundle(IdeTests.class);
			List<DiscoverySelector> selectors = new ArrayList<>();
			Enumeration<URL> entries = bundle.findEntries("classes", "*IdeTest.class", true);
			while (entries != null && entries.hasMoreElements()) {
				String path = entries.nextElement().getPath();
				String name = path.substring("/classes/".length(), path.length() - ".class".length()).replace('/', '.');
				String only = System.getProperty("ide.tests.only");
				if (only != null && !("," + only + ",").contains("," + name.substring(name.lastIndexOf('.') + 1) + ","))
					continue;
				selectors.add(DiscoverySelectors.selectClass(bundle.loadClass(name)));
			}
			// by name, so that every machine runs them in one order (the bundle's entries come in its file system's)
			selectors.sort(Comparator.comparing(selector -> ((ClassSelector) selector).getClassName()));
			// The workbench's handlers only log what a runnable throws; rethrown, a failure inside a test's syncExec
			// reaches the test.
			Display display = PlatformUI.getWorkbench().getDisplay();
			display.syncExec(() -> {
				display.setRuntimeExceptionHandler(e -> { throw e; });
				display.setErrorHandler(e -> { throw e; });
			});
			SummaryGeneratingListener listener = new SummaryGeneratingListener();
			// each test named in the log as it starts: a run that hangs shows where (.ci/run)
			TestExecutionListener names = new TestExecutionListener() {
				public void executionStarted(TestIdentifier test) {
					if (test.isTest())
						System.out.println("IDE test: " + test.getUniqueId());
				}
			};
			LauncherFactory.create().execute(LauncherDiscoveryRequestBuilder.request().selectors(selectors).build(), listener, names);
			TestExecutionSummary summary = listener.getSummary();
			StringWriter out = new StringWriter();
			summary.printFailuresTo(new PrintWriter(out), 25);
			summaryText = out + "IDE: " + summary.getTestsSucceededCount() + " passed, " + summary.getTotalFailureCount()
					+ " failed\n";
		} catch (Throwable e) {
			StringWriter out = new StringWriter();
			e.printStackTrace(new PrintWriter(out));
			summaryText = out + "IDE: 0 passed, 1 failed\n";
		}
		try {
			Files.write(Paths.get(report), summaryText.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
		}
		PlatformUI.getWorkbench().getDisplay().asyncExec(() -> PlatformUI.getWorkbench().close());
	}
}
