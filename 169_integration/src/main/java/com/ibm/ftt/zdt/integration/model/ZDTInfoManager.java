package com.ibm.ftt.zdt.integration.model;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.zdt.integration.preference.ZDTRestPreference;

/** The REST server connection of the workbench: the one last used by the provisioning wizard. */
public class ZDTInfoManager {

	private static ZDTInfo _zdtInfo = new ZDTInfo();

	public static synchronized ZDTInfo getZDTInfo() {
		return _zdtInfo;
	}

	/** A connection to the REST server saved in the preferences (URL, user and stored password), loaded. */
	public static synchronized ZDTInfo getZDTInfoFromPreferences() {
		ZDTInfo info = new ZDTInfo();
		String url = ZDTRestPreference.getStore().getString(ZDTRestPreference.ZDT_REST_URL);
		String user = ZDTRestPreference.getStore().getString(ZDTRestPreference.ZDT_REST_USER);
		String password = ZDTRestPreference.secureGet(ZDTRestPreference.getPreferenceNode(), ZDTRestPreference.ZDT_REST_PASS);
		info.setConnInfo(url, user, password);
		// Without credentials nothing is loaded, and the current connection is kept.
		if (info.hasCredentials()) {
			try {
				info.load();
				// Becomes the current connection only once loaded; on failure the old one stays,
				// yet the unloaded info is still returned.
				_zdtInfo = info;
			} catch (java.io.IOException e) {
				com.ibm.ftt.common.tracing.Trace.trace(ZDTInfoManager.class, "com.ibm.ftt.zdt.integration", Trace.NONE, "Exception loading the REST server's lists", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return info;
	}

	static synchronized void setZDTInfo(ZDTInfo info) {
		_zdtInfo = info;
	}
}
