// Stand-in for RSE's SystemCommandAction (launch a shell of a command subsystem), outside code: only what this
// build's callers use. It starts a shell of the subsystem and opens a window on it (in place of RSE's Remote Shell
// view): a command typed there is sent to the shell, the window shows the shell's output lines, exports its history
// and output with the actions of the subsystem's configuration adapter, and cancels the shell when it closes.
package org.eclipse.rse.internal.shells.ui.actions;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.rse.internal.shells.ui.view.ShellServiceSubSystemConfigurationAdapter;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCmdSubSystem;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCommandShell;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteOutput;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.rse.ui.view.SubSystemConfigurationAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SystemCommandAction extends SystemBaseAction {

	private final IRemoteCmdSubSystem subSystem;

	/**
	 * isShell is ignored in this stub, which always launches a shell; RSE's action uses it to
	 * choose between a shell and a single command.
	 */
	public SystemCommandAction(String label, String tooltip, Shell parent, boolean isShell, IRemoteCmdSubSystem cmdSubSystem) {
		super(label, tooltip, parent);
		subSystem = cmdSubSystem;
	}

	/** Starts a shell and opens its window. */
	public void run() {
		try {
			IRemoteCommandShell remoteShell = subSystem.runShell(null, new NullProgressMonitor());
			if (remoteShell != null)
				new ShellWindow(getShell(), remoteShell).open();
		} catch (Exception e) {
			MessageDialog.openError(getShell(), getText(), String.valueOf(e.getMessage()));
		}
	}

	/** A window on one shell: its output, a command line, export of its history and output. */
	private class ShellWindow extends Dialog {

		private final IRemoteCommandShell remoteShell;
		private final ShellServiceSubSystemConfigurationAdapter adapter;
		private Text output;
		private Image image;

		ShellWindow(Shell parent, IRemoteCommandShell remoteShell) {
			super(parent);
			this.remoteShell = remoteShell;
			SubSystemConfigurationAdapter configurationAdapter = Platform.getAdapterManager()
					.getAdapter(subSystem.getSubSystemConfiguration(), SubSystemConfigurationAdapter.class);
			adapter = configurationAdapter instanceof ShellServiceSubSystemConfigurationAdapter
					? (ShellServiceSubSystemConfigurationAdapter) configurationAdapter : null;
			setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.MODELESS);
			setBlockOnOpen(false);
		}

		protected void configureShell(Shell shell) {
			super.configureShell(shell);
			shell.setText(remoteShell.getId());
			ImageDescriptor icon = adapter == null ? null : adapter.getActiveCommandShellImageDescriptor();
			if (icon != null)
				shell.setImage(image = icon.createImage());
		}

		protected Control createDialogArea(Composite parent) {
			Composite area = (Composite) super.createDialogArea(parent);
			output = new Text(area, SWT.MULTI | SWT.READ_ONLY | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
			GridDataFactory.fillDefaults().grab(true, true).hint(640, 320).applyTo(output);
			Text command = new Text(area, SWT.SINGLE | SWT.BORDER);
			GridDataFactory.fillDefaults().grab(true, false).applyTo(command);
			command.addListener(SWT.DefaultSelection, event -> {
				String line = command.getText();
				command.setText(""); //$NON-NLS-1$
				BusyIndicator.showWhile(command.getDisplay(), () -> send(line));
			});
			showOutput();
			return area;
		}

		private void send(String line) {
			try {
				subSystem.sendCommandToShell(line, remoteShell, new NullProgressMonitor());
			} catch (Exception e) {
				MessageDialog.openError(getShell(), remoteShell.getId(), String.valueOf(e.getMessage()));
			}
			showOutput();
		}

		private void showOutput() {
			StringBuilder text = new StringBuilder();
			for (Object line : remoteShell.listOutput())
				text.append(line instanceof IRemoteOutput ? ((IRemoteOutput) line).getText() : line).append('\n');
			output.setText(text.toString());
			output.setTopIndex(output.getLineCount() - 1);
		}

		protected void createButtonsForButtonBar(Composite parent) {
			if (adapter != null) {
				exportButton(parent, IDialogConstants.CLIENT_ID, adapter.getCommandShellHistoryExportAction(getShell()));
				exportButton(parent, IDialogConstants.CLIENT_ID + 1, adapter.getCommandShellOutputExportAction(getShell()));
			}
			createButton(parent, IDialogConstants.CLOSE_ID, IDialogConstants.CLOSE_LABEL, false);
		}

		private void exportButton(Composite parent, int id, IAction action) {
			if (action == null)
				return;
			Button button = createButton(parent, id, action.getText(), false);
			button.addListener(SWT.Selection, event -> {
				if (action instanceof SystemBaseAction)
					((SystemBaseAction) action).setSelection(new StructuredSelection(remoteShell));
				action.run();
			});
		}

		protected void buttonPressed(int buttonId) {
			if (buttonId == IDialogConstants.CLOSE_ID)
				close();
		}

		/** Closing the window cancels and forgets the shell. */
		public boolean close() {
			try {
				subSystem.removeShell(remoteShell);
			} catch (Exception e) {
				// the shell ends with the window all the same
			}
			if (image != null)
				image.dispose();
			return super.close();
		}
	}
}
