/*
 * Locates macro and copybook text by trying each directory of a comma-separated search path in
 * order and stopping at the first hit. Subclasses supply the per-directory lookup and record the
 * location in _lastFound, which getLastFoundMacroPath then reports.
 */
package com.ibm.cdz.remote.search.miners.hlasm;

import org.eclipse.dstore.core.server.IServerLogger;

public abstract class AbstractHLAsmCodeReaderFactory implements
		IHLAsmCodeReaderFactory {
	/**
	 * Written by subclasses during each lookup attempt, so read it right after a lookup that
	 * returned content.
	 */
	protected String _lastFound = null;
        
        public AbstractHLAsmCodeReaderFactory(){
    }

    public String getMacroContent(String macroName, String path,
            String searchPath, IServerLogger logger) {
        String content = null;
        content = getMacroContentInSearchPath(macroName, searchPath, logger);
        return content;
    }

        /**
         * Copybooks are located exactly like macros, and the path argument is not used by the
         * lookup in this class.
         */
        public String getCopyContent(String copy, String path, String searchPath, IServerLogger logger) {
        return getMacroContent(copy, path, searchPath, logger);
    }

    private String getMacroContentInSearchPath(String macroName,
            String searchPath, IServerLogger logger) {
		// Example: "/a,/b" is tried as "/a" and then "/b", and the loop ends at the first non-null
		// result.
		String[] paths = searchPath.split(",");
		String result = null;
		for (int i = 0; i < paths.length && result == null; i++) {
			result = getMacroContentInPath(macroName, paths[i], logger);
		}
		return result;
	}

	protected abstract String getMacroContentInPath(String macroName,
			String parentPath, IServerLogger logger);

	public String getLastFoundMacroPath() {
		return _lastFound;
	}
}
