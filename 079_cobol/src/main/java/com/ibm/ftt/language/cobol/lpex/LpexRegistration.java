/*
 * Reads a properties file from the COBOL language plugin's root and merges its entries into the
 * LPEX install profile during LPEX preload. Any failure returns early, sometimes after printing a
 * stack trace, and leaves the profile unchanged.
 */
package com.ibm.ftt.language.cobol.lpex;

import com.ibm.ftt.language.cobol.core.CobolLanguagePlugin;
import com.ibm.lpex.alef.LpexPreload;
import com.ibm.lpex.core.LpexView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Plugin;

public class LpexRegistration implements LpexPreload {
    public void preload() {
        Properties props = new Properties();
        URL url = null;
        Plugin thisPlugin = CobolLanguagePlugin.getDefault();
        // Without an active plugin instance there is no bundle in which to find the file.
        if (thisPlugin == null) return;
        
        url = thisPlugin.getBundle().getEntry ("/");
        try {
            // Turns the bundle's root entry into a file-system URL so the file can be opened
            // directly.
            url = FileLocator.toFileURL(url);
        } catch (IOException exc) {
            return;
        }
        try {
            // Resolving relative to the root URL places the file name directly inside the plugin
            // root.
            url = new URL(url, "LpexPreload.properties");
        } catch (MalformedURLException exc) {
            exc.printStackTrace();
            return;
        }
        
        InputStream propertiesStream;
        try {
            propertiesStream = url.openStream();
        } catch (IOException exc) {
            exc.printStackTrace();
            return;
        }
        
        try {
            props.load(propertiesStream);
        } catch (IOException exc) {
            exc.printStackTrace();
            return;
        } finally {
            // Closing in finally releases the stream whether loading succeeded or failed.
            try {
                propertiesStream.close();
            } catch (IOException exc) {
                // nothing more to do if the stream cannot be closed
            }
        }
        
        // extend the LPEX install profile with this plugin's properties
        LpexView.extendInstallProfile(props);
    }
}
