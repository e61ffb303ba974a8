package com.ibm.ftt.configurations.accesscontrol;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationAccessControl;
import com.ibm.ftt.pushtoclient.properties.PushtoclientProperties;
import com.ibm.ftt.pushtoclient.properties.PushtoclientPropertiesProvider;

import testsupport.ConfigurationsTestHost;

/**
 * Push-to-client access is decided by the host's security (the stand-in's security/access.properties), named by the
 * host's pushtoclient.properties.
 */
class AccessControlTest {

	@TempDir
	File root;

	private ConfigurationsTestHost host;

	@AfterEach
	void tearDown() throws Exception {
		host.close();
	}

	@BeforeEach
	void setUp() throws Exception {
		// nanoTime gives each test a host name of its own.
		host = new ConfigurationsTestHost(root, "access" + System.nanoTime());
		host.write("system.properties", "sysname=SYS1\n");
		// ENABLED.* is a generic profile for the user and OPS is a discrete one admitting only
		// OPERATOR. UPDATES.** rejects for everyone, while the discrete SYS1.TEST profile leaves
		// the user out.
		host.write("security/access.properties", "FEK.PTC.CONFIG.ENABLED.*=" + ConfigurationsTestHost.USER + "\n"
				+ "FEK.PTC.CONFIG.ENABLED.OPS=OPERATOR\n"
				+ "FEK.PTC.REJECT.CONFIG.UPDATES.**=*\n"
				+ "FEK.PTC.REJECT.CONFIG.UPDATES.SYS1.TEST=OTHER, OPERATOR\n");
		// Written in code page IBM-1047, the EBCDIC a z/OS host stores text in.
		host.write("uss/etc/configurations/pushtoclient.properties", "config.enabled=SAF\nreject.config.updates=SAF\n"
				+ "config.folder=/var/cfg\n", "IBM-1047");
		// Group folders under config.folder, which are the sets a user may be offered.
		for (String group : new String[] { "DEV", "OPS", "TEST" })
			new File(host.hostFolder, "uss/var/cfg/grouping/" + group).mkdirs();
	}

	private IConfigurationAccessControl saf() {
		return ConfigurationClassRegistry.getConfigurationClassRegistry().getConfigurationAccessControl("saf");
	}

	@Test
	void readsTheHostsSettingsOnceConnected() throws Exception {
		// Disconnecting first shows that the settings arrive with the connection, not with what
		// setUp wrote.
		host.subSystem.getConnectorService().disconnect(null);
		assertFalse(PushtoclientPropertiesProvider.getPushtoclientProperties(host.subSystem).isConfigGrouped(), "nothing downloaded yet");
		host.subSystem.getConnectorService().connect(null);
		PushtoclientProperties properties = PushtoclientPropertiesProvider.getPushtoclientProperties(host.subSystem);
		assertTrue(properties.isConfigGrouped());
		assertEquals("SAF", properties.getConfigAccessControl());
		assertEquals("/var/cfg", properties.getConfigFolder());
		assertFalse(properties.isProductEnabled(), "what the host leaves out stays as the defaults say");
		assertFalse(properties.isAcceptProductLicense());
	}

	@Test
	void decidesByTheMostSpecificProfile() {
		// DEV matches .* alone, OPS has a discrete profile without the user, DEV.MORE is two
		// qualifiers past ENABLED, and OTHER matches no profile.
		boolean[] access = saf().checkResourceAccess(new String[] { "FEK.PTC.CONFIG.ENABLED.DEV",
				"FEK.PTC.CONFIG.ENABLED.OPS", "FEK.PTC.CONFIG.ENABLED.DEV.MORE", "FEK.PTC.OTHER" }, host.subSystem);
		assertArrayEquals(new boolean[] { true, false, false, false }, access,
				"generic .* covers one qualifier; a discrete profile beats it; without a profile there is no access");
	}

	@Test
	void offersTheGroupsTheUserMayRead() {
		// OPS is left out because its discrete profile admits only OPERATOR.
		assertEquals(Arrays.asList("DEV", "TEST"), saf().getAuthorizedPushtoclientSetIds("FEK.PTC.CONFIG.ENABLED", host.subSystem));
	}

	@Test
	void rejectsUpdatesOfAGroupAsTheHostSays() {
		// The lower-case group is matched against upper-case profiles that carry SYS1 from
		// system.properties, so dev falls to ** while test meets SYS1.TEST, which leaves the user
		// out.
		assertTrue(ConfigurationUtils.isRejectConfigUpdates(host.subSystem, "dev"));
		assertFalse(ConfigurationUtils.isRejectConfigUpdates(host.subSystem, "test"), "FEK.PTC.REJECT.CONFIG.UPDATES.SYS1.TEST");
	}
}
