package com.ibm.ftt.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IStorageEditorInput;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.core.extensionpoints.IDatabaseConnectionResolver;
import com.ibm.ftt.core.extensionpoints.ISystemTextEditorContentPropertyContributor;

import testsupport.TestRegistry;

/**
 * CorePlugin's accessors for contributed extensions, and the preference defaults it sets, checked
 * against a test extension registry.
 */
class CorePluginTest {

	/** A database connection resolver contribution that knows one connection. */
	public static class Resolver implements IDatabaseConnectionResolver {
		public List<String> getAllConnectionNames() { return Arrays.asList("DB2CONN"); }
		public List<String> getAllDatabaseNames() { return Arrays.asList("SAMPLE"); }
		public List<String> getAllUserNames() { return Arrays.asList("DBUSER"); }
		public void invokeDBConnectionWizard() { }
		public String getDatabaseNameMatchingConnection(String c) { return "DB2CONN".equals(c) ? "SAMPLE" : null; }
		public String getPasswordMatchingConnection(String c) { return null; }
		public boolean validateDBConnections(String c) { return "DB2CONN".equals(c); }
		public String getUserNameMatchingConnection(String c) { return "DB2CONN".equals(c) ? "DBUSER" : null; }
	}

	/** A content property contributor for storage editor inputs. */
	public static class Contributor implements ISystemTextEditorContentPropertyContributor {
		public String getRemoteEncoding(IEditorInput input) { return "IBM-037"; }
	}

	/**
	 * The proxy implements only the given interface, and every method returns null. A method with
	 * a primitive result would throw on that null, so only the input's type is used.
	 */
	private static IEditorInput input(Class<? extends IEditorInput> type) {
		return (IEditorInput) java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(p, m, a) -> null);
	}

	/**
	 * The contributor name lets removeContributions take out exactly these extensions after each
	 * test.
	 */
	private static final String CONTRIBUTOR = "core.test.contributions";

	private IExtensionRegistry registry;

	@BeforeEach
	void declareExtensionPoints() throws Exception {
		registry = TestRegistry.with(CorePlugin.CORE_PLUGIN_ID);
	}

	@AfterEach
	void removeContributions() {
		// Removing the contributions keeps wrappersAreNullWithoutContribution independent of test
		// order.
		for (IExtension extension : registry.getExtensions(ContributorFactorySimple.createContributor(CONTRIBUTOR))) {
			registry.removeExtension(extension, null);
		}
	}

	@Test
	void wrappersAreNullWithoutContribution() {
		// With no contribution, each accessor returns null rather than failing.
		assertNull(CorePlugin.getAutoSaveController());
		assertNull(CorePlugin.getDatabaseConnectionResolver());
		assertNull(CorePlugin.getDebugInformationResolver());
		assertNull(CorePlugin.getContentPropertyContributor(input(IEditorInput.class)));
	}

	@Test
	void wrappersHandOnToTheContribution() throws Exception {
		TestRegistry.contribute(CONTRIBUTOR, "<?xml version=\"1.0\"?><plugin>"
				+ "<extension point=\"com.ibm.ftt.core.databaseConnectionResolver\">"
				+ "<databaseConnectionResolver class=\"" + Resolver.class.getName() + "\"/></extension>"
				+ "<extension point=\"com.ibm.ftt.core.contentPropertyContributor\">"
				+ "<contentPropertyContributor class=\"" + Contributor.class.getName()
				+ "\" inputType=\"org.eclipse.ui.IStorageEditorInput\"/></extension></plugin>");

		IDatabaseConnectionResolver resolver = CorePlugin.getDatabaseConnectionResolver();
		assertEquals("SAMPLE", resolver.getDatabaseNameMatchingConnection("DB2CONN"));
		assertEquals("DBUSER", resolver.getUserNameMatchingConnection("DB2CONN"));
		assertFalse(resolver.validateDBConnections("OTHER"));
		assertEquals(List.of("DB2CONN"), resolver.getAllConnectionNames());

		// inputType selects by interface: the IStorageEditorInput proxy matches, and a plain
		// IEditorInput does not.
		assertEquals("IBM-037", CorePlugin.getContentPropertyContributor(input(IStorageEditorInput.class))
				.getRemoteEncoding(null));
		assertNull(CorePlugin.getContentPropertyContributor(input(IEditorInput.class)), "input of another type");
	}

	@Test
	void defaultsTheStoreKeepsUnderThePreferencePageKeys() {
		PreferenceStore store = new PreferenceStore();
		// The value is set before the defaults, to show that initializeDefaultPreferences changes
		// defaults and leaves stored values alone.
		store.setValue("com.ibm.ftt.core.max.filesize.threshold", 900);
		new CorePlugin().initializeDefaultPreferences(store);

		// the keys ZosSolutionsPreferencePage reads and stores
		assertTrue(store.getBoolean("com.ibm.ftt.core.show.fileopen.warning"));
		assertTrue(store.getBoolean("com.ibm.ftt.core.AddDepToProjEnabled"));
		assertTrue(store.getBoolean("com.ibm.ftt.core.DisplaySystemName"));
		assertTrue(store.getDefaultBoolean("com.ibm.ftt.core.DoNotPromptForLoadModuleName"));
		assertEquals(2500, store.getDefaultInt("com.ibm.ftt.core.max.filesize.threshold"));
		assertEquals(900, store.getInt("com.ibm.ftt.core.max.filesize.threshold"), "a stored value stays");
	}
}
