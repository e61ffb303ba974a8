package com.ibm.ftt.cdz.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.ibm.cdz.common.extnpt.api.Variable;

/** The variables the C/C++ support recognizes in compile settings, each with its own description. */
class VariableSupportProviderTest {

	@Test
	void theRecognizedVariablesCarryTheirDescriptions() {
		Variable[] variables = VariableSupportProvider.getInstance().getRecognizedVariables();
		// The order matters: the descriptions below are read by index, 4 being systemhostname and
		// 6 userid.
		assertEquals(List.of("name", "fullname", "datasetname", "systemname", "systemhostname", "projectname", "userid", "input", "list"),
				Arrays.stream(variables).map(Variable::getName).toList());
		assertEquals("Host name of the system", variables[4].getDescription());
		assertEquals("User ID on the system", variables[6].getDescription());
	}
}
