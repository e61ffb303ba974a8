package com.ibm.ftt.common.team.integration;

import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.TestRegistry;

/**
 * The proxy, modelProxy and propertiesProvider registries when no plug-in contributes to them.
 */
class TeamRegistriesTest {

	@BeforeAll
	static void setUp() throws Exception {
		TestRegistry.with(TeamIntegrationPlugin.PLUGIN_ID, "com.ibm.ftt.team.core");
	}

	@Test
	void noContributionGivesNoProxies() {
		TeamProxyRegistry teamProxies = new TeamProxyRegistry();
		assertNull(teamProxies.getTeamProxy("SCLM"));
		// a null repository id must not reach the Hashtable
		assertNull(teamProxies.getTeamProxy(null));
		assertNull(teamProxies.getAssociatedTeamProxy(new Object()));

		assertNull(new ModelProxyFactory().getModelProxy("SCLM"));
	}
}
