package com.ibm.ftt.zdt.integration.preference;

import java.net.URI;

import org.eclipse.equinox.security.storage.ISecurePreferences;
import org.eclipse.equinox.security.storage.SecurePreferencesFactory;
import org.eclipse.equinox.security.storage.StorageException;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.eclipse.core.runtime.preferences.InstanceScope;

import com.ibm.ftt.zdt.integration.Activator;
import com.ibm.ftt.zdt.integration.Messages;
import com.ibm.ftt.zdt.integration.connection.util.IMessageLine;

/**
 * The test environment server preferences: its URL and user (the password is kept in the secure storage), and
 * the checks of the values the provisioning wizard is given.
 */
public class ZDTRestPreference extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public static final String ZDT_REST_URL = "com.ibm.ftt.zdt.integration.ZdtRestURL"; //$NON-NLS-1$
	public static final String ZDT_REST_USER = "com.ibm.ftt.zdt.integration.ZdtRestUser"; //$NON-NLS-1$
	public static final String ZDT_REST_PASS = "com.ibm.ftt.zdt.integration.ZdtRestPass"; //$NON-NLS-1$
	/**
	 * Equals ZDT_REST_PASS + "Saved", the key securePut sets after it keeps the password under
	 * ZDT_REST_PASS.
	 */
	public static final String ZDT_REST_PASS_SAVED = "com.ibm.ftt.zdt.integration.ZdtRestPassSaved"; //$NON-NLS-1$

	/**
	 * Created once and shared by every page instance and static caller, so values set anywhere are
	 * seen by all.
	 */
	private static IPreferenceStore store;

	public ZDTRestPreference() {
		super(GRID);
		setPreferenceStore(getStore());
	}

	@Override
	protected void createFieldEditors() {
		addField(new StringFieldEditor(ZDT_REST_URL, Messages.LABEL_TEXT_ZDT_LOCATION_URL, getFieldEditorParent()));
		addField(new StringFieldEditor(ZDT_REST_USER, Messages.LABEL_TEXT_USER, getFieldEditorParent()));
	}

	public void init(IWorkbench workbench) {
	}

	/**
	 * Synchronized so that two first callers on different threads still get the same store.
	 */
	public static synchronized IPreferenceStore getStore() {
		if (store == null) {
			store = new ScopedPreferenceStore(InstanceScope.INSTANCE, Activator.PLUGIN_ID);
		}
		return store;
	}

	public static ISecurePreferences getPreferenceNode() {
		return SecurePreferencesFactory.getDefault().node(Activator.PLUGIN_ID);
	}

	public static String secureGet(ISecurePreferences node, String key) {
		try {
			// Null both when the key is absent and when the storage cannot be read; callers cannot
			// tell these apart.
			return node.get(key, null);
		} catch (StorageException e) {
			return null;
		}
	}

	/** Keeps the value encrypted and notes in the preferences that it is kept. */
	public static void securePut(ISecurePreferences node, String key, String value) {
		try {
			// The value is encrypted and flushed before the flag is set, so the flag is only set
			// once the value is written.
			node.put(key, value, true);
			node.flush();
			getStore().setValue(key + "Saved", true); //$NON-NLS-1$
		} catch (Exception e) {
			Activator.getDefault().getLog().error("The password could not be kept", e); //$NON-NLS-1$
		}
	}

	/** Whether the URL is an http(s) URL with a host and a user and password are given; else the message line tells why. */
	public static boolean setValuesWithValidation(String url, String user, String password, IMessageLine messageLine) {
		String message = null;
		try {
			// A null URL is parsed as the empty string, which has no host and so fails below.
			URI uri = new URI(url == null ? "" : url.trim()); //$NON-NLS-1$
			if (uri.getHost() == null || !("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))) { //$NON-NLS-1$ //$NON-NLS-2$
				message = Messages.ERROR_MESSAGE_URL;
			}
		} catch (Exception e) {
			message = Messages.ERROR_MESSAGE_URL;
		}
		// A URL error takes precedence over a user error. The user is not trimmed, so "  " passes.
		if (message == null && (user == null || user.isEmpty() || password == null || password.isEmpty())) {
			message = Messages.ERROR_MESSAGE_USER;
		}
		// A null message clears any error shown before.
		messageLine.setErrorMessage(message);
		return message == null;
	}
}
