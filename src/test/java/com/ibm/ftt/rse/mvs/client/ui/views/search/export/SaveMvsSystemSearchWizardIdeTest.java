package com.ibm.ftt.rse.mvs.client.ui.views.search.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

/**
 * In the running IDE: the save-search wizard takes the output file from its browse area (a relative name is refused
 * with the page's error), and Finish fills the save information with it and the chosen format.
 */
public class SaveMvsSystemSearchWizardIdeTest {

	@Test
	public void finishKeepsTheOutputFileAndFormat() throws Exception {
		// The path is absolute, so the page accepts it. The test never creates the file.
		String out = new File(System.getProperty("java.io.tmpdir"), "search" + System.nanoTime() + ".csv").getPath();
		SaveMvsSystemSearchInformation information = new SaveMvsSystemSearchInformation(null);
		String[] error = new String[1];
		Display.getDefault().syncExec(() -> {
			SaveMvsSystemSearchWizard wizard = new SaveMvsSystemSearchWizard(information, 0, false);
			SaveMvsSystemSearchWizardDialog dialog = new SaveMvsSystemSearchWizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
			// Without blocking, open returns at once, and the same syncExec goes on to drive the
			// dialog.
			dialog.setBlockOnOpen(false);
			dialog.open();
			try {
				Field field = SaveMvsSystemSearchMainPage.class.getDeclaredField("fileOutputLocFieldEntry");
				field.setAccessible(true);
				Text text = (Text) field.get(wizard.getMainPage());
				// The error is read right after the relative name is typed, before the absolute
				// path replaces it.
				text.setText("relative.csv");
				error[0] = wizard.getMainPage().getErrorMessage();
				text.setText(out);
				// finishPressed is protected on WizardDialog, so it is invoked by reflection as if
				// Finish were clicked.
				Method finish = WizardDialog.class.getDeclaredMethod("finishPressed");
				finish.setAccessible(true);
				finish.invoke(dialog);
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				// Finish may already have closed the dialog, so close is called only while its
				// shell exists.
				if (dialog.getShell() != null)
					dialog.close();
			}
		});
		assertTrue(error[0] != null && error[0].contains("relative.csv"), String.valueOf(error[0]));
		assertEquals(out, information.getOutputFile().getAbsoluteName());
		// The test sets neither option, so both values come from the wizard's own state.
		assertTrue(information.isAllResults() && information.isHeaderAndData(), "defaults: all results, header and data");
	}
}
