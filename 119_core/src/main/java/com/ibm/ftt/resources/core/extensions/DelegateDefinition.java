package com.ibm.ftt.resources.core.extensions;

import com.ibm.ftt.resources.core.CoreResourcesPlugin;

import java.util.logging.Level;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * A simple class for storing the delegate class and the type of
 * parameter the delegate class accepts.
 */
public class DelegateDefinition {
    /**
     * Holds the extension data and loads the delegate class only on first request.
     */
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2006 " +
        "All rights reserved.  US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    private String name; 
    private String id; 
    private IDispatchParameter signature;
    private IConfigurationElement element;
    private String delegateClassName;
    private Class delegateClass;
    private int priorityHint; 
    
    /**
     * Constructor for creating a delegate definition.
     * 
     * @param pluginName name of the plugin with the extensions
     * @param pluginExtensionId unique identifier for the given plugin extension
     * @param dispatchParameter dispatchParameter definition
     * @param extensionElement configuration element provided by the plugin loader
     * @param extensionClassName name of the class defined to use the extension point
     * @param priorityHint priority (the delegate defn with the »higher« value will win)
    */
    public DelegateDefinition(String pluginName, String pluginExtensionId, IDispatchParameter dispatchParameter, IConfigurationElement extensionElement, String extensionClassName, int priorityHint) {
        this.name = pluginName;
        this.id = pluginExtensionId;
        this.signature = dispatchParameter;
        this.element = extensionElement;
        this.delegateClassName = extensionClassName;
        this.delegateClass = null;
        this.priorityHint = priorityHint;
    }
    
    /**
     * Loads the class once, through the bundle that contributed the configuration element, so the
     * name resolves in that bundle's class space rather than this plugin's.
     */
    public Class getDelegateClass() {
        // If the class is not loaded, find and load it from the contributing bundle.
        if (delegateClass == null) {
            // The contributor name is used as the bundle symbolic name to look up with
            // Platform.getBundle.
            String className = element.getContributor().getName();
            Bundle bundle = Platform.getBundle(className);
            try {
                // If Platform.getBundle returned null, this throws NullPointerException, which is
                // not caught.
                delegateClass = bundle.loadClass(delegateClassName);
            } catch (ClassNotFoundException e) {
                CoreResourcesPlugin.getDefault().writeMsg(Level.SEVERE, 
                    "*** com.ibm.ftt.core.extensions.DefaultDispatchStrategy.getDelegateClass(): " + 
                    "Could not load class " + delegateClassName, e);
            }
        }
        // After a ClassNotFoundException this returns null, and the load is retried on the next
        // call because the field stays null.
        return delegateClass;
    }
    
    public String getDelegateClassName() {
        return delegateClassName;
    }
    
    public String getId() {
        return id;
    }
    
    public String getName() {
        return name;
    }    
    
    public IDispatchParameter getDispatchParameter() {
        return signature;
    }
    
    public int getPriorityHint() {
        return priorityHint;
    }
}
