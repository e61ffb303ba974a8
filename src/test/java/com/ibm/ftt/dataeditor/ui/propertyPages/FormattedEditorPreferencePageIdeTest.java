package com.ibm.ftt.dataeditor.ui.propertyPages;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

/**
 * In the running IDE: the formatted data editor's preference page keeps a window size of 100; the page opened again
 * shows it, and the editor reads it.
 */
public class FormattedEditorPreferencePageIdeTest {

	@Test
	public void theWindowSizeIsKept() throws Exception {
		// Widgets may only be made and used on the UI thread, so the whole test runs inside
		// syncExec.
		Display.getDefault().syncExec(() -> {
			Shell shell = new Shell(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
			try {
				FormattedEditorPreferencePage page = open(shell);
				windowSize(page).setStringValue("100");
				page.performOk();
				assertEquals(100, FormattedEditorPreferencePage.getWindowSize());
				// A second page is built from the preference store, so the value it shows comes
				// from what performOk saved and not from the first page's field.
				assertEquals("100", windowSize(open(shell)).getStringValue());
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			} finally {
				// Disposing the shell also disposes the controls of both pages, which were created
				// as its children.
				shell.dispose();
			}
		});
	}

	private static FormattedEditorPreferencePage open(Shell shell) {
		FormattedEditorPreferencePage page = new FormattedEditorPreferencePage();
		page.init(PlatformUI.getWorkbench());
		page.createControl(shell);
		return page;
	}

	/**
	 * The field is private and read by name, so renaming it in the page makes this lookup throw
	 * NoSuchFieldException.
	 */
	private static StringFieldEditor windowSize(FormattedEditorPreferencePage page) throws ReflectiveOperationException {
		Field f = FormattedEditorPreferencePage.class.getDeclaredField("windowSize");
		f.setAccessible(true);
		return (StringFieldEditor) f.get(page);
	}
}
