package com.ibm.ftt.core.impl.utils;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.CoreImplPlugin;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.impl.PropertyMapper;
import com.ibm.ftt.properties.local.IllegalResourceException;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;

/**
 * Utilities for handling properties on resources.
 */
public class LocalResourcePropertyUtils 
{
 	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2004, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	  public static final String GLOBAL_ID = "com.ibm.ftt.ui.views.navigator";
	  /*
	   * This prefix is used to set/get the PRE_PBBLDLOCALCOMPILESYSLIB property.
	   * This property is not supposed to be saved to .project - which is why
	   * we use a session property to set it instead of a persistence property
	   * which is used for all other properties.
	   */
	  private static final String PRE_PBBLDLOCALCOMPILESYSLIB = "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB";
	  /*
	   * This prefix is used to set/get the PRE_PBPLIBLDLOCALCOMPILESYSLIB property
	   */
	  private static final String PRE_PBPLIBLDLOCALCOMPILESYSLIB = "com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB";

	  
	/**
	 * Gets the given IResource's property <code>key</code>
	 * @param resource 
	 * @param key
	 * @return String value - String.empty if no value incurred for the key
	 */
	public static String getProperty(IResource resource, String key)
	{
		// Keys the mapper knows are answered from the resource's current property group whenever
		// one exists; the qualified-name persistent property below is consulted only when there is
		// no group or the key has no mapped category.
		if (usePropertyGroupProperties(resource, key)) {
			return getPropertyFromPropertyGroup(resource, key);
		}
		
		String value = "";
		QualifiedName qname = new QualifiedName(GLOBAL_ID, key);
		
		try {
			// verify if the resource is accessible
			if (!resource.isAccessible())
				return value;

			if (!resource.isLocal(IResource.DEPTH_ZERO))
				return value;

			// May return null when the property was never set, so callers see "" only for an
			// inaccessible or non-local resource and null for "not set" or a CoreException.
			value = resource.getPersistentProperty(qname);
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "*** CoreException getting  property:" + key, "com.ibm.ftt.core.impl", ce);
			value = null;
		}		
		return value;
	}
	
	/**
	 * Gets the given IResource's session property <code>key</code>
	 * @param resource 
	 * @param qname
	 * @return String value - String.empty if no value incurred for the key
	 */
	public static String getSessionProperty(IResource resource, QualifiedName qname)
	{
		String value = "";
		try {
			// verify if the resource exists
			if (!resource.exists())
				return value;

			// A closed project exists but cannot answer property queries, so it is reported as
			// unset ("") before the call.
			if (resource instanceof IProject && (!((IProject)resource).isOpen()))
				return value;

			if (!resource.isLocal(IResource.DEPTH_ZERO))
				return value;

			// Session properties hold Object values; this cast assumes whoever stored under this
			// name stored a String.
			value = (String)resource.getSessionProperty(qname);
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "*** CoreException getting  property:", "com.ibm.ftt.core.impl", ce);
			value = null;
		}		
		return value;
	}

	/**
	 * Gets the given IResource's property <code>key</code>
	 * @param resource 
	 * @param qname
	 * @return String value - String.empty if no value incurred for the key
	 */
	public static String getProperty(IResource resource, QualifiedName qname)
	{
		// Only the local name takes part in the property-group check, so the qualifier of qname is
		// ignored on that path.
		if (usePropertyGroupProperties(resource, qname.getLocalName())) {
			return getPropertyFromPropertyGroup(resource, qname.getLocalName());
		}
		
		String value = "";

		try {
			// verify if the resource exists
			if (!resource.exists())
				return value;

			if (resource instanceof IProject && (!((IProject)resource).isOpen()))
				return value;

			if (!resource.isLocal(IResource.DEPTH_ZERO))
				return value;

			value = resource.getPersistentProperty(qname);
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "*** CoreException getting  property:" + qname, "com.ibm.ftt.core.impl", ce);
			value = null;
		}		
		return value;
	}
	
	/** 
	 * Get the physical location of the project as a string. This is needed
	 * to enable substitution variable, ${project_loc}
	 */
	private static String getProjectLocation(IResource resource)
	{
		// getProject() on a project returns the project itself; getLocation() can be null for a
		// project with no local location.
		IProject project = resource.getProject(); // will return the parent project of a file and the file itself of a project
		if(project != null)
			return project.getLocation().toOSString();
		
		return null;
	}
	/**
	 * If the given IResource's property <code>key</code> is already
	 * overwritten, it uses setProperty to overwrite it with the given value <code>value</code>
	 * If we are not overwriting the resource property, it figures out what
	 * its default value is. If default value of resource property is different
	 * from the value being set, it overwrites. Else it uses setProperty to overwrite it.
	 * As a result of this, default is not necessary for a property.
	 * @param resource
	 * @param key
	 * @param value
	 */
	public static void setOverride(IResource resource, String key, String value) {
		// A null default means no parent holds a value; an equal default (case-insensitive)
		// removes the local value so it is inherited instead of duplicated.
		String override = getInheritValue(resource, key);
		if (override == null) {
			setProperty(resource, key, value);
			return;
		}
		if (override.equalsIgnoreCase(value)) {
			setProperty(resource, key, null);
			return;
		}
		setProperty(resource, key, value);
	}

	/**
	 * Sets the given IResource's <code>key</code> property to the <code>value</code>.
	 * If <code>value</code> is null, then remove <code>key</code> property
	 * @param resource
	 * @param key
	 * @param value
	 */
	public static void setProperty(IResource resource, String key, String value) {
		
		QualifiedName qname = new QualifiedName(GLOBAL_ID, key);
		try {
			// These two keys go to session storage so they are not persisted; any reader must use
			// the same test, as getPropertyOrOverride does.
			if (key.equalsIgnoreCase(PRE_PBBLDLOCALCOMPILESYSLIB) || key.equalsIgnoreCase(PRE_PBPLIBLDLOCALCOMPILESYSLIB))
				resource.setSessionProperty(qname, value);
			else
				resource.setPersistentProperty(qname, value);
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "*** CoreException setting Property:" + key, "com.ibm.ftt.core.impl", ce);
		}
	}
	
	/**
	 * Sets the given IResource's <code>key</code> session property to the <code>value</code>.
	 * If <code>value</code> is null, then remove <code>key</code> property
	 * @param resource
	 * @param key
	 * @param value
	 */
	public static void setSessionProperty(IResource resource, QualifiedName name, Object value) {
		
		try {
			resource.setSessionProperty(name, value);
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "*** CoreException setting Property:" + name, "com.ibm.ftt.core.impl", ce);
		}
	}

	/**
	 * Sets the given IResource's <code>key</code> property to the <code>value</code>.
	 * If <code>value</code> is null, then remove <code>key</code> property
	 * @param resource
	 * @param key
	 * @param value
	 */
	public static void setProperty(IResource resource, QualifiedName qname, String value) {
		
		try {
			resource.setPersistentProperty(qname, value);
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "*** CoreException setting Property:" + qname, "com.ibm.ftt.core.impl", ce);
		}
	}

	/**
	 * Checks whether the resource property <code>key</code> is
	 * not just the inherited value from a parent, i.e. project.
	 * @param key
	 * @param resource
	 * @return
	 */
	public static boolean isPropertyOverride(String key, IResource resource) {
		// getProperty returns "" rather than null for an inaccessible or non-local resource, so
		// this reports true in those cases.
		String value = getProperty(resource, key);
		if (value != null)
			return true;
		return false;
	}

	/**
	 * Checks whether the resource property <code>key</code> is
	 * not just the inherited value from a parent, i.e. project.
	 * @param key
	 * @param resource
	 * @return
	 */
	public static boolean isSessionPropertyOverride(QualifiedName name, IResource resource) {
		String value = getSessionProperty(resource, name);
		if (value != null)
			return true;
		return false;
	}

	/**
	 * Removes the resource property override and returns the inherited value.
	 * @param key
	 * @param resource
	 */
	public static String resetAndOverrideProperty(String key, IResource resource) {
		// Both branches return the inherited lookup; the only difference is clearing the local
		// persistent value first.
		if (isPropertyOverride(key, resource)) {
			QualifiedName qname = new QualifiedName(GLOBAL_ID, key);
			try {
				resource.setPersistentProperty(qname, null);
			} catch (CoreException ce) {
				LogUtil.log(IStatus.ERROR, "*** CoreException setting Property:" + key, "com.ibm.ftt.core.impl", ce);
			}
			return getPropertyOrOverride(key, resource);
		}
		else {
			return getPropertyOrOverride(key, resource);
		}
	}

	/**
	 * If a resource property <code>key</code> is an override, then this method 
	 * allows you to find the default value, and not what it is currently set to.
	 * @param key
	 * @param resource
	 * @return
	 */
	public static String getDefaultValue(String key, IResource resource) {
		String value = "";
		// Without a local value this returns "" rather than null.
		if (isPropertyOverride(key, resource)) {
			QualifiedName qname = new QualifiedName(GLOBAL_ID, key);
			try {
				IContainer parent = resource.getParent();
				while (parent != null) {
					// The walk stops at the first inaccessible ancestor; values above it are never
					// seen.
					if (!parent.isAccessible())	{ break; }
					value = parent.getPersistentProperty(qname);
					if (value != null)
						return value;
					parent = parent.getParent();	
				}
			} catch (CoreException ce) {
				LogUtil.log(IStatus.ERROR, "*** CoreException setting Property:" + key, "com.ibm.ftt.core.impl", ce);
			}
		}
		return value;
	}

	/**
	 * If a resource property <code>key</code> is an override, then this method 
	 * allows you to find the default value, and not what it is currently set to.
	 * @param qname
	 * @param resource
	 * @return
	 */
	public static String getDefaultSessionPropertyValue(QualifiedName qname, IResource resource) {
		String value = "";
		// Decided through getSessionProperty on the resource itself; the parent walk below reads
		// session properties.
		if (isSessionPropertyOverride(qname, resource)) {
			try {
				IContainer parent = resource.getParent();
				while (parent != null) {
					if (!parent.isAccessible())	{ break; }
					value = (String)parent.getSessionProperty(qname);
					if (value != null)
						return value;
					parent = parent.getParent();	
				}
			} catch (CoreException ce) {
				LogUtil.log(IStatus.ERROR, "*** CoreException setting Property:", "com.ibm.ftt.core.impl", ce);
			}
		}
		return value;
	}

	/**
	 * Searches through the given IResource's property <code>key</code> and recursively 
	 * searches for the property in its parents if cannot be found in the given resource. If 
	 * the property <code>key</code> cannot be found, it returns null. If value of a a property
	 * is blank, it still returns ""
	 * @param key
	 * @param resource
	 * @return
	 */
	public static String getPropertyOrOverride(String key, IResource resource) {
		if (usePropertyGroupProperties(resource, key)) {
			return getPropertyFromPropertyGroup(resource, key);
		}
		
		String value = "";
		Trace.trace(LocalResourcePropertyUtils.class, "com.ibm.ftt.resources.core", Trace.FINEST,
				"LocalResourcePropertyUtils:getPropertyOrOverride() .. name = " + key + ", resource = "+ resource.getName());
		QualifiedName qname = new QualifiedName(GLOBAL_ID, key);
		// Starts at the resource itself, so a local value wins; an empty string counts as a found
		// value and ends the walk.
		while (resource != null) {
			if (!resource.isAccessible())	{ break; }
			try {
				if (key.equalsIgnoreCase(PRE_PBBLDLOCALCOMPILESYSLIB) || key.equalsIgnoreCase(PRE_PBPLIBLDLOCALCOMPILESYSLIB))
					value = (String)resource.getSessionProperty(qname);
				else
					value = resource.getPersistentProperty(qname);
				Trace.trace(LocalResourcePropertyUtils.class, "com.ibm.ftt.resources.core", Trace.FINEST,
				        "LocalResourcePropertyUtils:getPropertyOrOverride() .. value = " + value);
				if (value != null)
					return value;
			} catch (CoreException ce) {
				LogUtil.log(IStatus.ERROR, "*** CoreException getting Property:" + key, "com.ibm.ftt.core.impl", ce);
			}
			Object parent = resource.getParent();
			// getParent() of a project is the workspace root; the walk continues while the parent
			// is an IResource and stops at a null parent.
			if (parent == null || !(parent instanceof IResource))
				break;
			resource = (IResource) parent;
			Trace.trace(LocalResourcePropertyUtils.class, "com.ibm.ftt.resources.core", Trace.FINEST,
			         "LocalResourcePropertyUtils:getPropertyOrOverride() .. next resource = " + resource.getName());
		}
		// Reached when nothing was found or an inaccessible resource ended the walk; the initial
		// "" is never returned.
		value = null;
		return value;
	}

	/**
	 * Searches through the given IResource's property <code>key</code> and recursively 
	 * searches for the property in its parents if cannot be found in the given resource. If 
	 * the property <code>key</code> cannot be found, it returns null. If value of a a property
	 * is blank, it still returns ""
	 * @param name
	 * @param resource
	 * @return
	 */
	public static String getSessionPropertyOrOverride(IResource resource, QualifiedName name) {
		String value = "";
		while (resource != null) {
			if (!resource.isAccessible())	{ break; }
			try {
				value = (String)resource.getSessionProperty(name);
				if (value != null)
					return value;
			} catch (CoreException ce) {
				LogUtil.log(IStatus.ERROR, "*** CoreException getting Property:", "com.ibm.ftt.core.impl", ce);
			}
			Object parent = resource.getParent();
			if (parent == null || !(parent instanceof IResource))
				break;
			resource = (IResource) parent;
		}
		value = null;
		return value;
	}

	/**
	 * Searches through the given IResource's property <code>key</code> and recursively 
	 * searches for the parent property, and so on, until it finds a non-"" value. If
	 * all property resources have a "" value, it checks to see whether preference store
	 * has a non-"" value, and returns that.If it still cannot find the property, it returns "".
	 * 
	 * Note that it does not take a value if it parent property group has a blank value.
	 * 
	 * @param key
	 * @param resource
	 * @return
	 */
	public static String getPreference(String key, IResource resource) {
		String value = "";
		QualifiedName qname = new QualifiedName(GLOBAL_ID, key);
		while (resource != null) {
			if (!resource.isAccessible())	{ break; }
			try {
				value = resource.getPersistentProperty(qname);
				// Unlike getPropertyOrOverride, an empty string does not stop the walk, so a blank
				// child value falls through to a parent or preference.
				if (value != null && !value.equals(""))
					return value;
			} catch (CoreException ce) {
				LogUtil.log(IStatus.ERROR, "*** CoreException getting Property:" + key, "com.ibm.ftt.core.impl", ce);
			}
			Object parent = resource.getParent();
			if (parent == null || !(parent instanceof IResource))
				break;
			resource = (IResource) parent;
		}
		// Preference-store fallback for the key when no resource on the path has a non-empty
		// value.
		value = CoreImplPlugin.getDefault().getPreferenceStore().getString(key);
		if (value == null)
			value="";
		return value;
	}

	/**
	 * Searches through the given IResource's property <code>key</code> and recursively 
	 * searches for the property in its parents.   If the default property <code>key</code> cannot be found, 
	 * it returns null. If default exists return value.
	 * If value of a property is blank, it still returns "". This is a convenience method to
	 * call setOverride later.
	 * @param resource
	 * @param key
	 * @return value.
	 */
	public static String getInheritValue(IResource resource, String key) {
		String value = "";
		QualifiedName qname = new QualifiedName(GLOBAL_ID, key);
		while (resource != null) {
			if (!resource.isAccessible())	{ break; }
			// The resource's own value is skipped; only ancestors are read, so this yields the
			// value that would apply if the local one were removed.
			Object parent = resource.getParent();
			//return null even if project has a value for property
			if (parent == null || !(parent instanceof IResource))
				break;
			try {
				resource = (IResource) parent;
				value = resource.getPersistentProperty(qname);
				if (value != null)
					return value;
			} catch (CoreException ce) {
				LogUtil.log(IStatus.ERROR, "*** CoreException getting Property:" + key, "com.ibm.ftt.core.impl", ce);
			}
		}
		value = null;
		return value;
	}

	/**
	 * The static default method of property is used when setting a value.
	 * Determines if the default from the parent property group should be used or the 
	 * hardcoded default.  Set override calls set property with the right value.
	 * @param resource
	 * @param key
	 * @param currentValue
	 * @param incurredDefault
	 * @param staticDefault
	 * @return value set
	 */
	public static String setOverride(IResource resource, String key, String currentValue, String incurredDefault, String staticDefault) {
		/*
		 * default should not override real override
		 * regardless of this, if it is vertical (deeper than project/resource)
		 * but has an incurred default. then it should not try to create an override
		 * this is invalid
		 * 
		 */
		String oldDefault;
		// An explicit incurredDefault takes precedence; otherwise the ancestor value, and finally
		// staticDefault, is the comparison baseline.
		if (incurredDefault == null) {
			oldDefault = getInheritValue(resource, key);
			if (oldDefault == null)
				oldDefault = staticDefault;
		} else {
			oldDefault = incurredDefault;
		}
		String value = currentValue;
		// A current value equal to the baseline removes the local property. Throws
		// NullPointerException if staticDefault is needed and null.
		if (oldDefault.equals(currentValue))
			value = null;
		setProperty(resource, key, value);
		return value;
	}

	/**
	 * If the default and current value are the same then will not set it
	 * @param resource
	 * @param name
	 * @param value
	 */
	public static void setSessionPropertyOverride(IResource resource, QualifiedName name, Object value) {
		Object override = getDefaultSessionPropertyValue(name, resource);
		if (override == null) {
			setSessionProperty(resource, name, value);
			return;
		}
		if (override.equals(value)) {
			setSessionProperty(resource, name, null);
			return;
		}
		setSessionProperty(resource, name, value);
	}
	
	
	/**********************************************************************************************************************************
	 * PROPERTY GROUP METHODS
	 **********************************************************************************************************************************/
	protected static PropertyMapper mapper = null;
	
	private static boolean usePropertyGroupProperties(IResource resource, String key) {
		IPropertyGroup group = null;
		LocalPropertyGroupManager instance = LocalPropertyGroupManager.getLocalPropertyGroupManager();
		// A group is resolved even though only the key's category decides the result; an
		// IllegalResourceException counts as no group.
		group = getCurrentPropertySet(resource);
		if (group == null) {
			return false;
		}
		String category = getMapper().getCategory(key);
		if (category != null) {
			return true;
		}
		return false;
	}
	

	/**
	 * Lazily created and shared by all callers, with no synchronization.
	 */
	protected static PropertyMapper getMapper() {
		if (mapper == null) {
			mapper = new PropertyMapper();
		}
		return mapper;
	}
	
	protected static IPropertyGroup getCurrentPropertySet(IResource resource) {
		LocalPropertyGroupManager instance = LocalPropertyGroupManager.getLocalPropertyGroupManager();
		try {
			return (instance.getCurrentPropertyGroup(resource, true)); 
		} catch (IllegalResourceException e) {
			return null;
		}
	}
	
	private static String getPropertyFromPropertyGroup(IResource resource, String key) {
		String category = getMapper().getCategory(key);
		String property = getMapper().getProperty(key);
		if (category == null || property == null) {
			return null;
		}
		// An override on the resource wins over the value in the current property group.
		IProperty p = getOverride(resource, category, property);
		if (p != null) {
			return processValue(resource, p);
		}
		p = getPropertyFromSet(resource, category, property);
		if (p != null) {
			return processValue(resource, p);
		}
		// No group value at all: a small set of keys yields "" and every other key null.
		return nullOrEmptyString(key);
	}
	
	private static String processValue(IResource resource, IProperty property) {
		String value = property.getValue();
		// ${project_loc} is expanded against the resource's project location before the value is
		// returned.
		if (value != null && value.contains("${project_loc}")) {
			String projectLocation = getProjectLocation(resource); 
			value = SubstitutionVariableProcessor.replaceProjectLocation(value,  projectLocation);
		}

		/*
		 * Certain property values indicated as Main Programs values are actually
		 * prerequisite validations and default to FALSE, and or blank string.
		 * They may have a name but unless they are selected there should be no value
		 * returned. In addition to checking selected we need to make
		 * sure there is a null value set to property group in addition to the default
		 * from the preferences and this property returns that value. 
		 */
		if (value == null && returnEmptyString(property)) {
			value = "";
		}
		return value;
	}
	
	private static IProperty getOverride(IResource resource, String category, String property) {
		List<IProperty> overrides = getOverriddenProperties(resource);
		for (Iterator iterator = overrides.iterator(); iterator.hasNext();) {
			IProperty p = (IProperty) iterator.next();
			if (p.getCategoryInstance().getCategory().getName().equals(category)) {
				if (p.getName().equals(property)) {
					return p;
				}
			}
		}
		return null;
	}
	
	private static List<IProperty> getOverriddenProperties(IResource resource) {
		LocalPropertyGroupManager instance = LocalPropertyGroupManager.getLocalPropertyGroupManager();
		try {
			return instance.getOverriddenProperties(resource);
		} catch (IllegalResourceException e) {
			e.printStackTrace();
		}
		return new ArrayList<IProperty>(); 
	}
	
	/**
	 * Get the Property from the current property group
	 * @param category
	 * @param property
	 * @return Property
	 */
	private static IProperty getPropertyFromSet(IResource resource, String category, String property) {
		ICategoryInstance instance = null;
		// Assumes a current property group exists; it is only reached after
		// usePropertyGroupProperties saw a non-null group.
		for (ICategoryInstance i : getCurrentPropertySet(resource).getCategoryInstances()) {
			if (i.getCategory().getName().equals(category)) {
				instance = i;
				break;
			}
		}
		if (instance == null) {
			return null;
		}
		return getPropertyFromInstance(instance, property);
	}
	
	/**
	 * Iterate through the instance and return the property if it exists in this instance.
	 * @param instance
	 * @param property
	 * @return property
	 */
	private static IProperty getPropertyFromInstance(ICategoryInstance instance, String property) {
		IProperty returnProperty = null;
		for (IProperty p : instance.getProperties()) {
			if (p.getName().equals(property)) {
				returnProperty = p;
				break;
			}
		}
		return returnProperty;
	}

	/**
	 * Matched against the unmapped key as callers pass it, exactly and case-sensitively.
	 */
	private static String nullOrEmptyString(String mappedValue) {
		//these keys return an empty string instead of null
		if ("ASM.ASSEMBLE.OPTIONS".equals(mappedValue)) {
			return "";
		}				
		if ("ASM.ASSEMBLE.MACLIBRARIES".equals(mappedValue)){
			return "";
		}
		
		if ("MAINPROGRAMS.CPP".equals(mappedValue)) {
			return "";
		}
		if ("MAINPROGRAMS.CPP.NAME".equals(mappedValue)) {
			return "";
		}
		if ("MAINPROGRAMS.COBOL".equals(mappedValue)) {
			return "";
		}
		if ("MAINPROGRAMS.COBOL.NAME".equals(mappedValue)) {
			return "";
		}
		if ("MAINPROGRAMS.PLI".equals(mappedValue)) {
			return "";
		}
		if ("MAINPROGRAMS.PLI.NAME".equals(mappedValue)) {
			return "";
		}
		if ("MAINPROGRAMS.ASM".equals(mappedValue)) {
			return "";
		}
		if ("MAINPROGRAMS.ASM.NAME".equals(mappedValue)) {
			return "";
		}
		
		return null;
		
	}
	
	/*
	 * Main program properties with a null value are returned as an empty String
	 */
	private static boolean returnEmptyString(IProperty property) {
		// Only these two property names turn a null group value into "".
		if ("MAIN_PROGRAM_SELECTED".equals(property.getName()) ||
				"MAIN_PROGRAM_NAME".equals(property.getName())	) {
			return true;
		}
		return false;
	}
	
}
