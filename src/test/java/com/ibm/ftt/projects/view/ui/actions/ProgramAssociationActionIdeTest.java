package com.ibm.ftt.projects.view.ui.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Predicate;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.view.IncludedFileEditUtils;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSProjectOnStandIn;
import com.ibm.systemz.common.jface.editor.includedfile.IncludedFileEditManager;

/**
 * In the running IDE, against the z/OS host's stand-in: Associate Program on member HELLO of subproject S opens the
 * association dialog with the default remote control; the program IBMUSER.COBOL(MAIN) typed in it and OK associate
 * HELLO with that member of S's system.
 */
public class ProgramAssociationActionIdeTest {

	@Test
	public void typedMemberBecomesTheCompleteProgram() throws Exception {
		Display display = Display.getDefault();
		try (ZOSProjectOnStandIn zos = new ZOSProjectOnStandIn()) {
			ILZOSDataSetMember hello = (ILZOSDataSetMember) zos.pds.members()[0];
			display.syncExec(() -> {
				ProgramAssociationAction associate = new ProgramAssociationAction();
				Action action = new Action() {
				};
				associate.selectionChanged(action, new StructuredSelection(hello));
				associate.run(action);
			});
			Shell[] dialog = new Shell[1];
			try {
				dialog[0] = waitFor(display, () -> {
					for (Shell shell : display.getShells())
						if (shell.isVisible() && "Associate Program".equals(shell.getText()))
							return shell;
					return null;
				});
				Button[] ok = new Button[1];
				display.syncExec(() -> {
					// The program field is the first Text without SWT.READ_ONLY; read-only texts
					// are skipped.
					Text program = (Text) find(dialog[0], c -> c instanceof Text && (c.getStyle() & SWT.READ_ONLY) == 0);
					program.setText("IBMUSER.COBOL(MAIN)");
					ok[0] = (Button) find(dialog[0], c -> c instanceof Button && "OK".equals(((Button) c).getText()));
				});
				boolean[] enabled = new boolean[1];
				display.syncExec(() -> enabled[0] = ok[0].isEnabled());
				assertTrue(enabled[0], "OK is enabled for a valid member name");
				display.syncExec(() -> ok[0].notifyListeners(SWT.Selection, new Event()));
				// the action stores the association once the dialog's open() has returned
				IPath program = waitFor(display, () -> IncludedFileEditManager.getInstance().getAbsoluteProgramFilePath(IncludedFileEditUtils.getPath(hello)));
				// After the "physical:" device is removed, the first segment is dropped, leaving
				// data set and member as "IBMUSER.COBOL/MAIN".
				assertEquals("physical:", program.getDevice());
				assertEquals("IBMUSER.COBOL/MAIN", program.setDevice(null).removeFirstSegments(1).toString());
			} finally {
				display.syncExec(() -> {
					if (dialog[0] != null && !dialog[0].isDisposed())
						dialog[0].close();
				});
			}
		}
	}

	/**
	 * Read on the UI thread; null means "not there yet".
	 */
	interface Probe<T> {
		T get();
	}

	/**
	 * Runs probe on the UI thread every 200 ms until it gives non-null, for at most 30 s, then
	 * fails. AddToCurrentSubProjectActionIdeTest uses it too.
	 */
	static <T> T waitFor(Display display, Probe<T> probe) throws InterruptedException {
		Object[] found = new Object[1];
		long end = System.currentTimeMillis() + 30000;
		while (found[0] == null && System.currentTimeMillis() < end) {
			// Must not be called on the UI thread: this sleep would then stop the events the probe
			// waits for.
			Thread.sleep(200);
			display.syncExec(() -> found[0] = probe.get());
		}
		assertNotNull(found[0], "waited 30 s");
		@SuppressWarnings("unchecked")
		T t = (T) found[0];
		return t;
	}

	/**
	 * Depth-first search from control; returns the first control that passes the test, or null if
	 * none does.
	 */
	static Control find(Control control, Predicate<Control> test) {
		if (test.test(control))
			return control;
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren()) {
				Control found = find(child, test);
				if (found != null)
					return found;
			}
		return null;
	}
}
