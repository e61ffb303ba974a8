package com.ibm.ftt.resources.uss.ussphysical.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.core.runtime.Path;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.subsystem.ConfigurationsSubSystem;
import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.uss.ussphysical.IHFSFile;
import com.ibm.ftt.resources.uss.ussphysical.IHFSRoot;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;

/**
 * In the running IDE: a z/OS connection to the stand-in host (a temporary folder) has the "ibm.uss.files" subsystem
 * of org.eclipse.rse.core, which shares the connection with the configurations subsystem: connecting the one
 * connects the other. A host UNIX file is reached through the USS physical resources of the connection.
 */
public class ZosUssFilesIdeTest {

	@Test
	public void zosConnectionReachesItsUnixFilesOverTheSharedConnection() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-uss").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			// The host checks the login against this user's properties file, so the password set
			// on the connector below must agree with it.
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			// Host path /u/ibmuser/hello.txt, under the uss/ tree of the folder.
			File hello = new File(hostFolder, "uss/u/ibmuser/hello.txt");
			hello.getParentFile().mkdirs();
			Files.writeString(hello.toPath(), "hello z/OS UNIX");

			ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
			// A unique alias, so repeated runs in one IDE do not collide with connections already
			// in the registry.
			String alias = "zosuss" + System.nanoTime();
			IHost host = registry.createHost(RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"),
					alias, "localhost", "IBMUSER");
			ISubSystem ussFiles = null;
			ISubSystem configurations = null;
			for (ISubSystem candidate : host.getSubSystems()) {
				if ("ibm.uss.files".equals(candidate.getConfigurationId()))
					ussFiles = candidate;
				if (candidate instanceof ConfigurationsSubSystem)
					configurations = candidate;
			}
			assertNotNull(ussFiles, "every z/OS connection has the UNIX files subsystem");
			assertSame(ussFiles, ConfigurationUtils.getSubsystem(host), "the configuration stores find it by its class");
			IConnectorService connector = ussFiles.getConnectorService();
			// Both subsystems hold the same connector object, so the single connect below brings
			// both up.
			assertSame(connector, configurations.getConnectorService(), "one connection per host");

			connector.setPassword("IBMUSER", "secret");
			connector.connect(null);
			try {
				assertTrue(ussFiles.isConnected() && configurations.isConnected());

				// The USS system takes the connection's alias as its name, and that is how it
				// finds the ibm.uss.files subsystem.
				IUSSSystem system = PBResourceUssUtils.createSystem(alias);
				system.setSubSystemClassName("FileServiceSubSystem");
				IHFSFile file = (IHFSFile) ((IHFSRoot) system.getRoot()).findMember(new Path("/u/ibmuser/hello.txt"));
				assertSame(ussFiles, system.getSystemImplementation());
				try (InputStream in = file.getContents()) {
					assertEquals("hello z/OS UNIX", new String(in.readAllBytes(), StandardCharsets.UTF_8));
				}
			} finally {
				// Disconnect in finally so a failed read does not leave the shared connection
				// open. The check after it expects both subsystems down.
				connector.disconnect(null);
			}
			assertFalse(ussFiles.isConnected() || configurations.isConnected());
		} finally {
			if (old == null)
				System.clearProperty("zos.standin.dir");
			else
				System.setProperty("zos.standin.dir", old);
		}
	}
}
