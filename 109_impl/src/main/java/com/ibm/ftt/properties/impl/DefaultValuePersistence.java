package com.ibm.ftt.properties.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.properties.model.propertyset.DefaultValues;
import com.ibm.ftt.properties.model.propertyset.Property;
import com.ibm.ftt.properties.model.propertyset.PropertysetPackage;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLInfoImpl;
import org.eclipse.emf.ecore.xmi.impl.XMLMapImpl;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

/********************************************************************************
 * Static utility class for property persistence
 ********************************************************************************/
public class DefaultValuePersistence {
    
    public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of Example Vendor," 
        + " 5724-T07," 
        + " Copyright Example Vendor 2008"
        + " All rights reserved."
        + "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by"
        + " GSA ADP Schedule Contract with Example Vendor.";
    
    private static final String DEFAULT_VALUES_ELEMENT = "DEFAULT-VALUES";
    private static final String CATEGORY_INSTANCE_ELEMENT = "CATEGORY-INSTANCE";
    private static final String CATEGORY_ELEMENT = "CATEGORY";
    private static final String PROPERTY_ELEMENT = "PROPERTY";
    private static final String NAME_ELEMENT = "NAME";
    private static final String VALUE_ELEMENT = "VALUE";

    private static PropertysetPackage emfPackage = PropertysetPackage.eINSTANCE;
    
    /**
     * Persist the default property values model to an output stream.
     * 
     * @param defaultValues model containing default property values
     * @param stream stream to which default property values model 
     * is written
     * @throws Exception if an error occurs
     */
    public static void saveDefaults(DefaultValues defaultValues, OutputStream stream) 
        throws Exception {
        
        // Each call uses a new resource, and the model is added to its contents so save writes it
        // as the root element.
        XMLResource resource = new XMLResourceImpl();
        resource.getContents().add(defaultValues);
        
        // Saving uses the same element mapping as loading so a saved file can be read back, though
        // only loading sets the no-namespace package.
        resource.save(stream, createDefaultValueSaveOptions());
        Trace.trace(null, 
                    "com.ibm.ftt.properties", 
                    Trace.FINEST, 
                    "DefaultValuePersistence#saveDefaults Default values were saved successfully.");
    }
    
    /**
     * Get the input file from the system and the <code>PropertyFiles</code> utility class.
     * Then pass that file to <code>loadDefaults</code> (InputStream stream) to finish the 
     * loading of defaults.
     * @param system system whose default values are being loaded
     * @return default property values keyed by "category:property"
     * @throws Exception if the file cannot be read or parsed
     */
    public static Properties loadDefaults(String system) throws Exception {
        
        File f = PropertyFiles.getDefaultValueFile(system);
        
        // if there is no file return empty properties
        if (f == null) {
        	// A null file yields empty defaults rather than an error; an existing but unreadable
        	// file still throws.
        	return new Properties();
        }
        
        DefaultValues values;
        // try-with-resources closes the stream even when parsing fails.
        try (InputStream input = new FileInputStream(f)) {
            values = loadDefaults(input);
        }
        Trace.trace(null, 
                "com.ibm.ftt.properties", 
                Trace.FINEST, 
                "DefaultValuePersistence#loadDefaults(String) Default values were loaded successfully for"
                + " system: "
                + system
                + " from file: "
                + f.getAbsolutePath()
                + ".");

        return convertToProperties(values);
                
    }

    /**
     * Convert the default values model to properties keyed by "category:property".
     * @param values default values model
     */
    private static Properties convertToProperties(DefaultValues values) {
        
        Properties properties = new Properties();

        for (com.ibm.ftt.properties.model.propertyset.CategoryInstance categoryInstance : 
        		values.getCategoryInstances()) {
        	
            // the category name
            String categoryName = categoryInstance.getCategory();
            
            // the properties of the instance
            for (Property property : categoryInstance.getProperties()) {
            	
            	// skip properties without a value
            	if (property.getValue() == null) {
            		// Properties with no value are left out, so a lookup falls back to the
            		// provider defaults instead of returning null.
            		continue;
            	}
            	 
            	String key = categoryName + ":" + property.getName();
            	// A later instance of the same category with the same property name replaces the
            	// earlier value.
            	properties.setProperty(key, property.getValue());
            }
        }
        
        return properties;
    }

    /**
     * Load the default values model from stream.
     * 
     * @param stream stream from which default property values
     * model is loaded
     * @return model containing default property values
     * @throws Exception if an error occurs
     */
    public static DefaultValues loadDefaults(InputStream stream)
        throws Exception {

        XMLResource resource = new XMLResourceImpl();
        resource.load(stream, createDefaultValueLoadOptions());
        Trace.trace(null, 
                    "com.ibm.ftt.properties", 
                    Trace.FINEST, 
                    "DefaultValuePersistence#loadDefaults(InputStream) Default values were loaded successfully.");
        // Assumes the document has a root DEFAULT-VALUES element; an empty resource throws
        // IndexOutOfBoundsException and another root type throws ClassCastException.
        return (DefaultValues) resource.getContents().get(0);
    }
    
    /**
     * Create a map of options to be used with XMLResource.load() to
     * load the default value model.
     * 
     * @return map of load options
     */
    private static Map createDefaultValueLoadOptions() {
        
        Map options = new HashMap();
        options.put(XMLResource.OPTION_ENCODING, "UTF-8");
        XMLResource.XMLMap cfgsXMLMap = createDefaultValueXMLMap();
        // must set no namespace package
        cfgsXMLMap.setNoNamespacePackage(emfPackage);
        options.put(XMLResource.OPTION_XML_MAP, cfgsXMLMap);
        
        return options;
    }

    /**
     * Create a map of options to be used with XMLResource.save() to
     * save the default value model.
     * 
     * @return map of save options
     */
    private static Map createDefaultValueSaveOptions() {
        
        Map options = new HashMap();
        options.put(XMLResource.OPTION_ENCODING, "UTF-8");
        options.put(XMLResource.OPTION_XML_MAP, createDefaultValueXMLMap());
        
        return options;
    }

    /**
     * Create an XMLMap to map a default value model to XML text.
     * 
     * @return XMLMap to map default value model to XML text
     */
    private static XMLResource.XMLMap createDefaultValueXMLMap()
    {
        // create XML info
        XMLResource.XMLMap xmlMap = new XMLMapImpl();
        XMLResource.XMLInfo xmlInfo;
        
        xmlInfo = createXMLInfo(DEFAULT_VALUES_ELEMENT);
        // With no target namespace, the root is written and read as plain DEFAULT-VALUES.
        xmlInfo.setTargetNamespace(null); // remove default namespace
        xmlMap.add(emfPackage.getDefaultValues(), xmlInfo);
        
        xmlInfo = createXMLInfo(CATEGORY_INSTANCE_ELEMENT);
        xmlMap.add(emfPackage.getDefaultValues_CategoryInstances(), xmlInfo);

        XMLResource.XMLInfo xmlUserInfo;
       
        // Category, name and value are feature values written as child elements instead of XML
        // attributes.
        xmlUserInfo = createElementInfo(CATEGORY_ELEMENT);
        xmlMap.add(emfPackage.getCategoryInstance_Category(), xmlUserInfo);
        
        xmlInfo = createXMLInfo(PROPERTY_ELEMENT);
        xmlMap.add(emfPackage.getCategoryInstance_Properties(), xmlInfo);
        
        xmlUserInfo = createElementInfo(NAME_ELEMENT);
        xmlMap.add(emfPackage.getProperty_Name(), xmlUserInfo);
        
        xmlUserInfo = createElementInfo(VALUE_ELEMENT);
        xmlMap.add(emfPackage.getProperty_Value(), xmlUserInfo);
        
        return xmlMap;
        
    }
    
    private static XMLResource.XMLInfo createXMLInfo(String name) {
        XMLResource.XMLInfo xmlInfo = new XMLInfoImpl();
        xmlInfo.setName(name);
        return xmlInfo;
    }
    
    private static XMLResource.XMLInfo createElementInfo(String name) {
        XMLResource.XMLInfo xmlInfo = new XMLInfoImpl();
        xmlInfo.setName(name);
        xmlInfo.setXMLRepresentation(XMLResource.XMLInfo.ELEMENT);
        return xmlInfo;
    }
    
    /**
     * Retrieve default values from the registered 
     * <code>IInternalDefaultValueProvider</code> classes.
     * 
     * @return the default values
     */
    public static Properties loadOldDefaultValues() {
    	
    	// All providers write into one Properties object in registry order, so a later provider
    	// overrides an earlier one on the same key.
    	Properties defaults = new Properties();
    	
    	// get the registered providers 
    	List<IInternalDefaultValueProvider> providers = getProviders();
    	
    	for (IInternalDefaultValueProvider provider : providers) {
    		provider.getDefaultValues(defaults);
    		
		    Trace.trace(null, 
	                    "com.ibm.ftt.properties", 
	                    Trace.FINEST, 
	                    "DefaultValuePersistence#loadOldDefaultValues Default values were loaded using "
	                    + "provider: "
	                    + provider.getClass().getName());
    		
    	}
    	
		return defaults;
    	
    }

    /**
     * @return the default value providers registered at the extension point
     */
    private static List<IInternalDefaultValueProvider> getProviders() {

		IExtensionRegistry registry = Platform.getExtensionRegistry();
		// Extension point "defaultvalueprovider" declared by plugin "com.ibm.ftt.properties.impl".
		IExtensionPoint ep = registry.getExtensionPoint(
			"com.ibm.ftt.properties.impl", "defaultvalueprovider");
		IExtension[] extensions = ep.getExtensions();
				
		List<IInternalDefaultValueProvider> providers = new ArrayList<IInternalDefaultValueProvider>();
		
		for (int i = 0; i < extensions.length; i++) {
			IExtension ext = extensions[i];
			IConfigurationElement[] ce = ext.getConfigurationElements();
			for (int j = 0; j < ce.length; j++) {

				IConfigurationElement element = ce[j];
                
                // provider
				if (element.getName().equalsIgnoreCase("defaultValueProvider")) {
					try {
						Object provider = element.createExecutableExtension("class");
						// A provider with the wrong type, or one that fails to be created, is
						// logged and skipped so the rest still load.
						if (provider instanceof IInternalDefaultValueProvider) {
							providers.add((IInternalDefaultValueProvider)provider);
						} else if (provider != null) {
							LogUtil.log(IStatus.ERROR, "DefaultValuePersistence#getProvider Registered provider "+
									provider.getClass().getName()+" does not implement IInternalDefaultValueProvider interface.",
									"com.ibm.ftt.properties");
						}
					} catch (CoreException e) {
						LogUtil.log(IStatus.ERROR, "DefaultValuePersistence#getProvider Error creating instance of registered "+
								"default value provider.", 
								"com.ibm.ftt.properties",
								e);
					}
				}
			}
		}
		return providers;
    }
}
