package com.ibm.ftt.configurations.eclipse.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationStore;
import com.ibm.ftt.configurations.file.ConfigurationFile;
import com.ibm.ftt.configurations.store.USSConfigurationStore;
import com.ibm.ftt.pushtoclient.properties.PushtoclientPropertiesProvider;
import com.ibm.ftt.resources.core.physical.IOSImage;

import testsupport.ConfigurationsTestHost;

/**
 * Eclipse preferences distributed through the configuration framework: a node's .pref file on the host, fetched by
 * the configuration file com.ibm.ftt.configurations.zos contributes, becomes the client's instance preferences (as at
 * start, when the files are to be refreshed); the client's own changes are written as .pref files and read back.
 */
class ImportManagerTest {

	private static final String FILE_ID = "com.ibm.ftt.configurations.EclipsePreferences";

	@TempDir
	File root;

	private ConfigurationsTestHost host;
	private String alias;

	@BeforeEach
	void setUp() throws Exception {
		alias = "prefs" + System.nanoTime();
		host = new ConfigurationsTestHost(root, alias);
		// The real plugin.xml is read relative to the working directory, so the test must run from
		// the project root.
		host.contribute(new String(Files.readAllBytes(Paths.get("plugins", "com.ibm.ftt.configurations.zos", "plugin.xml")),
				StandardCharsets.UTF_8));
	}

	@AfterEach
	void tearDown() throws Exception {
		// This clears the properties cached for this alias, so the primary.system setting does not
		// outlive the test.
		PushtoclientPropertiesProvider.resetPushtoclientProperties(alias);
		host.close();
	}

	/** The host's preference file, fetched into the client's copy of the configuration file as an update. */
	private void fetch(String hostPath) {
		ConfigurationClassRegistry registry = ConfigurationClassRegistry.getConfigurationClassRegistry();
		ConfigurationFile file = (ConfigurationFile) registry.getConfigurationFile(FILE_ID, "", host.subSystem);
		IConfigurationStore store = registry.getStore(USSConfigurationStore.getUssStoreId(), host.subSystem);
		// The fetched contents are set as an update, which refreshEclipsePreferences then applies.
		file.setUpdatedContents(store.getFileContents(file, new Path(hostPath), "UTF-8"));
	}

	private IOSImage system() {
		return (IOSImage) Proxy.newProxyInstance(IOSImage.class.getClassLoader(), new Class<?>[] { IOSImage.class },
				(p, m, a) -> m.getName().equals("getSystemImplementation") ? host.subSystem : m.getName().equals("getName") ? alias : null);
	}

	@Test
	void aPreferenceFilePushedFromTheHostChangesTheClientsPreferences() throws Exception {
		host.write("uss/var/prefs/configurations.test.pushed.pref", "color=blue\nview/size=3\n");
		fetch("/var/prefs/configurations.test.pushed.pref");

		new ImportManager().refreshEclipsePreferences();

		assertEquals("blue", InstanceScope.INSTANCE.getNode("configurations.test.pushed").get("color", null));
		assertEquals("3", InstanceScope.INSTANCE.getNode("configurations.test.pushed/view").get("size", null),
				"a key with a path names a child node");
	}

	@Test
	void onlyThePrimarySystemImports() throws Exception {
		// primary.system=false makes this host secondary, so the fetched file must not be applied.
		host.write("uss/etc/configurations/pushtoclient.properties", "primary.system=false\n", "IBM-1047");
		host.write("uss/var/prefs/configurations.test.secondary.pref", "color=red\n");
		fetch("/var/prefs/configurations.test.secondary.pref");

		new ImportManager().importEclipsePreferences(system(), true);

		assertNull(InstanceScope.INSTANCE.getNode("configurations.test.secondary").get("color", null));
	}

	@Test
	void writesTheClientsChangesAsFilesItReadsBack() {
		String local = new File(root, "changes").getPath();
		HashMap<String, PreferenceChangedElement> changed = new HashMap<>();
		changed.put("color", new PreferenceChangedElement("configurations.test.client", "color", "green"));
		changed.put("view/size", new PreferenceChangedElement("configurations.test.client", "view/size", "4"));
		// A null value stands for a removed preference.
		changed.put("removed", new PreferenceChangedElement("configurations.test.client", "removed", null));
		EclipsePreferencesWriter.createEclipsePreferenceFile(local, "configurations.test.client", changed);

		HashMap<String, PreferenceChangedElement> read = ImportManager.getLocalPreferencesFiles(local).get("configurations.test.client");
		assertEquals("green", read.get("color").getPreferenceValue());
		assertEquals("4", read.get("view/size").getPreferenceValue());
		assertEquals("", read.get("removed").getPreferenceValue(), "a removed preference is written empty");
	}
}
