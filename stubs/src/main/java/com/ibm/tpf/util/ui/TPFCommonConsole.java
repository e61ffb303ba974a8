// Stand-in for the common console of the remote tools (outside code): only the members this build's callers use.
// Lines go to a message console in the Eclipse Console view; with no platform running, to standard output.
package com.ibm.tpf.util.ui;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleManager;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;

public class TPFCommonConsole {

	private static final String CONSOLE_NAME = "Remote Console"; //$NON-NLS-1$

	private static MessageConsoleStream stream;

	/** Writes one line to the console. */
	public static synchronized void write(String message) {
		if (!Platform.isRunning()) {
			System.out.println(message);
			return;
		}
		if (stream == null) {
			IConsoleManager manager = ConsolePlugin.getDefault().getConsoleManager();
			MessageConsole console = new MessageConsole(CONSOLE_NAME, null);
			manager.addConsoles(new IConsole[] { console });
			stream = console.newMessageStream();
		}
		stream.println(message);
	}

	private static org.eclipse.rse.core.model.IHost hostContext;

	/** Keeps the host the lines written next come from. */
	public static synchronized void setHostContext(org.eclipse.rse.core.model.IHost host) {
		hostContext = host;
	}
}
