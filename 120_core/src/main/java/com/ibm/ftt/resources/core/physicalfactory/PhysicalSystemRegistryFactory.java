/*
 * Lazily creates and caches one system registry from a platform extension. getSingleton supplies a
 * fixed plug-in id, extension point and name. getRegistry looks up that extension and instantiates
 * the "class" attribute of its first configuration element. The result is kept in the shared
 * static field.
 */
package com.ibm.ftt.resources.core.physicalfactory;

import com.ibm.ftt.resources.core.physical.IPhysicalSystemRegistry;
import com.ibm.ftt.resources.core.physical.PhysicalSystemRegistry;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Platform;

public class PhysicalSystemRegistryFactory {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    /**
     * Stays null until a load succeeds; if creation fails, it stays null and the next getSingleton
     * call tries again.
     */
    protected static IPhysicalSystemRegistry _registry = null;

    protected static PhysicalSystemRegistry getRegistry(String plugin,
            String ext, String name) {
        PhysicalSystemRegistry registry = null;
        IExtension extension;
        // The extension id is the plug-in id, a dot, then the name, e.g. "a" and "b" give "a.b".
        String unique = plugin + '.' + name;
        extension = Platform.getExtensionRegistry().getExtension(plugin, ext, unique);
        IConfigurationElement[] configs = extension.getConfigurationElements();

        try {
            registry = (PhysicalSystemRegistry) configs[0].createExecutableExtension("class");
        } catch (CoreException e) {
            e.printStackTrace();
        }
        return registry;
    }

    /**
     * @return the singleton registry instance
     */
    public static PhysicalSystemRegistry getSingleton() {
        // Locking on the shared constant string makes the null check and the load one step, so
        // concurrent first calls create one registry.
        synchronized (COPY_RIGHT) {
            if (_registry == null) {
                _registry = getRegistry(
                        "com.ibm.ftt.resources.core.impl",
                        "systemregistry",
                        "com.ibm.ftt.resources.core.impl1");
            }
        }
        return (PhysicalSystemRegistry) _registry;
    }
}
