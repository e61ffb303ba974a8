package com.ibm.ftt.dbbz.integration.zbuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.dbbz.integration.DBBzIntegrationPlugin;
import com.ibm.ftt.properties.IDBBzUserBuildConstants;
import com.ibm.zapp.schema.Profile;

import standin.ssh.SshFileSubSystem;

/**
 * In the running IDE, against the z/OS host's stand-in (a temporary folder): the ZAPP build dbb-build of
 * P/zapp.yaml run on P/src/A.cbl with a full upload: the project's files (not its .git) are uploaded into the user
 * build workspace, the profile's command runs with its variables resolved (the build tool's stand-in), the log file
 * it names is downloaded into the local log folder, and the build is kept as the file's user selected build. A
 * pattern with a wildcard downloads each log file it matches.
 */
public class DBBzZBuilderUserBuildJobIdeTest {

	@Test
	public void aZappBuildUploadsTheApplicationAndRunsTheProfileCommand() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-zapp").toFile();
		File localLogs = Files.createTempDirectory("zapp-logs").toFile();
		// System.setProperty returns the previous value, or null if there was none; the outer
		// finally puts that value back, or clears the property, so later tests see the setting
		// they had before.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		IPreferenceStore store = DBBzIntegrationPlugin.getDefault().getPreferenceStore();
		// keys and values are parallel arrays. values[i] is stored under
		// "com.ibm.ftt.dbbz.integration." plus keys[i], and saved[i] keeps the earlier value of
		// that same key.
		String[] keys = { "DBB_HOME", "DBB_WORKSPACE", "DBB_LOG_DIRECTORY", "LOCAL_LOG_DIRECTORY" };
		String[] values = { "/usr/lpp/dbb", "/u/ibmuser/zb", "/u/ibmuser/zb/logs", localLogs.getPath() };
		String[] saved = new String[keys.length];
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			// The user id and password in this file match the ones the connector sets before it
			// connects.
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			// /u/ibmuser/zb is the DBB_WORKSPACE value; host paths live under uss/, so the upload
			// is later read from uss/u/ibmuser/zb/<project>.
			new File(hostFolder, "uss/u/ibmuser/zb").mkdirs();
			File tool = new File(hostFolder, "uss/usr/lpp/dbb/bin/groovyz");
			tool.getParentFile().mkdirs();
			// The profile's command "$DBB_HOME/bin/groovyz" with DBB_HOME=/usr/lpp/dbb names this
			// copy, so it is made executable.
			Files.copy(new File(new File(System.getProperty("osgi.launcherPath")).getParentFile(), "bin/groovyz").toPath(), tool.toPath());
			tool.setExecutable(true);
			for (int i = 0; i < keys.length; i++) {
				saved[i] = store.getString("com.ibm.ftt.dbbz.integration." + keys[i]);
				store.setValue("com.ibm.ftt.dbbz.integration." + keys[i], values[i]);
			}
			// This makes ${zopeneditor.userbuild.userSettings.dbbHlq} resolve to IBMUSER.ZB, which
			// the log check expects as "HLQ: IBMUSER.ZB".
			InstanceScope.INSTANCE.getNode("com.ibm.systemz.zapp").put("userVariables", "dbbHlq=IBMUSER.ZB\n");

			// The nanoTime suffix gives each run its own project in the shared workspace; the same
			// name is used as the application.
			String p = "zapp" + System.nanoTime();
			IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(p);
			project.create(null);
			project.open(null);
			// A .git folder with a file in it, so the test can show that the upload leaves it out.
			project.getFolder(".git").create(true, true, null);
			create(project.getFile(".git/config"), "[core]\n");
			create(project.getFile(".gitattributes"), "*.cbl zos-working-tree-encoding=ibm-1047 git-encoding=utf-8\n");
			// ${...} variables are filled from the settings and the profile, while $DBB_HOME is
			// left for the shell. With ${buildFile.basename}.log, src/A.cbl gives the log file
			// A.log.
			create(project.getFile("zapp.yaml"), "name: " + p + "\nprofiles:\n"
					+ "  - name: dbb-build\n    type: dbb\n    settings:\n      application: " + p + "\n"
					+ "      command: \"$DBB_HOME/bin/groovyz\"\n"
					+ "      buildScriptPath: \"${zopeneditor.userbuild.userSettings.dbbWorkspace}/${application}/build/build.groovy\"\n"
					+ "      buildScriptArgs:\n"
					+ "        - \"--sourceDir ${zopeneditor.userbuild.userSettings.dbbWorkspace}\"\n"
					+ "        - \"--workDir ${zopeneditor.userbuild.userSettings.dbbLogDir}\"\n"
					+ "        - \"--hlq ${zopeneditor.userbuild.userSettings.dbbHlq}\"\n"
					+ "        - \"--userBuild\"\n"
					+ "      logFilePatterns:\n        - \"${buildFile.basename}.log\"\n");
			project.getFolder("src").create(true, true, null);
			project.getFolder("build").create(true, true, null);
			IFile a = create(project.getFile("src/A.cbl"), "       PROGRAM-ID. A.\n");
			create(project.getFile("build/build.groovy"), "println 'build'\n");

			String name = "zapp" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			// the connection's start-up work queued for the UI thread runs while it is connected
			org.eclipse.swt.widgets.Display.getDefault().syncExec(() -> {
			});
			// Ties the file to the connection created above, by the host's name.
			a.setPersistentProperty(IDBBzUserBuildConstants.ZOS_CONNECTION_QNAME, name);
			try {
				List<IResource> files = Arrays.asList(a);
				DBBzZBuilderUserBuildJob job = new DBBzZBuilderUserBuildJob("dbb-build", files, DBBzZBuilderUserBuildJob.RUN_USER_BUILD_WITH_FULL_UPLOAD);
				job.schedule();
				// join waits for the job to end, so getResult is set when it is read.
				job.join();
				assertEquals(IStatus.OK, job.getResult().getSeverity(), String.valueOf(job.getResult()));

				File workspace = new File(hostFolder, "uss/u/ibmuser/zb/" + p);
				assertTrue(new File(workspace, "src/A.cbl").isFile() && new File(workspace, "build/build.groovy").isFile()
						&& new File(workspace, "zapp.yaml").isFile(), "the application is uploaded");
				assertFalse(new File(workspace, ".git").exists(), "not the repository's own files");
				String log = Files.readString(new File(localLogs, "A.log").toPath());
				// dbbWorkspace /u/ibmuser/zb, application p and build/build.groovy give
				// /u/ibmuser/zb/<p>/build/build.groovy.
				assertTrue(log.contains("Build script: /u/ibmuser/zb/" + p + "/build/build.groovy"), log);
				assertTrue(log.contains("Source: /u/ibmuser/zb/" + p + "/src/A.cbl") && log.contains("HLQ: IBMUSER.ZB"), log);
				// Each entry is the file's full path and the profile name joined by '|', for
				// example "/<p>/src/A.cbl|dbb-build".
				assertTrue(Arrays.asList(DBBzIntegrationPlugin.getDefault().getDialogSettings().getArray(DBBzZBuilderUserBuildJob.USER_SELECTED_BUILD_FILES))
						.contains("/" + p + "/src/A.cbl|dbb-build"));

			} finally {
				// Lets UI work that the build queued run before the connection goes away.
				org.eclipse.swt.widgets.Display.getDefault().syncExec(() -> {
				});
				connector.disconnect(new NullProgressMonitor());
			}
		} finally {
			for (int i = 0; i < keys.length; i++)
				store.setValue("com.ibm.ftt.dbbz.integration." + keys[i], saved[i] == null ? "" : saved[i]);
			// Removes the user variable so later tests do not resolve dbbHlq from it.
			InstanceScope.INSTANCE.getNode("com.ibm.systemz.zapp").remove("userVariables");
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}

	@Test
	public void theLogFilesAPatternMatchesAreDownloaded() throws Exception {
		File logs = Files.createTempDirectory("zapp-host-logs").toFile();
		File localLogs = Files.createTempDirectory("zapp-logs").toFile();
		for (String name : new String[] { "A.log", "B.log", "A.txt" })
			Files.writeString(new File(logs, name).toPath(), name + "\n");
		DBBzZBuilderUserBuildJob job = new DBBzZBuilderUserBuildJob("dbb-build", List.<IResource>of(), DBBzZBuilderUserBuildJob.RUN_USER_BUILD);
		// No connection here: the private fields are set by reflection, and only downloadLogFiles
		// runs.
		Object settings = access(DBBzZBuilderUserBuildJob.class.getDeclaredField("settings")).get(job);
		access(DBBzBuilderSettings.class.getDeclaredMethod("setDbbLogDir", String.class)).invoke(settings, logs.getPath());
		access(DBBzBuilderSettings.class.getDeclaredMethod("setLocalLogDir", String.class)).invoke(settings, localLogs.getPath());
		access(DBBzZBuilderUserBuildJob.class.getDeclaredField("profile")).set(job,
				new Profile("dbb-build", "dbb", Map.<String, Object>of("logFilePatterns", List.of("*.log"))));
		access(DBBzZBuilderUserBuildJob.class.getDeclaredField("fileSubSystem")).set(job, new SshFileSubSystem(null, null));

		access(DBBzZBuilderUserBuildJob.class.getDeclaredMethod("downloadLogFiles")).invoke(job);

		// File.list has no set order, so the names are sorted before comparing.
		String[] downloaded = localLogs.list();
		Arrays.sort(downloaded);
		assertEquals(List.of("A.log", "B.log"), Arrays.asList(downloaded));
	}

	private static <T extends java.lang.reflect.AccessibleObject> T access(T member) {
		member.setAccessible(true);
		return member;
	}

	private static IFile create(IFile file, String text) throws Exception {
		file.create(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), true, null);
		return file;
	}
}
