package com.ibm.ftt.zdt.integration;

import org.eclipse.osgi.util.NLS;

/** The texts of the test environment provisioning. */
public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.ibm.ftt.zdt.integration.messages"; //$NON-NLS-1$

	/**
	 * The field names must match the keys of the bundle, because NLS fills the fields by name.
	 */
	public static String COLUMN_LABEL_HOST;
	public static String COLUMN_LABEL_NAME;
	public static String COLUMN_LABEL_OS;
	public static String COLUMN_LABEL_PASSWORD;
	public static String COLUMN_LABEL_RSEPORT;
	public static String COLUMN_LABEL_USER;
	public static String DIALOG_DESCRIPTION_GET_ERROR;
	public static String ERROR_MESSAGE_CREDENTIALS;
	public static String ERROR_MESSAGE_NO_IMAGES;
	public static String ERROR_MESSAGE_SELECT_AN_IMAGE;
	public static String ERROR_MESSAGE_SELECT_A_TARGET;
	public static String ERROR_MESSAGE_URL;
	public static String ERROR_MESSAGE_USER;
	public static String FETCHING_TARGET_SYSTEM_PROPERTIES;
	public static String GROUP_DEPLOYEDSYSTEMS;
	public static String GROUP_NO_TARGET_SYSTEM_SELECTED;
	public static String GROUP_TARGET_PROPERTIES;
	public static String GROUP_IMAGES;
	public static String GROUP_TARGET_SYSTEMS;
	public static String JOB_LABEL_RSECONN_CREATION;
	public static String JOB_LABEL_PROVISION;
	public static String LABEL_TEXT_CHECKBOX_SAVETOPREFERENCE;
	public static String LABEL_TEXT_CHECKBOX_SAVETOPREFERENCE_TOOLTIP;
	public static String LABEL_TEXT_CONNECT;
	public static String LABEL_TEXT_IPL_AFTER_DEPLOY;
	public static String LABEL_TEXT_PASSWORD;
	public static String LABEL_TEXT_TARGET_CP;
	public static String LABEL_TEXT_TARGET_DIR;
	public static String LABEL_TEXT_TARGET_RAM;
	public static String LABEL_TEXT_USER;
	public static String LABEL_TEXT_ZDT_LOCATION;
	public static String LABEL_TEXT_ZDT_LOCATION_URL;
	public static String SHELL_LABEL_PROVISION_TESTENV;
	public static String STATUS_MESSAGE_RSECONN_CREATION_ERROR;
	public static String TARGET_OS_LINUX;
	public static String WIZARDPAGE_DESCRIPTION_TARGET_SYSTEMS;
	public static String WIZARDPAGE_DESCRIPTION_ZDT_CONNECTION;
	public static String WIZARDPAGE_TITLE_SET_ZDT_CONNECTION;
	public static String WIZARDPAGE_TITLE_TARGET_SYSTEMS;
	public static String ZDT_APP_TYPE_ADCD;
	public static String ZDT_APP_TYPE_ZDT;
	public static String ZDT_APP_TYPE_ZOS;

	static {
		// Fills each public static field with the text of its key; a field with no key gets a
		// missing-message text instead of failing.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/** The text without its mnemonic mark (&). */
	public static String noMnemonic(String text) {
		// Drops each '&' and keeps the character after it: "&Host" gives "Host", "A&&B" gives
		// "A&B". A trailing '&' stays.
		return text == null ? null : text.replaceAll("&(.)", "$1"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
