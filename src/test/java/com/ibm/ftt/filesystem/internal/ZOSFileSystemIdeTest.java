package com.ibm.ftt.filesystem.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileInfo;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSProjectOnStandIn;

/**
 * In the running IDE: EFS hands the ftt.zos scheme to the z/OS file system that com.ibm.ftt.filesystem
 * contributes; a store for a data set of a project that the logical project registry does not hold reports it
 * missing, a member has no children; the store of a data set of a z/OS subproject lists its members, and a member's
 * store reads its text; a member saved after its data set is gone from the host reports the failed write.
 */
public class ZOSFileSystemIdeTest {

	@Test
	public void efsHandsTheSchemeToTheZosFileSystem() throws Exception {
		assertTrue(EFS.getFileSystem("ftt.zos") instanceof ZOSFileSystem);
		// The nanoTime suffix gives a project name that no logical project holds, so the store
		// reports the data set missing whatever earlier tests registered.
		URI uri = URI.create("ftt.zos:/NoProject" + System.nanoTime() + "/Sub/IBMUSER.COBOL/");
		IFileStore pds = EFS.getStore(uri);
		assertTrue(pds instanceof ZOSFileStore);
		// The store keeps the URI it was made from, trailing separator included.
		assertEquals(uri, pds.toURI());

		IFileInfo info = pds.fetchInfo();
		assertEquals("IBMUSER.COBOL", info.getName());
		assertFalse(info.exists(), "no logical z/OS project holds it");
		assertTrue(info.isDirectory(), "a partitioned data set is a directory");
		// A member's store has no children even when its data set does not exist.
		assertEquals(0, pds.getChild("HELLO").childNames(EFS.NONE, new NullProgressMonitor()).length);
	}

	@Test
	public void storesOfASubprojectsDataSetListAndReadItsMembers() throws Exception {
		try (ZOSProjectOnStandIn zos = new ZOSProjectOnStandIn()) {
			IFileStore pds = EFS.getStore(URI.create("ftt.zos:/" + zos.projectName + "/S/IBMUSER.COBOL/"));
			assertTrue(pds.fetchInfo().exists());
			assertEquals(List.of("HELLO"), List.of(pds.childNames(EFS.NONE, new NullProgressMonitor())));
			try (InputStream in = pds.getChild("HELLO").openInputStream(EFS.NONE, new NullProgressMonitor())) {
				assertEquals(ZOSProjectOnStandIn.HELLO_TEXT, new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		}
	}

	@Test
	public void aFailedWriteOfAMemberIsReportedOnClose() throws Exception {
		try (ZOSProjectOnStandIn zos = new ZOSProjectOnStandIn()) {
			IFileStore member = EFS.getStore(URI.create("ftt.zos:/" + zos.projectName + "/S/IBMUSER.COBOL/")).getChild("HELLO");
			// Opening and writing succeed while the data set is still there; only close is
			// expected to fail.
			OutputStream out = member.openOutputStream(EFS.NONE, new NullProgressMonitor());
			out.write(ZOSProjectOnStandIn.HELLO_TEXT.getBytes(StandardCharsets.UTF_8));
			File dataSet = new File(zos.hostFolder, "mvs/IBMUSER.COBOL");
			// The member file goes first because Files.delete refuses a directory that is not
			// empty.
			Files.delete(new File(dataSet, "HELLO.cbl").toPath());
			Files.delete(dataSet.toPath()); // the data set is deleted on the host meanwhile
			// The stream is not in a try-with-resources block because close is the call under
			// test.
			assertThrows(IOException.class, out::close);
		}
	}
}
