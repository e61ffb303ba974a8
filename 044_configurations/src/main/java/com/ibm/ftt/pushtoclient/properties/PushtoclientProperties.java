package com.ibm.ftt.pushtoclient.properties;

import java.util.Properties;

/**
 * The push-to-client settings of a host, from its pushtoclient.properties. The keys:
 * <ul>
 * <li>config.enabled: true, false, or the id of an access control provider; with a provider id the
 * configuration files are grouped, the groups a user may use being decided by the provider</li>
 * <li>product.enabled: the same for the product files</li>
 * <li>reject.config.updates, reject.product.updates: true, false, or the id of an access control provider that
 * decides</li>
 * <li>accept.product.license: true when the product licence is accepted; without it there are no product
 * updates</li>
 * <li>config.folder: the host folder of the configuration files (groups in its folder grouping)</li>
 * <li>file.permission: the permission exported files get on the host, in octal</li>
 * <li>primary.system: whether the host holds the global configuration files</li>
 * <li>active.store: the id of the configuration store that reaches the host</li>
 * </ul>
 */
public class PushtoclientProperties {

	private final Properties properties;

	public PushtoclientProperties(Properties properties) {
		this.properties = properties;
	}

	private String get(String key) {
		String value = properties.getProperty(key);
		if (value == null) {
			return null;
		}
		// Values are trimmed, and a blank value counts as missing.
		value = value.trim();
		return value.length() == 0 ? null : value;
	}

	private boolean isTrue(String key) {
		// Case-insensitive. Any other value, including a provider id, gives false here.
		return "true".equalsIgnoreCase(get(key)); //$NON-NLS-1$
	}

	/** A value that is neither true nor false names an access control provider. */
	private String getAccessControl(String key) {
		String value = get(key);
		// true, false and a missing value all mean no provider, shown as "".
		if (value == null || value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) { //$NON-NLS-1$ //$NON-NLS-2$
			return ""; //$NON-NLS-1$
		}
		return value;
	}

	public boolean isConfigEnabled() {
		String value = get("config.enabled"); //$NON-NLS-1$
		// Any value other than false enables it, so a provider id also enables it.
		return value != null && !value.equalsIgnoreCase("false"); //$NON-NLS-1$
	}

	public boolean isConfigGrouped() {
		return getConfigAccessControl().length() != 0;
	}

	/** @return the id of the access control provider of the configuration groups, "" when none */
	public String getConfigAccessControl() {
		return getAccessControl("config.enabled"); //$NON-NLS-1$
	}

	/** @return the product.enabled setting as given, null when there is none */
	public String getProductEnabled() {
		return get("product.enabled"); //$NON-NLS-1$
	}

	public boolean isProductEnabled() {
		String value = get("product.enabled"); //$NON-NLS-1$
		return value != null && !value.equalsIgnoreCase("false"); //$NON-NLS-1$
	}

	public boolean isProductGrouped() {
		return getProductAccessControl().length() != 0;
	}

	/** @return the id of the access control provider of the product groups, "" when none */
	public String getProductAccessControl() {
		return getAccessControl("product.enabled"); //$NON-NLS-1$
	}

	/** @return the reject.config.updates setting as given, null when there is none */
	public String getRejectConfigUpdates() {
		return get("reject.config.updates"); //$NON-NLS-1$
	}

	public boolean isRejectConfigUpdates() {
		return isTrue("reject.config.updates"); //$NON-NLS-1$
	}

	/** @return the reject.product.updates setting as given, null when there is none */
	public String getRejectProductUpdates() {
		return get("reject.product.updates"); //$NON-NLS-1$
	}

	public boolean isRejectProductUpdates() {
		return isTrue("reject.product.updates"); //$NON-NLS-1$
	}

	public boolean isAcceptProductLicense() {
		return isTrue("accept.product.license"); //$NON-NLS-1$
	}

	public String getConfigFolder() {
		String value = get("config.folder"); //$NON-NLS-1$
		// "" when the key is missing or blank, never null.
		return value == null ? "" : value; //$NON-NLS-1$
	}

	public String getFilePermission() {
		// Returned as text, not parsed as octal here. It is null when missing.
		return get("file.permission"); //$NON-NLS-1$
	}

	public boolean isPrimarySystem() {
		return isTrue("primary.system"); //$NON-NLS-1$
	}

	public String getActiveStore() {
		return get("active.store"); //$NON-NLS-1$
	}
}
