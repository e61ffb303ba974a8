package com.ibm.ftt.subuilder.view.parameter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.ProfileManager;
import org.eclipse.datatools.modelbase.sql.routines.Parameter;
import org.eclipse.datatools.modelbase.sql.schema.Schema;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.datatools.routines.core.model.ParameterType;
import com.ibm.datatools.routines.core.ui.parameter.RoutineParameterUtil;
import com.ibm.datatools.routines.core.ui.util.SqlTypeGUI;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.ftt.subuilder.view.LangMapView;

/**
 * In the running IDE: Add on the COBOL parameter table of the new stored procedure wizard opens the type-mapping
 * dialog; DECIMAL(7,2) chosen there shows in the table with its COBOL type and goes into the routine's model.
 */
public class LangParamGUISPWizardCOBOLIdeTest {

	/**
	 * Depth-first search for the first control of the given type; a non-null text casts to Button,
	 * so text may only be given with Button.class. Returns null when nothing matches.
	 */
	static <T extends Control> T find(Control control, Class<T> type, String text) {
		if (type.isInstance(control) && (text == null || text.equals(((Button) control).getText())))
			return type.cast(control);
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren()) {
				T found = find(child, type, text);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void aDecimalParameterGetsItsCobolType() throws Exception {
		Properties props = new Properties();
		props.setProperty("org.eclipse.datatools.connectivity.db.vendor", "DB2 UDB zSeries");
		props.setProperty("org.eclipse.datatools.connectivity.db.version", "V9 (New-Function Mode)");
		// The profile name is unique per run, and the profile is deleted in the finally block.
		IConnectionProfile profile = ProfileManager.getInstance().createProfile("ZOS" + System.nanoTime(), "", "generic", props);
		// getParameters returns this list, so what createParameters writes into the routine can be
		// read back from it.
		List<Parameter> modelParameters = new ArrayList<>();
		DB2Procedure myproc = new DB2Procedure() {
			public String getName() { return "MYPROC"; }
			public Schema getSchema() { return () -> "IBMUSER"; }
			public String getDescription() { return null; }
			public List<Object> getExtendedOptions() { return List.of(); }
			public List<Parameter> getParameters() { return modelParameters; }
		};
		RoutineParameterUtil params = new RoutineParameterUtil();
		Display display = PlatformUI.getWorkbench().getDisplay();
		AtomicReference<Shell> shell = new AtomicReference<>();
		AtomicReference<LangParamGUISPWizardCOBOL> gui = new AtomicReference<>();
		try {
			// The widgets must be created on the UI thread, and syncExec waits until they exist.
			display.syncExec(() -> {
				shell.set(new Shell(display));
				gui.set((LangParamGUISPWizardCOBOL) LangParameterGUIFactory.getInstance().createParameterGUI(shell.get(), SWT.NONE,
						myproc, 1, "COBOL", LangParameterGUIFactory.FOR_WIZARD, params, profile));
			});
			// Add opens the dialog modally: it is pressed later on the UI thread, and the dialog is filled from here
			display.asyncExec(() -> find(gui.get(), Button.class, "Add...").notifyListeners(SWT.Selection, null));
			AtomicReference<Shell> dialog = new AtomicReference<>();
			// Poll up to 100 times at 100 ms, about 10 seconds, for the dialog shell, recognised
			// by its LangMapView data.
			for (int i = 0; i < 100 && dialog.get() == null; i++) {
				Thread.sleep(100);
				display.syncExec(() -> {
					for (Shell s : display.getShells())
						if (s.getData() instanceof LangMapView)
							dialog.set(s);
				});
			}
			assertNotNull(dialog.get(), "the type-mapping dialog opens");
			// The type, precision 7 and scale 2 are set and OK is pressed within one UI runnable,
			// so the dialog closes with those values.
			display.syncExec(() -> {
				SqlTypeGUI types = find(dialog.get(), SqlTypeGUI.class, null);
				types.setType(new ParameterType("DECIMAL", 0));
				types.setPrecision(7);
				types.setScale(2);
				find(dialog.get(), Button.class, IDialogConstants.OK_LABEL).notifyListeners(SWT.Selection, null);
			});
			// OK's listeners ran synchronously in the previous runnable, so the new row is in the
			// table by now; its columns are mode, name, SQL type and COBOL type.
			display.syncExec(() -> {
				TableItem row = gui.get().getTable().getTable().getItem(0);
				assertEquals("IN PARM1 DECIMAL(7,2) PIC S9(5)V9(2) PACKED-DECIMAL",
						row.getText(0) + " " + row.getText(1) + " " + row.getText(2) + " " + row.getText(3));
			});
			params.createParameters(myproc);
			assertEquals("IN PARM1 DECIMAL 7 2", modelParameters.get(0).getMode() + " " + modelParameters.get(0).getName() + " "
					+ modelParameters.get(0).getDataType().getName() + " "
					+ com.ibm.datatools.routines.core.model.ParameterUtil.getPrecision(modelParameters.get(0).getDataType()) + " "
					+ com.ibm.datatools.routines.core.model.ParameterUtil.getScale(modelParameters.get(0).getDataType()));
		} finally {
			// This runs even when an assertion fails, so no mapping dialog or test shell is left
			// open on the display.
			display.syncExec(() -> {
				for (Shell s : display.getShells())
					if (s.getData() instanceof LangMapView)
						s.close();
				if (shell.get() != null)
					shell.get().dispose();
			});
			ProfileManager.getInstance().deleteProfile(profile);
		}
	}
}
