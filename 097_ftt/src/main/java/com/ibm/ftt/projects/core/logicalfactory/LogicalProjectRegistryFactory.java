package com.ibm.ftt.projects.core.logicalfactory;

import com.ibm.ftt.projects.core.logical.LogicalProjectRegistry;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;

/**
 * Singleton factory for getting a handle onto the logical project registry,
 * fetched lazily from the resources core plugin.
 */
public class LogicalProjectRegistryFactory {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2001, 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$

    protected static LogicalProjectRegistry _registry;

    /**
     * Lazily caches the registry from the resources core plugin. The check and assignment are not
     * synchronized, so concurrent first calls may each fetch it; later calls reuse the cached
     * value.
     */
    public static LogicalProjectRegistry getSingleton() {
        if (_registry == null) {
            _registry = ((LogicalProjectRegistry) ResourcesCorePlugin.getLogicalProjectRegistry());
        }
        return _registry;
    }
}
