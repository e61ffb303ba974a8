package com.ibm.ftt.rse.mvs.client.subsystems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;

/**
 * In the running IDE: a z/OS connection to the stand-in host (a temporary folder) gets the MVS files subsystem
 * that com.ibm.ftt.rse.mvs.client.ui contributes, and its system image in the physical system registry through the
 * populator of com.ibm.ftt.system.registry.populator; connected, it lists the user's data sets and a PDS's
 * members and reads a member, all from the folder's mvs/ tree through the host's MVS miner stand-in.
 */
public class MVSFileSubSystemIdeTest {

	private static final String COBOL = "       IDENTIFICATION DIVISION.\n       PROGRAM-ID. HELLO.\n"; //$NON-NLS-1$

	@Test
	public void dataSetsOfANewConnectionAreListedAndRead() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-mvs").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			File hello = new File(hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl");
			hello.getParentFile().mkdirs();
			Files.writeString(hello.toPath(), COBOL);
			Files.writeString(new File(hostFolder, "mvs/IBMUSER.JCL.CNTL").toPath(), "//IBMUSER JOB\n");
			Files.writeString(new File(hostFolder, "mvs/SYS1.PARMLIB").toPath(), "not the user's\n");

			String name = "mvs" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), name, "localhost", "IBMUSER");
			IOSImage image = PhysicalSystemRegistryFactory.getSingleton().find(name, 2);
			assertTrue(image instanceof ZOSSystemImage, "the populator registered the connection's z/OS image: " + image);
			assertEquals("IBMUSER", image.getUserId());

			MVSFileSubSystem mvs = null;
			for (ISubSystem subSystem : host.getSubSystems())
				if (subSystem instanceof MVSFileSubSystem)
					mvs = (MVSFileSubSystem) subSystem;
			assertNotNull(mvs, "every z/OS connection has the MVS files subsystem");
			IConnectorService connector = mvs.getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				assertTrue(mvs.isInitializedSubsystem(), "the MVS file system connected");
				List<String> names = new ArrayList<String>();
				MVSFileResource cobol = null;
				for (Object child : mvs.resolveFilterString("IBMUSER.**", new NullProgressMonitor())) {
					names.add(((MVSFileResource) child).getName());
					if ("IBMUSER.COBOL".equals(((MVSFileResource) child).getName()))
						cobol = (MVSFileResource) child;
				}
				assertEquals(List.of("IBMUSER.COBOL", "IBMUSER.JCL.CNTL"), names);

				IAdaptable[] members = ((ZOSPartitionedDataSet) cobol.getZOSResource()).members();
				assertEquals(1, members.length);
				ZOSDataSetMember member = (ZOSDataSetMember) members[0];
				assertEquals("HELLO", member.getNameWithoutExtension());
				try (InputStream in = member.getContents()) {
					assertEquals(COBOL, new String(in.readAllBytes(), StandardCharsets.UTF_8).replace(System.lineSeparator(), "\n"));
				}
			} finally {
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
