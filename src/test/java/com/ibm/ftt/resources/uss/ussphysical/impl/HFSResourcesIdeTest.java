package com.ibm.ftt.resources.uss.ussphysical.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.Path;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.SubSystemConfiguration;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.uss.ussphysical.IHFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.IHFSFile;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;
import com.ibm.ftt.resources.uss.ussphysical.IHFSRoot;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;

/**
 * In the running IDE: a file of the host's UNIX file system (the uss/ tree of the z/OS host stand-in folder) found
 * from the USS root of a connection, its folder listed through the "uss" factory that com.ibm.ftt.resources.uss
 * contributes, its contents read through the remote edit project, and a new file made on the host with contents.
 * The test bundle contributes the system type and the files subsystem configuration of the connection.
 */
public class HFSResourcesIdeTest {

	/** The files subsystem of the test connections (contributed in the test bundle's plugin.xml). */
	public static class UssFiles extends SubSystemConfiguration {
		/**
		 * Every call makes a new DStore connector, so each host's FileServiceSubSystem gets a
		 * connector of its own.
		 */
		public ISubSystem createSubSystemInternal(IHost host) {
			return new FileServiceSubSystem(host, getConnectorService(host));
		}

		public IConnectorService getConnectorService(IHost host) {
			return new DStoreConnectorService(host);
		}
	}

	@Test
	public void hostFileIsFoundListedReadAndMade() throws Exception {
		File hostFolder = Files.createTempDirectory("uss-ide").toFile();
		// The host's files are read from the folder named by this property. The earlier value is
		// kept so the finally block can put it back for later tests in the same IDE.
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			// Host path /ibmuser/hello.txt lies at uss/ibmuser/hello.txt under the folder. The
			// uss/ prefix is not part of the host path.
			File hello = new File(hostFolder, "uss/ibmuser/hello.txt");
			hello.getParentFile().mkdirs();
			Files.write(hello.toPath(), "hello USS".getBytes(StandardCharsets.UTF_8));
			// An empty folder, so the listing below must show a folder child as well as a file.
			new File(hostFolder, "uss/ibmuser/src").mkdirs();
			RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.ftt.code.tests.uss"), "USSIDE", "localhost", "IBMUSER");
			// The system is named after the connection "USSIDE" in other case. Its files subsystem
			// is found by this name together with the class name set next.
			IUSSSystem system = PBResourceUssUtils.createSystem("ussIde");
			system.setSubSystemClassName("FileServiceSubSystem");

			IHFSFile file = (IHFSFile) ((IHFSRoot) system.getRoot()).findMember(new Path("/ibmuser/hello.txt"));
			assertEquals("/ibmuser/hello.txt", file.getFullPath().toString());
			try (InputStream in = file.getContents()) {
				assertEquals("hello USS", new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}

			IHFSDirectory home = file.getDirectory();
			Set<String> names = new HashSet<String>();
			for (IAbstractResource child : home.getChildren()) {
				IHFSResource resource = (IHFSResource) child;
				// Folders get a trailing slash, so a file and a folder of the same name stay apart
				// in the set.
				names.add(resource.getName() + (resource instanceof IHFSDirectory ? "/" : ""));
			}
			assertTrue(names.contains("hello.txt") && names.contains("src/"), names.toString());

			IHFSFile made = PBResourceUssUtils.createFile("made.txt", home);
			made.create(new ByteArrayInputStream("made here".getBytes(StandardCharsets.UTF_8)), true, null);
			// The host file is read straight from the folder, not through the model, so the create
			// must have written through.
			assertEquals("made here", new String(Files.readAllBytes(new File(hostFolder, "uss/ibmuser/made.txt").toPath()), StandardCharsets.UTF_8));
			assertTrue(made.exists());
		} finally {
			// Restore or clear the property so later tests do not see this temporary folder.
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}

	@Test
	public void aFileMadeWithoutForceGetsItsContentsAndMoreAppended() throws Exception {
		File hostFolder = Files.createTempDirectory("uss-ide").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File seed = new File(hostFolder, "uss/ibmuser/seed.txt");
			seed.getParentFile().mkdirs();
			Files.write(seed.toPath(), "seed".getBytes(StandardCharsets.UTF_8));
			RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.ftt.code.tests.uss"), "USSLOG", "localhost", "IBMUSER");
			IUSSSystem system = PBResourceUssUtils.createSystem("ussLog");
			system.setSubSystemClassName("FileServiceSubSystem");
			// Only the folder of seed.txt is used; the seed file gives findMember something to
			// resolve /ibmuser from.
			IHFSDirectory home = ((IHFSFile) ((IHFSRoot) system.getRoot()).findMember(new Path("/ibmuser/seed.txt"))).getDirectory();

			IHFSFile log = PBResourceUssUtils.createFile("log.txt", home);
			// Created without force and then appended to: the host file must hold both writes in
			// order, "one " then "two".
			log.create(new ByteArrayInputStream("one ".getBytes(StandardCharsets.UTF_8)), false, null);
			log.appendContent(new ByteArrayInputStream("two".getBytes(StandardCharsets.UTF_8)), false, null);
			assertEquals("one two", new String(Files.readAllBytes(new File(hostFolder, "uss/ibmuser/log.txt").toPath()), StandardCharsets.UTF_8));
		} finally {
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}
}
