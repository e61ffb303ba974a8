// Stand-in for the shell service of RSE's SSH connection, outside code: no SSH server is reached. A shell is a
// terminal on this machine: each line written is echoed, as a terminal echoes what is typed, then run by /bin/sh in
// the shell's working folder; its output lines go to the listeners.
package standin.ssh;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.shells.IHostOutput;
import org.eclipse.rse.services.shells.IHostShell;
import org.eclipse.rse.services.shells.IHostShellChangeEvent;
import org.eclipse.rse.services.shells.IHostShellOutputListener;
import org.eclipse.rse.services.shells.IShellService;

public class SshShellService implements IShellService {

	public IHostShell launchShell(final String initialWorkingDirectory, final String[] environment, IProgressMonitor monitor) {
		return new IHostShell() {
			private final List<IHostShellOutputListener> listeners = new CopyOnWriteArrayList<IHostShellOutputListener>();
			private volatile boolean active = true;

			public boolean isActive() {
				return active;
			}

			public void writeToShell(String command) {
				if (!active)
					return;
				fire(command, false);
				// Each line runs in a /bin/sh of its own, so a cd or a variable set by one line is
				// gone on the next, unlike an SSH shell session, which keeps them.
				ProcessBuilder pb = new ProcessBuilder("/bin/sh", "-c", command).redirectErrorStream(true); //$NON-NLS-1$ //$NON-NLS-2$
				pb.directory(new File(initialWorkingDirectory == null ? System.getProperty("user.home") : initialWorkingDirectory)); //$NON-NLS-1$
				if (environment != null)
					for (String var : environment)
						if (var.indexOf('=') > 0)
							pb.environment().put(var.substring(0, var.indexOf('=')), var.substring(var.indexOf('=') + 1));
				try {
					Process p = pb.start();
					try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
						String line;
						while ((line = in.readLine()) != null)
							fire(line, false);
					}
					p.waitFor();
				} catch (Exception e) {
					fire(String.valueOf(e.getMessage()), true);
				}
			}

			private void fire(final String line, final boolean error) {
				final IHostShell shell = this;
				IHostShellChangeEvent event = new IHostShellChangeEvent() {
					public IHostShell getHostShell() {
						return shell;
					}

					public IHostOutput[] getLines() {
						return new IHostOutput[] { () -> line };
					}

					public boolean isError() {
						return error;
					}
				};
				for (IHostShellOutputListener listener : listeners)
					listener.shellOutputChanged(event);
			}

			public void exit() {
				active = false;
			}

			public void addOutputListener(IHostShellOutputListener listener) {
				listeners.add(listener);
			}
		};
	}
}
