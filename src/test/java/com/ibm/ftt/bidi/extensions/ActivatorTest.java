package com.ibm.ftt.bidi.extensions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;


import org.eclipse.core.runtime.IExtensionRegistry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.TestRegistry;

/**
 * Drives the handler and options spec lookup against an extension registry built outside OSGi from the
 * descriptor bundle's own plugin.xml, with no handler contributed (as in the product).
 */
class ActivatorTest {

	private static IExtensionRegistry registry;

	@BeforeAll
	static void declareExtensionPoints() throws Exception {
		// Built once from the bundle's own plugin.xml and shared by both tests.
		registry = TestRegistry.with(Activator.PLUGIN_ID);
	}

	@Test
	void noHandlerContributedGivesNullHandlerAndSpec() {
		// the ids the code reads are the ones the descriptor declares
		assertNotNull(registry.getExtensionPoint(Activator.PLUGIN_ID, "BIDIHandlers"));
		assertNotNull(registry.getExtensionPoint(Activator.PLUGIN_ID, "BIDIOptionsSpecs"));

		assertNull(Activator.getBIDIHandler());
		assertNull(Activator.getBIDIOptionsSpec());
	}

	@Test
	void elementsOfAnotherNameAreSkipped() throws Exception {
		// Each extension point gets the other point's element name: the handler point holds a
		// BIDIOptionsSpec, the spec point a BIDIHandler.
		String xml = "<?xml version=\"1.0\"?><plugin>"
				+ "<extension point=\"" + Activator.PLUGIN_ID + ".BIDIHandlers\">"
				+ "<BIDIOptionsSpec id=\"h\" name=\"h\" class=\"java.lang.Object\"/></extension>"
				+ "<extension point=\"" + Activator.PLUGIN_ID + ".BIDIOptionsSpecs\">"
				+ "<BIDIHandler id=\"s\" name=\"s\" class=\"java.lang.Object\"/></extension></plugin>";
		TestRegistry.contribute("bidi.test.misplaced", xml);
		// The registry does hold the contribution, so the nulls below come from the element name
		// check, not from a missing contribution.
		assertEquals(1, registry.getConfigurationElementsFor(Activator.PLUGIN_ID, "BIDIHandlers").length);

		// a misplaced element never reaches the bundle lookup, so both stay unset
		assertNull(Activator.getBIDIHandler());
		assertNull(Activator.getBIDIOptionsSpec());
	}
}
