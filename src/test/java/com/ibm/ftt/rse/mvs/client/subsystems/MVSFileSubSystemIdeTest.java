package com.ibm.ftt.rse.mvs.client.subsystems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;

/**
 * In the running IDE: a z/OS connection to the stand-in host (a temporary folder) gets the MVS files subsystem
 * that com.ibm.ftt.rse.mvs.client.ui contributes, and its system image in the physical system registry through the
 * populator of com.ibm.ftt.system.registry.populator; connected, its MVS file system lists the user's data sets
 * (a folder a PDS, a file a sequential data set) from the folder's mvs/ tree through the host's MVS miner stand-in;
 * in the physical model a PDS lists its members (the folder's files), a member's text is read and changed text written
 * back to its file.
 */
public class MVSFileSubSystemIdeTest {

	@Test
	public void dataSetsOfANewConnectionAreListed() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-mvs").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			// A folder under mvs/ is a partitioned data set and its files are members. The .cbl
			// extension is not part of the member names checked below (BYE, HELLO).
			File hello = new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl");
			hello.getParentFile().mkdirs();
			Files.writeString(hello.toPath(), "       IDENTIFICATION DIVISION.\n");
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.COBOL/BYE.cbl").toPath(), "       STOP RUN.\n");
			// A plain file under mvs/ is a sequential data set.
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.JCL.CNTL").toPath(), "//IBMUSER JOB\n");
			// Lies outside the user's high-level qualifier, so the IBMUSER.** query must not list
			// it.
			Files.writeString(new File(hostFolder, "mvs/SYS1.PARMLIB").toPath(), "not the user's\n");

			String name = "mvs" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			// The populator registers the image when the connection is created, before any
			// connect.
			IOSImage image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
			assertTrue(image instanceof ZOSSystemImage, "the populator registered the connection's z/OS image: " + image);
			assertEquals("IBMUSER", image.getUserId());

			MVSFileSubSystem mvs = null;
			// If several subsystems matched, the last one would be kept.
			for (ISubSystem subSystem : host.getSubSystems())
				if (subSystem instanceof MVSFileSubSystem)
					mvs = (MVSFileSubSystem) subSystem;
			assertNotNull(mvs, "every z/OS connection has the MVS files subsystem");
			IConnectorService connector = mvs.getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				assertTrue(mvs.isInitializedSubsystem(), "the MVS file system connected");
				HLQ hlq = mvs.getFileSystem().addHLQ(new NullProgressMonitor(), "ibmuser");
				hlq.queryDataSets("IBMUSER.**", new NullProgressMonitor());
				List<String> names = new ArrayList<String>();
				PartitionedDataSet cobol = null;
				for (Object dataSet : hlq.getDataSets()) {
					names.add(((DataSet) dataSet).getName());
					if (dataSet instanceof PartitionedDataSet)
						cobol = (PartitionedDataSet) dataSet;
				}
				// Sorted so the assertion does not depend on the order the host lists data sets.
				names.sort(null);
				assertEquals(List.of("IBMUSER.COBOL", "IBMUSER.JCL.CNTL"), names);
				assertEquals("IBMUSER.COBOL", cobol.getName(), "a folder is a partitioned data set");

				// The physical model is reached through the image's catalog, a path separate from
				// the HLQ queried above.
				ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) ((ZOSCatalog) image.getRoot()).findMember("IBMUSER.COBOL");
				List<String> members = new ArrayList<String>();
				for (IAdaptable member : pds.members())
					members.add(((ZOSDataSetMember) member).getNameWithoutExtension());
				members.sort(null);
				assertEquals(List.of("BYE", "HELLO"), members, "a PDS's members are the files of its folder");
				ZOSDataSetMember member = (ZOSDataSetMember) pds.findMember("HELLO");
				// Member text is read as UTF-8, matching how the file was written.
				try (InputStream in = member.getContents()) {
					assertEquals("       IDENTIFICATION DIVISION.\n", new String(in.readAllBytes(), StandardCharsets.UTF_8));
				}
				String changed = "       IDENTIFICATION DIVISION.\n       PROGRAM-ID. HELLO.\n";
				member.setContents(new ByteArrayInputStream(changed.getBytes(StandardCharsets.UTF_8)), false, new NullProgressMonitor());
				// Read right after setContents returns, so the write must have reached the host
				// file by then.
				assertEquals(changed, Files.readString(hello.toPath()), "the changed text is written back to the member");
			} finally {
				connector.disconnect(new NullProgressMonitor());
			}
		} finally {
			// Restores the property even when an assertion failed.
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}
}
