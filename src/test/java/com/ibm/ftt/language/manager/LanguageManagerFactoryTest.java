package com.ibm.ftt.language.manager;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import testsupport.TestRegistry;

/**
 * The language manager comes from the languagemanager extension point of com.ibm.ftt.language.manager.impl,
 * from the extension com.ibm.ftt.language.manager.impl.com.ibm.ftt.language.manager.impl1.
 */
class LanguageManagerFactoryTest {

	@Test
	void withoutItsExtensionThereIsNoLanguageManager() throws Exception {
		TestRegistry.with("com.ibm.ftt.language.manager.impl");

		assertThrows(NullPointerException.class, LanguageManagerFactory::getSingleton,
				"no contribution: the factory's callers fail");
		assertNull(LanguageManagerFactory.fLanguageManager);

		// an id of a plugin.xml before 3.2 is qualified by the contributor as a whole
		TestRegistry.contribute("com.ibm.ftt.language.manager.impl",
				"<plugin><extension id=\"com.ibm.ftt.language.manager.impl1\" point=\"com.ibm.ftt.language.manager.impl.languagemanager\">"
						+ "<languagemanager class=\"com.ibm.ftt.language.manager.impl.MissingLanguageManager\"/></extension></plugin>");
		assertNull(LanguageManagerFactory.getSingleton(), "a manager that cannot be created gives null");
		assertNull(LanguageManagerFactory.fLanguageManager, "and is tried again on the next call");
	}
}
