package com.ibm.ftt.configurations.store.keymapping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.HashMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;
import com.ibm.ftt.configurations.file.ConfigurationFile;

import testsupport.ConfigurationsTestHost;

/**
 * The export wizard copies a group's key mapping for its pages (global files on the primary system's first page,
 * the others on its second), takes the pages' changes back into the key mapping, writes it as keymapping.xml and
 * exports it with the files; the next reader finds the entries there.
 */
class KeyMappingExportTest {

	@TempDir
	File root;

	private ConfigurationsTestHost host;

	@AfterEach
	void tearDown() throws Exception {
		host.close();
	}

	@BeforeEach
	void setUp() throws Exception {
		host = new ConfigurationsTestHost(root, "export" + System.nanoTime());
		// prefs has a relative containerPath, global has an absolute one and global scope, and
		// hidden is not enabled for export.
		host.contribute("<?xml version=\"1.0\"?><plugin><extension point=\"com.ibm.ftt.configurations.extensionpoints.configurationFile\">"
				+ "<action configurationFileId=\"export.test.prefs\" class=\"" + ConfigurationFile.class.getName() + "\" fileMask=\"*.epf\" containerPath=\"prefs\"/>"
				+ "<action configurationFileId=\"export.test.global\" class=\"" + ConfigurationFile.class.getName() + "\" fileMask=\"global.xml\" scope=\"global\" containerPath=\"/shared\"/>"
				+ "<action configurationFileId=\"export.test.hidden\" class=\"" + ConfigurationFile.class.getName() + "\" fileMask=\"h.txt\" exportEnabled=\"false\"/>"
				+ "</extension></plugin>");
		// file.permission=644 becomes rw-r--r-- on the exported keymapping.xml.
		host.write("uss/etc/configurations/pushtoclient.properties", "config.enabled=true\nconfig.folder=/var/cfg\nfile.permission=644\n", "IBM-1047");
		// DEV maps hidden under the group Tools, plus an id that no contribution registers; copies
		// leave that id out.
		host.write("uss/var/cfg/grouping/DEV/keymapping.xml", "<keymapping description=\"Developers\"><group name=\"Tools\">"
				+ "<file configurationFileId=\"export.test.hidden\" containerPath=\"/tools\" fileMask=\"h.txt\"/>"
				+ "<file configurationFileId=\"unregistered.file\" containerPath=\"/x\"/></group></keymapping>");
	}

	@Test
	void copiesMergesWritesAndExportsAGroupsKeyMapping() throws Exception {
		KeyMappingConfigurationFile dev = KeyMappingManager.getInstance().getKeyMappingConfigurationFile("DEV", host.subSystem);

		// true asks for the copy for the first page, which holds only global files.
		HashMap<String, KeyMappingElement> global = KeyMappingUtils.copyKeyMappings(dev, true);
		assertEquals("/shared", global.get("export.test.global").getContainerPath());
		assertNull(global.get("export.test.prefs"), "the first page shows only global files");
		// Tools holds only the system-scope hidden file, so the global copy has no entry for it.
		assertNull(global.get("Tools"), "a group left empty is dropped");

		HashMap<String, KeyMappingElement> system = KeyMappingUtils.copyKeyMappings(dev, false);
		KeyMappingElement prefs = system.get("export.test.prefs");
		// A registered file that is not mapped yet gets its relative containerPath resolved inside
		// the group's folder.
		assertEquals("/var/cfg/grouping/DEV/prefs", prefs.getContainerPath(), "a registered file not mapped yet, in the group's folder");
		assertFalse(system.get("export.test.hidden").isExortEnabled());
		assertNull(system.get("unregistered.file"));
		assertEquals("Tools", system.get("export.test.hidden").getParent().getFileId());

		// Merging adds only entries marked to be exported. hidden is already in DEV, so its
		// changed folder is taken over.
		prefs.setTobeExported(true);
		system.get("export.test.hidden").setContainerPath("/tools2");
		KeyMappingUtils.mergeKeyMappings(dev, system);
		KeyMappingUtils.mergeKeyMappings(dev, global);
		assertEquals("/tools2", dev.getKeyMappingElement("export.test.hidden").getContainerPath());
		assertNull(dev.getKeyMappingElement("export.test.global"), "entries not to be exported are not added");

		// keymapping.xml is written into the local path first, because export sends the file from
		// there.
		KeyMappingXMLTransformer.createKeyMappingFile(dev.getGroupId(), dev.getKeyMappings(), dev.getLocalPath() + File.separator + "keymapping.xml");
		dev.export();

		File exported = new File(host.hostFolder, "uss/var/cfg/grouping/DEV/keymapping.xml");
		// A fresh instance reads the exported file, so the check does not rely on the cached DEV
		// object.
		KeyMappingConfigurationFile reread = new KeyMappingConfigurationFile();
		reread.setSubSystem(host.subSystem);
		reread.setGroupId("DEV");
		KeyMappingXMLTransformer.readKeyMappingFile(reread, exported);
		assertEquals("/var/cfg/grouping/DEV/prefs", reread.getKeyMappingElement("export.test.prefs").getContainerPath());
		assertEquals("*.epf", reread.getKeyMappingElement("export.test.prefs").getFileMask());
		assertEquals("/tools2", reread.getKeyMappingElement("export.test.hidden").getContainerPath());
		assertEquals("Tools", reread.getKeyMappingElement("export.test.hidden").getParent().getFileId());
		assertEquals("rw-r--r--", java.nio.file.attribute.PosixFilePermissions.toString(java.nio.file.Files.getPosixFilePermissions(exported.toPath())));
		assertEquals(exported.lastModified(), new File(dev.getLocalPath(), "keymapping.xml").lastModified(), "the copy takes the host's time");
		// The registry returns the cached instance for the key mapping id and group.
		assertTrue(ConfigurationClassRegistry.getConfigurationClassRegistry().findConfigurationFile(KeyMappingConfigurationFile.KEYMAPPING_FILEID, "DEV", host.subSystem) == dev);
	}
}
