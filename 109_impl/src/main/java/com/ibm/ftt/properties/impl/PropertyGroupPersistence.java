/*
 * Converts property groups and per-resource settings to and from an EMF model, and writes or reads
 * that model as UTF-8 XML. Two XML maps give each model feature an upper-case element name: one
 * for groups, one for resources. Groups go out through savePropertySets, which builds a
 * PropertySets, PropertySet, CategoryInstance, Property tree. They come back through
 * loadPropertySets, which parses the tree and rebuilds groups by looking up each category name in
 * the manager. Resource data takes the same path through saveResourceInfo and loadResourceInfo.
 * The option maps are built once and then shared, and categoryException is static state that each
 * loadPropertySets call replaces.
 */
package com.ibm.ftt.properties.impl;

import com.ibm.ftt.properties.DuplicateInstanceException;
import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.IPropertyGroupManager;
import com.ibm.ftt.properties.UnregisteredCategoryException;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.properties.model.propertyset.Property;
import com.ibm.ftt.properties.model.propertyset.PropertyOverride;
import com.ibm.ftt.properties.model.propertyset.PropertySet;
import com.ibm.ftt.properties.model.propertyset.PropertySets;
import com.ibm.ftt.properties.model.propertyset.PropertysetFactory;
import com.ibm.ftt.properties.model.propertyset.PropertysetPackage;
import com.ibm.ftt.properties.model.propertyset.Resource;
import com.ibm.ftt.properties.model.propertyset.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLInfoImpl;
import org.eclipse.emf.ecore.xmi.impl.XMLMapImpl;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

/**
 * Provides persistence for property groups and for the per-resource
 * information held by PropertyGroupResource.
 * 
 * Each of the methods are static, and read / write the EMF property set
 * model as XML.
 */
public class PropertyGroupPersistence
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * These names replace the default EMF feature names in the XML maps, so changing any of them
	 * makes files written earlier unreadable with the new maps.
	 */
	private static final String PROPERTY_SETS_XMLELEMENT = "PROPERTY-GROUPS"; //$NON-NLS-1$
	private static final String PROPERTY_SET_XMLELEMENT = "PROPERTY-GROUP"; //$NON-NLS-1$
	private static final String CATEGORY_INSTANCE_XMLELEMENT = "CATEGORY-INSTANCE"; //$NON-NLS-1$
	private static final String PROPERTY_XMLELEMENT = "PROPERTY"; //$NON-NLS-1$
	private static final String RESOURCES_XMLELEMENT = "RESOURCES"; //$NON-NLS-1$
	public static final String RESOURCE_XMLELEMENT = "RESOURCE"; //$NON-NLS-1$
	private static final String OVERRIDE_XMLELEMENT = "OVERRIDE"; //$NON-NLS-1$
	public static final String NAME_XMLELEMENT = "NAME"; //$NON-NLS-1$
	private static final String CURRENT_PROPERTY_SET_XMLELEMENT = "CURRENT-PROPERTY-SET"; //$NON-NLS-1$
	private static final String DESCRIPTION_XMLELEMENT = "DESCRIPTION"; //$NON-NLS-1$
	private static final String APPLICATION_LANGUAGE_XMLELEMENT = "APPLICATION-LANGUAGE"; //$NON-NLS-1$
	private static final String LAST_EDITED_XMLELEMENT = "LAST-EDITED"; //$NON-NLS-1$
	private static final String CATEGORY_XMLELEMENT = "CATEGORY"; //$NON-NLS-1$
	private static final String VALUE_XMLELEMENT = "VALUE"; //$NON-NLS-1$
	private static final String SYSTEM_CURRENT_PROPERTY_GROUP_ELEMENT = "SYSTEM-CURRENT-PROPERTY-GROUP"; //$NON-NLS-1$

	/**
	 * Each of these four maps stays null until its getter first needs it and is then reused by
	 * every later save or load of the same kind.
	 */
	private static Map propertySetSaveOptions;
	private static Map propertySetLoadOptions;
	private static Map resourceSaveOptions;
	private static Map resourceLoadOptions;

	private static PropertysetFactory emfFactory = PropertysetFactory.eINSTANCE;
	private static PropertysetPackage emfPackage = PropertysetPackage.eINSTANCE;

	/*
	 * Collects the unregistered categories found by the last call to
	 * loadPropertySets().
	 */
	public static UnregisteredCategoryException categoryException;

	/**
	 * Store all of the given PropertySets and their corresponding properties
	 * to a given stream in a format compatible with loadPropertySets().
	 *
	 * @param propertySets is a non-null List of PropertySets.
	 * @param output is a non-null OutputStream.
	 *
	 * @throws IOException if there is a problem writing to the stream.
	 */
	public static void savePropertySets(List<IPropertyGroup> propertySets, OutputStream output)
		throws IOException
	{
		// The whole group list is turned into one EMF root before anything is written, so a
		// failure while converting leaves the stream untouched.
		PropertySets emfSets = createEMFPropertySets(propertySets);
		XMLResource resource = new XMLResourceImpl();
		resource.getContents().add(emfSets);
		// The save options carry the property-set XML map, which makes the output use the element
		// names that loadPropertySets and loadPropertyGroups expect.
		resource.save(output, getPropertySetSaveOptions());
	}

	private static PropertySets createEMFPropertySets(List<IPropertyGroup> propertySets) {
		PropertySets emfSets = emfFactory.createPropertySets();

		for (IPropertyGroup propertySet : propertySets)
		{
			PropertySet emfSet = createEMFPropertySet(propertySet);
			emfSets.getPropertySets().add(emfSet);
		}
		return emfSets;
	}

	private static PropertySet createEMFPropertySet(IPropertyGroup propertySet) {
		PropertySet emfSet = emfFactory.createPropertySet();

		emfSet.setName(propertySet.getName());
		emfSet.setDescription(propertySet.getDescription());
		emfSet.setApplicationLanguage(propertySet.getApplicationLanguage());
		// The last-edited value is stored in its toString form, and createPropertySets passes that
		// same string back to the PropertyGroup constructor.
		emfSet.setLastEdit(propertySet.getLastEdited().toString());

		List<ICategoryInstance> instances = propertySet.getCategoryInstances();
		for (ICategoryInstance instance : instances)
		{
			com.ibm.ftt.properties.model.propertyset.CategoryInstance emfInstance =
				createEMFCategoryInstance(instance);
			emfSet.getCategoryInstances().add(emfInstance);
		}
		return emfSet;
	}

	private static com.ibm.ftt.properties.model.propertyset.CategoryInstance createEMFCategoryInstance(ICategoryInstance instance) {
		com.ibm.ftt.properties.model.propertyset.CategoryInstance emfInstance =
			emfFactory.createCategoryInstance();

		// Only the category name is written, not the category object, so on load the category must
		// be found again by name among the manager's registered categories.
		emfInstance.setCategory(instance.getCategory().getName());

		List<IProperty> properties = instance.getProperties();
		for (IProperty property : properties)
		{
			Property emfProperty = createEMFProperty(property);
			emfInstance.getProperties().add(emfProperty);
		}
		return emfInstance;
	}

	private static Property createEMFProperty(IProperty property) {
		Property emfProperty = emfFactory.createProperty();
		emfProperty.setName(property.getName());
		// Only name and value are kept; the owning category instance is implied by the enclosing
		// CATEGORY-INSTANCE element.
		emfProperty.setValue(property.getValue());
		return emfProperty;
	}

	private static Map getPropertySetSaveOptions() {
		// Lazy creation means the XML map is built at most once here, and every save after that
		// reuses the same options map.
		if (propertySetSaveOptions == null) {
			propertySetSaveOptions = createPropertySetSaveOptions();
		}
		return propertySetSaveOptions;
	}

	/**
	 * No XML representation is set, so the EMF default applies and only the element or attribute
	 * name changes; this is used for the root and for the containment lists.
	 */
	private static XMLResource.XMLInfo createXMLInfo(String name) {
		XMLResource.XMLInfo info = new XMLInfoImpl();
		info.setName(name);
		return info;
	}

	private static XMLResource.XMLInfo createElementInfo(String name) {
		XMLResource.XMLInfo info = new XMLInfoImpl();
		info.setName(name);
		// Forces the feature to be written as a child element rather than an attribute, so a
		// property named X with value Y comes out as PROPERTY containing NAME X and VALUE Y.
		info.setXMLRepresentation(XMLResource.XMLInfo.ELEMENT);
		return info;
	}

	private static XMLResource.XMLMap createPropertySetXMLMap() {
		XMLResource.XMLMap xmlMap = new XMLMapImpl();
		XMLResource.XMLInfo info = createXMLInfo(PROPERTY_SETS_XMLELEMENT);
		// With a null target namespace the root PROPERTY-GROUPS element is written without a
		// namespace, which is why the load options register emfPackage as the no-namespace
		// package.
		info.setTargetNamespace(null);
		xmlMap.add(emfPackage.getPropertySets(), info);
		info = createXMLInfo(PROPERTY_SET_XMLELEMENT);
		xmlMap.add(emfPackage.getPropertySets_PropertySets(), info);
		XMLResource.XMLInfo elementInfo = createElementInfo(SYSTEM_CURRENT_PROPERTY_GROUP_ELEMENT);
		xmlMap.add(emfPackage.getPropertySets_SystemCurrentPropertySet(), elementInfo);
		// NAME is mapped on two different features, the group name here and the property name
		// below; EMF keeps them apart by the owning class.
		elementInfo = createElementInfo(NAME_XMLELEMENT);
		xmlMap.add(emfPackage.getPropertySet_Name(), elementInfo);
		elementInfo = createElementInfo(DESCRIPTION_XMLELEMENT);
		xmlMap.add(emfPackage.getPropertySet_Description(), elementInfo);
		elementInfo = createElementInfo(APPLICATION_LANGUAGE_XMLELEMENT);
		xmlMap.add(emfPackage.getPropertySet_ApplicationLanguage(), elementInfo);
		elementInfo = createElementInfo(LAST_EDITED_XMLELEMENT);
		xmlMap.add(emfPackage.getPropertySet_LastEdit(), elementInfo);
		info = createXMLInfo(CATEGORY_INSTANCE_XMLELEMENT);
		xmlMap.add(emfPackage.getPropertySet_CategoryInstances(), info);
		elementInfo = createElementInfo(CATEGORY_XMLELEMENT);
		xmlMap.add(emfPackage.getCategoryInstance_Category(), elementInfo);
		info = createXMLInfo(PROPERTY_XMLELEMENT);
		xmlMap.add(emfPackage.getCategoryInstance_Properties(), info);
		elementInfo = createElementInfo(NAME_XMLELEMENT);
		xmlMap.add(emfPackage.getProperty_Name(), elementInfo);
		elementInfo = createElementInfo(VALUE_XMLELEMENT);
		xmlMap.add(emfPackage.getProperty_Value(), elementInfo);
		return xmlMap;
	}

	private static Map createPropertySetSaveOptions() {
		Map options = new HashMap();
		options.put(XMLResource.OPTION_ENCODING, "UTF-8");
		options.put(XMLResource.OPTION_XML_MAP, createPropertySetXMLMap());
		return options;
	}

	private static Map createPropertySetLoadOptions() {
		Map options = new HashMap();
		options.put(XMLResource.OPTION_ENCODING, "UTF-8");
		XMLResource.XMLMap xmlMap = createPropertySetXMLMap();
		// Unqualified elements in the input are resolved against emfPackage; without this the
		// namespace-free root written by the save options would not map to PropertySets.
		xmlMap.setNoNamespacePackage(emfPackage);
		options.put(XMLResource.OPTION_XML_MAP, xmlMap);
		return options;
	}

	private static Map getPropertySetLoadOptions() {
		if (propertySetLoadOptions == null) {
			propertySetLoadOptions = createPropertySetLoadOptions();
		}
		return propertySetLoadOptions;
	}

	/**
	 * Loads the PropertySets and their associated Properties from a stream.
	 *
	 * input must have been created with a previous call to savePropertySets().
	 * Categories that are not registered with manager are skipped and
	 * collected in categoryException.
	 *
	 * @param manager is the PropertyGroupManager in which all the property
	 *        sets, categories, etc. should be created.
	 * @param input is a non-null InputStream from which the data will be read.
	 *
	 * @return a non-null List of PropertySets with corresponding Properties.
	 *
	 * @throws IOException if there is a problem reading from the InputStream.
	 * @throws UnregisteredPropertyException if a referenced property cannot be
	 *         found in manager.
	 * @throws DuplicateInstanceException if there is already a categoryInstance
	 *         of the same category in the PropertyGroup.
	 */
	public static List<IPropertyGroup> loadPropertySets(
			IPropertyGroupManager manager,
			IPropertyGroupContainer container,
			InputStream input)
		throws DuplicatePropertyGroupException, IOException, UnregisteredPropertyException, DuplicateInstanceException
	{
		XMLResource resource = new XMLResourceImpl();
		// Uses the load options, which share the element names with the save options, so only
		// streams produced by savePropertySets or savePropertyGroups parse into the expected tree.
		resource.load(input, getPropertySetLoadOptions());
		// Takes the first root object and casts it to PropertySets; if the document has no root
		// this get throws IndexOutOfBoundsException, and a different root type causes a
		// ClassCastException.
		PropertySets emfSets = (PropertySets)resource.getContents().get(0);
		// A null-named exception serves only as a collector that createPropertySets fills with
		// group and category name pairs.
		categoryException = new UnregisteredCategoryException(null);
		// The container must be an AbstractPropertyGroupContainer, because the cast throws
		// ClassCastException for any other implementation.
		List<IPropertyGroup> groups = createPropertySets(manager, (AbstractPropertyGroupContainer)container, emfSets, categoryException);
		return groups;
	}

	/**
	 * Create the PropertySets from their corresponding EMF object tree
	 * 
	 * @param manager The PropertyGroupManager
	 * @param emfSets The EMF model object created by loading the persistent
	 *        property groups
	 * @return The List of loaded PropertySets
	 */
	public static List<IPropertyGroup> createPropertySets(
			IPropertyGroupManager manager,
			AbstractPropertyGroupContainer container,
			PropertySets emfSets,
			UnregisteredCategoryException categoryException)
	throws UnregisteredPropertyException, DuplicateInstanceException
	{
		// One PropertyGroup is built per EMF set, in file order, whether or not its categories
		// resolve.
		List<IPropertyGroup> sets = new ArrayList();
		List<PropertySet> emfSetList = emfSets.getPropertySets();
		for (PropertySet emfSet : emfSetList)
		{
			PropertyGroup set = new PropertyGroup(emfSet.getName(),
			                                      emfSet.getDescription(),
			                                      emfSet.getApplicationLanguage(),
			                                      emfSet.getLastEdit(),
			                                      container);
			List<com.ibm.ftt.properties.model.propertyset.CategoryInstance> emfInstances =
				emfSet.getCategoryInstances();
			for (com.ibm.ftt.properties.model.propertyset.CategoryInstance emfInstance : emfInstances)
			{
				try
				{
					CategoryInstance instance = createCategoryInstance(manager, emfInstance);
					// A DuplicateInstanceException from here is not caught and ends the whole
					// load; only unregistered categories are skipped.
					set.addCategoryInstance(instance);
				}
				catch (UnregisteredCategoryException e)
				{
					// Passing a null collector makes unregistered categories vanish silently, and
					// the group is still added without that instance.
					if ( categoryException != null ) {
					  categoryException.addCategory(set.getName(),emfInstance.getCategory());
					}
				}
			}
			sets.add(set);
		}
		return sets;
	}

	/**
	 * Linear scan by exact, case-sensitive name; the first match wins and null means the name is
	 * not registered.
	 */
	private static ICategory getCategory(IPropertyGroupManager manager, String name) {
		List<ICategory> categories = manager.getCategories();
		for (ICategory category : categories)
		{
			if (category.getName().equals(name)) {
				return category;
			}
		}
		return null;
	}

	private static CategoryInstance createCategoryInstance(IPropertyGroupManager manager,
			com.ibm.ftt.properties.model.propertyset.CategoryInstance emfInstance)
			throws UnregisteredCategoryException, UnregisteredPropertyException
	{
		ICategory category = getCategory(manager, emfInstance.getCategory());
		if (category == null) {
			// Turned into a skipped instance by createPropertySets rather than failing the load.
			throw new UnregisteredCategoryException(emfInstance.getCategory());
		}
		CategoryInstance instance = (CategoryInstance)category.makeInstance();
		List<Property> emfProperties = emfInstance.getProperties();
		for (Property emfProperty : emfProperties)
		{
			// Values are applied in file order through setValue, so an
			// UnregisteredPropertyException for an unknown property name propagates out of the
			// whole load.
			instance.setValue(emfProperty.getName(), emfProperty.getValue());
		}
		return instance;
	}

	public static Resources loadResourceInfo(InputStream input) throws IOException {
		XMLResource resource = new XMLResourceImpl();
		resource.load(input, getResourceLoadOptions());
		// Same root handling as loadPropertySets: the first content object is cast to Resources.
		return (Resources)resource.getContents().get(0);
	}

	private static Map createResourceLoadOptions() {
		Map options = new HashMap();
		options.put(XMLResource.OPTION_ENCODING, "UTF-8");
		XMLResource.XMLMap xmlMap = createResourceXMLMap();
		xmlMap.setNoNamespacePackage(emfPackage);
		options.put(XMLResource.OPTION_XML_MAP, xmlMap);
		return options;
	}

	private static Map getResourceLoadOptions() {
		if (resourceLoadOptions == null) {
			resourceLoadOptions = createResourceLoadOptions();
		}
		return resourceLoadOptions;
	}

	private static XMLResource.XMLMap createResourceXMLMap() {
		XMLResource.XMLMap xmlMap = new XMLMapImpl();
		XMLResource.XMLInfo info = createXMLInfo(RESOURCES_XMLELEMENT);
		// The resource root is also written without a namespace, matching the
		// setNoNamespacePackage call in createResourceLoadOptions.
		info.setTargetNamespace(null);
		xmlMap.add(emfPackage.getResources(), info);
		info = createXMLInfo(RESOURCE_XMLELEMENT);
		xmlMap.add(emfPackage.getResources_Resources(), info);
		XMLResource.XMLInfo elementInfo = createElementInfo(NAME_XMLELEMENT);
		xmlMap.add(emfPackage.getResource_Name(), elementInfo);
		elementInfo = createElementInfo(CURRENT_PROPERTY_SET_XMLELEMENT);
		xmlMap.add(emfPackage.getResource_CurrentPropertySet(), elementInfo);
		info = createXMLInfo(OVERRIDE_XMLELEMENT);
		xmlMap.add(emfPackage.getResource_Overrides(), info);
		elementInfo = createElementInfo(CATEGORY_XMLELEMENT);
		xmlMap.add(emfPackage.getPropertyOverride_Category(), elementInfo);
		info = createXMLInfo(PROPERTY_XMLELEMENT);
		xmlMap.add(emfPackage.getPropertyOverride_Properties(), info);
		elementInfo = createElementInfo(NAME_XMLELEMENT);
		xmlMap.add(emfPackage.getProperty_Name(), elementInfo);
		elementInfo = createElementInfo(VALUE_XMLELEMENT);
		xmlMap.add(emfPackage.getProperty_Value(), elementInfo);
		return xmlMap;
	}

	public static void saveResourceInfo(List<PropertyGroupResource> resourceList,
			Resources loadedResources, OutputStream output) throws IOException
	{
		// Builds a fresh EMF tree from the live resource objects; the previously loaded EMF
		// resources are only merged in when loadedResources is given.
		Resources resources = createEMFResources(resourceList);
		List<Resource> loadedResourceList = new ArrayList();
		/*
		 * If we are updating the persistent resources, we need to make
		 * a copy of all of them: this is done because we are combining
		 * both the newly created / updated resources with those that
		 * already exist. If we are creating the persistency file, simply
		 * use the resources.
		 */
		if (loadedResources != null) {
		   loadedResourceList.addAll(loadedResources.getResources());
		   loadedResourceList.addAll(loadedResources.getResources());
		   // Each collected loaded resource is appended after the freshly built ones, so the
		   // written file holds the new entries first and then the loaded ones.
		   for (Resource resource : loadedResourceList) {
		   	  resources.getResources().add(resource);
		   }
		}
		XMLResource resource = new XMLResourceImpl();
		resource.getContents().add(resources);
		resource.save(output, getResourceSaveOptions());

		//
		// Restore the previously "external" loaded resources into the model
		//
		if ( loadedResources != null ) {
		   // After the save, each collected resource is added back to loadedResources so that
		   // model can be used again by the caller.
		   for (Resource r : loadedResourceList)
		   {
			loadedResources.getResources().add(r);
		   }
		}

	}

	private static Map createResourceSaveOptions() {
		Map options = new HashMap();
		options.put(XMLResource.OPTION_ENCODING, "UTF-8");
		options.put(XMLResource.OPTION_XML_MAP, createResourceXMLMap());
		return options;
	}

	private static Map getResourceSaveOptions() {
		if (resourceSaveOptions == null) {
			resourceSaveOptions = createResourceSaveOptions();
		}
		return resourceSaveOptions;
	}

	private static Resources createEMFResources(List<PropertyGroupResource> resourceList) {
		Resources resources = emfFactory.createResources();

		for (PropertyGroupResource psResource : resourceList)
		{
			Resource emfResource = createEMFResource(psResource);
			resources.getResources().add(emfResource);
		}
		return resources;
	}

	private static Resource createEMFResource(PropertyGroupResource resource) {
		Resource emfResource = emfFactory.createResource();

		// The resource is identified in the file only by its wrapper path, so loadResourceInfo
		// callers must match entries by that path.
		emfResource.setName(resource.getWrapper().getPath());

		// With no current group the CURRENT-PROPERTY-SET feature is left unset, and readers get
		// whatever the EMF default is.
		if (resource.getCurrentPropertyGroup() != null) {
			emfResource.setCurrentPropertySet(resource.getCurrentPropertyGroup().getName());
		}

		List<IProperty> overrides = resource.getOverrides();
		Map<ICategoryInstance, List<IProperty>> instanceToProperties = createInstanceToPropertiesMap(overrides);
		// The list fixes output order by first appearance, and the map supplies each instance's
		// properties. For example, overrides a1 in i1, b in i2 and a2 in i1 yield instances i1
		// then i2, mapped to a1 and a2 and to b, giving two OVERRIDE elements.
		List<ICategoryInstance> instances = createInstanceList(overrides);

		for (ICategoryInstance instance : instances)
		{
			ICategory category = instance.getCategory();
			// Only the category name of the instance is recorded, so two overridden instances of
			// the same category produce two OVERRIDE elements carrying the same CATEGORY.
			PropertyOverride emfOverride = createEMFOverride(category, instanceToProperties.get(instance));
			emfResource.getOverrides().add(emfOverride);
		}
		return emfResource;
	}

	private static List<ICategoryInstance> createInstanceList(List<IProperty> properties) {
		List<ICategoryInstance> instances = new ArrayList();
		for (IProperty property : properties)
		{
			// contains uses equals, so the result keeps one entry per distinct instance in the
			// order first seen.
			if (!instances.contains(property.getCategoryInstance())) {
				instances.add(property.getCategoryInstance());
			}
		}
		return instances;
	}

	private static Map<ICategoryInstance, List<IProperty>> createInstanceToPropertiesMap(List<IProperty> overrides) {
		Map<ICategoryInstance, List<IProperty>> map = new HashMap();
		for (IProperty property : overrides)
		{
			ICategoryInstance instance = property.getCategoryInstance();
			// Grouping relies on the instances' equals and hashCode, which must agree with the
			// equals used by createInstanceList for every list entry to find its properties here.
			List<IProperty> properties = map.get(instance);
			if (properties == null) {
				properties = new ArrayList();
				map.put(instance, properties);
			}
			properties.add(property);
		}

		return map;
	}

	private static PropertyOverride createEMFOverride(ICategory category, List<IProperty> properties) {
		PropertyOverride emfOverride = emfFactory.createPropertyOverride();
		emfOverride.setCategory(category.getName());

		for (IProperty property : properties)
		{
			// Reuses createEMFProperty, so override entries get the same NAME and VALUE layout as
			// group properties.
			emfOverride.getProperties().add(createEMFProperty(property));
		}
		return emfOverride;
	}

	/**
	 * Writes an existing EMF tree as is, using the same options as savePropertySets, so files from
	 * either method can be read by both load methods.
	 */
	public static void savePropertyGroups(PropertySets sets, OutputStream output)
	throws Exception
	{
		XMLResource resource = new XMLResourceImpl();
		resource.getContents().add(sets);
		resource.save(output, getPropertySetSaveOptions());
	}

	/**
	 * Returns the raw EMF tree without resolving categories or building PropertyGroup objects;
	 * createPropertySets can convert it later.
	 */
	public static PropertySets loadPropertyGroups(InputStream input) throws Exception
	{
		XMLResource resource = new XMLResourceImpl();
		resource.load(input, getPropertySetLoadOptions());
		return (PropertySets)resource.getContents().get(0);
	}

}
