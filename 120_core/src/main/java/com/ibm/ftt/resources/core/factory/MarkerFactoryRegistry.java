/*
 * Maps resource classes to marker factories declared through the markerfactory extension point of
 * com.ibm.ftt.resources.core. The entry list is read from the Eclipse extension registry on the
 * first lookup and kept for later calls. Each entry stores class names and loads its factory only
 * when it is first asked for. getMarkerFactory walks every entry, loads the entry's resource class
 * through the resource's own class loader, and returns the factory of the first entry whose class
 * is the resource's class or one of its supertypes.
 */
package com.ibm.ftt.resources.core.factory;

import com.ibm.ftt.resources.core.IMarkerFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

public class MarkerFactoryRegistry {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	/**
	 * Shared instance used by MarkerFactory. The constructor is the default one, so any other
	 * instance would build its own registry.
	 */
	public static final MarkerFactoryRegistry eINSTANCE = new MarkerFactoryRegistry();

  /**
   * One extension declaration: the resource class name, the factory class name, the contributing
   * bundle's namespace, and the factory once it has been loaded.
   */
  class RegistryValue {
    private String resourceClassName;
    private String markerFactoryClassName;
    private String pluginNamespace;
    private IMarkerFactory markerFactoryInstance;
    
    public RegistryValue(String resourceClassName, String markerFactoryClassName, String pluginNamespace) {
      this.resourceClassName = resourceClassName;
      this.markerFactoryClassName = markerFactoryClassName;
      this.pluginNamespace = pluginNamespace;
      markerFactoryInstance = null;
    }
    
    /**
     * Loads the factory class from the contributing bundle and reads its public static eINSTANCE
     * field, whose value is then cached. The argument passed to get is ignored because the field
     * is static. On any of the caught reflection failures the stack trace is printed and null is
     * returned, so the next call tries again.
     */
    public IMarkerFactory getMarkerFactoryInstance() {
      if (markerFactoryInstance == null) {
        Bundle bundle = Platform.getBundle(getPluginNamespace());
        try {
          Class finderClass = bundle.loadClass(getMarkerFactoryClassName());
          Field eInstanceField = finderClass.getField("eINSTANCE");
          markerFactoryInstance = (IMarkerFactory) eInstanceField.get(finderClass);    
        } catch (SecurityException e) {
          e.printStackTrace();
        } catch (IllegalArgumentException e) {
          e.printStackTrace();
        } catch (ClassNotFoundException e) {
          e.printStackTrace();
        } catch (NoSuchFieldException e) {
          e.printStackTrace();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
      }
      return markerFactoryInstance;
    }
    
    public String getMarkerFactoryClassName() {
      return markerFactoryClassName;
    }
    
    public String getPluginNamespace() {
      return pluginNamespace;
    }
    
    public String getResourceClassName() {
      return resourceClassName;
    }
  }
  
  /**
   * Null until populateRegistry first runs; after that it holds RegistryValue entries in extension
   * and element order.
   */
  private List registry = null;
  
  private void populateRegistry() {
    if (registry == null) {
      registry = new ArrayList();
      
      IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
      IExtensionPoint extensionPoint = extensionRegistry.getExtensionPoint("com.ibm.ftt.resources.core", "markerfactory"); //$NON-NLS-1$ //$NON-NLS-2$
      IExtension[] extensions = extensionPoint.getExtensions();
      for (int i = 0; i < extensions.length; i++) {
        IExtension extension = extensions[i];
        String namespace = extension.getNamespace();
        IConfigurationElement[] markerFactoryElements = extension.getConfigurationElements();
        for (int j = 0; j < markerFactoryElements.length; j++) {
          IConfigurationElement markerFactoryElement = markerFactoryElements[j];
          if (!"markerfactory".equals(markerFactoryElement.getName())) {
            return;
          }
          
          // getAttribute gives null for an absent attribute, and such values are stored as they
          // are.
          String markerFactoryClassName = markerFactoryElement.getAttribute("class"); 
          String resourceClassName = markerFactoryElement.getAttribute("resourceclass"); 
          
          RegistryValue value = new RegistryValue(resourceClassName, markerFactoryClassName, namespace);
          registry.add(value);
        }
      }
    }
  }
  
  public IMarkerFactory getMarkerFactory(Object resource) {
    populateRegistry();

    Iterator iterator = registry.iterator();
    RegistryValue foundValue = null;
    while (iterator.hasNext()) {
      RegistryValue entry = (RegistryValue) iterator.next();
      
      Class entryResourceClass = null;
      try {
        // An entry can match only if the resource's class loader can see the named class; a
        // ClassNotFoundException leaves the class null, and the entry is skipped.
        entryResourceClass = resource.getClass().getClassLoader().loadClass(entry.getResourceClassName());
      } catch (ClassNotFoundException e) {
        // not an error
      }
      if (entryResourceClass != null) {
        // For example, an entry naming a superclass or an implemented interface of the resource
        // matches, but an entry naming a subclass of the resource does not.
        if (entryResourceClass.isAssignableFrom(resource.getClass())) {
          // the first matching entry wins
          if (foundValue == null) {
            foundValue = entry;
          }
        }
      }
    }
    
    // When no entry matches, the result is null, which MarkerFactory treats as nothing to do.
    return foundValue == null ? null : foundValue.getMarkerFactoryInstance();
  }
}
