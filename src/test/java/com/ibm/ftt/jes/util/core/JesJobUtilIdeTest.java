package com.ibm.ftt.jes.util.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.jes.util.JESJobNotFoundException;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;

/**
 * In the running IDE: a new z/OS connection to the stand-in host (a temporary folder) has the JES subsystem the
 * stand-in's descriptor contributes; connected, a JCL member found in the connection's z/OS image is submitted, and
 * the job is found by its id and its output read from the folder's spool/. Jobs and spool data sets that are not
 * there are reported (and logged) as the callers expect.
 */
public class JesJobUtilIdeTest {

	@Test
	public void aMemberIsSubmittedAndItsOutputRead() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-jes").toFile();
		// setProperty returns the previous value, so the finally below can restore it, or clear it
		// when there was none, and later tests in this JVM do not see this folder.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			File jcl = new File(hostFolder, "mvs/IBMUSER.JCL/COPY.jcl");
			jcl.getParentFile().mkdirs();
			Files.writeString(jcl.toPath(), "//COPY JOB\n//STEP1 EXEC PGM=IEBGENER\n//SYSPRINT DD SYSOUT=*\n"
					+ "//SYSUT2 DD SYSOUT=*\n//SYSUT1 DD DSN=IBMUSER.DATA,DISP=SHR\n");
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.DATA").toPath(), "RECORD ONE\nRECORD TWO\n");

			// The nanoTime suffix keeps the connection name unique in the shared system registry;
			// the image is then looked up by that name.
			String name = "jes" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			IOSImage image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				JesJobUtil util = new JesJobUtil(image);
				assertTrue(util.isConnected(), "the connection's JES subsystem is connected with it");
				ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.JCL");
				ZOSDataSetMember member = (ZOSDataSetMember) pds.findMember("COPY");

				String jobId = util.submit(member);
				assertEquals("CC 0000", util.getJobReturnCode(jobId));
				assertEquals("RECORD ONE\nRECORD TWO\n", util.getContentString(jobId, "STEP1.SYSUT2"), "IEBGENER copied the data set");

				// This job has no DD named SYSIN, so reading it fails instead of returning empty
				// text.
				assertThrows(OperationFailedException.class, () -> util.getContentString(jobId, "SYSIN"));
				assertThrows(JESJobNotFoundException.class, () -> util.didJobExecutionComplete("JOB99999"));
				OperationFailedException notDone = assertThrows(OperationFailedException.class, () -> util.getJobReturnCode("JOB99999"));
				assertEquals(268436459, notDone.getStatus().getCode(), "a job not on the spool has not finished executing");
			} finally {
				// Disconnected in a finally so that a failed assertion does not leave the
				// connection open for the tests that follow.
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
