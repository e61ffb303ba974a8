package com.ibm.ftt.projects.view.ui.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSProjectOnStandIn;

/**
 * In the running IDE, on subproject S of a z/OS project on the stand-in host holding IBMUSER.COBOL: Remove from
 * Subproject, confirmed, takes the data set out of S; the data set and its member stay on the host.
 */
public class RemoveFromSubProjectActionIdeTest {

	@Test
	public void removedDataSetLeavesTheSubProjectNotTheHost() throws Exception {
		try (ZOSProjectOnStandIn zos = new ZOSProjectOnStandIn()) {
			// S starts with IBMUSER.COBOL as its only member, so zero members afterwards shows
			// that it was removed.
			assertEquals(1, zos.sub.members().length);
			Display display = PlatformUI.getWorkbench().getDisplay();
			boolean[] enabled = new boolean[1];
			display.syncExec(() -> {
				RemoveFromSubProjectAction action = new RemoveFromSubProjectAction(display.getActiveShell());
				action.setSelection(new StructuredSelection(zos.pds));
				enabled[0] = action.isEnabled();
				// Started before run, because the confirmation blocks inside run; the answerer's
				// timer fires in the dialog's event loop.
				Runnable answerer = answerYes(display);
				try {
					action.run();
				} finally { // not left to answer a later test's dialogs
					display.timerExec(-1, answerer);
				}
			});
			assertTrue(enabled[0], "the action applies to a data set of a subproject");
			assertEquals(0, zos.sub.members().length, "IBMUSER.COBOL is no member of S any more");
			assertTrue(new File(zos.hostFolder, "mvs/IBMUSER.COBOL/HELLO.cbl").isFile(), "the member stays on the host");
		}
	}

	/** For 10 s, or until the returned answerer is cancelled: answers the confirmation with its default button, Yes. */
	private static Runnable answerYes(Display display) {
		// 100 tries of 100 ms each give the 10 s.
		int[] ticks = new int[1];
		Runnable answerer = new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					// Only a MessageDialog with a default button is answered; other shells are
					// left alone.
					if (shell.getData() instanceof MessageDialog && shell.getDefaultButton() != null) {
						shell.getDefaultButton().notifyListeners(SWT.Selection, new Event());
						return;
					}
				}
				// Schedules itself again until a dialog is answered or the 100th try has passed.
				if (++ticks[0] < 100)
					display.timerExec(100, this);
			}
		};
		display.timerExec(100, answerer);
		return answerer;
	}
}
