// Stand-in for the remote C/C++ editor's kept system macro definitions (com.ibm.cdz.remote.core.editor), outside
// code: the macros are kept for the session, per host and build options.
package com.ibm.cdz.remote.core.editor;

import java.util.HashMap;
import java.util.Map;

import com.ibm.cdz.remote.core.extensionpoints.api.ISystemMacroDefinition;

public class SystemMacroDefinition implements ISystemMacroDefinition {

	private static final Map<String, Map<String, String>> KEPT = new HashMap<String, Map<String, String>>();

	private String host;
	private String buildOptions;
	private Map<String, String> macros;

	public void setHost(String host) {
		this.host = host;
	}

	public void setBuildOptions(String buildOptions) {
		this.buildOptions = buildOptions;
	}

	private String key() {
		return host + "|" + buildOptions; //$NON-NLS-1$
	}

	public boolean load() {
		synchronized (KEPT) {
			macros = KEPT.get(key());
		}
		return macros != null;
	}

	public boolean isDirty() {
		return false;
	}

	public Map<String, String> getMacros() {
		return macros;
	}

	public void save(Map<String, String> macros) {
		this.macros = new HashMap<String, String>(macros);
		synchronized (KEPT) {
			KEPT.put(key(), this.macros);
		}
	}
}
