/*
 * Adds the entries of a JclPreload.properties file in the plugin bundle's root to the LPEX install
 * profile when LPEX preloads. preload turns the bundle root into a file URL, resolves the file
 * against it, opens and reads it, and returns before extending the profile if any step fails.
 */
package com.ibm.ftt.lpex.mvs.jcl;

import com.ibm.ftt.lpex.mvs.Activator;
import com.ibm.lpex.alef.LpexPreload;
import com.ibm.lpex.core.LpexView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import org.eclipse.core.runtime.FileLocator;

/**
 * Class for preloading the LPEX properties files
 * associated with the jcl plugin
 */
public class JclLpexRegistration implements LpexPreload
{
	public JclLpexRegistration() 
	{
	}
	public void preload() 
	{
    	//Load some extended lpex properties
	   	Properties p = new Properties();	
	   	
	   	Activator plugin = Activator.getDefault();
	   	
	   	// Without the plugin instance there is no bundle to read, so nothing is loaded.
	   	if(plugin==null){return;}
	   	
	   	URL url = null;

	   	url = plugin.getBundle().getEntry("/");
	   	
	   	try {
			url = FileLocator.toFileURL(url);
		} catch (IOException e) {
			return;
		}
	   	
	   	try {
			// Resolved relative to the root URL, so the file is looked up at the bundle root.
			url = new URL(url, "JclPreload.properties");
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return;
		}
	   	
	   	InputStream in = null;
	   	try {
			in = url.openStream();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
	   
	   	
	   	try {
			p.load(in);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
	   	// Reached only after a successful load.
	   	LpexView.extendInstallProfile(p);
	}
}
