package com.ibm.ftt.ui.views.generator;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.ui.model.PBWorkspaceFactory;

/**
 * In the running IDE, the new project wizard's runtime pages open with the stored preferences: the DB2 coprocessor
 * checkbox shows the stored coprocessor setting, not the DB2 one.
 */
public class NewPBProjectRuntimeWizardPagesIdeTest {

	@Test
	public void coprocessorCheckboxShowsTheStoredCoprocessorSetting() {
		IPreferenceStore store = PBWorkspaceFactory.getWorkspace().getPreferenceStore();
		String db2 = "com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2", coprocess = "com.ibm.ftt.ui.views.navigator.PBBLDDB2COPROCESS";
		boolean oldDb2 = store.getBoolean(db2), oldCoprocess = store.getBoolean(coprocess);
		store.setValue(db2, true);
		store.setValue(coprocess, false);
		boolean[] shown = new boolean[3];
		try {
			Display.getDefault().syncExec(() -> {
				Shell shell = new Shell(Display.getDefault());
				NewPBProjectRuntimeDB2WizardPage db2Page = new NewPBProjectRuntimeDB2WizardPage("DB2");
				db2Page.createControl(shell);
				NewPBProjectRuntimeWizardPage runtimePage = new NewPBProjectRuntimeWizardPage("Runtime");
				runtimePage.createControl(shell);
				shown[0] = db2Page.isDB2();
				shown[1] = db2Page.isDB2PreprocessChecked();
				shown[2] = runtimePage.isDB2PreprocessChecked();
				shell.dispose();
			});
		} finally {
			store.setValue(db2, oldDb2);
			store.setValue(coprocess, oldCoprocess);
		}
		assertTrue(shown[0], "DB2 is on");
		assertFalse(shown[1], "the DB2 page's coprocessor is off");
		assertFalse(shown[2], "the runtime page's coprocessor is off");
	}
}
