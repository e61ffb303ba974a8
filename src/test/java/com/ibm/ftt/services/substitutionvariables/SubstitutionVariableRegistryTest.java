package com.ibm.ftt.services.substitutionvariables;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.TestRegistry;

/**
 * Substitution variables declared at com.ibm.ftt.services.substitutionVariableResolver are resolved through the
 * resolver each names; a contributed class that is no resolver, or that does not load, is passed over.
 */
public class SubstitutionVariableRegistryTest {

	/**
	 * Only HLQ has a value, and any other name throws; the value prefixes the object, so "COBOL"
	 * gives "IBMUSER.COBOL".
	 */
	public static class HighLevelQualifier implements ISubstitutionVariableResolver {
		public String getVariableValue(Object obj, String variablename) throws VariableValueNotFoundException {
			if (!"HLQ".equals(variablename))
				throw new VariableValueNotFoundException("no value for " + variablename, "services.variables.test", 4, 0);
			return "IBMUSER." + obj;
		}
	}

	/**
	 * Named as a resolver class but not implementing the interface, so the registry must pass over
	 * it.
	 */
	public static class NotAResolver {
	}

	@BeforeAll
	static void contribute() throws Exception {
		TestRegistry.with("com.ibm.ftt.services");
		// One extension holds a valid resolver (HLQ) and an invalid one (ODD), so both outcomes
		// are checked against the same registry.
		TestRegistry.contribute("services.variables.test", "<plugin>"
				+ "<extension point=\"com.ibm.ftt.services.substitutionVariableResolver\">"
				+ "<resolver variableName=\"HLQ\" variableDescription=\"high-level qualifier\" variableResolverClass=\""
				+ HighLevelQualifier.class.getName() + "\"/>"
				+ "<resolver variableName=\"ODD\" variableDescription=\"not a resolver\" variableResolverClass=\""
				+ NotAResolver.class.getName() + "\"/>"
				+ "</extension></plugin>");
	}

	@Test
	void aVariableIsResolvedByTheResolverContributedForIt() throws Exception {
		SubstitutionVariableRegistry registry = SubstitutionVariableRegistry.getRegistry();
		assertEquals("IBMUSER.COBOL", registry.getVariableResolverClass("HLQ").getVariableValue("COBOL", "HLQ"));
		assertEquals("high-level qualifier", registry.getVariableDescription("HLQ"));
		Set<String> variables = registry.getVariables();
		assertTrue(variables.contains("HLQ"));
		assertTrue(!variables.contains("ODD"), "a class that is no resolver is not registered");
		assertNull(registry.getVariableResolverClass("ODD"));
		assertNull(registry.getVariableDescription("NONE"));
	}

	@Test
	void aResolverThatDoesNotLoadHidesNoLaterOne() throws Exception {
		// GONE names a class that cannot be loaded, and LATER follows it in the same extension.
		TestRegistry.contribute("services.variables.broken", "<plugin>"
				+ "<extension point=\"com.ibm.ftt.services.substitutionVariableResolver\">"
				+ "<resolver variableName=\"GONE\" variableResolverClass=\"services.variables.NoSuchResolver\"/>"
				+ "<resolver variableName=\"LATER\" variableResolverClass=\"" + HighLevelQualifier.class.getName() + "\"/>"
				+ "</extension></plugin>");
		// A new registry is built so this contribution is among those it reads; LATER must be
		// registered even though GONE failed before it.
		assertNotNull(new SubstitutionVariableRegistry().getVariableResolverClass("LATER"));
	}
}
