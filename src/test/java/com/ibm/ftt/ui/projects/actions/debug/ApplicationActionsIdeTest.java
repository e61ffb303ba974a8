package com.ibm.ftt.ui.projects.actions.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSProjectOnStandIn;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

/**
 * In the running IDE, on member HELLO of subproject S of a z/OS project on a connection to the stand-in host, whose
 * property group names the job card and the run procedure: Run Application, Debug Application and Code Coverage on HELLO write the
 * job that runs the program (the procedure's GO step on the member's data set; to debug, with the TEST run option
 * naming the client's debug daemon; for code coverage, with the coverage startup key),
 * submit it to JES, where it ends CC 0000, and show its job id. A job card that JES refuses (no JOB
 * statement) is reported alone, with no job id shown.
 */
public class ApplicationActionsIdeTest {

	private ZOSProjectOnStandIn zos;
	private IPropertyGroup group;
	private ILZOSDataSetMember hello;

	@BeforeEach
	public void memberWithAPropertyGroup() throws Exception {
		zos = new ZOSProjectOnStandIn();
		ZOSPropertyGroupManager groups = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
		group = groups.getPropertyGroupContainer(zos.image.getName()).createPropertyGroup("R" + System.nanoTime(), "");
		set(groups, "JCL_OPTIONS", "JOBCARD", "//IBMUSERR JOB ,\n// MSGCLASS=H");
		set(groups, "COBOL_SETTINGS", "HOST_USE_DB2", "FALSE", "HOST_USE_CICS", "FALSE", "HOST_USE_IMS", "FALSE");
		set(groups, "RUNTIME_OPTIONS", "PROCEDURE_NAME", "ELAXFGO", "JOB_STEPS", "GO,20");
		zos.sub.setCurrentPropertyGroup(group);
		hello = (ILZOSDataSetMember) zos.pds.members()[0];
		MVSResource member = ((ZOSResourceImpl) hello.getPhysicalResource()).getMvsResource();
		member.setLocalCp("UTF-8");
	}

	private void set(ZOSPropertyGroupManager groups, String category, String... values) throws Exception {
		ICategoryInstance instance = groups.getCategory(category).makeInstance();
		group.addCategoryInstance(instance);
		for (int i = 0; i < values.length; i += 2)
			instance.setValue(values[i], values[i + 1]);
	}

	@AfterEach
	public void removeProject() throws Exception {
		zos.close();
		group.getPropertyGroupContainer().deletePropertyGroup(group);
	}

	@Test
	public void runApplicationSubmitsTheJobThatRunsTheMember() throws Exception {
		String jcl = runOnHello(RunApplicationAction::new);
		assertTrue(jcl.contains("//GO    EXEC   PROC=ELAXFGO,GO=HELLO,") && jcl.contains("LOADDSN=IBMUSER.COBOL"), jcl);
		assertTrue(!jcl.contains("TEST"), jcl);
	}

	@Test
	public void debugApplicationSubmitsTheJobThatRunsTheMemberUnderTest() throws Exception {
		String jcl = runOnHello(DebugApplicationAction::new);
		// the program's TEST run option names this machine's debug daemon, to which the host's debug engine connects
		assertTrue(jcl.contains("//GO    EXEC   PROC=ELAXFGO,GO=HELLO,") && jcl.contains("PARM.GO=('/TEST(,,,TCPIP&&"), jcl);
	}

	@Test
	public void codeCoverageSubmitsTheJobThatRunsTheMemberUnderTestWithTheCoverageKey() throws Exception {
		String jcl = runOnHello(CodeCoverageAction::new);
		assertTrue(jcl.contains("PARM.GO=('/TEST(,,,TCPIP&&") && jcl.contains("ENVAR(\"EQA_STARTUP_KEY=CC,HELLO\")"), jcl);
	}

	@Test
	public void debugApplicationOfAJobTheHostRefusesReportsItAndShowsNoJob() throws Exception {
		for (ICategoryInstance instance : group.getCategoryInstances())
			if (instance.getCategory().getName().equals("JCL_OPTIONS"))
				instance.setValue("JOBCARD", "//IBMUSERR ,\n// MSGCLASS=H");
		assertEquals(List.of(NavigatorResources.PBDebugJCLGenAction_doesnotExistTitle), shownOn(DebugApplicationAction::new));
	}

	/** Runs the action on HELLO as its popup menu does; answers the job's dialog; the submitted job's statements. */
	private String runOnHello(Supplier<DebugApplicationAction> actions) throws Exception {
		assertEquals(List.of(NavigatorResources.PBJobSubmitAction_dialogTitle), shownOn(actions), "the job submitted dialog");

		File[] jobs = new File(zos.hostFolder, "spool").listFiles();
		assertEquals(1, jobs.length);
		Properties ended = new Properties();
		ended.load(Files.newInputStream(new File(jobs[0], "job.properties").toPath()));
		assertEquals("CC 0000", ended.getProperty("retcode"), ended.toString());
		File[] jcl = jobs[0].listFiles((dir, name) -> name.endsWith(".JESJCL"));
		return Files.readString(jcl[0].toPath());
	}

	/** Runs the action on HELLO as its popup menu does, closing the dialogs it opens; their titles. */
	private List<String> shownOn(Supplier<DebugApplicationAction> actions) {
		Display display = PlatformUI.getWorkbench().getDisplay();
		List<String> shown = new ArrayList<String>();
		AtomicBoolean done = new AtomicBoolean();
		display.syncExec(() -> {
			List<Shell> before = List.of(display.getShells());
			Runnable[] closer = new Runnable[1];
			closer[0] = () -> {
				if (done.get())
					return;
				for (Shell shell : display.getShells())
					if (!before.contains(shell) && shell.isVisible()) {
						shown.add(shell.getText());
						shell.close();
					}
				display.timerExec(100, closer[0]);
			};
			display.timerExec(100, closer[0]);
			try {
				DebugApplicationAction action = actions.get();
				action.selectionChanged(null, new StructuredSelection(hello));
				action.run(null);
			} finally {
				done.set(true);
			}
		});
		return shown;
	}
}
