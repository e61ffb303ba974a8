package com.ibm.ftt.ui.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.junit.jupiter.api.Test;

/**
 * In the running IDE: a JCL file of the workspace is submitted to a z/OS connection to the stand-in host (a
 * temporary folder); the job id comes back, the job's folder is in the host folder's spool/, and the job id leads
 * back to the submitted file through jobId.properties in the actions plug-in's state location. With the
 * connection down the submit reports the job monitor as not connected.
 */
public class PBJobSubmitIdeTest {

	@Test
	public void aJclFileIsSubmittedAndItsJobIdKept() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-submit").toFile();
		// Previous value kept, so the finally block restores it, or clears it when there was none.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			Files.createDirectories(new File(hostFolder, "users").toPath());
			Files.writeString(new File(hostFolder, "users/IBMUSER.properties").toPath(), "password=secret\n");
			// nanoTime keeps project and host names unique across runs.
			IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("submit" + System.nanoTime());
			project.create(null);
			project.open(null);
			IFile jcl = project.getFile("HELLO.jcl");
			jcl.create(new ByteArrayInputStream("//HELLO JOB\n//STEP1 EXEC PGM=IEFBR14\n".getBytes(StandardCharsets.UTF_8)), true, null);

			String name = "submit" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			// The host's first subsystem's connector is the one connected below.
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();

			// Before connect, submit reports the job monitor as not connected, both as its return
			// value and in resultCode.
			PBJobSubmit offline = new PBJobSubmit();
			assertEquals("RESULT_JMNOTCONNECTED", offline.submitLocal(jcl.getLocation().toString(), name));
			assertEquals(PBJobSubmit.RESULT_JMNOTCONNECTED, offline.resultCode);

			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				PBJobSubmit submit = new PBJobSubmit();
				submit.submitLocal(jcl, name);
				assertEquals(PBJobSubmit.RESULT_OK, submit.resultCode);
				assertTrue(submit.jobId.startsWith("JOB"), submit.jobId);
				assertTrue(new File(hostFolder, "spool/" + submit.jobId).isDirectory(), "the job is on the spool");
				// A fresh PBJobSubmit finds the file from the job id, so the mapping is kept
				// outside the submitting instance.
				assertEquals(jcl.getFullPath().toString(), new PBJobSubmit().getResourceLocationForJobID(submit.jobId));
			} finally {
				// Disconnect in finally, so a failed assertion leaves no open connection behind.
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
