package com.ibm.ftt.resources.core.physicalfactory;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.core.physical.impl.PhysicalSystemRegistryImpl;

import testsupport.TestRegistry;

/**
 * The system registry is found under the unique extension id that the factory asks for.
 */
class PhysicalSystemRegistryFactoryTest {

	@Test
	void contributedRegistryIsTheSingleton() throws Exception {
		// The factory looks the registry up through this plug-in's extension, so that extension
		// must be loaded before getSingleton is called.
		TestRegistry.with("com.ibm.ftt.resources.core.impl");
		assertTrue(PhysicalSystemRegistryFactory.getSingleton() instanceof PhysicalSystemRegistryImpl);
	}
}
