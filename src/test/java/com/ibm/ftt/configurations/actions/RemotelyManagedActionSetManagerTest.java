package com.ibm.ftt.configurations.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.ftt.configurations.actions.filters.CopyFromPhysicalRemoteFilter;
import com.ibm.ftt.configurations.actions.filters.DragFromPhysicalRemoteFilter;
import com.ibm.ftt.configurations.actions.filters.SaveAsFromLPEXEditorFilter;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import testsupport.ConfigurationsTestHost;

/**
 * Remotely managed action sets are enabled or disabled per connected system by the host's security (the stand-in's
 * security/access.properties): READ access to FEK.USR.ON.<label>.<platform> enables a set, READ access to
 * FEK.USR.OFF.<label>.<platform> disables it; an action of a disabled set is disabled for that system's resources.
 */
class RemotelyManagedActionSetManagerTest {

	/** The actions that the test's remotely managed actions supplement. */
	static class Copy {
	}

	static class Drag {
	}

	static class Save {
	}

	static class Other {
	}

	@TempDir
	File root;

	private ConfigurationsTestHost host;
	private RemotelyManagedActionSetManager manager;

	@BeforeEach
	void setUp() throws Exception {
		// The nanoTime suffix gives each test its own alias.
		host = new ConfigurationsTestHost(root, "actions" + System.nanoTime());
		// The user is granted READ on FEK.USR.ON.COPY.ZOS, so the copy set turns on. Everyone
		// ("*") is granted FEK.USR.OFF.DRAG.ZOS, so the drag set turns off. Only OTHER is granted
		// FEK.USR.ON.SAVE.ZOS, so the save set stays off for this user.
		host.write("security/access.properties", "FEK.USR.ON.COPY.ZOS=" + ConfigurationsTestHost.USER + "\n"
				+ "FEK.USR.OFF.DRAG.ZOS=*\n" + "FEK.USR.ON.SAVE.ZOS=OTHER\n");
		String ns = "configurations.core.test.contributions.";
		host.contribute("<?xml version=\"1.0\"?><plugin>"
				+ action("copy", CopyFromPhysicalRemoteFilter.class, Copy.class) + action("drag", DragFromPhysicalRemoteFilter.class, Drag.class)
				+ action("save", SaveAsFromLPEXEditorFilter.class, Save.class)
				+ set("copySet", "Copy", ns + "copy", "ON") + set("dragSet", "Drag", ns + "drag", "OFF") + set("saveSet", "Save", ns + "save", "ON")
				+ "</plugin>");
		// These statics hold the manager and the sets it read. Clearing them makes
		// getActionSetManager read this test's contributions again. The names must match the
		// manager's fields, or getDeclaredField throws.
		for (String name : new String[] { "_actionSetManager", "_actions", "_actionSets", "_supplementToExistingActionMap" }) {
			Field f = RemotelyManagedActionSetManager.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
		manager = RemotelyManagedActionSetManager.getActionSetManager();
	}

	@AfterEach
	void tearDown() throws Exception {
		host.close();
	}

	private static String action(String id, Class<?> filter, Class<?> existing) {
		return "<extension point=\"com.ibm.ftt.configurations.extensionpoints.remotelyManagedAction\" id=\"" + id + "\">"
				+ "<supplementalBehavior supplementalClass=\"" + filter.getName() + "\" existingClass=\"" + existing.getName() + "\"/></extension>";
	}

	private static String set(String id, String label, String actionId, String type) {
		return "<extension point=\"com.ibm.ftt.configurations.extensionpoints.remotelyManagedActionSet\" id=\"" + id + "\" name=\"" + label + "\">"
				+ "<action id=\"" + actionId + "\"/><type>" + type + "</type><platform>zOS</platform></extension>";
	}

	/** A resource of the connection's system, as the actions' selections hold them. */
	private Object[] selection(String hostName) {
		// Only getIpAddress and getName answer, both with the host name, which is how the system
		// is matched to the connection "localhost". Every other method returns null.
		IOSImage system = (IOSImage) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IOSImage.class },
				(p, m, a) -> m.getName().equals("getIpAddress") || m.getName().equals("getName") ? hostName : null);
		return new Object[] { Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IPhysicalResource.class },
				(p, m, a) -> m.getName().equals("getSystem") ? system : null) };
	}

	private String enablement(Object[] selection) {
		// The order is always Copy, Drag, Save, as the expected strings assume.
		return manager.isActionEnabled(new Copy(), selection) + " " + manager.isActionEnabled(new Drag(), selection) + " "
				+ manager.isActionEnabled(new Save(), selection);
	}

	private void await(boolean processed) throws InterruptedException {
		// The connection is processed off the test thread, so this polls for up to 100 × 50 ms = 5
		// s before asserting.
		for (int i = 0; i < 100 && manager.isConnectionProcessed("localhost") != processed; i++)
			Thread.sleep(50);
		assertEquals(processed, manager.isConnectionProcessed("localhost"));
	}

	@Test
	void theHostsSecurityDecidesTheActionSetsOfTheConnectedSystem() throws Exception {
		Object[] selection = selection("localhost");
		assertEquals("false true false", enablement(selection), "before the host answers, ON sets are off and OFF sets on");

		manager.systemConnected(host.subSystem);
		await(true);
		assertEquals("true false false", enablement(selection), "READ access turns an ON set on and an OFF set off");

		manager.systemDisconnected(host.subSystem);
		await(false);
		assertEquals("false true false", enablement(selection));
	}

	@Test
	void actionsOutsideTheSetsOrWithoutARemoteSelectionStayEnabled() {
		assertTrue(manager.isActionEnabled(new Other(), selection("localhost")), "an action no remotely managed action supplements");
		assertTrue(manager.isActionEnabled(new Copy(), new Object[] { "local" }), "a selection of no system");
		// Each selection call makes a new system proxy, so the two resources belong to two
		// distinct system objects, even though both have the same host name.
		Object[] mixed = { selection("localhost")[0], selection("localhost")[0] };
		assertTrue(manager.isActionEnabled(new Copy(), mixed), "a selection of two systems");
	}
}
