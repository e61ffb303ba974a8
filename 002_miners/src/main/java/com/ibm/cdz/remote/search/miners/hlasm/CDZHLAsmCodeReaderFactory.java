/*
 * Reads a macro or copybook from a directory on the local file system, trying name.mac first and
 * then name.cpy, and returns the whole file as a string. The inherited search-path loop calls it
 * once per directory.
 */
package com.ibm.cdz.remote.search.miners.hlasm;

import java.io.File;
import java.io.FileInputStream;

import org.eclipse.dstore.core.server.IServerLogger;

public class  CDZHLAsmCodeReaderFactory extends AbstractHLAsmCodeReaderFactory {

	public CDZHLAsmCodeReaderFactory(){
	}
		
        protected String getMacroContentInPath(String macroName,
                        String parentPath, IServerLogger logger) {
                String result = null;
                // _lastFound is built before reading because the one-argument reader takes its
                // file from it. For example, "/lib" and "ABC" give "/lib/ABC.mac" where the
                // separator is "/".
                _lastFound = parentPath +File.separator+ macroName;
                if (!_lastFound.endsWith(".mac")) {
			_lastFound = _lastFound +".mac";
		}
                result = getMacroContentInPath(logger);
                if (result == null) {
                        // Falls back to the copybook extension, and a name that already ends in
                        // .cpy is not extended again.
                        _lastFound = parentPath +File.separator+ macroName;
			if (!_lastFound.endsWith(".cpy")) {
				_lastFound = _lastFound +".cpy";
			}
			result = getMacroContentInPath(logger);
		}
                return result;
	}
	
        /**
         * Returns null after logging when the file is missing, unreadable or fails to read. The
         * bytes are decoded with the platform default charset.
         */
        protected String getMacroContentInPath(IServerLogger logger){
		File f = new File(_lastFound);
                if (f.exists() && f.canRead()) {
			long length;
			try {
				StringBuilder result = new StringBuilder();
				FileInputStream inStream = new FileInputStream(f);
				while ((length = inStream.available()) > 0) {
					byte[] bytes = new byte[(int) length];
					inStream.read(bytes, 0, (int) length);
					String content = new String(bytes, 0, (int) length);
					result.append(content);
				}
				inStream.close();
				return result.toString();
			} catch (Exception e) {
                        logger.logError(getClass().getName(), "Unexpected error reading file " +f, e);
			}
		} else {
			logger.logInfo(getClass().getName(), _lastFound +" not found("
					+f.exists() +") or readable(" +f.canRead() +")");
                }
                return null;
	}
}
