/*
 * At editor preload, reads PliPreload.properties from the plug-in's root directory and merges it
 * into the editor install profile through LpexView.extendInstallProfile. A missing plug-in, an
 * unresolvable URL, or a failure to open or read the file makes preload return early without
 * extending the profile.
 */
package com.ibm.ftt.language.pli.lpex;

import com.ibm.ftt.language.pli.core.PliLanguagePlugin;
import com.ibm.lpex.alef.LpexPreload;
import com.ibm.lpex.core.LpexView;

import java.util.Properties;

public class PliLpexRegistration implements LpexPreload 
{
	public void preload()
	{
		Properties properties = new Properties();

		PliLanguagePlugin plugin = PliLanguagePlugin.getDefault();
		if (plugin == null) return;
		
		java.net.URL url = null;
		url = plugin.getBundle().getEntry("/");   //$NON-NLS-1$
		try {
			// Converts the bundle entry URL to a file URL so the relative properties file name
			// below resolves against the plug-in directory.
			url = org.eclipse.core.runtime.FileLocator.toFileURL(url);
		} catch (java.io.IOException ex) {
			return;
		}
		

        try 
        {
        	 url = new java.net.URL(url, "PliPreload.properties");  //$NON-NLS-1$
        } 
        catch (java.net.MalformedURLException ex) 
        {
        	ex.printStackTrace();
        	return;
        }

		java.io.InputStream inputStream;
                
        try
        {
			inputStream = url.openStream();
		}
        catch (java.io.IOException ex)
        {
			ex.printStackTrace();
			return;
		}

        try 
        {
       		properties.load(inputStream);
		} 
        catch (java.io.IOException ex) 
        {
			ex.printStackTrace();
			return;
		}

		// Only reached when every earlier step succeeded.
		LpexView.extendInstallProfile(properties);		
	}
}
