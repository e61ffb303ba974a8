package com.ibm.ftt.configurations.extensionpoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExecutableExtensionFactory;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import testsupport.TestRegistry;

/**
 * The registry reads the extension points contributed under CONTRIBUTOR and caches configuration
 * files per file id, set and system.
 */
class ConfigurationClassRegistryTest {

	private static final String ID = "com.ibm.ftt.configurations.extensionpoints";

	/** A configuration file contribution: each getInstance hands out a new file. */
	public static class File implements IExecutableExtensionFactory {
		/**
		 * This counts getInstance calls, that is, the files the registry created. setUp resets it.
		 */
		static int instances;

		public Object create() {
			Map<String, Object> state = new HashMap<>();
			return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IRegistryConfigurationFile.class },
					(p, m, a) -> {
						switch (m.getName()) {
						case "setFileId": case "setSubSystem": state.put(m.getName(), a[0]); return null;
						case "getFileId": return state.get("setFileId");
						case "getSubSystem": return state.get("setSubSystem");
						// Each getInstance makes a fresh proxy, so the count equals the number of
						// distinct files handed out.
						case "getInstance": instances++; return create();
						// Any other call fails the test, so the registry may only call the methods
						// handled above.
						default: throw new UnsupportedOperationException(m.getName());
						}
					});
		}
	}

	/** An access control contribution that only keeps its provider id. */
	public static class Access implements IExecutableExtensionFactory {
		public Object create() {
			// Every method returns null. The registry is expected to keep the provider id from the
			// contribution itself.
			return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IConfigurationAccessControl.class },
					(p, m, a) -> null);
		}
	}

	public static class Postprocess implements IEclipsePreferencesPostprocess {
		public void postProcess(String plugin) { }
	}

	public static class OtherPostprocess extends Postprocess { }

	private static final String CONTRIBUTOR = "configurations.test.contributions";

	private IExtensionRegistry registry;
	private final ConfigurationClassRegistry classes = ConfigurationClassRegistry.getConfigurationClassRegistry();

	@BeforeEach
	void setUp() throws Exception {
		new Activator(); // as the framework does at bundle start: sets the plug-in id the registry reads under
		registry = TestRegistry.with(ID, com.ibm.ftt.project.extensions.Activator.PLUGIN_ID);
		for (String name : new String[] { "configurationFile", "configurationStore", "configurationExportWizard",
				"eclipsePreferencesPostprocess", "configurationAccessControl", "configurationListener" }) {
			Field f = ConfigurationClassRegistry.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null); // the registry loads each extension point once per session
		}
		// This map caches files per set and system. It is cleared, not replaced, so files from
		// earlier tests cannot be returned.
		Field f = ConfigurationClassRegistry.class.getDeclaredField("configurationFileSystem");
		f.setAccessible(true);
		((Map<?, ?>) f.get(null)).clear();
		File.instances = 0;
	}

	@AfterEach
	void tearDown() {
		// Removing this test's extensions keeps them out of later tests.
		for (IExtension extension : registry.getExtensions(ContributorFactorySimple.createContributor(CONTRIBUTOR))) {
			registry.removeExtension(extension, null);
		}
	}

	private static void contribute(String extensions) throws Exception {
		TestRegistry.contribute(CONTRIBUTOR, "<?xml version=\"1.0\"?><plugin>" + extensions + "</plugin>");
	}

	private static ISubSystem subSystem(String hostAlias) {
		return (ISubSystem) Proxy.newProxyInstance(ISubSystem.class.getClassLoader(), new Class<?>[] { ISubSystem.class },
				(p, m, a) -> "getHostAliasName".equals(m.getName()) ? hostAlias : null);
	}

	private static String action(String point, String element, String attributes, Class<?> type) {
		return "<extension point=\"" + ID + "." + point + "\"><" + element + " " + attributes + " class=\""
				+ type.getName() + "\"/></extension>";
	}

	@Test
	void findsNothingWithoutContributions() {
		ISubSystem sub = subSystem("host1");
		assertNull(classes.getConfigurationFile("com.ibm.ftt.properties.defaultvalues", "SET1", sub));
		assertNull(classes.getConfigurationFile("com.ibm.ftt.properties.defaultvalues", "SET1", "SYS1"));
		assertNull(classes.getStore("store", sub));
		assertNull(classes.getWizardPage("store"));
		// Postprocess lookups take the form pluginClass>key.
		assertNull(classes.getPreferencesPostprocess("a.B>x"));
		assertNull(classes.getConfigurationAccessControl("provider"));
		assertTrue(classes.getConfigurationFileClass().isEmpty());
		assertTrue(classes.getConfigurationListeners().isEmpty());
	}

	@Test
	void keepsOneConfigurationFilePerSetAndSystem() throws Exception {
		contribute(action("configurationFile", "action", "configurationFileId=\"test.file\"", File.class));
		ISubSystem sub = subSystem("host1");

		IConfigurationFile file = classes.getConfigurationFile("test.file", "SET1", sub);
		assertEquals("test.file", ((IRegistryConfigurationFile) classes.getConfigurationFileClass("test.file")).getFileId());
		assertSame(sub, ((IRegistryConfigurationFile) file).getSubSystem());
		assertSame(file, classes.getConfigurationFile("test.file", "SET1", sub));
		// Matching the system name against the host alias ignores case.
		assertSame(file, classes.getConfigurationFile("test.file", "SET1", "Host1"), "system name matches the alias in any case");
		assertSame(file, classes.findConfigurationFile("test.file", "SET1", "HOST1"));
		assertNotSame(file, classes.getConfigurationFile("test.file", "SET2", sub));
		// A null system name gets a file of its own.
		assertNotSame(file, classes.getConfigurationFile("test.file", "SET1", (String) null));
		// Three files were created: SET1/host1, SET2/host1 and SET1/null. The repeated lookups
		// created none.
		assertEquals(3, File.instances);
		// findConfigurationFile only looks up cached files and never creates one, so HOST2 yields
		// null.
		assertNull(classes.findConfigurationFile("test.file", "SET1", "HOST2"));
	}

	@Test
	void projectFilesOnlyWhenProjectsAreHandled() throws Exception {
		contribute(action("configurationFile", "action",
				"configurationFileId=\"com.ibm.ftt.properties.propertygroups\"", File.class));
		// When projects are already handled, the property groups file is registered at once and
		// this branch is skipped.
		if (!com.ibm.ftt.project.extensions.Activator.areProjectsHandled()) { // the registry of the run may hold the projects' handler
			assertNull(classes.getConfigurationFileClass("com.ibm.ftt.properties.propertygroups"));
			contribute("<extension point=\"com.ibm.ftt.project.extensions.projectHandler\">"
					+ "<projectHandler class=\"test.Handler\"/></extension>");
			// Calling setUp again also resets File.instances.
			setUp(); // read the extension points again
		}
		assertNotNull(classes.getConfigurationFileClass("com.ibm.ftt.properties.propertygroups"));
	}

	@Test
	void postprocessAndAccessControlLookups() throws Exception {
		contribute(action("eclipsePreferencesPostProcess", "action", "pluginClass=\"a.B\" key=\"*\"", Postprocess.class)
				+ action("eclipsePreferencesPostProcess", "action", "pluginClass=\"a.B\" key=\"x\"", OtherPostprocess.class)
				+ action("configurationAccessControl", "accessControl", "configurationAccessControl=\"MyProvider\"", Access.class));

		// An exact key wins over the * entry of the same plugin class.
		assertTrue(classes.getPreferencesPostprocess("a.B>x") instanceof OtherPostprocess);
		assertEquals(Postprocess.class, classes.getPreferencesPostprocess("a.B>y").getClass(), "falls back to key *");
		assertNull(classes.getPreferencesPostprocess("c.D>x"));
		// Provider ids are matched regardless of case: "MyProvider" is found as "myprovider".
		assertNotNull(classes.getConfigurationAccessControl("myprovider"));
	}
}
