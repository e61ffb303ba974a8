package com.ibm.ftt.ui.properties;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in of the property group user interface.
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.ibm.ftt.ui.properties"; //$NON-NLS-1$

	// The shared instance
	private static Activator plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set only after super.start returns, so getDefault stays null if the start fails.
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so getDefault gives null while the plug-in is stopping.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance, null before start.
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Saves the widths of the name and description columns of a dialog in this plug-in's dialog
	 * settings, under the dialog's section.
	 */
	public void saveColumnWidths(String qualifier, int nameWidth, int descriptionWidth) {
		IDialogSettings section = getDialogSettingsSection(qualifier);
		section.put("name", nameWidth); //$NON-NLS-1$
		section.put("description", descriptionWidth); //$NON-NLS-1$
	}

	/**
	 * Returns the width of a column saved for a dialog, 0 when none was saved.
	 */
	public int getColumnWidth(String qualifier, String column) {
		try {
			// getInt throws NumberFormatException when the key has no value, as for a dialog never
			// saved, so that case gives 0.
			return getDialogSettingsSection(qualifier).getInt(column);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private IDialogSettings getDialogSettingsSection(String qualifier) {
		IDialogSettings section = getDialogSettings().getSection(qualifier);
		// A missing section is added rather than returned as null, so saving and reading always
		// have a section to use.
		return section != null ? section : getDialogSettings().addNewSection(qualifier);
	}
}
