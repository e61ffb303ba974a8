package com.ibm.ftt.common.team.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.team.core.proxy.TeamModelProxy;

import testsupport.TestRegistry;

/**
 * The proxy and propertiesProvider registries when no plug-in contributes to them; the modelProxy one serves the
 * model proxy of z/OS projects that com.ibm.ftt.team.core contributes, for every repository.
 */
class TeamRegistriesTest {

	@BeforeAll
	static void setUp() throws Exception {
		// com.ibm.ftt.team.core is loaded as well, for its modelProxy contribution.
		TestRegistry.with(TeamIntegrationPlugin.PLUGIN_ID, "com.ibm.ftt.team.core");
	}

	@Test
	void noContributionGivesNoProxies() {
		TeamProxyRegistry teamProxies = new TeamProxyRegistry();
		// No plug-in contributes a proxy, so lookups by id and by object both give null.
		assertNull(teamProxies.getTeamProxy("SCLM"));
		// a null repository id must not reach the Hashtable
		assertNull(teamProxies.getTeamProxy(null));
		assertNull(teamProxies.getAssociatedTeamProxy(new Object()));

		IModelProxy modelProxy = new ModelProxyFactory().getModelProxy("SCLM");
		// The contributed model proxy serves any repository id and reports the id it was asked
		// for.
		assertInstanceOf(TeamModelProxy.class, modelProxy);
		assertEquals("SCLM", modelProxy.getRepositoryId());
	}
}
