package com.ibm.ftt.configurations.file;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;

import testsupport.ConfigurationsTestHost;

/**
 * Where a configuration file keeps its files in the cache project (per host, group and scope), which copy it uses,
 * and which of its files an export takes.
 */
class ConfigurationFileTest {

	@TempDir
	File root;

	private ConfigurationsTestHost host;
	private String alias;

	@AfterEach
	void tearDown() throws Exception {
		host.close();
	}

	@BeforeEach
	void setUp() throws Exception {
		// The nanoTime suffix gives each test its own connection. The colon is kept so that the
		// test can show how the connection name is turned into a folder name in
		// getLocalUpdatePath.
		alias = "model:" + System.nanoTime();
		host = new ConfigurationsTestHost(root, alias);
		// The first entry takes the default scope. The second is global and adds localPath "sub"
		// as a last folder below its own.
		host.contribute("<?xml version=\"1.0\"?><plugin><extension point=\"com.ibm.ftt.configurations.extensionpoints.configurationFile\">"
				+ "<action configurationFileId=\"file.test.system\" class=\"" + ConfigurationFile.class.getName() + "\" fileMask=\"*.epf\" fileExportVisibility=\"true\"/>"
				+ "<action configurationFileId=\"file.test.global\" class=\"" + ConfigurationFile.class.getName() + "\" scope=\"global\" localPath=\"sub\"/>"
				+ "</extension></plugin>");
	}

	private ConfigurationFile file(String fileId, String groupId) {
		return (ConfigurationFile) ConfigurationClassRegistry.getConfigurationClassRegistry().getConfigurationFile(fileId, groupId, host.subSystem);
	}

	@Test
	void keepsItsFilesPerHostGroupAndScope() {
		String project = host.projectFolder.getAbsolutePath() + File.separator;
		assertEquals(project + "localhost" + File.separator + "file.test.system", file("file.test.system", "").getLocalPath());
		assertEquals(project + "localhost/grouping/DEV/file.test.system".replace('/', File.separatorChar), file("file.test.system", "DEV").getLocalPath());
		// A global file uses the folder "global" where a system file uses the host name.
		assertEquals(project + "global/grouping/DEV/file.test.global/sub".replace('/', File.separatorChar), file("file.test.global", "DEV").getLocalPath());
		assertEquals(project + ("localhost/file.test.system/client/" + alias.replace(":", "U+0x3A")).replace('/', File.separatorChar),
				file("file.test.system", "").getLocalUpdatePath(), "the connection name becomes a safe folder name");
	}

	@Test
	void prefersANewerLocalUpdateAndExportsOnlyTheSelectedFiles() throws Exception {
		ConfigurationFile system = file("file.test.system", "");
		File copy = new File(system.getLocalPath(), "a.epf");
		copy.getParentFile().mkdirs();
		Files.writeString(copy.toPath(), "a=host\n");
		Files.writeString(new File(system.getLocalPath(), "b.epf").toPath(), "b=host\n");
		File update = new File(system.getLocalUpdatePath(), "a.epf");
		Files.writeString(update.toPath(), "a=mine\n");
		// Equal times come first, because isNewUpdateExist needs an update strictly newer than the
		// copy.
		update.setLastModified(copy.lastModified());
		assertTrue(system.isLocalUpdateExist());
		assertFalse(system.isNewUpdateExist(), "an update as old as the copy is not newer");
		// The update is set a whole second ahead, since some file systems keep modification times
		// only to the second.
		update.setLastModified(copy.lastModified() + 1000);
		assertTrue(system.isNewUpdateExist());

		// Only b.epf is selected, so exportPreProcess returns it alone, and "all selected" stays
		// false until setAllSelectedForExport.
		system.setSelectedForExport("b.epf", true);
		system.setSelectedForExport("a.epf", false);
		assertArrayEquals(new String[] { "b.epf" }, system.exportPreProcess());
		assertFalse(system.hasAllSelectedFilesForExport());
		system.setAllSelectedForExport(true);
		assertTrue(system.hasAllSelectedFilesForExport());
	}
}
