package com.ibm.ftt.projects.core.impl.filesystem;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.impl.ProjectsCoreImplPlugin;
import com.ibm.ftt.projects.core.logical.ILogicalResource;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;

/**
 * This class manages all resource properties that relate to project resources.
 * 
 * It persists the resource properties in the underlying file system, so that the information survives a workspace
 * restart.
 */
public class LogicalFSResourceProperties
{
   public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, " //$NON-NLS-1$
                                          + "5724-T07, " //$NON-NLS-1$
                                          + "Copyright Examplesoft 2010 All rights reserved.  " //$NON-NLS-1$
                                          + "US Government Users Restricted Rights - Use," //$NON-NLS-1$
                                          + " duplication or disclosure restricted by" //$NON-NLS-1$
                                          + " GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$

   
    /**
     * Single shared map for the session. Every mutator touches the same Properties object.
     */
    public static final LogicalFSResourceProperties INSTANCE;
    static
    {
        // Create only one instance per session
        INSTANCE = new LogicalFSResourceProperties();
    }

    private static final String QUALIFIER = "com.ibm.ftt.projects.core.impl"; //$NON-NLS-1$
    private static final String MODIFICATION_STAMP = "modificationStamp"; //$NON-NLS-1$
    private static final QualifiedName modificationStamp = new QualifiedName(QUALIFIER, MODIFICATION_STAMP);

    private static final char KEY_SEPARATOR = '+';
    
    /**
     * The file name of the map holding the resource properties
     */
    private static final String PROPERTIES_FILE = "efs_properties.map"; //$NON-NLS-1$

    /**
     * The map holding the resource properties
     */
    private Properties _properties = new Properties();


    /**
     * Constructor
     */
    private LogicalFSResourceProperties()
    {
        // The constructor runs from the static initializer, so the plug-in's state location must
        // already be available when this class is first used.
        load();
    }


    /**
     * Load the resource properties from the underlying file system
     */
    public void load()
    {
        try 
        {
            // The stream is not closed here. Entries read from the file are added on top of the
            // current map, so stale in-memory keys are not dropped.
            InputStream input = new FileInputStream(getPropertiesFilePath(PROPERTIES_FILE));
            _properties.load(input);
        } 
        catch (FileNotFoundException e) 
        {
           // No properties file yet, nothing to load
        } 
        catch (IOException e) 
        {
            // Read failures are logged only, so the map keeps whatever was loaded before the
            // error.
            LogUtil.log(IStatus.ERROR,
                new StringBuilder("LogicalFSResourceProperties#load: " //$NON-NLS-1$
                      + "Failed to load property file ") //$NON-NLS-1$
                      .append(getPropertiesFilePath(PROPERTIES_FILE)).toString(),
                     QUALIFIER, e);
        }
    }


    /**
     * Store the resource properties to the underlying file system
     */
    public void store()
    {
        try 
        {
            OutputStream output = new FileOutputStream(getPropertiesFilePath(PROPERTIES_FILE));
            // The class name is written as the header comment line of the file. The whole map is
            // rewritten each time.
            try
            {
                _properties.store(output, getClass().getName());
            }
            finally
            {
                output.close();
            }
        }
        catch (IOException e) 
        { 
            // Write failures are logged only, so callers cannot tell whether the file was updated.
            LogUtil.log(IStatus.ERROR,
                new StringBuilder("LogicalFSResourceProperties#store: " //$NON-NLS-1$
                      + "Failed to store property file ") //$NON-NLS-1$
                      .append(getPropertiesFilePath(PROPERTIES_FILE)).toString(),
                     QUALIFIER, e);
        }
        
    }

    /**
     * Get full file name of the resource properties in the plug-in state location
     */
    private String getPropertiesFilePath(String fileName)
    {
        IPath base = ProjectsCoreImplPlugin.getDefault().getStateLocation(); 
        return base.append(fileName).toString(); 
    }

    /**
     * Remove a logical resource from this map 
     * 
     * @param logicalResource The logical resource to remove
     */
    public void remove(ILogicalResource logicalResource)
    {
        if(logicalResource != null)
        {
            QualifiedName qname = modificationStamp;
            // A null value removes the key instead of storing it.
            setResourceProperty(logicalResource.getFullPath(), qname, null);
            store();
        }
    }
    
    /**
     * Removes all resource properties from this map
     */
    public void clear()
    {
        clearPersistentMap();
        store();
    }
    
    /**
     * Remove all resource properties from this map
     */
    private void clearPersistentMap()
    {
        QualifiedName qname = modificationStamp;
        clearPersistentProperties(qname);
    }
    
    /**
     * Remove all persistent properties with a given qualified name
     */
    private void clearPersistentProperties(QualifiedName qname)
    {
        // Keys have the form "<path>+<qualifier>:<local name>", so matching on the "+"-prefixed
        // suffix selects every path that carries this property.
        String suffix = new StringBuilder(new Character(KEY_SEPARATOR).toString()).append(qname.toString()).toString();

        // Create a copy of the keys to avoid a 'ConcurrentModificationException'
        List<Object> keyList = new LinkedList<Object>(_properties.keySet());
        for (Object obj: keyList)
        {
            String propertyKey = (String) obj;
            if (propertyKey.endsWith(suffix))
            {
                _properties.remove(propertyKey);
            }
        }
    }

    
    /**
     * Return the internal map key for a combination of a resource path and a qualified name
     */
    private String getKey(IPath path, QualifiedName qname)
    {
        // Example: path "/P/S/a.cbl" and the stamp name give
        // "/P/S/a.cbl+com.ibm.ftt.projects.core.impl:modificationStamp". A "+" inside the path
        // does not break lookups, because the whole key is compared.
        return new StringBuilder(path.toString()).append(KEY_SEPARATOR).append(qname.toString()).toString();
    }


    public long getModificationStamp(ILogicalResource resource)
    {
        String value = getResourceProperty(resource.getFullPath(), modificationStamp);
        if (value == null) 
        {
            // An unknown resource is recorded with stamp -1 in memory so that later reads find an
            // entry. Nothing is written to disk here.
            setModificationStamp(resource, -1L);
            return -1L;
        }
        // A stored value that is not a decimal long throws NumberFormatException.
        return new Long(value).longValue();
    }


    /**
     * Return the persistent property for the given resource property key
     */
    private String getPersistentProperty(String key)
    {
        return (String)_properties.get(key);
    }


    /**
     * Return the resource property for a given path and a qualified name
     */
    private String getResourceProperty(IPath path, QualifiedName qname)
    {
        String key = getKey(path, qname);
        return getPersistentProperty(key);
    }


    /**
     * Update all entries in the map so that they point to a new path
     * @param oldPath The old resource path
     * @param newPath The new resource path
     */
    public void updatePath(IPath oldPath, IPath newPath)
    {
        String prefix = oldPath.toString();
        
        // Create a copy of the keys to avoid a 'ConcurrentModificationException'
        List<Object> keyList = new LinkedList<Object>(_properties.keySet());
        for (Object obj: keyList)
        {
            String propertyKey = (String)obj;
            // This is a segment test, so oldPath "/P/A" does not match keys under "/P/AB".
            // Every matching key is rewritten with the same replacement prefix.
            if (propertyKey.startsWith(prefix)
                && (propertyKey.length() == prefix.length()
                    || propertyKey.charAt(prefix.length()) == '/'
                    || propertyKey.charAt(prefix.length()) == KEY_SEPARATOR))
            {
                String propertyValue = (String)_properties.remove(propertyKey);
                String newPrefix = newPath.toString();
                // Only the leading oldPath text is replaced, and the rest of the key is kept. For
                // example, "/P/A/x+q" with newPath "/P/B" becomes "/P/B/x+q".
                propertyKey = new StringBuilder(newPrefix).append(propertyKey.substring(prefix.length())).toString();
                _properties.put(propertyKey, propertyValue);
            }
        }
        
        store();
    }


    /**
     * Set the modification stamp of the given logical resource.
     */
    public void setModificationStamp(ILogicalResource resource, long modStamp)
    {
        String value = Long.toString(modStamp);
        setResourceProperty(resource.getFullPath(), modificationStamp, value);
    }


    /**
     * Set the given resource property, or remove it if the value is null.
     */
    private void setPersistentProperty(String key, String value)
    {
        if (value != null)
        {
            _properties.setProperty(key, value);
        }
        else
        {
            _properties.remove(key);
        }
    }


    /**
     * Set the resource property of a given logical resource and a qualified name
     */
    private void setResourceProperty(IPath path, QualifiedName qname, String value)
    {
        String key = getKey(path, qname);
        setPersistentProperty(key, value);
    }
}
