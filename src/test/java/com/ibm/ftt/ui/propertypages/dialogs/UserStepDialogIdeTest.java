package com.ibm.ftt.ui.propertypages.dialogs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Properties;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.ui.propertypages.JCLProcedure;
import com.ibm.ftt.ui.propertypages.JCLProcedureStep;

/**
 * In the running IDE: the dialog of a step the user added keeps OK disabled while the step has another step's name,
 * also after typing in its options.
 */
public class UserStepDialogIdeTest {

	@Test
	public void typingOptionsKeepsADuplicateStepNameAnError() throws Exception {
		JCLProcedure proc = new JCLProcedure("ELAXFCOC", 7);
		JCLProcedureStep user = new JCLProcedureStep("USTEP", 21);
		// The procedure already holds a step named COBOL, so renaming the user's step to COBOL
		// makes a duplicate.
		proc.addStep(new JCLProcedureStep("COBOL", 20));
		proc.addStep(user);
		// Both links are set: the procedure lists the step, and the step knows its procedure.
		user.setProc(proc);
		Throwable[] failure = new Throwable[1];
		boolean[] error = new boolean[1];
		// Widgets may be touched only on the display thread. A failure there is kept and rethrown
		// on the test thread.
		Display.getDefault().syncExec(() -> {
			UserStepDialog dialog = new UserStepDialog(null, user, new Properties(), "com.ibm.etools.zoside.infopop.cblp0004", true);
			// Without blocking, open() returns and the test can drive the widgets.
			dialog.setBlockOnOpen(false);
			dialog.open();
			try {
				((Text) field(dialog, "stepNameTextField")).setText("COBOL");
				Text options = (Text) field(dialog, "optionsTextField");
				options.setText("LIB");
				// setText sends no KeyUp, so the typing the dialog reacts to is fired by hand.
				options.notifyListeners(SWT.KeyUp, new Event());
				// An ERROR status is what keeps OK disabled.
				error[0] = ((IStatus) field(dialog, "status")).matches(IStatus.ERROR);
			} catch (Throwable e) {
				failure[0] = e;
			} finally {
				dialog.close();
			}
		});
		if (failure[0] != null)
			throw new AssertionError(failure[0]);
		assertTrue(error[0], "OK stays disabled");
	}

	private static Object field(UserStepDialog dialog, String name) throws Exception {
		Field field = UserStepDialog.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(dialog);
	}
}
