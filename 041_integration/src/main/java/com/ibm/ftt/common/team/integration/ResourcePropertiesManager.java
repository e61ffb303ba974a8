/*
 * Acts as one shared instance that, when built, loads input providers from the propertiesProvider
 * extension point into a map keyed by provider id. Properties and inputs for an object come from
 * adapting it to IResourcePropertiesManager. The input path also looks up the provider whose id is
 * stored in the object's properties and passes that provider's input to the adapted manager.
 * registerProvider and unregsiterProvider maintain the stored id. A second table, filled on first
 * use, maps compile-related property names to language types.
 */
package com.ibm.ftt.common.team.integration;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;

import com.ibm.ftt.common.team.integration.IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION;

/**
 * This class is the central location to get at the resource properties. This
 * class will help to get the appropriate provider at the right time prior to
 * fetching the properties.
 */
public class ResourcePropertiesManager {

		public static final String COPY_RIGHT = 
			"  Licensed Materials - Property of Example Corp, 5724-T07," + //$NON-NLS-1$
			" Copyright Example Corp. 2009 All rights reserved." + //$NON-NLS-1$
			"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$


	private static final String PLUGIN_ID = "com.ibm.ftt.common.team.integration";

    /**
     * Key in an object's resource properties that holds the registered provider id;
     * registerProvider and unregsiterProvider write it, and getResourcePropertiesInputProvider
     * reads it to pick an entry from providerMap.
     */
    private static final String PROVIDER_ID = PLUGIN_ID + ".provider.id";
    private static final String PROVIDER_EXTENSION_POINT = PLUGIN_ID + ".propertiesProvider";
    
    private static final String ELEMENT_PROVIDER = "provider";
    
    private static final String ATTR_CLASS = "class";
    private static final String ATTR_PROVIDER_ID = "providerId";
    
    /**
     * Filled once, by the constructor; keys are the providerId attributes, so a later element with
     * the same id replaces an earlier one, and an element without the attribute is stored under a
     * null key.
     */
    private Map<String, IResourcePropertiesInputProvider> providerMap = new HashMap<String, IResourcePropertiesInputProvider>();
    
    /**
     * Stays empty until the first getLanguageType call fills it.
     */
    private Map<String, LANGUAGE_TYPE_ENUMERATION> languageTypeMapper = new HashMap<String, LANGUAGE_TYPE_ENUMERATION>();
    
    /**
     * Created eagerly when the class loads, so the extension point is read exactly once; providers
     * contributed after that are never added to providerMap.
     */
    public static final ResourcePropertiesManager INSTANCE = new ResourcePropertiesManager();
    
    private ResourcePropertiesManager(){
        this.populateProviders();  
    }
    
    /**
     * Returns null when the object is not IAdaptable or yields no IResourcePropertiesManager
     * adapter; every other method here builds on this lookup.
     */
    public IResourceProperties getResourceProperties(Object object) {
        if (object instanceof IAdaptable){
            IResourcePropertiesManager manager = ((IAdaptable)object).getAdapter(IResourcePropertiesManager.class);
            if (manager != null){
                return manager.getResourceProperties(object);
            }
        }
        return null;
    }

    public IResourcePropertiesInput getResourcePropertiesInput(Object object) {
        if (object instanceof IAdaptable){
            IResourcePropertiesManager rpManager = ((IAdaptable)object).getAdapter(IResourcePropertiesManager.class);
            if (rpManager != null){
                // Resolving the provider adapts the object again through getResourceProperties; a
                // null provider is allowed, and the adapted manager then receives null as the
                // available input.
                IResourcePropertiesInputProvider inputProvider = this.getResourcePropertiesInputProvider(object);
                IResourcePropertiesInput availableInput = null;
                if (inputProvider != null){
                    availableInput = inputProvider.getResourcePropertiesInput(object);
                }
                return rpManager.getResourcePropertiesInput(object, availableInput);
            }
        }
        return null;
    }

    /**
     * This method attempts to register a new properties provider against the 
     * resource. If a resource edition has not set the provider ID on the resource, 
     * then this call will succeed. If there is already a provider ID set against the
     * resource, then this provider ID will not be set and a CoreException will be thrown. 
     * 
     * This will appropriately set the properties providers against the resource.
     * 
     * @param object
     * @param providerID
     * @throws CoreException
     */
    public void registerProvider(Object object, String providerID) throws CoreException{
        IResourceProperties properties = this.getResourceProperties(object);
        if (properties != null){
            // Three outcomes: no id stored, so the given id is stored; the same id stored, so
            // nothing changes; a different id stored, so the error is logged and thrown. Example:
            // stored "a", register "b" throws; register "a" returns quietly.
            String value = properties.getProperty(PROVIDER_ID);
            if (value == null){
                properties.setProperty(PROVIDER_ID, providerID);
            } else if (!value.equals(providerID)){
                IStatus status = new Status(IStatus.ERROR, PLUGIN_ID, TeamIntegrationResources.ANOTHER_PROVIDER_REGISTERED);
                TeamIntegrationPlugin.log(status);
                throw new CoreException(status);
            } else {
                return;
            }
        } else {
            // Objects that cannot be adapted to properties cannot carry a provider id, so they are
            // reported as an error rather than ignored.
            IStatus status = new Status(IStatus.ERROR, PLUGIN_ID, TeamIntegrationResources.OBJECT_HAS_NO_PROPERTIES);
            TeamIntegrationPlugin.log(status);
            throw new CoreException(status);
        }
    }
    
    public void unregsiterProvider(Object object, String providerID) throws CoreException{
        IResourceProperties properties = this.getResourceProperties(object);
        if (properties != null){
            // Mirrors registerProvider: with no id stored this returns quietly, a different id
            // raises the same error, and a matching id is cleared by writing null.
            String value = properties.getProperty(PROVIDER_ID);
            if (value != null){
                if (!value.equals(providerID)){
                    IStatus status = new Status(IStatus.ERROR, PLUGIN_ID, TeamIntegrationResources.ANOTHER_PROVIDER_REGISTERED);
                    TeamIntegrationPlugin.log(status);
                    throw new CoreException(status);
                } else {
                    properties.setProperty(PROVIDER_ID, null);
                }
            } else {
                return;
            }
        } else {
            IStatus status = new Status(IStatus.ERROR, PLUGIN_ID, TeamIntegrationResources.OBJECT_HAS_NO_PROPERTIES);
            TeamIntegrationPlugin.log(status);
            throw new CoreException(status);
        }
    }
    
    public IResourcePropertiesInputProvider getResourcePropertiesInputProvider(Object object){
        IResourceProperties properties = this.getResourceProperties(object);
        if (properties != null){
            String value = properties.getProperty(PROVIDER_ID);
            if (value != null){
                // Can still return null when an id is stored but no provider was loaded under that
                // id, for example if its extension failed to instantiate.
                return providerMap.get(value);
            }
        } 
        return null;
    }
    
    /**
     * The remote object that a workspace file is the local edit copy of (kept on the file as its
     * EDIT_OBJECT session property by the remote edit), or null for a file that is no remote edit.
     */
    public Object getRemoteObject(IFile file) {
        try {
            // The property lives under an empty qualifier with the local name EDIT_OBJECT; a
            // CoreException from reading it is treated as "no remote object".
            return file.getSessionProperty(new QualifiedName("", "EDIT_OBJECT")); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (CoreException e) {
            return null;
        }
    }

    private void populateProviders()  {
        IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
        IConfigurationElement[] elements = extensionRegistry.getConfigurationElementsFor(PROVIDER_EXTENSION_POINT);
        for(int i = 0; i < elements.length; i++){
            IConfigurationElement element = elements[i];
            // Only elements named provider, compared case-insensitively, are considered; other
            // element kinds under the extension point are skipped.
            if (element.getName().equalsIgnoreCase(ELEMENT_PROVIDER)){
                try {
                    // A failure to instantiate one provider is logged and the loop continues with
                    // the next element; an instance that does not implement
                    // IResourcePropertiesInputProvider is dropped without logging.
                    Object providerClass = element.createExecutableExtension(ATTR_CLASS); 
                    String providerID = element.getAttribute(ATTR_PROVIDER_ID);
                    if(providerClass instanceof IResourcePropertiesInputProvider){
                        IResourcePropertiesInputProvider provider = (IResourcePropertiesInputProvider)providerClass;
                        providerMap.put(providerID, provider);  // put value into the registry
                    }
                } catch (CoreException e) {
                    String msg = "ResourcePropertiesManager#populateProviders() - Exception creating executable extension for element provider {0}."; //$NON-NLS-1$
                    TeamIntegrationPlugin.log(Status.ERROR, msg, e);
                }
            }
        }        
    }
    
    private void populateLanguageTypeMapper(){
        languageTypeMapper.put("COBOL.COMPILE.OPTIONS", LANGUAGE_TYPE_ENUMERATION.COBOL);
        languageTypeMapper.put("COBOL.COMPILE.COPYLIBRARIES", LANGUAGE_TYPE_ENUMERATION.COBOL);
        languageTypeMapper.put("COBOL.COMPILE.ADDITIONALJCL", LANGUAGE_TYPE_ENUMERATION.COBOL);
        languageTypeMapper.put("PROGRAM_LOOKUP_PATH_COBOL", LANGUAGE_TYPE_ENUMERATION.COBOL);
        languageTypeMapper.put("PLI.COMPILE.OPTIONS", LANGUAGE_TYPE_ENUMERATION.PLI);
        languageTypeMapper.put("PLI.COMPILE.INCLIBRARIES", LANGUAGE_TYPE_ENUMERATION.PLI);
        languageTypeMapper.put("PLI.COMPILE.ADDITIONALJCL", LANGUAGE_TYPE_ENUMERATION.PLI);
        languageTypeMapper.put("PROGRAM_LOOKUP_PATH_PLI", LANGUAGE_TYPE_ENUMERATION.PLI);
        languageTypeMapper.put("CPP.COMPILE.OPTIONS", LANGUAGE_TYPE_ENUMERATION.CPP);
        languageTypeMapper.put("CPP.COMPILE.SYSLIB", LANGUAGE_TYPE_ENUMERATION.CPP);
        languageTypeMapper.put("CPP.COMPILE.ADDITIONALJCL", LANGUAGE_TYPE_ENUMERATION.CPP);
        languageTypeMapper.put("CPP.COMPILE.USERLIB", LANGUAGE_TYPE_ENUMERATION.CPP);
        // The C entries share the CPP.COMPILE prefix and differ only by a leading C in the last
        // segment: "CPP.COMPILE.COPTIONS" maps to C, while "CPP.COMPILE.OPTIONS" maps to CPP.
        languageTypeMapper.put("CPP.COMPILE.COPTIONS", LANGUAGE_TYPE_ENUMERATION.C);
        languageTypeMapper.put("CPP.COMPILE.CSYSLIB", LANGUAGE_TYPE_ENUMERATION.C);
        languageTypeMapper.put("CPP.COMPILE.CADDITIONALJCL", LANGUAGE_TYPE_ENUMERATION.C);
        languageTypeMapper.put("CPP.COMPILE.CUSERLIB", LANGUAGE_TYPE_ENUMERATION.C);
    }
    
    public LANGUAGE_TYPE_ENUMERATION getLanguageType(String propertyName){
        // An empty table is the sign that it has not been filled yet; names that are not in the
        // table return null.
        if (languageTypeMapper.isEmpty()){
            populateLanguageTypeMapper();
        }
        return languageTypeMapper.get(propertyName);
    }
}
