package com.ibm.ftt.configurations.store;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Arrays;

import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.core.runtime.Path;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;
import com.ibm.ftt.configurations.file.ConfigurationFile;

import testsupport.ConfigurationsTestHost;

/**
 * The UNIX file store reads and writes the host's files through the DataStore of the connection, which hands its
 * commands to the z/OS stand-in's system miner over the stand-in folder.
 */
class USSConfigurationStoreTest {

	@TempDir
	File root;

	private ConfigurationsTestHost host;
	private USSConfigurationStore store;
	private ConfigurationFile prefs;

	@AfterEach
	void tearDown() throws Exception {
		host.close();
	}

	@BeforeEach
	void setUp() throws Exception {
		// The nanoTime suffix keeps connections apart between tests.
		host = new ConfigurationsTestHost(root, "store" + System.nanoTime());
		host.contribute("<?xml version=\"1.0\"?><plugin><extension point=\"com.ibm.ftt.configurations.extensionpoints.configurationFile\">"
				+ "<action configurationFileId=\"store.test.prefs\" class=\"" + ConfigurationFile.class.getName() + "\" fileMask=\"*.epf\"/></extension></plugin>");
		ConfigurationClassRegistry registry = ConfigurationClassRegistry.getConfigurationClassRegistry();
		store = (USSConfigurationStore) registry.getStore(USSConfigurationStore.getUssStoreId(), host.subSystem);
		prefs = (ConfigurationFile) registry.getConfigurationFile("store.test.prefs", "", host.subSystem);
	}

	@Test
	void listsQueriesAndDownloadsHostFiles() throws Exception {
		// This is a mix of two EBCDIC files, an empty file and a file outside the mask, which
		// checks what the listing leaves out.
		host.write("uss/cfg/prefs/a.epf", "key=value\n", "IBM-1047");
		host.write("uss/cfg/prefs/b.epf", "other=1\n", "IBM-1047");
		host.write("uss/cfg/prefs/empty.epf", "");
		host.write("uss/cfg/prefs/notes.txt", "not a preference file");

		// The last path segment is a mask. The results come back in name order, a.epf before
		// b.epf.
		ConfigurationHostFile[] listed = store.getFileList("store.test.prefs", "/cfg/prefs/*.epf");
		assertEquals(Arrays.asList("a.epf", "b.epf"), Arrays.asList(listed[0].getName(), listed[1].getName()), "empty and unmatched files are left out");
		assertEquals("/cfg/prefs/a.epf", listed[0].getAbsoluteHostPath());
		assertEquals(new File(host.hostFolder, "uss/cfg/prefs/a.epf").lastModified(), listed[0].getModifiedDate());

		// A path without a wildcard queries that one file.
		ConfigurationHostFile[] queried = store.getFileList("store.test.prefs", "/cfg/prefs/b.epf");
		assertEquals(1, queried.length);
		// The 8 is the 7 characters of "other=1" plus the newline, one byte each in IBM-1047.
		assertEquals(8, queried[0].getSize());
		// A missing file gives null, not an empty array.
		assertNull(store.getFileList("store.test.prefs", "/cfg/prefs/missing.epf"));

		// The file is downloaded into the configuration file's local path, and that local resource
		// is returned.
		ResourceTraversal[] contents = store.getFileContents(prefs, new Path("/cfg/prefs/a.epf"), "IBM-1047");
		File local = new File(prefs.getLocalPath(), "a.epf");
		assertEquals(local.getPath(), contents[0].getResources()[0].getLocation().toOSString());
		assertEquals("key=value\n", Files.readString(local.toPath()), "the host's EBCDIC text arrives as local text");
		// A missing file gives null even when no encoding is given.
		assertNull(store.getFileContents(prefs, new Path("/cfg/prefs/missing.epf"), null));
	}

	@Test
	void uploadsConvertingTextAndSetsPermissions() throws Exception {
		File localFolder = new File(root, "local");
		localFolder.mkdirs();
		// x.epf is plain ASCII. y.xml holds a character that takes two bytes in UTF-8, which shows
		// that UTF-8 is passed through unconverted.
		Files.write(new File(localFolder, "x.epf").toPath(), "a=1\n".getBytes(StandardCharsets.US_ASCII));
		Files.write(new File(localFolder, "y.xml").toPath(), "<y>\u00e9</y>".getBytes(StandardCharsets.UTF_8));

		store.uploadMultiple(localFolder.getPath(), "/cfg/new", new String[] { "x.epf" }, "IBM-1047");
		store.uploadFile(localFolder.getPath(), "y.xml", "/cfg/new", "UTF-8");
		// File names are separated by ";" and the mode is octal: 640 is rw-r-----.
		store.setFilePermission("/cfg/new", "x.epf;y.xml", "640");

		File x = new File(host.hostFolder, "uss/cfg/new/x.epf");
		assertArrayEquals("a=1\n".getBytes(Charset.forName("IBM-1047")), Files.readAllBytes(x.toPath()), "text goes to the host encoding");
		File y = new File(host.hostFolder, "uss/cfg/new/y.xml");
		assertArrayEquals("<y>\u00e9</y>".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(y.toPath()), "UTF-8 goes as it is");
		assertEquals("rw-r-----", PosixFilePermissions.toString(Files.getPosixFilePermissions(y.toPath())));
		assertTrue(store.isDirectoryExist("/cfg/new"));
		assertFalse(store.isDirectoryExist("/cfg/none"));
	}
}
