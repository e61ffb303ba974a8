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
		// RSE's own view adapters: filters of any subsystem are shown by the filter reference adapter
		final org.eclipse.rse.internal.ui.view.SystemViewFilterReferenceAdapter filterAdapter = new org.eclipse.rse.internal.ui.view.SystemViewFilterReferenceAdapter();
		org.eclipse.core.runtime.Platform.getAdapterManager().registerAdapters(new org.eclipse.core.runtime.IAdapterFactory() {
			public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
				return adapterType.isInstance(filterAdapter) ? adapterType.cast(filterAdapter) : null;
			}

			public Class<?>[] getAdapterList() {
				return new Class<?>[] { org.eclipse.rse.ui.view.ISystemViewElementAdapter.class };
			}
		}, org.eclipse.rse.core.filters.ISystemFilterReference.class);
		// the command subsystems (shells) are shown by the generic subsystem adapter
		final org.eclipse.rse.internal.ui.view.SystemViewSubSystemAdapter subSystemAdapter = new org.eclipse.rse.internal.ui.view.SystemViewSubSystemAdapter();
		org.eclipse.core.runtime.Platform.getAdapterManager().registerAdapters(new org.eclipse.core.runtime.IAdapterFactory() {
			public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
				return adapterType.isInstance(subSystemAdapter) ? adapterType.cast(subSystemAdapter) : null;
			}

			public Class<?>[] getAdapterList() {
				return new Class<?>[] { org.eclipse.rse.ui.view.ISystemViewElementAdapter.class };
			}
		}, org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCmdSubSystem.class);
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

	private static org.eclipse.rse.ui.model.ISystemRegistryUI registryUI;

	/** @return the UI side of the system registry: the clipboard the Remote Systems views share */
	public static synchronized org.eclipse.rse.ui.model.ISystemRegistryUI getTheSystemRegistryUI() {
		if (registryUI == null) {
			registryUI = new org.eclipse.rse.ui.model.ISystemRegistryUI() {
				private org.eclipse.swt.dnd.Clipboard clipboard;
				private org.eclipse.jface.operation.IRunnableContext runnableContext;
				private org.eclipse.swt.widgets.Shell runnableShell;

				public org.eclipse.swt.dnd.Clipboard getSystemClipboard() {
					if (clipboard == null || clipboard.isDisposed())
						clipboard = new org.eclipse.swt.dnd.Clipboard(org.eclipse.swt.widgets.Display.getDefault());
					return clipboard;
				}

				public org.eclipse.swt.widgets.Shell getShell() {
					org.eclipse.ui.IWorkbenchWindow window = org.eclipse.ui.PlatformUI.getWorkbench().getActiveWorkbenchWindow();
					if (window == null && org.eclipse.ui.PlatformUI.getWorkbench().getWorkbenchWindowCount() > 0)
						window = org.eclipse.ui.PlatformUI.getWorkbench().getWorkbenchWindows()[0];
					return window == null ? null : window.getShell();
				}

				/** The context set, while its shell is open. */
				public synchronized org.eclipse.jface.operation.IRunnableContext getRunnableContext() {
					if (runnableShell != null && runnableShell.isDisposed())
						runnableContext = null;
					return runnableContext;
				}

				public synchronized void setRunnableContext(org.eclipse.swt.widgets.Shell shell, org.eclipse.jface.operation.IRunnableContext context) {
					runnableShell = shell;
					runnableContext = context;
				}
			};
		}
		return registryUI;
	}

	/**
	 * @return RSE's image of the id: the stand-in has no icons of its own, so its folder and file images are the
	 * workbench's; null for any other id
	 */
	public org.eclipse.jface.resource.ImageDescriptor getImageDescriptor(String id) {
		org.eclipse.ui.ISharedImages images = org.eclipse.ui.PlatformUI.getWorkbench().getSharedImages();
		if (id != null && id.toLowerCase().contains("folder")) //$NON-NLS-1$
			return images.getImageDescriptor(org.eclipse.ui.ISharedImages.IMG_OBJ_FOLDER);
		if (id != null && id.toLowerCase().contains("file")) //$NON-NLS-1$
			return images.getImageDescriptor(org.eclipse.ui.ISharedImages.IMG_OBJ_FILE);
		return null;
	}
}
