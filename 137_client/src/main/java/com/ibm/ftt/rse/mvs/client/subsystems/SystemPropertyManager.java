package com.ibm.ftt.rse.mvs.client.subsystems;

import com.ibm.ftt.ui.properties.util.PropertiesUtilPlugin;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;

/**
 * This class manages a simple propertystore that is persisted to disk.
 * It stores key-value pairs where the key is a system name and the value is the path to the disk file that
 * contains the system properties
 *
 */
public class SystemPropertyManager {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Company, 5724-T07, Copyright Example Company 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Company.";

    /**
     * Get the path to a file storing the properties for a given system
     * If the file does not exist, then return the path to a system rpoeprties template
     * @param systemName  The name of the system that they properties pertain to
     * @return IPath
     */
    public static IPath getExistingPropertyFilePath(String systemName)
    {
        // Name of the per-system file in the plugin state location, e.g. system "SYSA" gives
        // "SYSA.xml".
        IPath propFilePath = getPropertyFilePath(systemName);

        // if the file does not exist yet, then return the path to the system properties template file
        File file = propFilePath.toFile();
        // When no per-system file exists, falls back to the bundled template; on a URL or IO error
        // the stack trace is printed and the missing per-system path is returned.
        if (!file.exists()) {
            String propFileName = "sysdef.xml";
            try {
                URL starterURL = new URL(PropertiesUtilPlugin.getDefault().getBundle().getEntry("/"), propFileName);
                // The template is resolved to a local file so a file system path can be built from
                // it.
                String fileName = Platform.asLocalURL(starterURL).getFile();
                propFilePath = new Path(fileName);
            } catch (MalformedURLException exc) {
                exc.printStackTrace();
            } catch (IOException exc) {
                exc.printStackTrace();
            }
        }
        return propFilePath;
    }

    /**
     * Returns the path to a file contianing properties for a given system in the workbench
     * @param systemName  The name of the system that they properties pertain to
     * @return IPath
     */
    public static IPath getPropertyFilePath(String systemName) {
        // The system name is used unescaped as a file name, so names containing path separators
        // produce paths outside a single file in the state directory.
        final IPath propFilePath = PropertiesUtilPlugin.getDefault().getStateLocation().append(systemName + ".xml");
        return propFilePath;
    }

    /**
     * Deletes the system properties file that is disk
     * @param name
     */
    public static void deleteSystem(String name) {
        final File file = getPropertyFilePath(name).toFile();
        // The result of delete is ignored; a missing file is not reported.
        file.delete();
    }

    /**
     * Renames the system properties file that is disk
     * @param oldName
     * @param newName
     */
    public static void renameSystem(String oldName, String newName) {
        File newFile = getPropertyFilePath(newName).toFile();
        // Any existing file under the new name is deleted first so the rename can take its place;
        // if the rename then fails, that file is already gone.
        newFile.delete();
        File oldFile = getPropertyFilePath(oldName).toFile();
        oldFile.renameTo(newFile);
    }

}
