package com.ibm.ftt.common.language.startup;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.junit.jupiter.api.Test;
import org.osgi.framework.BundleContext;

/**
 * Outside OSGi there is no content type manager, and the workspace preference store, which needs
 * the platform's preference service, is an in-memory store.
 */
class EarlyStartupTest {

	private static final String DONE = "_COPYBOOK_SET"; //$NON-NLS-1$

	@Test
	void registersTheCopybookExtensionOnlyUntilDoneInTheWorkspace() throws Exception {
		IPreferenceStore store = new PreferenceStore();
		// Overridden so the workspace store is the in-memory one built here.
		Activator activator = new Activator() {
			@Override
			public IPreferenceStore getPreferenceStore() {
				return store;
			}
		};
		// A context whose every method returns null is enough for start and stop.
		BundleContext context = (BundleContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { BundleContext.class },
				(p, m, a) -> null);
		activator.start(context);

		// done before in this workspace: content types are not touched again
		store.setValue(DONE, true);
		// With the flag already set, earlyStartup returns before it reaches the content type
		// manager, so nothing throws.
		new EarlyStartup().earlyStartup();
		assertTrue(store.getBoolean(DONE));

		// not done yet: it turns to the content type manager (none outside OSGi), and the flag
		// stays unset so that the next start tries again
		store.setValue(DONE, false);
		// Failing before the flag is written leaves the flag false.
		assertThrows(NullPointerException.class, () -> new EarlyStartup().earlyStartup());
		assertFalse(store.getBoolean(DONE));
		activator.stop(context);
	}
}
