package com.ibm.ftt.jclsubmit.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.MappingFactory;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

/**
 * In the running IDE: Submit on member IEFBR14 of IBMUSER.JCL (the stand-in host) checks that the member is there
 * and puts its job on the host's spool.
 */
public class RemoteJobSubmitActionIdeTest {

	@Test
	public void submitOfAMemberPutsItsJobOnTheSpool() throws Exception {
		// Without a workspace file, exactly one job is expected.
		assertEquals(1, jobsOnTheSpool(false), "one job is on the spool");
	}

	/**
	 * Submit on the member and a workspace file (not a copy of a host member) submits the member's job once: the file
	 * is skipped, not taken for the member again.
	 */
	@Test
	public void submitOfAMemberAndAWorkspaceFileSubmitsTheMemberOnce() throws Exception {
		// The workspace file must add no second job.
		assertEquals(1, jobsOnTheSpool(true), "one job is on the spool");
	}

	/** Submits member IEFBR14 (and, if asked, a workspace file after it) and counts the jobs on the host's spool. */
	static int jobsOnTheSpool(boolean withWorkspaceFile) throws Exception {
		// A fresh host folder per call, so the spool starts empty.
		File hostFolder = Files.createTempDirectory("zos-submit-member").toFile();
		// The old value is restored in the outer finally.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			Files.createDirectories(new File(hostFolder, "mvs/IBMUSER.JCL").toPath());
			// The host's spool is counted below.
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.JCL/IEFBR14.jcl").toPath(), "//IEFBR14 JOB\n//S1 EXEC PGM=IEFBR14\n");
			// The nanoTime suffix keeps connection names unique, since find looks the image up by
			// this name.
			String name = "submitmember" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			IOSImage image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.JCL");
				ZOSDataSetMember member = (ZOSDataSetMember) pds.findMember("IEFBR14");
				// The selected resource is built on the MVS files subsystem, as the Remote Systems
				// view would build it.
				MVSFileSubSystem files = null;
				for (ISubSystem subSystem : host.getSubSystems())
					if (subSystem instanceof MVSFileSubSystem)
						files = (MVSFileSubSystem) subSystem;
				MVSFileResource selected = new MVSFileResource(files);
				selected.setZOSResource(member, false);
				// The name is set by hand to match the member's name.
				selected.setName(member.getName()); // as the MVS files subsystem names its resources

				// An empty Action receives the enablement that selectionChanged sets, and the test
				// checks it.
				Action action = new Action() {
				};
				Exception[] failure = new Exception[1];
				Display display = Display.getDefault();
				// Counted down once the closer has closed a dialog or given up.
				java.util.concurrent.CountDownLatch closed = new java.util.concurrent.CountDownLatch(1);
				display.syncExec(() -> {
					// First check after 3 s, then every 500 ms, up to 60 checks in all: 3 + 59 ×
					// 0.5 = 32.5 s at most.
					display.timerExec(3000, new Runnable() {
						int tries;

						public void run() {
							boolean shown = false;
							for (Shell shell : display.getShells())
								if (shell.isVisible() && shell.getData() instanceof Dialog && !(shell.getData() instanceof ProgressMonitorDialog)) {
									shown = true;
									shell.close();
								}
							// Once a dialog has been closed, checking stops.
							if (!shown && ++tries < 60) // the submitting job's confirmation is not up yet
								display.timerExec(500, this);
							else
								closed.countDown();
						}
					});
					try {
						RemoteJobSubmitAction submit = new RemoteJobSubmitAction();
						Object[] selection = { selected };
						if (withWorkspaceFile) {
							// The nanoTime suffix keeps workspace projects from earlier runs
							// apart.
							IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("submit" + System.nanoTime());
							project.create(null);
							project.open(null);
							IFile file = project.getFile("LOCAL.jcl");
							// A plain workspace file with no remote member behind it.
							file.create(new ByteArrayInputStream("//LOCAL JOB\n".getBytes()), true, null);
							selection = new Object[] { selected, file };
						}
						submit.selectionChanged(action, new StructuredSelection(selection));
						assertTrue(action.isEnabled(), "Submit is enabled on the member");
						submit.run(action);
					} catch (Exception | AssertionError e) {
						failure[0] = e instanceof Exception ? (Exception) e : new Exception(e);
					}
				});
				// The test waits until the closer is done, so it cannot close a later test's
				// dialogs.
				closed.await(); // the closer has run: a later test's dialogs stay
				if (failure[0] != null)
					throw failure[0];

				// Each entry in the spool folder counts as one job; a missing folder, where list
				// returns null, counts as none.
				String[] jobs = new File(hostFolder, "spool").list();
				return jobs == null ? 0 : jobs.length;
			} finally {
				// Disconnecting in finally keeps a failure from leaving the connection open.
				connector.disconnect(new NullProgressMonitor());
			}
		} finally {
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}
}
