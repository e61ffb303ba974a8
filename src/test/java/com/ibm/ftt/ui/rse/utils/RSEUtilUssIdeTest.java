package com.ibm.ftt.ui.rse.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.SequenceInputStream;
import java.nio.file.Files;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.junit.jupiter.api.Test;

/**
 * In the running IDE, against the z/OS host's stand-in: an rse:// path names a z/OS UNIX file of the connection
 * (RSEUtil.getRemoteUSSFile), a missing one is refused, and a file is created in a UNIX folder from a stream
 * (RSEUtil.createRemoteObject).
 */
public class RSEUtilUssIdeTest {

	@Test
	public void rsePathsAndFilesCreatedFromAStream() throws Exception {
		File hostFolder = Files.createTempDirectory("zos-uss").toFile();
		String old = System.setProperty("zos.standin.dir", hostFolder.getPath());
		try {
			File user = new File(hostFolder, "users/IBMUSER.properties");
			user.getParentFile().mkdirs();
			Files.writeString(user.toPath(), "password=secret\n");
			// uss/u/ibmuser in the host folder is /u/ibmuser on the host.
			File home = new File(hostFolder, "uss/u/ibmuser");
			home.mkdirs();
			Files.writeString(new File(home, "a.txt").toPath(), "A\n");

			String alias = "uss" + System.nanoTime();
			IHost host = RSECorePlugin.getTheSystemRegistry().createHost(
					RSECorePlugin.getTheCoreRegistry().getSystemTypeById("com.ibm.etools.zos.system"), alias, "localhost", "IBMUSER");
			// The connection is made through the first subsystem's connector service.
			IConnectorService connector = host.getSubSystems()[0].getConnectorService();
			connector.setPassword("IBMUSER", "secret");
			connector.connect(new NullProgressMonitor());
			try {
				IRemoteFile file = RSEUtil.getRemoteUSSFile("rse://" + alias + "/u/ibmuser/a.txt", true);
				assertEquals("/u/ibmuser/a.txt", file.getAbsolutePath());
				assertTrue(file.exists() && file.isFile());
				// A path with no file behind it throws FileNotFoundException instead of returning
				// an object.
				assertThrows(FileNotFoundException.class, () -> RSEUtil.getRemoteUSSFile("rse://" + alias + "/u/ibmuser/none.txt", true));

				// The same call names a folder, which then serves as the parent for created files.
				IRemoteFile folder = RSEUtil.getRemoteUSSFile("rse://" + alias + "/u/ibmuser", true);
				Object created = RSEUtil.createRemoteObject(folder, "b.txt", new ByteArrayInputStream("B\n".getBytes()), null);
				assertEquals("/u/ibmuser/b.txt", ((IRemoteFile) created).getAbsolutePath());
				assertEquals("B\n", Files.readString(new File(home, "b.txt").toPath()));
				// The new file is visible through the connection and not only on disk.
				assertTrue(RSEUtil.remoteFileExists("b.txt", folder));
				// a stream that hands its content over in two reads
				RSEUtil.createRemoteObject(folder, "c.txt", new SequenceInputStream(new ByteArrayInputStream("C\n".getBytes()), new ByteArrayInputStream("D\n".getBytes())), null);
				// Both reads must be written in order: "C\n" then "D\n" gives "C\nD\n".
				assertEquals("C\nD\n", Files.readString(new File(home, "c.txt").toPath()));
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
