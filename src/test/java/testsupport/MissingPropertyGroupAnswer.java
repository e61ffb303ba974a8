package testsupport;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import com.ibm.ftt.ui.properties.dialogs.OptionalPropertyGroupMessageDialogWithLink;

/**
 * For IDE tests that open a COBOL or PL/I member with no property group: the editor opener's Missing Property Group
 * warning is answered as the user would, with OK (open it anyway).
 */
public final class MissingPropertyGroupAnswer {

	private MissingPropertyGroupAnswer() {
	}

	/** Answers the warning until the returned runnable is cancelled with {@code display.timerExec(-1, it)}. */
	public static Runnable start(Display display) {
		Runnable answer = new Runnable() {
			public void run() {
				for (Shell shell : display.getShells())
					if (shell.getData() instanceof OptionalPropertyGroupMessageDialogWithLink && shell.getDefaultButton() != null)
						shell.getDefaultButton().notifyListeners(SWT.Selection, null);
				// Reschedules itself every 100 ms until cancelled.
				display.timerExec(100, this);
			}
		};
		// timerExec must be called on the display's thread, hence syncExec.
		display.syncExec(() -> display.timerExec(100, answer));
		return answer;
	}
}
