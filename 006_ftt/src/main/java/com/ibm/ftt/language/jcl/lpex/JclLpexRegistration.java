/*
 * Finds JclPreload.properties in the plug-in's install directory, loads it and adds its entries to
 * the Lpex install profile through LpexView.extendInstallProfile. If any step fails, the method
 * returns early and the profile is left unchanged.
 */
package com.ibm.ftt.language.jcl.lpex;

import com.ibm.ftt.language.jcl.core.FactoryPlugin;
import com.ibm.lpex.alef.LpexPreload;
import com.ibm.lpex.core.LpexView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import org.eclipse.core.runtime.FileLocator;

/**
 * Load JCL specific Lpex properties
 *
 */
public class JclLpexRegistration implements LpexPreload {
/**
 * Load specific Lpex view properties
 */
	public void preload() {
		Properties properties = new Properties();
		URL url;
		InputStream stream;

		// locate the properties file in the plug-in's install directory
		FactoryPlugin plugin = FactoryPlugin.getDefault();
		// Without the plug-in instance there is no bundle in which to find the file.
		if (plugin == null) return;
		url = plugin.getBundle().getEntry("/");
		try {
			// Turns the bundle root entry into a file URL, so the file name below resolves against
			// a real directory.
			url = FileLocator.toFileURL(url);
		}
		catch (IOException io) {
			return;
		}
		try {
			// Resolves the file name relative to that root directory URL.
			url = new URL(url, "JclPreload.properties");
		}
		catch (MalformedURLException exception) {
			exception.printStackTrace();
			return;
		}
		try {
			stream = url.openStream();
		}
		catch (IOException io) {
			io.printStackTrace();
			return;
		}
		try {
			properties.load(stream);
		}
		catch (IOException exception) {
			exception.printStackTrace();
			return;
		}

		// extend the Lpex installation profile
		LpexView.extendInstallProfile(properties);
	}
}
