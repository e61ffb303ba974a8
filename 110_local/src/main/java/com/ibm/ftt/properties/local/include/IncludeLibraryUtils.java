package com.ibm.ftt.properties.local.include;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.properties.local.IllegalResourceException;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IResource;

public class IncludeLibraryUtils {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Width of every length prefix in the serialized library strings; the parser in
	 * SystemIncludeLibraries reads the same number of digits back.
	 */
	protected static final int _lengthFieldSize = 4;
	
	// Given a system name string, find it and return the system itself
	public static IOSImage findSystem(String systemName) {
		// The second argument is passed through to the registry lookup as given; returns whatever
		// the registry finds for that name, possibly null.
		return PhysicalSystemRegistryFactory.getSingleton().find(systemName, 2);
	}
	
	/*
	 * Given a system name or include library serialization, return
	 * the size (length) of the string as a string.
	 */
	public static String formatLength(String input) {
		// Format the length field
		Integer libsLen = new Integer(input.length());
		// Left-pads the decimal length with zeros to the field width, e.g. "SYS1" has length 4 and
		// becomes "0004". Lengths above 9999 give five or more digits with no padding, and the
		// fixed-width reader would then misread them.
		String formattedLen = libsLen.toString();

		while (formattedLen.length() < _lengthFieldSize) {
			formattedLen = "0" + formattedLen;
		}
		return formattedLen;
	}

	// Get the size of the serialization length fields
	public static int getLengthFieldSize() {
		return _lengthFieldSize;
	}

	// Get the name constant for the local system
	public static String getLocalSystemName() {
		// Name used in place of a real system for locally hosted libraries; getIncludeLibraries
		// compares against it ignoring case.
		return "LOCAL";
	}

	// Return the system where remote libraries are located for a resource
	public static IOSImage getRemoteLibrariesSystem(Object source, String language, int libraryType) {
		// Returns null if the source or language is null, the resource has no properties input,
		// the library type has no system key, or no system name is stored.
		IOSImage system = null;
		
		if ((source != null) && (language != null)) {
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(source);
			if (propertiesInput != null) {
				String systemName = null;
				// The library type is mapped to its system type first, so 2 becomes 1 and reads
				// the ".SYSTEM" key, and 4 becomes 3 and reads the lookup-system key.
				String key = convertRemoteLanguageToCoreConstant(language, convertLibraryTypeToSystemType(libraryType));
				
				if (key != null) {
					systemName = propertiesInput.getProperty(key);
					if (systemName != null) {
						system = findSystem(systemName);
					}
				}
			}
		}
		
		return system;
	}

	// Set the system where remote libraries are located for a resource
	public static void setRemoteLibrariesSystem(String systemName, IResource resource, String language, int systemType) 
		throws IllegalResourceException,
			   UnregisteredPropertyException {
		// Any null argument makes this a silent no-op.
		if ((systemName != null) && (resource != null) && (language != null)) {
			LocalPropertyGroupManager localManager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
			IPropertyGroup current = null;
			
			// Only the current property group is changed, and only the first category whose name
			// matches the language.
			current = localManager.getCurrentPropertyGroup(resource,true);
			if (current != null) {
				// Get the category instance for the language type
				List<ICategoryInstance> instances = current.getCategoryInstances();
				Iterator iterator = instances.iterator();
				while (iterator.hasNext()) {
					ICategoryInstance instance = (ICategoryInstance)iterator.next(); 
					if (languageMatchesCategory(language, instance.getCategory().getName())) {
						// A system type other than 1 or 3 gives a null key, which is passed on to
						// setValue as is.
						String key = convertSystemTypeToPropertyGroupConstant(systemType);
						
						// Update the property with the information
						instance.setValue(key,systemName);
						
						break;
					}
				}
			}
		}
	}
	
	/*
	 * Retrieve the local include library registry for a language and library type
	 * Returns null if the resource, language or property key is not available.
	 */
	public static IncludeLibrariesRegistry getLocalIncludeLibraryRegistry(Object resource, String language, int libraryType) {
		return getIncludeLibraryRegistry(resource, language, libraryType, false);
	}

	/*
	 * Retrieve the remote include library registry for a language and library type
	 * Returns null if the resource, language or property key is not available.
	 */
	public static IncludeLibrariesRegistry getRemoteIncludeLibraryRegistry(Object resource, String language, int libraryType) {
		return getIncludeLibraryRegistry(resource, language, libraryType, true);
	}

	/**
	 * A registry is built even when the stored property is null, so callers can get a registry
	 * over no data. Null is returned only when an input, the properties or the key is missing.
	 */
	public static IncludeLibrariesRegistry getIncludeLibraryRegistry(Object resource, String language, int libraryType, boolean remote) {
		IncludeLibrariesRegistry libRegistry = null;
		
		if ((resource != null) && (language != null)) {
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			if (propertiesInput != null) {
				String key = null;
				String allLibs = null;
				if (remote) {
					// Remote keys are looked up directly by library type here (2 or 4), not
					// through the system-type mapping.
					key = convertRemoteLanguageToCoreConstant(language, libraryType);
				} else {
					key = convertLocalLanguageToCoreConstant(language, libraryType);
				}
				
				if (key != null) {
					allLibs = propertiesInput.getProperty(key);
					libRegistry = new IncludeLibrariesRegistry(remote, allLibs);
				}
			}
		}
		return libRegistry;
	}

	// Sets the include library registry into the resource
	public static void setIncludeLibraryRegistry(IncludeLibrariesRegistry updatedRegistry, IResource resource, String language, int libraryType) 
		throws IllegalResourceException,
			   UnregisteredPropertyException {
		if ((updatedRegistry != null) && (resource != null) && (language != null)) {
			LocalPropertyGroupManager localManager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
			IPropertyGroup current = null;
			
			current = localManager.getCurrentPropertyGroup(resource,true);
			if (current != null) {
				// Get the category instance for the language type
				List<ICategoryInstance> instances = current.getCategoryInstances();
				Iterator iterator = instances.iterator();
				while (iterator.hasNext()) {
					ICategoryInstance instance = (ICategoryInstance)iterator.next(); 
					if (languageMatchesCategory(language, instance.getCategory().getName())) {
						// Writes the registry's serialized form under the generic REMOTE_* key for
						// the library type, not under the per-language key the getters read.
						String key = convertLibraryTypeToPropertyGroupConstant(libraryType);
						
						// Update the property with the information
						instance.setValue(key, updatedRegistry.toString());
						
						break;
					}
				}
			}
		}
	}
	
	/*
	 * Given a resource, a system name and language, return the include libraries
	 * (null if none) that have been set.
	 */
	public static ArrayList<IncludeLibrary> getIncludeLibraries(Object resource, String systemName, String language, int libraryType) {
		// systemName must be non-null; it picks the local or remote registry before any per-system
		// lookup.
		IncludeLibrariesRegistry registry = null;
		
		// Use the local or remote registry depending on the system
		if (systemName.equalsIgnoreCase(getLocalSystemName())) {
			registry = getLocalIncludeLibraryRegistry(resource, language, libraryType);
		} else {
			registry = getRemoteIncludeLibraryRegistry(resource, language, libraryType);
		}
		
		if (registry != null) {
			SystemIncludeLibraries sysLibs = registry.getSystemIncludeLibraries(systemName);
			
			// If there are libraries for the system, return it
			if (sysLibs != null) {
				// Returns the live list held by the registry entry, not a copy.
				return sysLibs.getIncludeLibraries();
			}
		}
		
		return null;
	}
	
	// Compares property source language to the category name
	private static boolean languageMatchesCategory(String language, String categoryName) {
		boolean match = false;
		
		// Only COBOL and PLI map to a settings category; any other language never matches, so the
		// setters change nothing for it.
		if (language.equalsIgnoreCase("COBOL") && categoryName.equalsIgnoreCase("COBOL_SETTINGS")) {
			match = true;
		} else if (language.equalsIgnoreCase("PLI") && categoryName.equalsIgnoreCase("PLI_SETTINGS")) {
			match = true;
		}
		return match;
	}
	
	// Given a remote property type, convert it to the remote system type
	// (2 = include libraries, 4 = program lookup libraries; system types 1 and 3)
	public static int convertLibraryTypeToSystemType(int libraryType) {
		// Any type other than 2 or 4 maps to 0, which no key converter accepts, so callers end up
		// with a null key.
		int systemType = 0;
		
		if (libraryType == 2) {
			systemType = 1;
		} else if (libraryType == 4) {
			systemType = 3;
		}
		return systemType;
	}
	
	/*
	 * A blank library name is a synonym for SYSLIB.  Check before inserting
	 * the value into the property group.
	 */
	public static String convertLibraryName(String library) {
		// library must be non-null; only the exact empty string is treated as SYSLIB, and blanks
		// are not trimmed.
		if (library.equals("")) {
			return "SYSLIB";
		} else {
			return library;
		}
	}
	
	// Convert library type to property group constant
	public static String convertLibraryTypeToPropertyGroupConstant(int libraryType) {
		String key = null;
		
		if (libraryType == 2) {
			key = "REMOTE_INCLUDE_LIBRARIES";
		} else if (libraryType == 4) {
			key = "REMOTE_PROGRAM_LOOKUP_PATH";
		}
		return key;
	}
	
	// Property group local language constants to select the right property within the property group
	public static String convertLocalLanguageToCoreConstant(String language, int propertyType) {
		String key = null;
		
		if (language.equalsIgnoreCase("COBOL")) {
			if (propertyType == 2) {
				key = "COBOL.COMPILE.COPYLIBRARIES";
			} else if (propertyType == 4) {
				key = "PROGRAM_LOOKUP_PATH_COBOL";
			}
		} else if (language.equalsIgnoreCase("PLI")) {
			if (propertyType == 2) {
				key = "PLI.COMPILE.INCLIBRARIES";
			} else if (propertyType == 4) {
				key = "PROGRAM_LOOKUP_PATH_PLI";
			}
		}
		return key;
	}
	
	// Property group remote language constants to select the right property within the property group
	public static String convertRemoteLanguageToCoreConstant(String language, int propertyType) {
		// Types 1 and 3 select the property holding the system name; 2 and 4 select the property
		// holding the serialized libraries.
		String key = null;
		
		if (language.equalsIgnoreCase("COBOL")) {
			if (propertyType == 1) {
				key = "COBOL.COMPILE.REMOTE.COPYLIBRARIES.SYSTEM";
			} else if (propertyType == 2) {
				key = "COBOL.COMPILE.REMOTE.COPYLIBRARIES";
			} else if (propertyType == 3) {
				key = "REMOTE_PROGRAM_LOOKUP_SYSTEM_COBOL";
			} else if (propertyType == 4) {
				key = "REMOTE_PROGRAM_LOOKUP_PATH_COBOL";
			}
		} else if (language.equalsIgnoreCase("PLI")) {
			if (propertyType == 1) {
				key = "PLI.COMPILE.REMOTE.INCLIBRARIES.SYSTEM";
			} else if (propertyType == 2) {
				key = "PLI.COMPILE.REMOTE.INCLIBRARIES";
			} else if (propertyType == 3) {
				key = "REMOTE_PROGRAM_LOOKUP_SYSTEM_PLI";
			} else if (propertyType == 4) {
				key = "REMOTE_PROGRAM_LOOKUP_PATH_PLI";
			}
		}
		return key;
	}
	
	// Get the correct constant value to retrieve the information from the property group
	public static String convertSystemTypeToPropertyGroupConstant(int systemType) {
		String key = null;
		
		if (systemType == 1) {
			key = "REMOTE_INCLUDE_LIBRARIES_SYSTEM";
		} else if (systemType == 3) {
			key = "REMOTE_PROGRAM_LOOKUP_PATH_SYSTEM";
		}
		return key;
	}
	
	// Check an include library is defined
	public static boolean isRemoteLibrariesDefined(String library, Object source, String language, int libraryType) {
		boolean defined = false;
		
		// The stored system name then picks local or remote parsing in getIncludeLibraries, so a
		// stored "LOCAL" reads the local registry.
		if ((source != null) && (language != null)) {
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(source);
			if (propertiesInput != null) {
				String systemName = null;
				String key = convertRemoteLanguageToCoreConstant(language, convertLibraryTypeToSystemType(libraryType));
				
				if (key != null) {
					systemName = propertiesInput.getProperty(key);
					if (systemName != null) {
						ArrayList<IncludeLibrary> includeLibs = getIncludeLibraries(source, systemName, language, libraryType);
						if (includeLibs != null) {
							// "ANY" matches only when at least one library exists. Otherwise it is
							// compared by name like any other value, so an empty name is looked up
							// as SYSLIB.
							if ((includeLibs.size() > 0) && (library.equalsIgnoreCase("ANY"))) {
								defined = true;
							} else {
								Iterator iterator = includeLibs.iterator();
								
								// Iterate over the include libraries
								while (iterator.hasNext()) {
									IncludeLibrary includeLib = (IncludeLibrary)iterator.next();
									// Names are compared ignoring case, the same rule used by
									// removeIncludeLibrary and updateIncludeLibrary.
									if (includeLib.getLibraryName().equalsIgnoreCase(convertLibraryName(library))) {
										defined = true;
										break;
									}
								}
							}
						}
					}
				}
			}
		}
		return defined;
	}
}
