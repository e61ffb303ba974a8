package com.ibm.ftt.properties.extensionpoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.ui.IMemento;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import testsupport.TestRegistry;

/**
 * The registry reads the action contributions of the exportimportAction extension point and keeps
 * one instance of each declared class.
 */
class PropertiesActionClassRegistryTest {

	/** A language action contributed for export and import. */
	public static class Action implements IPropertiesAction {
		/**
		 * The methods do nothing, because only the type of the loaded object is checked.
		 */
		public void saveLanguageSpecificProperties(IMemento memento, Object object) { }
		public void loadLanguageSpecificProperties(IMemento memento, Object object) { }
		public void setLanguageSpecificSubProjectProperties(Object object, Properties properties) { }
		public Properties getLanguageSpecificSubProjectProperties(Object object) { return new Properties(); }
	}

	private static final String CONTRIBUTOR = "properties.extensionpoints.test.contributions";

	private IExtensionRegistry registry;

	@BeforeEach
	void declareExtensionPoint() throws Exception {
		registry = TestRegistry.with("com.ibm.ftt.properties.extensionpoints");
	}

	@AfterEach
	void removeContributions() {
		// Contributions are removed after each test, so later tests see a registry without them.
		for (IExtension extension : registry.getExtensions(ContributorFactorySimple.createContributor(CONTRIBUTOR))) {
			registry.removeExtension(extension, null);
		}
	}

	@Test
	void noContributionGivesNoActions() {
		PropertiesActionClassRegistry actions = PropertiesActionClassRegistry.getPropertiesActionClassRegistry();
		assertTrue(actions.getLoadedClasses().isEmpty());
		// A second call returns the same instance.
		assertSame(actions, PropertiesActionClassRegistry.getPropertiesActionClassRegistry());
	}

	@Test
	void onlyActionElementsOfTheRightTypeAreLoaded() throws Exception {
		// Only the first element is both an action element and an IPropertiesAction; the second
		// names a class of the wrong type, the third is not an action element.
		TestRegistry.contribute(CONTRIBUTOR, "<?xml version=\"1.0\"?><plugin>"
				+ "<extension point=\"com.ibm.ftt.properties.extensionpoints.exportimportAction\">"
				+ "<action class=\"" + Action.class.getName() + "\"/>"
				+ "<action class=\"java.lang.Object\"/>"
				+ "<other class=\"" + Action.class.getName() + "\"/></extension></plugin>");

		// the registry of the test run may hold the descriptor bundles' actions too (another test loaded them)
		List<Object> ours = new ArrayList<Object>();
		// A new registry is built because the shared one may have read the extensions before this
		// contribution was made.
		for (Object action : new PropertiesActionClassRegistry().getLoadedClasses())
			if (action instanceof Action || action.getClass() == Object.class)
				ours.add(action);
		// Plain Objects are collected as well, so loading the wrongly typed class would raise the
		// count.
		assertEquals(1, ours.size());
		assertTrue(ours.get(0) instanceof Action);
	}
}
