package com.ibm.ftt.lpex.mvs.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.lpex.mvs.Activator;

/**
 * In the running IDE: the MVS pages of the System z LPEX editor's preferences are under the editor's page, and the
 * sequence numbers page keeps its setting in com.ibm.ftt.lpex.mvs's preferences, where the editor reads it.
 */
public class MvsEditorPreferencesIdeTest {

	@Test
	public void sequenceNumbersPageSavesItsSettingForTheEditor() {
		IPreferenceNode editor = PlatformUI.getWorkbench().getPreferenceManager()
				.find("com.ibm.ftt.lpex.systemz.SystemzLpexPreferencePage");
		assertNotNull(editor);
		for (String page : new String[] { "ControlsPreferencePage", "FindTextPreferencePage", "SeqNumPreferencePage", "SavePreferencePage" })
			assertNotNull(editor.findSubNode("com.ibm.ftt.lpex.mvs.preferences." + page), page);

		Display display = PlatformUI.getWorkbench().getDisplay();
		AtomicReference<Boolean> ok = new AtomicReference<>();
		Activator.getDefault().getPreferenceStore().setValue("com.ibm.ftt.lpex.mvs.SeqNumEnabled", false);
		display.syncExec(() -> {
			Shell shell = new Shell(display);
			IPreferenceNode node = editor.findSubNode("com.ibm.ftt.lpex.mvs.preferences.SeqNumPreferencePage");
			try {
				node.createPage();
				SeqNumPreferencePage page = (SeqNumPreferencePage) node.getPage();
				page.createControl(shell);
				Button checkbox = findCheckbox((Composite) page.getControl());
				assertFalse(checkbox.getSelection());
				checkbox.setSelection(true);
				ok.set(page.performOk());
			} finally {
				node.disposeResources();
				shell.dispose();
			}
		});
		assertEquals(Boolean.TRUE, ok.get());
		assertTrue(Activator.getDefault().getPreferenceStore().getBoolean("com.ibm.ftt.lpex.mvs.SeqNumEnabled"));
	}

	private static Button findCheckbox(Composite composite) {
		for (org.eclipse.swt.widgets.Control child : composite.getChildren()) {
			if (child instanceof Button)
				return (Button) child;
			if (child instanceof Composite) {
				Button found = findCheckbox((Composite) child);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
