package com.ibm.ftt.rse.mvs.client.ui.preferencepage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.zos.PBResourceMvsUtils;

/**
 * In the running IDE: on the MVS remote search preference page, moving the results update frequency to its highest
 * step sets the limits a search sends to the host (hits, lines and files per reply) when the page is saved.
 */
public class MVSSystemSearchPreferencePageIdeTest {

	@Test
	public void frequencySetsTheSearchLimits() throws Exception {
		Display display = PlatformUI.getWorkbench().getDisplay();
		Throwable[] failure = new Throwable[1];
		display.syncExec(() -> {
			Shell shell = new Shell(display);
			try {
				MVSSystemSearchPreferencePage page = new MVSSystemSearchPreferencePage();
				page.init(PlatformUI.getWorkbench());
				page.createControl(shell);
				Scale scale = find((Composite) page.getControl());
				assertNotNull(scale, "the page shows the frequency scale");
				// 10 is the scale's highest step. setSelection sends no event, so Selection is
				// sent by hand for the page to react.
				scale.setSelection(10);
				scale.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
				// The limits reach the preference store only when performOk saves the page.
				page.performOk();
				IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
				assertEquals(10, store.getInt("com.ibm.ftt.rse.mvs.preferences.search.resultsUpdateFrequency"));
				// At step 10 the page sets 20 hits, 2000 lines and 200 files per reply.
				assertEquals(20, store.getInt("com.ibm.ftt.rse.mvs.preferences.search.numofhits"));
				assertEquals(2000, store.getInt("com.ibm.ftt.rse.mvs.preferences.search.numoflines"));
				assertEquals(200, store.getInt("com.ibm.ftt.rse.mvs.preferences.search.numoffiles"));
			} catch (Throwable e) {
				failure[0] = e;
			} finally {
				shell.dispose();
			}
		});
		// Rethrown on the test thread: an Exception as it is, anything else cast to Error.
		if (failure[0] instanceof Exception)
			throw (Exception) failure[0];
		if (failure[0] != null)
			throw (Error) failure[0];
	}

	/**
	 * Returns the first Scale under the parent, depth first, or null.
	 */
	private static Scale find(Composite parent) {
		for (Control child : parent.getChildren()) {
			if (child instanceof Scale)
				return (Scale) child;
			if (child instanceof Composite) {
				Scale scale = find((Composite) child);
				if (scale != null)
					return scale;
			}
		}
		return null;
	}
}
