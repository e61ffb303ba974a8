package com.ibm.ftt.configurations.store;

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
import com.ibm.ftt.configurations.file.ConfigurationFile;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingConfigurationFile;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingElement;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingManager;

import testsupport.ConfigurationsTestHost;

/**
 * On connect the client reads the host's key mapping to find where each configuration file's files are, lists them,
 * and downloads those whose host time is newer than the time of its copy.
 */
class PushToClientCheckTest {

	/**
	 * The same id is used in the contribution and in the key mapping; getKeyMappingElement finds
	 * the entry only when the two match.
	 */
	private static final String PREFS = "ptc.test.prefs";

	@TempDir
	File root;

	private ConfigurationsTestHost host;

	@AfterEach
	void tearDown() throws Exception {
		host.close();
	}

	@BeforeEach
	void setUp() throws Exception {
		host = new ConfigurationsTestHost(root, "ptc" + System.nanoTime());
		host.contribute("<?xml version=\"1.0\"?><plugin><extension point=\"com.ibm.ftt.configurations.extensionpoints.configurationFile\">"
				+ "<action configurationFileId=\"" + PREFS + "\" class=\"" + ConfigurationFile.class.getName() + "\" fileMask=\"*.epf\"/></extension></plugin>");
		// The settings file is written in IBM-1047, as it would be on the host. config.folder is
		// where keymapping.xml is read, and relative container paths are resolved against that
		// folder.
		host.write("uss/etc/configurations/pushtoclient.properties", "config.enabled=true\nconfig.folder=/var/cfg\n", "IBM-1047");
		host.write("uss/var/cfg/keymapping.xml", "<keymapping description=\"All users\"><group name=\"Preferences\">"
				+ "<file configurationFileId=\"" + PREFS + "\" StoreId=\"com.ibm.ftt.configurations.USS\" containerPath=\"prefs\" fileMask=\"*.epf\"/>"
				+ "</group></keymapping>");
	}

	@Test
	void downloadsOnlyWhatTheHostChanged() throws Exception {
		File a = host.write("uss/var/cfg/prefs/a.epf", "a=1\n", "IBM-1047");
		File b = host.write("uss/var/cfg/prefs/b.epf", "b=1\n", "IBM-1047");
		// Both host files get one fixed time. Because the copy takes the host's time, the second
		// download finds nothing newer.
		a.setLastModified(1_600_000_000_000L);
		b.setLastModified(1_600_000_000_000L);

		// An empty group id reads the default key mapping straight from config.folder.
		KeyMappingConfigurationFile keyMapping = KeyMappingManager.getInstance().getKeyMappingConfigurationFile("", host.subSystem);
		assertTrue(keyMapping.isExist());
		assertEquals("All users", keyMapping.getGroupDescription());
		KeyMappingElement mapping = keyMapping.getKeyMappingElement(PREFS);
		assertEquals("/var/cfg/prefs/*.epf", mapping.getRemoteFullPath(), "a relative folder lies in the key mapping's folder");
		assertEquals("Preferences", mapping.getParent().getFileId());

		ConfigurationClassRegistry registry = ConfigurationClassRegistry.getConfigurationClassRegistry();
		USSConfigurationStore store = (USSConfigurationStore) registry.getStore(mapping.getStoreId(), host.subSystem);
		ConfigurationFile prefs = (ConfigurationFile) registry.getConfigurationFile(PREFS, "", host.subSystem);

		// No local copies exist yet, so every listed file counts as newer.
		String[] first = store.downloadMultiple(prefs, store.getFileList(PREFS, mapping.getRemoteFullPath()), mapping.getEncoding(), true);
		assertEquals(2, first.length, "nothing is on the client yet");
		File localA = new File(prefs.getLocalPath(), "a.epf");
		assertEquals("a=1\n", Files.readString(localA.toPath()));
		assertEquals(1_600_000_000_000L, localA.lastModified(), "the copy takes the host's time");

		// Host times equal the copies' times, so the result is an empty array, not null.
		assertArrayEquals(new String[0], store.downloadMultiple(prefs, store.getFileList(PREFS, mapping.getRemoteFullPath()), mapping.getEncoding(), true));

		// Only b.epf gets a later host time, so the result holds just its local path.
		host.write("uss/var/cfg/prefs/b.epf", "b=2\n", "IBM-1047").setLastModified(1_700_000_000_000L);
		String[] third = store.downloadMultiple(prefs, store.getFileList(PREFS, mapping.getRemoteFullPath()), mapping.getEncoding(), true);
		assertArrayEquals(new String[] { new File(prefs.getLocalPath(), "b.epf").getPath() }, third);
		assertEquals("b=2\n", Files.readString(new File(prefs.getLocalPath(), "b.epf").toPath()));
	}

	@Test
	void aGroupWithoutKeyMappingAndAWithdrawnEntry() throws Exception {
		// OPS has no grouping folder, so its key mapping does not exist.
		assertFalse(KeyMappingManager.getInstance().getKeyMappingConfigurationFile("OPS", host.subSystem).isExist());

		// DEV's entry names the file but gives no folder for it.
		host.write("uss/var/cfg/grouping/DEV/keymapping.xml", "<keymapping><file configurationFileId=\"" + PREFS + "\"/></keymapping>");
		KeyMappingConfigurationFile defaults = KeyMappingManager.getInstance().getKeyMappingConfigurationFile("", host.subSystem);
		KeyMappingElement mapping = defaults.getKeyMappingElement(PREFS);
		assertFalse(mapping.isToBeDeleted());
		// a group without a folder for the file withdraws it from the workspaces bound to the group
		defaults.setGroupedKeyMappingConfigFile(KeyMappingManager.getInstance().getKeyMappingConfigurationFile("DEV", host.subSystem));
		assertTrue(mapping.isToBeDeleted());
	}
}
