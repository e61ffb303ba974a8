package com.ibm.ftt.ui.projects.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.impl.PropertyMapper;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSProjectOnStandIn;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.projects.actions.discovertype.DiscoverTypeAction;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.RemoteSyntaxCheckAction;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.RemoteSyntaxCheckJob;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.util.ShowDependenciesJob;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;

/**
 * In the running IDE, on a z/OS connection to a stand-in host in a temporary folder, member HELLO of IBMUSER.COBOL
 * (which copies MYCOPY of IBMUSER.COPYLIB) with a property group and its COBOL build properties: Remote Syntax
 * Check asks for the product licence first and stops at its refusal; its job, run as the action would, puts the
 * compile on the spool; Show Dependencies lists the copybook, and a project member of another language needs no error feedback; the single-file build of a stored procedure's source puts its job on the spool.
 */
public class ProjectsActionsIdeTest {

	public File hostFolder;
	String oldFolder;
	IConnectorService connector;
	public MVSFileResource hello, payroll;

	@BeforeEach
	public void connect() throws Exception {
		hostFolder = Files.createTempDirectory("zos-actions").toFile();
		oldFolder = System.setProperty("zos.standin.dir", hostFolder.getPath());
		Files.createDirectories(new File(hostFolder, "users").toPath());
		Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
		new File(hostFolder, "mvs/IBMUSER.COBOL").mkdirs();
		for (String pds : new String[] { "IBMUSER.COPYLIB", "IBMUSER.OBJ", "IBMUSER.LOAD", "IBMUSER.LISTING" })
			new File(hostFolder, "mvs/" + pds).mkdirs();
		Files.writeString(new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl").toPath(),
				"       IDENTIFICATION DIVISION.\n       PROGRAM-ID. HELLO.\n       DATA DIVISION.\n       WORKING-STORAGE SECTION.\n       COPY MYCOPY.\n");
		Files.writeString(new File(hostFolder, "mvs/IBMUSER.COPYLIB/MYCOPY.cpy").toPath(), "       01 X PIC X.\n");
		new File(hostFolder, "mvs/IBMUSER.SOURCE").mkdirs();
		Files.writeString(new File(hostFolder, "mvs/IBMUSER.SOURCE/PAYROLL").toPath(),
				"       IDENTIFICATION DIVISION.\n       PROGRAM-ID. PAYROLL.\n");
		String name = "actions" + System.nanoTime();
		IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
				RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
		connector = host.getSubSystems()[0].getConnectorService();
		connector.setPassword("IBMUSER", "secret");
		connector.connect(new NullProgressMonitor());
		MVSFileSubSystem mvs = null;
		for (ISubSystem subSystem : host.getSubSystems())
			if (subSystem instanceof MVSFileSubSystem)
				mvs = (MVSFileSubSystem) subSystem;
		hello = mvs.getRemoteFileObject("IBMUSER.COBOL(HELLO)");
		payroll = mvs.getRemoteFileObject("IBMUSER.SOURCE(PAYROLL)");
		ZOSPropertyGroupManager groups = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
		IPropertyGroup group = groups.getPropertyGroupContainer(name).createPropertyGroup("ACTIONS", "syntax check and build");
		PropertyGroupUtilities.setPropertyGroup(hello, group);
		Properties build = new Properties();
		build.setProperty("JOBCARD", "//IBMUSERA JOB ,\n// MSGCLASS=H");
		build.setProperty("COBOL.COMPILE.MAINMODULE", "ELAXFCOC");
		build.setProperty("COBOL.COMPILE.OPTIONS", "XREF");
		build.setProperty("COBOL.COMPILE.DATASETNAME", "COBOL,20:");
		build.setProperty("COBOL.COMPILE.COPYLIBRARIES", "IBMUSER.COPYLIB");
		build.setProperty("COBOL.COMPILE.XMLOUTPUT", "IBMUSER");
		build.setProperty("COBOL.SUPPORT.ERRORFEEDBACK", "TRUE");
		build.setProperty("LINK.PROCNAME", "ELAXFLNK");
		build.setProperty("LINK.STEPNAME", "LINK,20");
		build.setProperty("LINK.LOAD.MODULE", "IBMUSER.LOAD");
		build.setProperty("LINK.LIBRARIES", "CEE.SCEELKED");
		build.setProperty("LINK.OPTIONS", "MAP");
		for (String key : new String[] { "COBOL.DB2.USEDB2", "COBOL.DB2.PRECOMPILER", "COBOL.CICS.USECICS", "COBOL.CICS.SEPTRANSLATOR",
				"COBOL.IMS.USEIMS", "RUNTIME.DEBUG", "RUNTIME.CODECOVERAGE", "LINK.APPEND.CHECK.BOX", "LINK.USER.SPEC.LINK.INST" })
			build.setProperty(key, "FALSE");
		for (String key : new String[] { "ASM.ASSEMBLE.OPTIONS", "ASM.ASSEMBLE.MACLIBRARIES", "RUNTIME.PROCNAME", "RUNTIME.PROCSTEPNAME",
				"COBOL.IMS.LIBRARY", "COBOL.DB2.SYSTSIN", "COBOL.DB2.DBRMLOCATION", "COBOL.COMPILE.SYSDEBUG", "LINK.INST",
				"LINK.ADDITIONALJCL", "LINK.STEP.OPTIONS", "LINK.STEP.ADDITIONALJCL", "LINK.APPEND.LOCATION.VALUE" })
			build.setProperty(key, "");
		// a value the property groups keep goes into the member's group, the others onto the member
		PropertyMapper mapper = new PropertyMapper();
		for (String key : build.stringPropertyNames()) {
			ICategory category = groups.getCategory(mapper.getCategory(key));
			if (category == null) {
				hello.getZOSResource().setPersistentProperty(key, build.getProperty(key));
				continue;
			}
			ICategoryInstance instance = group.getCategoryInstances().stream()
					.filter(i -> i.getCategory() == category).findFirst().orElse(null);
			if (instance == null) {
				instance = category.makeInstance();
				group.addCategoryInstance(instance);
			}
			instance.setValue(mapper.getProperty(key), build.getProperty(key));
		}
	}

	@AfterEach
	public void disconnect() throws Exception {
		connector.disconnect(new NullProgressMonitor());
		if (oldFolder == null)
			System.clearProperty("zos.standin.dir");
		else
			System.setProperty("zos.standin.dir", oldFolder);
	}

	/** Presses the default button of each dialog over the workbench window until the window's display stops. */
	static void pressDefaultButtons(Display display, Shell workbench, boolean[] stop) {
		display.timerExec(500, () -> {
			if (stop[0]) // a later test's dialogs stay
				return;
			for (Shell shell : display.getShells()) {
				if (shell != workbench && shell.isVisible()) {
					Button ok = shell.getDefaultButton();
					if (ok == null)
						shell.close();
					else if (ok.isEnabled())
						ok.notifyListeners(SWT.Selection, null);
				}
			}
			pressDefaultButtons(display, workbench, stop);
		});
	}

	String[] spool() {
		String[] jobs = new File(hostFolder, "spool").list();
		return jobs == null ? new String[0] : jobs;
	}

	@Test
	public void remoteSyntaxCheckAsksForTheLicenceAndStopsAtItsRefusal() throws Exception {
		Action action = new Action() {
		};
		RemoteSyntaxCheckAction check = new RemoteSyntaxCheckAction();
		boolean[] offered = new boolean[1];
		Display.getDefault().syncExec(() -> {
			check.selectionChanged(action, new StructuredSelection(hello));
			offered[0] = action.isEnabled();
			check.run(action);
		});
		Thread.sleep(1000);
		assertTrue(offered[0], "Remote Syntax Check is offered on a COBOL member");
		assertFalse(action.isEnabled(), "the licence is refused: the action is disabled");
		assertEquals(0, spool().length, "no job is submitted");
	}

	@Test
	public void remoteSyntaxCheckJobPutsTheCompileOnTheSpool() throws Exception {
		RemoteSyntaxCheckJob job = new RemoteSyntaxCheckJob("check", new StructuredSelection(hello));
		job.schedule();
		job.join();

		assertTrue(job.getResult() == null || job.getResult().isOK(), String.valueOf(job.getResult()));
		String[] jobs = spool();
		assertEquals(1, jobs.length, "one compile job");
		Properties spooled = new Properties();
		spooled.load(Files.newInputStream(new File(hostFolder, "spool/" + jobs[0] + "/job.properties").toPath()));
		assertEquals("CC 0000", spooled.getProperty("retcode"));
	}

	@Test
	public void showDependenciesListsTheCopybook() throws Exception {
		Display display = PlatformUI.getWorkbench().getDisplay();
		boolean[] stop = { false };
		display.syncExec(() -> pressDefaultButtons(display, PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell(), stop));
		ShowDependenciesJob job = new ShowDependenciesJob("dependencies", new StructuredSelection(hello), null);
		try {
			job.schedule();
			job.join();
		} finally {
			stop[0] = true;
		}

		String found = job.dependencyStats.getDependenciesInWorkspaceAsString() + " " + job.dependencyStats.getDependenciesOutOfWorkspace();
		assertTrue(found.contains("MYCOPY"), found);
	}

	@Test
	public void aLogicalMemberOfAnotherLanguageNeedsNoErrorFeedback() throws Exception {
		try (ZOSProjectOnStandIn zos = new ZOSProjectOnStandIn()) {
			ILZOSDataSetMember member = (ILZOSDataSetMember) zos.pds.members()[0];
			ZOSResourceImpl physical = (ZOSResourceImpl) member.getPhysicalResource();
			MVSFileMapping mapping = physical.getMVSFileMappingOverride();
			mapping.setLocalFileExtension("asm"); // the member is mapped to assembler, as Discover Type does
			physical.setMVSFileMappingOverride(mapping);
			ZOSProjectOnStandIn.settle(); // a job sets the mapping
			assertTrue(ShowDependenciesJob.isSupportErrorFeedbackSelected(member));
		}
	}

	@Test
	public void singleFileBuildPutsItsJobOnTheSpool() throws Exception {
		Display display = PlatformUI.getWorkbench().getDisplay();
		display.syncExec(() -> {
			// as the stored procedure's deploy hands it over
			ZOSSingleFileBuildJCLGenAction build = new ZOSSingleFileBuildJCLGenAction(hello.getZOSResource());
			build.setSsid("DB2A");
			build.setSchemaName("IBMUSER");
			build.setRoutineName("HELLO");
			build.setBuildDate("2026-12-12");
			build.setBuildTime("12.00.00");
			build.setSourceLocation("IBMUSER.COBOL(HELLO)");
			build.setDDL("CREATE PROCEDURE IBMUSER.HELLO () EXTERNAL NAME HELLO LANGUAGE COBOL");
			build.setSeqNo("1");
			build.setBuildStatus("C");
			build.setIbmReqd("N");
			build.setZosUserID("IBMUSER");
			build.invokeSingleFileBuild(new NullProgressMonitor());
		});

		String[] jobs = spool();
		assertEquals(1, jobs.length, "one build job");
		String jcl = Files.readString(new File(hostFolder, "spool/" + jobs[0] + "/D0000003.JESJCL").toPath());
		assertTrue(jcl.contains("IBMUSER.COBOL(HELLO)"), jcl);
	}

	@Test
	public void discoverTypeNamesTheMembersTypeFromItsContent() throws Exception {
		EvaluationContext context = new EvaluationContext(null, new Object());
		context.addVariable("selection", new StructuredSelection(payroll));
		Display.getDefault().syncExec(() -> {
			try {
				new DiscoverTypeAction().execute(new ExecutionEvent(null, Map.of(), null, context));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});

		// the member's own mapping is set by a job
		String extension = null;
		for (int i = 0; i < 100 && !"cbl".equals(extension); i++) {
			Thread.sleep(100);
			extension = payroll.getZOSResource().getMVSFileMappingOverride().getLocalFileExtension();
		}
		assertEquals("cbl", extension, "the member's own mapping names it COBOL");
	}
}
