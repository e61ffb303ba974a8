package com.ibm.ftt.resources.core.impl;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.impl.PropertyMapper;
import com.ibm.ftt.properties.impl.SubstitutionVariableProcessor;
import com.ibm.ftt.properties.zos.ZOSDefaultPropertyValues;
import com.ibm.ftt.resources.core.IPhysicalPropertyManager;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.QualifiedName;

/**
 * This class allows persistent properties of the form
 * (system, path, property, value) to be set.
 */
public class PhysicalPropertyManager implements IPhysicalPropertyManager {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	protected Properties fProperties; 
	
	protected static String fGlobalId = "com.ibm.ftt.resources.core"; //$NON-NLS-1$
	
	protected static PhysicalPropertyManager fPropertyManager;
	protected static char fSeparator = '+';
	protected static String fId;
	protected static boolean dirtyFlag = false;
	
	/**
	 * The session property, attachable to any object
	 */
	protected HashMap<QualifiedName, Object> fSessionProperties;
	
	/**
	 * The instance is created once and shared. A new manager starts dirty so its property table is
	 * written by the first store even if nothing was set.
	 */
	public static IPhysicalPropertyManager getManager() {
		if (fPropertyManager == null) {
			fPropertyManager = new PhysicalPropertyManager(fGlobalId);
			dirtyFlag = true;
		}
		return fPropertyManager;
	}
	
	/**
	 * Merges "proc:step:value;" triplets from property into currentValue. A proc/step pair already
	 * present gets the new value in place, and any other pair is appended. For example, current
	 * "A:S1:x;" and property "A:S1:y;B:S2:z" give "A:S1:y;B:S2:z;".
	 */
	public static String updateProperty(String currentValue, String property) {
		String returnString = currentValue;
		
		// Check to see if the passed in string is empty.  If it is, this is the first
		// use...default to the passed in string.
		if (returnString.equals("")) {  //$NON-NLS-1$
			returnString = property;
		}
		
		// Break the new property apart into triplets
		StringTokenizer st = new StringTokenizer(property, ";"); //$NON-NLS-1$
	
		while (st.hasMoreTokens()) {
			// get a triplet
			String triplet = st.nextToken();
			StringTokenizer tripletST = new StringTokenizer(triplet, ":"); //$NON-NLS-1$
			// Every triplet needs at least a proc and a step token, or nextToken throws
			// NoSuchElementException. The value may be missing and is then stored as empty.
			String proc = tripletST.nextToken();
			String step = tripletST.nextToken();
			String value = ""; //$NON-NLS-1$
			if (tripletST.hasMoreTokens()) {
				value = tripletST.nextToken();
			}
			
			// Check to see if we already have an entry for the proc and step
			StringTokenizer returnST = new StringTokenizer(returnString, ";"); //$NON-NLS-1$
			String newString = ""; //$NON-NLS-1$
			boolean found = false;
			while (returnST.hasMoreTokens()) {
				String returnTriplet = returnST.nextToken();
				StringTokenizer returnTripletST = new StringTokenizer(returnTriplet, ":"); //$NON-NLS-1$
				String returnProc = returnTripletST.nextToken();
				String returnStep = returnTripletST.nextToken();
				String returnValue = ""; //$NON-NLS-1$
				if (returnTripletST.hasMoreTokens()) {
					returnValue = returnTripletST.nextToken();
				}
				// Check for match on proc/step and replace old value with new triplet
				if (returnProc.equals(proc) && returnStep.equals(step)) {
					newString = newString + proc + ":" + step + ":" + value + ";"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					found = true;
				}
				else {
					// Stuff existing property back
					newString = newString + returnProc + ":" + returnStep + ":" + returnValue + ";"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				}
			}
			// If we didn't find this string already (or it's our first use)
			if (!found) {
				// Stuff the new triplet into the list
				newString = returnString + proc + ":" + step + ":" + value + ";"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			}
			returnString = newString;
		}
		
		return returnString;
	}
	
	/**
	 * The manager id is kept in the static fId, so the most recently constructed manager sets the
	 * qualifier that every string-keyed lookup and the static key builders use.
	 */
	public PhysicalPropertyManager(String id) {
		if (fProperties == null) {
			fProperties = new Properties();
		}
		
		if (fSessionProperties == null) {
			fSessionProperties = new HashMap<QualifiedName, Object>();
		}
		
		fId = id;
	}
	
	/**
	 * Names the property mapper knows are read from the resource's property group when it has one.
	 * All other names come from the stored table.
	 */
	public String getPersistentProperty(IPhysicalResource resource, QualifiedName key) {
		// if it's a pvm property, return the default pvm property value
		if (usePropertyGroupProperties(resource, key.getLocalName())) {
			return getPropertyFromPropertyGroup(resource, key.getLocalName());
		}
		String storageKey = key(resource, key);
		
		// Fetch property
	    return fProperties.getProperty(storageKey);
	}
	
	protected PropertyMapper getMapper() {
		if (mapper == null) {
			mapper = new PropertyMapper();
		}
		
		return mapper;
	}
	
	protected PropertyMapper mapper;
	
	/**
	 * The group is used only when the resource has a current group and the mapper assigns the name
	 * a category.
	 */
	private boolean usePropertyGroupProperties(IPhysicalResource resource, String key) {
		// NOTE: if it's a pvm property, the caller often relies on 
		// a value other than null to be returned, so errors here
		// are undesirable.
		if (resource.getCurrentPropertyGroup() == null) return false;
		
		String category = getMapper().getCategory(key);
		if (category != null) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Lookup order: a resource-level override first, then the group's category instance, then the
	 * z/OS default value. When the group has no such property, the name-based "" or null rule
	 * applies.
	 */
	private String getPropertyFromPropertyGroup(IPhysicalResource resource, String name) {
		String category  = getMapper().getCategory(name);
		String property = getMapper().getProperty(name);
		
		if (category == null || property == null) return null;
		
		IProperty p = getOverride(resource, category, property);
		if (p != null) {
			return processValue(resource, p);
		}
		
		p = getPropertyFromSet(resource, category, property);
		if (p != null) {
			String value = processValue(resource, p);
			// A property present in the group but with no value falls back to the default. The
			// default still gets the same variable substitution.
			if (value == null) {
				ZOSDefaultPropertyValues defaultValues = new ZOSDefaultPropertyValues();
	         	value = defaultValues.getDefaultValue("", category, property); //$NON-NLS-1$
	         	value = processValue(resource, p, value);
			}
	      	return value;
		}
		return nullOrEmptyString(name);
	}
	
	private String processValue(IPhysicalResource resource, IProperty property) {
	   	String value = property.getValue();
	   	return processValue(resource, property, value);
	}
	
	private String processValue(IPhysicalResource resource, IProperty property, String value) {
	   	// "//<JOBNAME>" is 11 characters, so substring(11) keeps the rest of the card. With HLQ
	   	// "USER1" the job card becomes "//USER11" followed by the rest.
	   	if (property.getName().equals("JOBCARD") && (value != null && value.startsWith("//<JOBNAME>"))) { //$NON-NLS-1$ //$NON-NLS-2$
	   		String hlq = getHLQ(resource);
			if (hlq != null) {
				value = "//" + hlq + "1" + value.substring(11);  //$NON-NLS-1$//$NON-NLS-2$
			}
		}
		if (value != null && value.contains("<HLQ>")) { //$NON-NLS-1$
			String hlq = getHLQ(resource);
			value = SubstitutionVariableProcessor.replaceHLQInPropString(value, hlq);
		}
		if (value != null && value.contains("<USERID>")) { //$NON-NLS-1$
			String userID = null;
			if (resource.getSystem() != null && resource.getSystem().getUserId() != null) {
				userID = resource.getSystem().getUserId();
			}
			if (userID != null) {
				// Outside Linux the user id is upper-cased before it replaces <USERID>. On Linux
				// it is used exactly as returned by the system.
				if (!System.getProperty("os.name").startsWith("Linux")) {
				userID = userID.toUpperCase();
				}
				value = SubstitutionVariableProcessor.replaceUseridInPropString(value, userID);
			}
		}		
		// <MEM> is replaced only when a non-blank member name can be derived. Otherwise the
		// placeholder stays in the value.
		if (resource != null && value != null && value.contains("<MEM>")) { //$NON-NLS-1$
			String memberName = getMEM(resource);
			if (memberName != null && memberName.trim().length() > 0) {
				value = SubstitutionVariableProcessor.replaceMEMInPropString(value, memberName);
			}
		}
		
		// pvm properties return null for unresolved values, exprops needs to return ""
		if (value == null && returnEmptyString(property)) {
			value = ""; //$NON-NLS-1$
		}
		return value;
	}
	

	/**
	 * Returns the text before the first dot of the full path string, or null when the path has no
	 * dot.
	 */
	private String getHLQ(IPhysicalResource resource) {
		String path = resource.getFullPath().toString();
		int index = path.indexOf('.');
		if (index > -1) {
			return path.substring(0, index);
		}
		return null;
	}
	
	/**
	 * Keeps the last path segment up to its first dot, so "PROG.cbl" gives "PROG". A leading dot
	 * (index 0) leaves the segment unchanged.
	 */
	private String getMEM(IPhysicalResource resource) {
		String memberName =  resource.getFullPath().lastSegment().toString();
		if (memberName.indexOf('.') > 0) {
			int dotIndex = memberName.indexOf('.');
			memberName = memberName.substring(0, dotIndex);
		}
		return memberName;
	}

	private boolean returnEmptyString(IProperty property) {
		
		if ("MAIN_PROGRAM_SELECTED".equals(property.getName()) || "MAIN_PROGRAM_NAME".equals(property.getName())) { //$NON-NLS-1$ //$NON-NLS-2$
			return true;
		}
		return false;
	}

	/**
	 * The first override whose category name and property name both match wins.
	 */
	private IProperty getOverride(IPhysicalResource resource, String category, String property) {
		List<IProperty> overrides = resource.getOverriddenProperties();
		for (Iterator iterator = overrides.iterator(); iterator.hasNext();) {
			IProperty p = (IProperty) iterator.next();
			if (p.getCategoryInstance().getCategory().getName().equals(category) && p.getName().equals(property)) {
				return p;
			}
		}
		
		return null;
	}

	private IProperty getPropertyFromSet(IPhysicalResource resource, String category, String property) {
		ICategoryInstance instance = null;
		for (ICategoryInstance i : resource.getCurrentPropertyGroup().getCategoryInstances()) {
			if (i.getCategory().getName().equals(category)) {
				instance = i;
				break;
			}
		}
		
		if (instance == null) return null;
		
		return getPropertyFromInstance(instance, property);
	}
	
	private IProperty getPropertyFromInstance(ICategoryInstance instance, String property) {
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
	 * PVM properties should return a null, but exprops properties need to return ""
	 */
	public static String nullOrEmptyString(String name) {
		// The names listed here fall back to "" when the property group lacks them. Any other name
		// falls back to null.
		if ("ASM.ASSEMBLE.OPTIONS".equals(name) //$NON-NLS-1$
				|| "ASM.ASSEMBLE.MACLIBRARIES".equals(name) //$NON-NLS-1$
				|| "MAINPROGRAMS.CPP".equals(name) //$NON-NLS-1$
				|| "MAINPROGRAMS.CPP.NAME".equals(name) //$NON-NLS-1$
				|| "MAINPROGRAMS.COBOL".equals(name) //$NON-NLS-1$
				|| "MAINPROGRAMS.COBOL.NAME".equals(name) //$NON-NLS-1$
				|| "MAINPROGRAMS.PLI".equals(name) //$NON-NLS-1$
				|| "MAINPROGRAMS.PLI.NAME".equals(name) //$NON-NLS-1$
				|| "MAINPROGRAMS.ASM".equals(name) //$NON-NLS-1$
				|| "MAINPROGRAMS.ASM.NAME".equals(name)) { //$NON-NLS-1$
				return ""; //$NON-NLS-1$
			}
		return null;
	}
	
	@Override
	public String getPersistentProperty(IPhysicalResource resource, String key) {
		// if it's a pvm property, return the default pvm property value
		if (usePropertyGroupProperties(resource, key)) {
			return getPropertyFromPropertyGroup(resource, key);
		}
		QualifiedName name = new QualifiedName(fId, key);
		String storageKey = key(resource, name);
		
		// Fetch property
	    return fProperties.getProperty(storageKey);
	}
	
	/**
	 * The key has the form system+path+qualifier:name, with '+' as separator. It must match what
	 * getRemoteSystemKey builds for the value to be found.
	 */
	public String getPersistentProperty(String system, IPath path, QualifiedName name) {
		
		// Build a key for this property
		String storageKey = system + fSeparator + path.toString() + fSeparator + name;
		 
		// Fetch property
	    return fProperties.getProperty(storageKey);
	}
	
	/**
	 * A null value removes the entry. Both the set and the remove mark the table dirty so the next
	 * store writes it.
	 */
	public void setPersistentProperty(IPhysicalResource resource, QualifiedName key, String value) {
		String storageKey = key(resource, key);
		
		// Put property
		if (value == null) {
			fProperties.remove(storageKey);
			dirtyFlag = true;
		}
		else {
			dirtyFlag = true;
			fProperties.setProperty(storageKey, value);
		}
	}
	
	public void setPersistentProperty(IPhysicalResource resource, String key, String value) {
		QualifiedName name = new QualifiedName(fId, key);
		String storageKey = key(resource, name);
		
		// Put property
		if (value == null) {
			fProperties.remove(storageKey);
			dirtyFlag = true;
		}
		else {
			dirtyFlag = true;
			fProperties.setProperty(storageKey, value);
		}
	}
	
	/**
	 * Files over 10 MB (10,485,760 bytes) are not read, and the table keeps whatever it already
	 * held. A missing file has length 0, so it reaches FileInputStream, and the
	 * FileNotFoundException is only printed.
	 */
	public void load(String fileName) throws IOException {
		InputStream input;
		try {
		
			IPath base = ResourcesCorePlugin.getDefault().getStateLocation();
	
			long fileSize = new File(base.append(fileName).toString()).length();
			long bytesPerMegabyte = (1024L * 1024L);
			if (fileSize > (10L * bytesPerMegabyte)) {
				//
				// skip loading an oversized properties file
				//
				Trace.trace(
					this,
					"com.ibm.ftt.resources.core", //$NON-NLS-1$
					Trace.FINEST,
					"PhysicalPropertyManager#load - Skipping physical properties file load due to excessive size: " +
					(fileSize/bytesPerMegabyte) +
					" MB");
			} else {
				input = new FileInputStream(base.append(fileName).toString());
				fProperties.load(input);
				// Scrubbing runs right after reading and may rewrite the file itself. The flag is
				// cleared afterwards whether or not anything was loaded.
				scrubProperties(fileName);
			}
			dirtyFlag = false;
		} catch (FileNotFoundException fnfe) {
			System.out.println("PhysicalPropertyManager#load() "+fnfe.getMessage()); //$NON-NLS-1$
		}
	}
	
	public void store(String fileName) throws IOException {
		IPath base = ResourcesCorePlugin.getDefault().getStateLocation();

		OutputStream output = new FileOutputStream(base.append(fileName).toString());

		// The manager id is written as the header comment of the properties file.
		try {
			fProperties.store(output, fId);
		} finally {
			output.close();
		}
		dirtyFlag = false;
	}
	
	public void copyPersistentProperties(IPhysicalResource from, IPhysicalResource to) {
		// Building a key with the dummy name "!" and cutting it at the last '+' yields the
		// "system+path" prefix of this resource. separatorIndex is where that last '+' sits.
		String prefix = key(from, "!");      // Create key prefix to copy //$NON-NLS-1$
		int separatorIndex = prefix.lastIndexOf(fSeparator);
		prefix = prefix.substring(0, separatorIndex);
		Enumeration keys = fProperties.keys();  // Search through properties
		while (keys.hasMoreElements()) {
			String key = (String)keys.nextElement();
			int i1 = key.lastIndexOf(fSeparator);
			// The last separator must fall at exactly the same index. Without this check, keys of
			// child paths that share the prefix text would also match.
			if (i1 > -1 && i1 == separatorIndex) {
				if (key.startsWith(prefix)) { // found key to copy
					String value = fProperties.getProperty(key);  // Get value from old key
					int i3 = key.lastIndexOf(fSeparator);   // Get property name (ignore system and path)
					if ( i3 > -1) {                               // if separator is included, which it should be.
						key = key.substring(i3+1);
					}
					// Only the qualifier:name part is kept, and it is appended to the "system+path"
					// prefix of the target.
					String key2 = key(to, "!");           // Create new key for copy //$NON-NLS-1$
					key2 = key2.substring(0, key2.lastIndexOf(fSeparator)) + fSeparator + key;
					fProperties.setProperty(key2, value);      // Set new property
					dirtyFlag = true;
				}
			}
		}
	}
	/**
	 * Same as the two-argument copy, except that each copied key lands under the target's path
	 * with the given name appended as an extra segment.
	 */
	public void copyPersistentProperties(IPhysicalResource from, IPhysicalResource to, String name) {
		String prefix = key(from, "!");      // Create key prefix to copy //$NON-NLS-1$
		int separatorIndex = prefix.lastIndexOf(fSeparator);
		prefix = prefix.substring(0, separatorIndex);
		Enumeration keys = fProperties.keys();  // Search through properties
		while (keys.hasMoreElements()) {
			String key = (String)keys.nextElement();
			int i1 = key.lastIndexOf(fSeparator);
			if (i1 > -1 && i1 == separatorIndex) {
				if (key.startsWith(prefix)) { // found key to copy
					String value = fProperties.getProperty(key);  // Get value from old key
					int i3 = key.lastIndexOf(fSeparator);   // Get property name (ignore system and path)
					if ( i3 > -1) {                               // if separator is included, which it should be.
						key = key.substring(i3+1);
					}
					String key2 = key(to, name, "!");           // Create new key for copy //$NON-NLS-1$
					key2 = key2.substring(0, key2.lastIndexOf(fSeparator)) + fSeparator + key;
					fProperties.setProperty(key2, value);      // Set new property
					dirtyFlag = true;
				}
			}
		}
	}
	/**
	 * Copying runs before deletion so the values are read from the source keys while they still
	 * exist.
	 */
	public void movePersistentProperties(IPhysicalResource from, IPhysicalResource to) {
		copyPersistentProperties(from, to);
		deletePersistentProperties(from);
	}
	public void movePersistentProperties(IPhysicalResource from, IPhysicalResource to, String name) {
		copyPersistentProperties(from, to, name);
		deletePersistentProperties(from);
	}
	public void deletePersistentProperties(IPhysicalResource resource) {
		String prefix = key(resource, "!"); // Create key prefix to delete //$NON-NLS-1$
		int separatorIndex = prefix.lastIndexOf(fSeparator);
		prefix = prefix.substring(0, separatorIndex);
		
		Enumeration keys = fProperties.keys();  // Search through properties
		while (keys.hasMoreElements()) {
			String key = (String)keys.nextElement();
			int i1 = key.lastIndexOf(fSeparator);
			if (i1 > -1 && i1 == separatorIndex) {
				if (key.startsWith(prefix)) { // found key to delete
					fProperties.remove(key);      // Delete property
					dirtyFlag = true;
				}
			}
		}
	}
	
	/**
	 * The key built here has the same system+path+qualifier:name form used by
	 * setPersistentProperty.
	 */
	public void removePersistentProperty(IPhysicalResource resource, String key) {
		// Build a key for this property
		QualifiedName name = new QualifiedName(fId, key);
		String storageKey = key(resource, name);
		
		// Remove property
        fProperties.remove(storageKey);
        dirtyFlag = true;
	}
	
	/**
	 * The created QualifiedName is discarded. The key comes entirely from getRemoteSystemKey.
	 */
	protected String key(IPhysicalResource resource, String name, String key) {
		new QualifiedName(fId, key);
		String storageKey = getRemoteSystemKey(resource, name, key);
		return storageKey;
	}
	
	protected String key(IPhysicalResource resource, String key) {
		new QualifiedName(fId, key);
		String storageKey = getRemoteSystemKey(resource, null, key);
		return storageKey;
	}
	
	protected String key(IPhysicalResource resource, QualifiedName key) {
		String storageKey = getRemoteSystemKey(resource, key);
		return storageKey;
	}
	
	protected String getSystem(IPhysicalResource resource) {
		IOSImage system = resource.getSystem();
		if (system == null) {
			return getRemoteSystemName(resource);			
		}
		else
			return system.getName();
	}
	
	/**
	 * Returns the value of the property (as specified by the 'name' parameter) on the given resource,
	 * unless no such property has been explicitly set (or overridden) on the resource, in which case the 
	 * method searches up the resource hierarchy until a value is found. If none is found, null is returned.
	 * Properties managed by the resource's property group are read from that group instead.
	 */
	@Override
	public String getPropertyOrOverride(IPhysicalResource resource, String name) {
		
		// if it's a pvm property, return the default pvm property value
		if (usePropertyGroupProperties(resource, name)) {
			return getPropertyFromPropertyGroup(resource, name);
		}
		String value="";  //$NON-NLS-1$
		Object parent;
		while (resource != null) {
			// The lookup goes through the shared manager, not necessarily this instance. The walk
			// stops at the first non-null value or at the first parent that is not an
			// IPhysicalContainer.
			value = getManager().getPersistentProperty(resource, name);
			if (value != null) {
				return value;
			}
			parent = resource.getParent();
			if (parent == null || !(parent instanceof IPhysicalContainer)) {
				break;
			}
			resource = (IPhysicalResource)parent;
		}
		return null;
	}
	
	public String getPropertyOrOverride(String name, String system, IPath path){
		String value="";  //$NON-NLS-1$
		QualifiedName name1 = new QualifiedName(fId, name);
		int count = path.segmentCount();	
		
		// Drops one trailing segment per round until a value is found or no segments remain. A
		// path with zero segments returns null immediately.
		while (count > 0) {
			value = getPersistentProperty(system, path, name1);
			if (value != null) {
				return value;
			}
			path = path.removeLastSegments(1);
			count--;
		}
		return null;
	}
	
	/*
	 * get default property and compare with user's entry to decide if need to set it
	 */
	@Override
	public void setOverride(IPhysicalResource resource, String name, String value) {
		// When the value equals the inherited one, ignoring case, the local entry is removed so
		// the resource keeps inheriting. When nothing is inherited, the value is always stored.
		String override = getDefaultValue(name, resource);
		if (override == null) {
			// set current value since no default exists
			setPersistentProperty(resource, name, value);
			return;
		}
		if (override.equalsIgnoreCase(value)){
			setPersistentProperty(resource,name,null);
		}else{
			setPersistentProperty(resource,name,value);
		}
	}
	
	/*
	 * Indicates whether a specific persistent property is explicitly defined
	 * (set/overidden) for a given resource 
	 */
	public boolean isPropertyOverride(IPhysicalResource resource, String name) {
		// True only when a value is found for this resource's own key, or when the property group
		// supplies a non-null value.
		String value = getPersistentProperty(resource,name);
		if(value != null){
			return true;
		}else{
			return false;
		}		
	} 	

	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.IBasePropertyManager#isPropertyOverride(java.lang.Object, java.lang.String)
	 */
	public boolean isPropertyOverride(Object element, String name) {
		return isPropertyOverride((IPhysicalResource) element, name);
	}

	public boolean isDirty() {
		return dirtyFlag;
	}
	
	/**
	 * Moves the persistent properties stored under the old path to the resource's current path.
	 */
	public void renamePersistentProperties(IPhysicalResource resource, IPath oldFullPath) {
		// Old and New Key prefix
		String newKey = key(resource, "!"); //$NON-NLS-1$
		// newKeyPrefix is the "system+path" part of the resource's current location.
		int separatorIndex = newKey.lastIndexOf(fSeparator);
		String newKeyPrefix = newKey.substring(0, separatorIndex);
		 
		String oldKey = null,  systemName = null;
		// For QualifiedName key 
		QualifiedName name = new QualifiedName(fId, "!"); //$NON-NLS-1$
		
		// Get system name from old path
		systemName = CacheManager.getSystemName(oldFullPath);
		if (systemName == null) {
			if (oldFullPath.segmentCount() > 0 && oldFullPath.segment(0).toString().equals(CacheManager.PROJECT_NAME))
				systemName = oldFullPath.segment(1);
		}
		if (systemName == null) {
			IOSImage system = resource.getSystem();			
			if (system == null) {
				// Use resource to build key
				oldKey = getRemoteSystemName(resource) + fSeparator + getRemotePathName(oldFullPath) + fSeparator + name.toString();
			}
			else
			// Use new system/old path to build key  (the resource contains new path info, use old...)
				oldKey = system.getName() + fSeparator + oldFullPath.toString() + fSeparator + name.toString();
		}
		else
			// Use new systemName/old path to build key
			oldKey = getRemoteSystemName(resource) + fSeparator + getRemotePathName(oldFullPath) + fSeparator + name.toString();
		
	    // Old key prefix
        separatorIndex = oldKey.lastIndexOf(fSeparator);
		String oldKeyPrefix = oldKey.substring(0, separatorIndex);

		String currentKeySuffix = null;
		
		Enumeration keys = fProperties.keys();  // Search through properties
		while (keys.hasMoreElements()) {
			String currentKey = (String)keys.nextElement();
			int i1 = currentKey.lastIndexOf(fSeparator);
			if (i1 > -1 && i1 == separatorIndex) {
				if (currentKey.startsWith(oldKeyPrefix)) { // found key to rename
					String value = fProperties.getProperty(currentKey);  // Get value
					// Each matching entry is removed before it is re-added under the new prefix,
					// so the data ends up under the new key only.
					fProperties.remove(currentKey);      // Delete property
					int i3 = currentKey.lastIndexOf(fSeparator);
					if ( i3 > -1) {                               // if separator is included, which it should be.
						currentKeySuffix = currentKey.substring(i3+1);
					} else 
					//do not leave the standing fSeparator character (could confuse other code)
						currentKeySuffix = ""; //$NON-NLS-1$
					newKey = newKeyPrefix + fSeparator + currentKeySuffix;
					fProperties.setProperty(newKey, value);      // Set new property
					dirtyFlag = true;
				}
			}
		}
	}

	// Not supported; always returns an empty string.
	public String resetAndOverrideProperty(String name, IPhysicalResource resource) {
		return "";  //$NON-NLS-1$
	}
	
	/**
	 * Return the default value for the property
	 * null - not explicity set on this resource or any parent
	 * "" - explicitly set as empty value on this resource or some parent
	 * "<string>" - set as a value on this resource or parent
	 * 
	 */
	public String getDefaultValue(String name, IPhysicalResource resource) {
		// Get property for parent (default)
		String value = null;
		// The search starts at the parent, so the resource's own value is never taken as its
		// default.
		IContainer parent = resource.getParent();
		while (value == null && parent != null) {
			value = getPersistentProperty((IPhysicalResource)parent,name);
			parent = ((IPhysicalResource)parent).getParent();
		}
		return value;
	}
	
	public static String getRemoteSystemName(IPhysicalResource resource) {
		String systemName = null;
		
		// Get system name from path
		IPath path = resource.getFullPath();
		// The project-name branch below runs only when path is null. In that case segmentCount
		// throws a NullPointerException.
		systemName = CacheManager.getSystemName(path);
		if (path == null) {
			if (path.segmentCount() > 0 && path.segment(0).toString().equals(CacheManager.PROJECT_NAME))
				systemName = path.segment(1);
		}
		
		// Still need a system name?
		if (systemName == null) {
			IOSImage system = resource.getSystem();			
			// With no system name from the path or from the resource, keys are grouped under
			// "nosystem".
			systemName = (system == null) ? "nosystem" : system.getName(); //$NON-NLS-1$
		}

		return systemName;
	}
	
		public static String getRemotePathName(IPhysicalResource resource) {
			IPath path = resource.getFullPath();
			return getRemotePathName(path);
		}
		
		public static String getRemotePathName(IPath path) {
			// Cached resources map to their remote path. Otherwise the leading project-name and
			// system-name segments are stripped, so "PROJECT/SYS/A.B" gives "A.B".
			if (CacheManager.isCachedResource(path)) {
				path = CacheManager.getResourcePath(path);	
			} else {
				if (path.segmentCount() > 0 && path.segment(0).toString().equals(CacheManager.PROJECT_NAME))
					path = path.removeFirstSegments(2); // remove the project name and system name segments
			}
			return path.toString();
		}

	/**
	 * The system name comes from the cache path, then from the second segment of a project path,
	 * then from the resource's system. Only the last case keeps the full workspace path in the
	 * key.
	 */
	public static String getRemoteSystemKey(IPhysicalResource resource, QualifiedName key) {
		String storageKey = null, systemName = null;
		
		// Get system name from path
		IPath path = resource.getFullPath();
		systemName = CacheManager.getSystemName(path);
		if (systemName == null) {
			if (path.segmentCount() > 0 && path.segment(0).toString().equals(CacheManager.PROJECT_NAME))
				systemName = path.segment(1);
		}

		// Build key using system name and path
		if (systemName == null) {
			IOSImage system = resource.getSystem();			
			if (system == null) {
				// Build (unknown/invalid) key for resource
				storageKey = getRemoteSystemName(resource) + fSeparator + getRemotePathName(resource) + fSeparator + key.toString();
			}
			else
				// Build from system/path 
				storageKey = system.getName() + fSeparator + resource.getFullPath().toString() + fSeparator + key.toString();
		}
		else
			storageKey = getRemoteSystemName(resource) + fSeparator + getRemotePathName(resource) + fSeparator + key.toString();

	    return storageKey;
	}

	public static String getRemoteSystemKey(IPhysicalResource resource, String name, String key) {
		String storageKey = null, systemName = null;
		
		QualifiedName qualifiedName = new QualifiedName(fId, key);
		IPath path = resource.getFullPath();
		// The optional name is appended as one more segment, so a key can address a child under
		// this resource.
		if(name != null)
			path = path.append(name);

		// Get system name from path
		systemName = CacheManager.getSystemName(path);
		if (systemName == null) {
			if (path.segmentCount() > 0 && path.segment(0).toString().equals(CacheManager.PROJECT_NAME))
				systemName = path.segment(1);
		}

		// Build key using system name and path
		if (systemName == null) {
			IOSImage system = resource.getSystem();			
			if (system == null) {
				// Build (unknown/invalid) key for resource
				storageKey = getRemoteSystemName(resource) + fSeparator + getRemotePathName(path) + fSeparator + qualifiedName.toString();
			}
			else
				// Build from system/path 
				storageKey = system.getName() + fSeparator + path.toString() + fSeparator + key.toString();
		}
		else
			storageKey = getRemoteSystemName(resource) + fSeparator + getRemotePathName(path) + fSeparator + qualifiedName.toString();

	    return storageKey;
	}

	/**
	 * The raw key is stored as given, and the dirty flag is not changed.
	 */
	public void setPersistentProperty(String key, String value) {
		fProperties.setProperty(key, value);      // Set new property
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.IPhysicalPropertyManager#deleteSystem(java.lang.String)
	 */
	public void deleteSystem(String name) {
		List list = getKeyList(name);
		for (int i = 0; i < list.size(); i++)
			fProperties.remove(list.get(i));
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.IPhysicalPropertyManager#renameSystem(java.lang.String, java.lang.String)
	 */
	public void renameSystem(String oldName, String newName) {
		List list = getKeyList(oldName);
		for (int i = 0; i < list.size(); i++) {
			String key = (String)list.get(i);
			String value = (String)fProperties.remove(key);
			// The rest of the key, starting at its '+', is kept, so "OLD+path+q:n" becomes
			// "NEW+path+q:n".
			key = newName + key.substring(oldName.length());
			fProperties.put(key, value);
		}
	}
	
	/**
	 * The match includes the trailing '+' so a system named "SYS" does not pick up the keys of
	 * "SYS2".
	 */
	private List getKeyList(String name) {
		Set keys = fProperties.keySet();
		List list = new LinkedList();
		Iterator iter = keys.iterator();
		while (iter.hasNext()) {
			String key = (String)iter.next();
			if (key.startsWith(name + fSeparator)) {
				list.add(key);
			}
		}
		return list;
	}

	/**
	 * Session values are keyed by resource and name, so each resource has its own value.
	 */
	public Object getSessionProperty(IPhysicalResource resource, QualifiedName key) {
	    return this.fSessionProperties.get(sessionKey(resource, key));
	}

	private QualifiedName sessionKey(IPhysicalResource resource, QualifiedName key) {
		return new QualifiedName(key(resource, key), key.getLocalName());
	}
	
	@Override
	public void setSessionProperty(IPhysicalResource resource, QualifiedName key, Object value) {
		if (value == null) {
			fSessionProperties.remove(sessionKey(resource, key));
			dirtyFlag = true;
		}
		else {
			dirtyFlag = true;
			fSessionProperties.put(sessionKey(resource, key), value);
		}
	}

	@Override
	public Object getSessionPropertyOrOverride(IPhysicalResource resource, QualifiedName key) {
		Object value="";  //$NON-NLS-1$
		Object parent;
		while (resource != null) {
			value = getSessionProperty(resource, key);
			
			if (value != null) {
				return value;
			}
			parent = resource.getParent();
			
			if (parent == null || !(parent instanceof IPhysicalContainer)) {
				break;
			}
			resource = (IPhysicalResource)parent;
		}
		return null;
	}
	
	public void setSessionPropertyOrOverride(IPhysicalResource resource, QualifiedName key, Object value) {
		// When the value equals the inherited one, the entry is cleared. With no inherited value
		// it is stored as given.
		Object override = getDefaultSessionPropertyValue(resource, key);
		
		if (override == null) {
			setSessionProperty(resource, key, value);
			return;
		}
		
		if (override.equals(value)) {
			setSessionProperty(resource, key, null);
			return;
		}
		
		setSessionProperty(resource, key, value);
	}
	
	public Object getDefaultSessionPropertyValue(IPhysicalResource resource, QualifiedName name) {
		// Get property for parent (default)
		Object value = null;
		IContainer parent = resource.getParent();
		while (value == null && parent != null) {
			value = getSessionProperty((IPhysicalResource)parent,name);
			parent = ((IPhysicalResource)parent).getParent();
		}
		return value;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.IPhysicalPropertyManager#getPersistentProperties(java.lang.String, org.eclipse.core.runtime.QualifiedName)
	 */
	public String[] getPersistentProperties(String system, QualifiedName key) {
		Collection keyList;
		if (system != null)
			keyList = getKeyList(system);
		else
			keyList = fProperties.keySet();
		List list = new ArrayList();
		Iterator iter = keyList.iterator();
		while (iter.hasNext()) {
			String propertyKey = (String)iter.next();
			// A suffix match on "qualifier:name" also accepts keys whose name merely ends with the
			// same text.
			if (propertyKey.endsWith(key.toString()))
				list.add(fProperties.getProperty(propertyKey));
		}
		return (String[])list.toArray(new String[list.size()]);
	}
	
	public void clearPersistentProperties(QualifiedName key) {
		Collection keyList = fProperties.keySet();
		Iterator iter = keyList.iterator();
		while (iter.hasNext()) {
			String propertyKey = (String)iter.next();
			// Removing through the key-set iterator also removes the entry from the Properties
			// table.
			if (propertyKey.endsWith(key.toString()))
				iter.remove();
		}
	}
	
	
	
	/**
	 * scrub out all the properties that are managed by the <PVM> service 
	 * and were persisted into the EXPROPS file
	 */
	private void scrubProperties(String fileName) {
		Set<Object> propertySetKeys = fProperties.keySet(); 
		List<Object> keyList = new ArrayList<Object>();
		for (Object keyObject : propertySetKeys) {
			if (keyObject instanceof String) {
				String rawKey = (String)keyObject;
				// Keeps the text after the first ':'. For a stored key this is the local name of
				// its QualifiedName, which is what the mapper expects.
				String key = rawKey.substring(rawKey.indexOf(":") + 1); //$NON-NLS-1$
				String category = getMapper().getCategory(key);

				if (category != null) {
					keyList.add(rawKey);
					dirtyFlag = true;
				}
			}
		}
		
		// Removal happens after the scan because changing the table while iterating its key set
		// would break the iteration.
		for (Object key : keyList) {
			fProperties.remove(key);
		}
		
		// A successful store clears the dirty flag again. If the store fails, the failure is only
		// traced, and load clears the flag anyway.
		if (dirtyFlag) {
			try {
				store(fileName);
			} catch (IOException exception) {
				Trace.trace(this,
				      			"com.ibm.ftt.resources.core", //$NON-NLS-1$
				      			Trace.FINEST,
				      			"PhysicalPropertyManager#scrubProperties - Exception saving scrubbed properties file.",
				      			exception);
			}
			
		}
	}

}
