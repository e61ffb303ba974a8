package com.ibm.ftt.common.team.integration;

import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/**
 * DD statement values as a team proxy hands them to the JCL builders.
 */
class DDStatementTest {

	@Test
	void defaultProxyHasNoDDStatements() throws Exception {
		// Only getProxyName is supplied, so getDDStatements is DefaultTeamProxy's own.
		ITeamProxy proxy = new DefaultTeamProxy() {
			public String getProxyName() {
				return "default";
			}
		};
		assertNull(proxy.getDDStatements(null, IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION.COBOL));
	}
}
