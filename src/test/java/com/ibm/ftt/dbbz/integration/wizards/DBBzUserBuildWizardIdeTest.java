package com.ibm.ftt.dbbz.integration.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.MessageConsole;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.dbbz.integration.DBBzIntegrationPlugin;
import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildIntermediateValues;
import com.ibm.ftt.dbbz.integration.util.SaveErrorDialog;
import com.ibm.ftt.properties.IDBBzUserBuildConstants;

/**
 * In the running IDE, against the z/OS host's stand-in (a temporary folder): the user build of P/src/A.cbl, as the
 * rebuild command runs the wizard (pages made, Finish): the file and the build script are uploaded into the sandbox
 * /u/ibmuser/sb under their workspace paths, the build command the table page builds runs in the z/OS UNIX shell
 * (the build tool's stand-in, $DBB_HOME/bin/groovyz), its output goes to the user build console, and the build's log
 * is downloaded and shown. The user build of the whole project P uploads all its files and builds each source file.
 */
public class DBBzUserBuildWizardIdeTest {

	@Test
	public void aFileIsUploadedIntoTheSandboxAndBuiltInTheUnixShell() throws Exception {
		userBuild(false);
	}

	@Test
	public void aWholeProjectIsUploadedIntoTheSandboxAndBuiltInTheUnixShell() throws Exception {
		userBuild(true);
	}

	private void userBuild(boolean wholeProject) throws Exception {
		File hostFolder = Files.createTempDirectory("zos-dbb").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		String oldHome = DBBzIntegrationPlugin.getDefault().getPreferenceStore().getString("com.ibm.ftt.dbbz.integration.DBB_HOME");
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			new File(hostFolder, "uss/u/ibmuser/sb").mkdirs();
			File tool = new File(hostFolder, "uss/usr/lpp/dbb/bin/groovyz");
			tool.getParentFile().mkdirs();
			Files.copy(new File(new File(System.getProperty("osgi.launcherPath")).getParentFile(), "bin/groovyz").toPath(), tool.toPath());
			tool.setExecutable(true);
			DBBzIntegrationPlugin.getDefault().getPreferenceStore().setValue("com.ibm.ftt.dbbz.integration.DBB_HOME", "/usr/lpp/dbb");

			// a project in its own git work tree, with its attributes file
			String p = "dbb" + System.nanoTime();
			IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(p);
			project.create(null);
			project.open(null);
			project.getFolder(".git").create(true, true, null);
			create(project.getFile(".gitattributes"), "*.cbl zos-working-tree-encoding=ibm-1047 git-encoding=utf-8\n"
					+ "*.groovy zos-working-tree-encoding=ibm-1047 git-encoding=utf-8\n");
			project.getFolder("src").create(true, true, null);
			project.getFolder("build").create(true, true, null);
			String cobol = "       IDENTIFICATION DIVISION.\n       PROGRAM-ID. A.\n       PROCEDURE DIVISION.\n           GOBACK.\n";
			IFile a = create(project.getFile("src/A.cbl"), cobol);
			IFile b = create(project.getFile("src/B.cbl"), cobol.replace("A.", "B."));
			IResource target = wholeProject ? project : a;
			create(project.getFile("build/build.groovy"), "println 'build'\n");

			String name = "dbb" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			// the connection's start-up work queued for the UI thread runs while it is connected
			org.eclipse.swt.widgets.Display.getDefault().syncExec(() -> {
			});
			// the settings of an earlier user build of the file (of the project)
			target.setPersistentProperty(IDBBzUserBuildConstants.ZOS_CONNECTION_QNAME, name);
			target.setPersistentProperty(IDBBzUserBuildConstants.LOCAL_BUILD_SCRIPT_QNAME, "/" + p + "/build/build.groovy");
			target.setPersistentProperty(IDBBzUserBuildConstants.IS_LOCAL_BUILD_SCRIPT_QNAME, "true");
			target.setPersistentProperty(IDBBzUserBuildConstants.BUILD_SANDBOX_QNAME, "/u/ibmuser/sb");
			target.setPersistentProperty(IDBBzUserBuildConstants.RESOURCE_PREFIX_QNAME, "IBMUSER.DBB");
			target.setPersistentProperty(IDBBzUserBuildConstants.WORK_FOLDER_NAME_PREFERENCE, "/u/ibmuser/sb/work");
			try {
				Display display = PlatformUI.getWorkbench().getDisplay();
				boolean[] finished = new boolean[1];
				WizardDialog[] dialog = new WizardDialog[1];
				display.syncExec(() -> {
					try {
						List<IResource> files = new ArrayList<IResource>(List.of(target));
						DBBzUserBuildWizard wizard = new DBBzUserBuildWizard(files, new ArrayList<String>(List.of(name)),
								new DBBzUserBuildIntermediateValues());
						dialog[0] = new WizardDialog(display.getActiveShell(), wizard);
						dialog[0].create();
						dialog[0].addPageChangedListener(wizard);
						wizard.setQuickBuild(true);
						finished[0] = wizard.performFinish();
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				});
				assertTrue(finished[0], "Finish");

				// the build's end shows its log in an information dialog: close it
				String[] shown = new String[1];
				for (int i = 0; i < 600 && shown[0] == null; i++) {
					Thread.sleep(100);
					display.syncExec(() -> {
						for (Shell shell : display.getShells()) // the wizard's shell bears the same title
							if (shell.getData() instanceof SaveErrorDialog && Messages.UserBuildWizard_Info_Title.equals(shell.getText())) {
								shown[0] = shell.getText();
								shell.close();
							}
					});
				}
				for (int i = 0; i < 300 && running(); i++)
					Thread.sleep(100);
				display.syncExec(() -> dialog[0].close());
				assertEquals(Messages.UserBuildWizard_Info_Title, shown[0], "the build's log is shown");

				File uploaded = new File(hostFolder, "uss/u/ibmuser/sb/" + p + "/src/A.cbl");
				assertEquals(cobol, Files.readString(uploaded.toPath()));
				assertTrue(new File(hostFolder, "uss/u/ibmuser/sb/" + p + "/build/build.groovy").isFile(), "the build script is uploaded");
				assertEquals(wholeProject, new File(hostFolder, "uss/u/ibmuser/sb/" + p + "/src/B.cbl").isFile(), "all the project's files are uploaded");
				assertEquals(wholeProject, new File(hostFolder, "uss/u/ibmuser/sb/work/B.log").isFile(), "each source file of the project is built");
				String log = Files.readString(new File(hostFolder, "uss/u/ibmuser/sb/work/A.log").toPath());
				assertTrue(log.contains("Build script: /u/ibmuser/sb/" + p + "/build/build.groovy"), log);
				assertTrue(log.contains("Source: /u/ibmuser/sb/" + p + "/src/A.cbl (4 lines)"), log);
				assertTrue(log.contains("HLQ: IBMUSER.DBB") && log.contains("User build: yes"), log);

				String[] console = new String[1];
				for (int i = 0; i < 50 && (console[0] == null || !console[0].contains("** Build finished")); i++) {
					display.syncExec(() -> {
						for (IConsole c : ConsolePlugin.getDefault().getConsoleManager().getConsoles())
							if (c instanceof MessageConsole && Messages.GitUserBuildJob_Console_Title.equals(c.getName()))
								console[0] = ((MessageConsole) c).getDocument().get();
					});
					Thread.sleep(100);
				}
				assertTrue(console[0] != null && console[0].contains("*** Building file " + p + "/src/A.cbl")
						&& console[0].contains("** Build finished"), String.valueOf(console[0]));
				assertEquals(wholeProject, console[0].contains("*** Building file " + p + "/src/B.cbl"), console[0]);
				// the settings are kept on the file (the project) for the next build
				assertEquals("/u/ibmuser/sb", target.getPersistentProperty(IDBBzUserBuildConstants.BUILD_SANDBOX_QNAME));
			} finally {
				org.eclipse.swt.widgets.Display.getDefault().syncExec(() -> {
				});
				connector.disconnect(new NullProgressMonitor());
			}
		} finally {
			DBBzIntegrationPlugin.getDefault().getPreferenceStore().setValue("com.ibm.ftt.dbbz.integration.DBB_HOME", oldHome);
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}

	private static boolean running() {
		for (Job job : Job.getJobManager().find(null))
			if (job instanceof com.ibm.ftt.dbbz.integration.operations.DBBzUserBuildJob)
				return true;
		return false;
	}

	private static IFile create(IFile file, String text) throws Exception {
		file.create(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), true, null);
		return file;
	}
}
