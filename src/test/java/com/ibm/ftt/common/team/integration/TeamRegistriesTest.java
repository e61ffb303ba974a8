package com.ibm.ftt.common.team.integration;

import static org.junit.jupiter.api.Assertions.assertNull;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.RegistryFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The proxy, modelProxy and propertiesProvider registries when no plug-in contributes to them.
 */
class TeamRegistriesTest {

	/** Outside OSGi there is no extension registry unless one is provided: an empty one stands in. */
	static void ensureRegistry() throws CoreException {
		synchronized (RegistryFactory.class) {
			if (RegistryFactory.getRegistry() == null) {
				Object token = new Object();
				RegistryFactory.setDefaultRegistryProvider(() -> RegistryFactory.createRegistry(null, token, token));
			}
		}
	}

	@BeforeAll
	static void setUp() throws CoreException {
		ensureRegistry();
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
