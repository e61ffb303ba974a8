package com.ibm.ftt.language.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.impl.LanguageManager;

import testsupport.TestRegistry;

/**
 * The language manager comes from the languagemanager extension point of com.ibm.ftt.language.manager.impl,
 * from the extension com.ibm.ftt.language.manager.impl.com.ibm.ftt.language.manager.impl1.
 */
class LanguageManagerFactoryTest {

	@Test
	void theLanguageManagerIsTheContributedOne() throws Exception {
		// The registry must hold the plug-in's extensions before the first getSingleton call looks
		// the manager up.
		TestRegistry.with("com.ibm.ftt.language.manager.impl");

		ILanguageManager manager = LanguageManagerFactory.getSingleton();
		assertEquals(LanguageManager.class, manager.getClass());
		// A second call must return the same instance, not build a new manager.
		assertSame(manager, LanguageManagerFactory.getSingleton(), "one manager for all callers");
	}
}
