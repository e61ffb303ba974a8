package com.ibm.ftt.initialization;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.RSEPreferencesManager;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

/**
 * In the running IDE: the start-up settings run once per workspace. With the done-flag cleared, the next start-up
 * turns the Linux connection type on and sets the flag; with the flag set, a choice the user made since stays.
 */
public class InitializationIdeTest {

	/**
	 * This key must match the one the start-up stores, or the test clears a flag that the start-up
	 * never reads.
	 */
	private static final String DONE = "com.ibm.ftt.core.has.initialized.rse.connection.type.preferences";

	@Test
	public void connectionTypesOncePerWorkspace() {
		IRSESystemType linux = RSECorePlugin.getTheCoreRegistry().getSystemTypeById(IRSESystemType.SYSTEMTYPE_LINUX_ID);
		Activator startup = new Activator();
		IPreferenceStore store = startup.getPreferenceStore();
		store.setValue(DONE, false);
		RSEPreferencesManager.setIsSystemTypeEnabled(linux, false);
		startup.earlyStartup();
		// The empty syncExec makes the display thread handle work the start-up posted to it before
		// the checks run.
		Display.getDefault().syncExec(() -> { });
		assertTrue(store.getBoolean(DONE), "the done-flag");
		assertTrue(RSEPreferencesManager.getIsSystemTypeEnabled(linux), "Linux turned on");

		// Turning Linux off after the flag is set stands in for a choice the user made later.
		RSEPreferencesManager.setIsSystemTypeEnabled(linux, false);
		startup.earlyStartup();
		Display.getDefault().syncExec(() -> { });
		assertFalse(RSEPreferencesManager.getIsSystemTypeEnabled(linux), "the user's choice stays");
	}
}
