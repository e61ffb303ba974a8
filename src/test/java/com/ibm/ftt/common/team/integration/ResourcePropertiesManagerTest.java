package com.ibm.ftt.common.team.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.TestRegistry;

import com.ibm.ftt.common.team.integration.IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION;

/**
 * Build-property lookup through ResourcePropertiesManager: the object's own properties manager, the
 * provider registered on it, and the property-name to language mapping.
 */
class ResourcePropertiesManagerTest {

	private static final String PROVIDER_ID = "com.ibm.ftt.common.team.integration.provider.id";

	/** A resource whose properties live in a map, reached through its IResourcePropertiesManager adapter. */
	static class Resource implements IAdaptable, IResourcePropertiesManager, IResourceProperties {
		final Map<String, String> values = new HashMap<>();
		/**
		 * Records the input handed to getResourcePropertiesInput, to show whether the manager
		 * passed one.
		 */
		IResourcePropertiesInput inputGiven;

		public <T> T getAdapter(Class<T> adapter) {
			// Only IResourcePropertiesManager is offered, and every other adapter request gives
			// null.
			return adapter == IResourcePropertiesManager.class ? adapter.cast(this) : null;
		}
		public IResourceProperties getResourceProperties(Object object) {
			return this;
		}
		public IResourcePropertiesInput getResourcePropertiesInput(Object object, IResourcePropertiesInput input) {
			inputGiven = input;
			return this;
		}
		public String getProperty(String key) {
			return values.get(key);
		}
		public void setProperty(String key, String value) {
			values.put(key, value);
		}
		public String getDefaultValue(String key) {
			return null;
		}
	}

	@BeforeAll
	static void setUp() throws Exception {
		// The registry is set up once for all tests, and no plug-in contributes the provider names
		// used below.
		TestRegistry.with(TeamIntegrationPlugin.PLUGIN_ID);
	}

	@Test
	void propertiesAreLookedUpThroughTheObjectsManager() {
		Resource resource = new Resource();
		resource.values.put(IResourcePropertiesConstants.COBOL_COMPILE_ADDITIONALJCL, "//SYSLIB DD DSN=A.COPY,DISP=SHR");
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		// Written under the constant and read under the dotted string, so the two must name the
		// same key.
		assertEquals("//SYSLIB DD DSN=A.COPY,DISP=SHR", properties.getProperty("COBOL.COMPILE.ADDITIONALJCL"));
		// An object that is not IAdaptable has no properties and gives null, not an exception.
		assertNull(ResourcePropertiesManager.INSTANCE.getResourceProperties("not adaptable"));
	}

	@Test
	void oneProviderOwnsAResource() throws CoreException {
		ResourcePropertiesManager manager = ResourcePropertiesManager.INSTANCE;
		Resource resource = new Resource();
		manager.registerProvider(resource, "rtc");
		// Registering the same provider twice is allowed.
		manager.registerProvider(resource, "rtc");
		// The owner is kept as an ordinary property of the resource under PROVIDER_ID.
		assertEquals("rtc", resource.getProperty(PROVIDER_ID));

		// While one provider holds the resource, another can neither register nor unregister, and
		// the owner stays.
		CoreException taken = assertThrows(CoreException.class, () -> manager.registerProvider(resource, "sclm"));
		assertEquals("Another properties provider is already registered for this resource.", taken.getStatus().getMessage());
		assertThrows(CoreException.class, () -> manager.unregsiterProvider(resource, "sclm"));
		assertEquals("rtc", resource.getProperty(PROVIDER_ID));

		manager.unregsiterProvider(resource, "rtc");
		// Once the owner unregisters, another provider may take the resource.
		manager.registerProvider(resource, "sclm");
		assertEquals("sclm", resource.getProperty(PROVIDER_ID));

		// An object without resource properties cannot be registered to at all.
		CoreException none = assertThrows(CoreException.class, () -> manager.registerProvider(new Object(), "rtc"));
		assertEquals("The object has no resource properties.", none.getStatus().getMessage());
	}

	@Test
	void providerNamedButNotContributedGivesTheManagerNoInput() throws CoreException {
		Resource resource = new Resource();
		ResourcePropertiesManager.INSTANCE.registerProvider(resource, "rtc");
		// With no provider contributed under that name there is no input provider, the resource's
		// own input comes back, and the manager is handed null.
		assertNull(ResourcePropertiesManager.INSTANCE.getResourcePropertiesInputProvider(resource));
		assertSame(resource, ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource));
		assertNull(resource.inputGiven);
	}

	@Test
	void languageOfAPropertyName() {
		ResourcePropertiesManager manager = ResourcePropertiesManager.INSTANCE;
		// The language comes from the property name: OPTIONS under CPP is CPP but COPTIONS is C, a
		// lookup path is keyed by its suffix, and BMS maps to no language.
		assertEquals(LANGUAGE_TYPE_ENUMERATION.CPP, manager.getLanguageType("CPP.COMPILE.OPTIONS"));
		assertEquals(LANGUAGE_TYPE_ENUMERATION.C, manager.getLanguageType("CPP.COMPILE.COPTIONS"));
		assertEquals(LANGUAGE_TYPE_ENUMERATION.PLI, manager.getLanguageType("PROGRAM_LOOKUP_PATH_PLI"));
		assertNull(manager.getLanguageType("BMS.STEP.OPTIONS"));
	}
}
