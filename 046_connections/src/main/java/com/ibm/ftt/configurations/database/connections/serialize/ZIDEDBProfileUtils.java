/*
 * Converts jar path lists between absolute paths under the install folder of the
 * com.ibm.datatools.db2 bundle and a placeholder prefix. getPluginLocation resolves that folder,
 * generalizeURL swaps the folder for the prefix, and replaceGeneralizedURL swaps it back. Lists
 * are split on ";" on Windows and ":" elsewhere, and the prefix form also differs by platform.
 */
package com.ibm.ftt.configurations.database.connections.serialize;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.idz.system.util.SystemUtils;

import java.net.URL;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

public class ZIDEDBProfileUtils {
	
	/**
	 * Resolves the bundle's root entry to a file path. On Windows the first character of the URL
	 * path is dropped and slashes become backslashes, so the result can be compared with Windows
	 * paths. Any exception, including one from a missing bundle, is logged and gives null.
	 */
	public static String getPluginLocation(String pluginId) {
		String pluginLocation = null;

		try {
			Bundle bundle = Platform.getBundle(pluginId);
			URL installURL = bundle.getEntry("/");
			if (SystemUtils.isWindows()) {
				pluginLocation = FileLocator.resolve(installURL).getFile().substring(1);
				pluginLocation = pluginLocation.replace('/', '\\');
			} else
				pluginLocation = FileLocator.resolve(installURL).getFile();
		} catch (Exception e) {
			// We log this exception so that there is a trace in the log view of what
			// happened and return null.

			LogUtil.log(IStatus.ERROR, e.getMessage()
					+ "** getPluginLocation error looking for folder with DB2 jar files.  "
					+ pluginLocation + "**", "com.ibm.ftt.configurations.core");

			return null;
		}

		return pluginLocation;
	}
	
	
	/**
	 * Example on a non-Windows system with the folder at /opt/p/: "/opt/p/db.jar:/lib/b.jar"
	 * becomes "$(JARPRFX)/db.jar:/lib/b.jar". Entries outside the folder, and every entry when the
	 * folder is null, are kept as they are. Empty entries between separators are dropped, since
	 * StringTokenizer skips them.
	 */
	public static String generalizeURL(String urlString) {
				
		String retval = "";
		String sharedDir = getPluginLocation("com.ibm.datatools.db2");
		String tokenSeparator;
		String jarPrfx;
		if (SystemUtils.isWindows()) {
			tokenSeparator = ";";
			jarPrfx = "${JARPRFX}" + "\\";
		}
		else {
			tokenSeparator = ":";
			jarPrfx = "$(JARPRFX)" + "/";
		}
		
		String curToken = "";
		String dirStr = "";
		StringTokenizer st = new StringTokenizer(urlString, tokenSeparator);
		while (st.hasMoreTokens()) {
			curToken = st.nextToken();
			dirStr = curToken;				
			if (sharedDir != null && dirStr.startsWith(sharedDir)) {							
				dirStr = dirStr.substring(sharedDir.length(), dirStr.length());
				dirStr = jarPrfx + dirStr;
				dirStr = dirStr + tokenSeparator;
			}
			else {
				dirStr = dirStr + tokenSeparator;
			}				
			retval = retval + dirStr;
		}			
		// Removes the trailing separator. If the input has no tokens, for example all separators,
		// the result is empty and is returned as is.
		if (retval.length() > 0)
			retval = retval.substring(0, retval.length()-1);			
			
		return retval;
	}
	
	
	/**
	 * Reverses generalizeURL. With the folder at /opt/p/, "$(JARPRFX)/db.jar" loses its prefix and
	 * becomes "/opt/p/db.jar", while other entries are kept as they are.
	 */
	public static String replaceGeneralizedURL(String urlString) {
		
		String retval = "";
		String sharedDir = getPluginLocation("com.ibm.datatools.db2");
		String tokenSeparator;
		String jarPrfx;
		if (SystemUtils.isWindows()) {
			tokenSeparator = ";";
			jarPrfx = "${JARPRFX}" + "\\";
		}
		else {
			tokenSeparator = ":";
			jarPrfx = "$(JARPRFX)" + "/";				
		}
		
		String curToken = "";
		String dirStr = "";
		StringTokenizer st = new StringTokenizer(urlString, tokenSeparator);
		while (st.hasMoreTokens()) {
			curToken = st.nextToken();
			dirStr = curToken;
			if (dirStr.startsWith(jarPrfx)) {
				dirStr = dirStr.substring(jarPrfx.length(), dirStr.length());
				dirStr = sharedDir + dirStr;
				dirStr = dirStr + tokenSeparator;
			}
			else {
				dirStr = dirStr + tokenSeparator;					
			}
			retval = retval + dirStr;
		}			

		if (retval.length() > 0)
			retval = retval.substring(0, retval.length()-1);
		return retval;
	}
	
}
