// Stand-in for the host's USS shell, outside code: each line written runs in /bin/sh inside the stand-in's uss/ folder
// (the host folder's uss/, the USS root), starting in the launch directory; output lines go to the listeners. An
// environment variable naming a host path that the USS root holds (DBB_HOME=/usr/lpp/dbb) names that folder.
package org.eclipse.rse.services.shells;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.IProgressMonitor;

public class UssFolderShellService implements IShellService {

	/** The folder standing for the USS root. */
	public static File ussRoot() {
		return new File(standin.zos.HostFolder.getLocation(), "uss"); //$NON-NLS-1$
	}

	@Override
	public IHostShell launchShell(String initialWorkingDirectory, String[] environment, IProgressMonitor monitor) {
		return new UssShell(initialWorkingDirectory, environment);
	}

	static class UssShell implements IHostShell {
		private final List<IHostShellOutputListener> listeners = new CopyOnWriteArrayList<>();
		private final String workingDirectory;
		private final String[] environment;
		private volatile boolean active = true;

		UssShell(String workingDirectory, String[] environment) {
			this.workingDirectory = workingDirectory == null ? "/" : workingDirectory; //$NON-NLS-1$
			this.environment = environment;
		}

		@Override
		public boolean isActive() {
			return active;
		}

		@Override
		public void writeToShell(String command) {
			if (!active)
				return;
			File root = ussRoot();
			File dir = new File(root, workingDirectory);
			dir.mkdirs();
			ProcessBuilder pb = new ProcessBuilder("/bin/sh", "-c", command).directory(dir).redirectErrorStream(true); //$NON-NLS-1$ //$NON-NLS-2$
			pb.environment().put("USS_ROOT", root.getAbsolutePath()); //$NON-NLS-1$
			// Output reaches the listeners on the caller's thread, and the method returns only
			// after the command has ended, unlike an RSE host shell, which takes the command and
			// sends output later.
			pb.environment().put("PATH", new File(root, "bin").getAbsolutePath() + File.pathSeparator + pb.environment().get("PATH")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			if (environment != null)
				for (String var : environment) {
					int eq = var.indexOf('=');
					if (eq > 0) {
						String value = var.substring(eq + 1);
						if (value.startsWith("/") && new File(root, value).exists()) //$NON-NLS-1$
							value = new File(root, value).getAbsolutePath();
						pb.environment().put(var.substring(0, eq), value);
					}
				}
			try {
				Process p = pb.start();
				try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
					String line;
					while ((line = in.readLine()) != null)
						fire(line, false);
				}
				p.waitFor();
			} catch (Exception e) {
				fire(String.valueOf(e.getMessage()), true);
			}
		}

		private void fire(String line, boolean error) {
			IHostOutput out = new IHostOutput() {
				public String getString() {
					return line;
				}

				@Override
				public String toString() {
					return line;
				}
			};
			IHostShellChangeEvent event = new IHostShellChangeEvent() {
				public IHostShell getHostShell() {
					return UssShell.this;
				}

				public IHostOutput[] getLines() {
					return new IHostOutput[] { out };
				}

				public boolean isError() {
					return error;
				}
			};
			for (IHostShellOutputListener l : listeners)
				l.shellOutputChanged(event);
		}

		@Override
		public void exit() {
			active = false;
		}

		@Override
		public void addOutputListener(IHostShellOutputListener listener) {
			listeners.add(listener);
		}
	}
}
