// Stand-in for the remote-systems host product's z/OS UNIX shells subsystem, outside code: each shell is a shell of
// the USS shell stand-in started in its context folder; the lines it prints are kept as the shell's output.
package org.eclipse.rse.subsystems.shells.dstore;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.services.shells.IHostOutput;
import org.eclipse.rse.services.shells.IHostShell;
import org.eclipse.rse.services.shells.IHostShellChangeEvent;
import org.eclipse.rse.services.shells.IHostShellOutputListener;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.shells.core.subsystems.ICandidateCommand;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCmdSubSystem;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCommandShell;
import org.eclipse.rse.subsystems.shells.core.subsystems.servicesubsystem.ShellServiceSubSystem;

public class UssShellServiceSubSystem extends ShellServiceSubSystem {

	private int shellCount;

	public UssShellServiceSubSystem(IHost host, IConnectorService connectorService) {
		super(host, connectorService);
	}

	protected IRemoteCommandShell internalRunShell(Object context, IProgressMonitor monitor) {
		String folder = context instanceof IRemoteFile ? ((IRemoteFile) context).getAbsolutePath() : "/"; //$NON-NLS-1$
		IHostShell hostShell = getShellService().launchShell(folder, getHostEnvironment(), monitor);
		return new CommandShell("Shell " + (++shellCount), hostShell, context); //$NON-NLS-1$
	}

	protected void internalSendCommandToShell(String command, Object shell, IProgressMonitor monitor) {
		((CommandShell) shell).send(command);
	}

	protected void internalCancelShell(Object shell, IProgressMonitor monitor) {
		((CommandShell) shell).hostShell.exit();
	}

	private class CommandShell implements IRemoteCommandShell, IHostShellOutputListener {
		private final String id;
		final IHostShell hostShell;
		private final Object context;
		private final List<Object> output = new ArrayList<Object>();
		private final List<String> history = new ArrayList<String>();

		CommandShell(String id, IHostShell hostShell, Object context) {
			this.id = id;
			this.hostShell = hostShell;
			this.context = context;
			hostShell.addOutputListener(this);
		}

		void send(String command) {
			history.add(command);
			if ("exit".equals(command.trim())) //$NON-NLS-1$
				hostShell.exit();
			else
				hostShell.writeToShell(command);
		}

		public void shellOutputChanged(IHostShellChangeEvent event) {
			for (IHostOutput line : event.getLines())
				addOutput(line.getString());
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return id;
		}

		public String getType() {
			return "shell"; //$NON-NLS-1$
		}

		public synchronized Object[] listOutput() {
			return output.toArray();
		}

		public synchronized int getSize() {
			return output.size();
		}

		public synchronized Object getOutputAt(int index) {
			return output.get(index);
		}

		public synchronized void addOutput(Object line) {
			output.add(line);
		}

		public boolean isActive() {
			return hostShell.isActive();
		}

		public String[] getHistory() {
			return history.toArray(new String[history.size()]);
		}

		public ICandidateCommand[] getCandidateCommands() {
			return new ICandidateCommand[0];
		}

		public IRemoteCmdSubSystem getCommandSubSystem() {
			return UssShellServiceSubSystem.this;
		}

		public Object getContext() {
			return context;
		}
	}
}
