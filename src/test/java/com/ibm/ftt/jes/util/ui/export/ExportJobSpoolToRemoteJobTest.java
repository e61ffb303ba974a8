package com.ibm.ftt.jes.util.ui.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.etools.zos.subsystem.jes.model.JESJob;
import com.ibm.etools.zos.subsystem.jes.model.JESJobDataset;

import testsupport.TestRegistry;

/**
 * A job's spool exported to data sets of the stand-in host's mvs/ folder, through a z/OS connection's JES subsystem
 * outside OSGi: the whole spool to a sequential data set, one spool file to a member of a partitioned one.
 */
public class ExportJobSpoolToRemoteJobTest {

	@TempDir
	static File hostFolder;

	static String oldFolder;
	static JESSubSystem jes;

	@BeforeAll
	static void connect() throws Exception {
		oldFolder = System.setProperty("zos.standin.dir", hostFolder.getPath());
		File user = new File(hostFolder, "users/IBMUSER.properties");
		user.getParentFile().mkdirs();
		Files.writeString(user.toPath(), "password=secret\n");
		TestRegistry.with("org.eclipse.rse.core", "com.ibm.etools.zos.subsystem.jes");
		IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
				RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), "export" + System.nanoTime(),
				"localhost", "IBMUSER");
		for (Object subSystem : host.getSubSystems())
			if (subSystem instanceof JESSubSystem)
				jes = (JESSubSystem) subSystem;
		IConnectorService connector = jes.getConnectorService();
		connector.setPassword("IBMUSER", "secret");
		connector.connect(null);
	}

	@AfterAll
	static void disconnect() throws Exception {
		jes.getConnectorService().disconnect(null);
		if (oldFolder == null)
			System.clearProperty("zos.standin.dir");
		else
			System.setProperty("zos.standin.dir", oldFolder);
	}

	@Test
	public void exportsAJobsSpoolToDataSets() throws Exception {
		String reply = jes.getJMConnection().submit("//COPY JOB CLASS=A\n//STEP1 EXEC PGM=IEBGENER\n//SYSPRINT DD SYSOUT=*\n"
				+ "//SYSUT2 DD SYSOUT=*\n//SYSUT1 DD *\nHELLO FROM THE SPOOL\n/*\n");
		// The second word of the submit reply is taken as the job id.
		String jobId = reply.split(" ")[1];
		// The filter has five wildcard fields followed by the job id, so exactly one job is
		// expected.
		JESJob job = jes.getJobs("*;*;*;*;*;" + jobId)[0];
		File seq = new File(hostFolder, "mvs/IBMUSER.SPOOL.OUT");
		seq.getParentFile().mkdirs();
		// The data set already has content, which shows that the export replaces it rather than
		// appending.
		Files.writeString(seq.toPath(), "OLD\n");

		new ExportJobSpoolToRemoteJob(null, job, null, "IBMUSER.SPOOL.OUT", null, ExportJobSpoolToRemoteUtils.CP_HOST, "export").run(null);
		String all = Files.readString(seq.toPath());
		assertTrue(all.contains("COPY ENDED - CC 0000") && all.endsWith("HELLO FROM THE SPOOL\n")
				&& !all.contains("OLD"), all);

		File pds = new File(hostFolder, "mvs/IBMUSER.SPOOL");
		pds.mkdirs();
		// The last spool file is SYSUT2, as checked next, so the member should receive only that
		// file.
		JESJobDataset sysut2 = job.getDatasets()[job.getDatasets().length - 1];
		assertEquals("SYSUT2", sysut2.getDDName());
		new ExportJobSpoolToRemoteJob(null, job, sysut2, "IBMUSER.SPOOL", "OUT2", ExportJobSpoolToRemoteUtils.CP_HOST, "export").run(null);
		assertEquals("HELLO FROM THE SPOOL\n", Files.readString(new File(pds, "OUT2").toPath()), "only the selected spool file");
	}
}
