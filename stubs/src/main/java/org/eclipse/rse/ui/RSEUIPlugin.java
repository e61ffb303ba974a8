// Stand-in for RSE's RSEUIPlugin, outside code: the activator of the descriptor bundle org.eclipse.rse.ui (plugins/),
// which contributes the connections view (SystemViewPart); only what this build's callers use.
package org.eclipse.rse.ui;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class RSEUIPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "org.eclipse.rse.ui"; //$NON-NLS-1$

	private static RSEUIPlugin plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/** @return the shell of the active workbench window, or null when there is none */
	public static org.eclipse.swt.widgets.Shell getActiveWorkbenchShell() {
		org.eclipse.ui.IWorkbenchWindow window = org.eclipse.ui.PlatformUI.isWorkbenchRunning()
				? org.eclipse.ui.PlatformUI.getWorkbench().getActiveWorkbenchWindow() : null;
		return window != null ? window.getShell() : null;
	}

	public static RSEUIPlugin getDefault() {
		return plugin;
	}

	/**
	 * The message of the id (e.g. RSEG1101), its text from org/eclipse/rse/ui/messages.properties; a message
	 * that is not there has its id as text.
	 */
	public static SystemMessage getPluginMessage(String messageId) {
		String text;
		try {
			text = ResourceBundle.getBundle("org.eclipse.rse.ui.messages", java.util.Locale.getDefault(), //$NON-NLS-1$
					RSEUIPlugin.class.getClassLoader()).getString(messageId);
		} catch (MissingResourceException e) {
			text = messageId;
		}
		return new SystemMessage(text);
	}

	/** The message of the id with the values in place of its substitution variables &1, &2... */
	public static SystemMessage getPluginMessage(String messageId, Object[] substitutions) {
		return getPluginMessage(messageId).makeSubstitution(substitutions);
	}
}
