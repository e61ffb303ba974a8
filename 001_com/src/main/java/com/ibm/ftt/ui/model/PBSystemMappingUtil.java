package com.ibm.ftt.ui.model;

import com.ibm.ftt.core.model.ZOSResourceIdentifier;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.pb.mcm.MappingElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;

/**
 * Utility class that contains some mapping-specific functionality for PBSystem.
 * It would be too confusing to have all of these methods in PBSystem, so they
 * go here.
 * 
 */
public class PBSystemMappingUtil {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	// The system to which this util is related.
	private PBSystem system;

	/**
	 * Factory method.
	 */
	public static PBSystemMappingUtil getPBSystemMappingUtil(PBSystem system) {
		return new PBSystemMappingUtil(system);
	}

	/**
	 * Constructor.
	 */
	public PBSystemMappingUtil(PBSystem system) {
		this.system = system;
	}

	/**
	 * Returns a list of all host mappings for the specified local extension.
	 */
	public List getHostMapping(String extension) {
		PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.model.PBSystemMappingUtil(PBSystem,String) begins ..."); //$NON-NLS-1$
		List hostMappings = new ArrayList();
		MappingElement map;
		Vector mappings = system.getSystemElement().getMappings();
		for (int j = 0; j < mappings.size(); j++) {
			map = (MappingElement)mappings.elementAt(j);
			if (map.getLocalmap().equalsIgnoreCase(extension)) {
				hostMappings.add(((MappingElement)map).getHostmap());
			}
		}
		// Logs the begin text again at exit.
		PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.model.PBSystemMappingUtil(PBSystem,String) begins ..."); //$NON-NLS-1$
		return hostMappings;
	}

	/**
	 * Returns a list of all mapping elements for the specified local extension.
	 */
	public List getMappingElements(String extension) {
		PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.model.PBSystemMappingUtil.getMappingElements(String) begins ..."); //$NON-NLS-1$
		List mappingElements = new ArrayList();
		MappingElement map;
		Vector mappings = system.getSystemElement().getMappings();
		for (int j = 0; j < mappings.size(); j++) {
			map = (MappingElement)mappings.elementAt(j);
			if (map.getLocalmap().equalsIgnoreCase(extension)) {
				mappingElements.add(map);
			}
		}
		PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.model.PBSystemMappingUtil.getMappingElements(String) ends."); //$NON-NLS-1$
		return mappingElements;
	}

	/**
	 * Returns the mapping element that maps to the specified path. The
	 * specified path should be a full roo-relative path for the proejct.
	 */
	public static MappingElement getMappingElement(IPath path) {
		PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.model.PBSystemMappingUtil.getMappingElement(IPath) begins ..."); //$NON-NLS-1$
		MappingElement retVal = null;
		PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
		PBSystem system = resourceUtils.findSystem(path);
		if (system != null) {
			// Result unused; mappings are read directly from the system element.
			PBSystemMappingUtil.getPBSystemMappingUtil(system);
			List mappings = system.getSystemElement().getMappings();
			Iterator iterator = mappings.iterator();
			MappingElement mapping = null;
			while (iterator.hasNext()) {
				mapping = (MappingElement)iterator.next();
				if (MappingElement.matchHostMapping(path, mapping.getHostmap())) {
					retVal = mapping;
					break;
				}
			}
		}
		PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.model.PBSystemMappingUtil.getMappingElement(IPath) ends."); //$NON-NLS-1$
		return retVal;
	}

	/**
	 * Returns the mapping element that maps to the specified resource id. The
	 * specified resource id should be a valid identifier with a non-null
	 * system.
	 */
	public static MappingElement getMappingElement(ZOSResourceIdentifier identifier) {
		PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.model.PBSystemMappingUtil.getMappingElement(ZOSResourceIdentifier) begins ..."); //$NON-NLS-1$
		MappingElement retVal = null;
		PBResourceUtils.getResourceUtils();
		PBSystem system = identifier.getSystem();
		if (system != null) {
			List mappings = system.getSystemElement().getMappings();
			Iterator iterator = mappings.iterator();
			MappingElement mapping = null;
			while (iterator.hasNext()) {
				mapping = (MappingElement)iterator.next();
				if (MappingElement.matchHostMapping(identifier, mapping.getHostmap())) {
					retVal = mapping;
					break;
				}
			}
		}
		PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.model.PBSystemMappingUtil.getMappingElement(ZOSResourceIdentifier) ends."); //$NON-NLS-1$
		return retVal;
	}

	/**
	 * Neatly encapsulates the logic to determine the transfer type for a
	 * resource from the specified path.  The specified path must be a
	 * full root-relative path.
	 */
	public static String getTransferType(IPath path) {
		PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.model.PBSystemMappingUtil.getTransferType(IPath) begins ..."); //$NON-NLS-1$
		String retVal = null;
		MappingElement mapping = getMappingElement(path);
		if (mapping != null) {
			retVal = mapping.getTransfer();	
		}
		PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.model.PBSystemMappingUtil.getTransferType(IPath) ends."); //$NON-NLS-1$
		return retVal;
	}

	/**
	 * Neatly encapsulates the logic to determine the transfer type for a
	 * resource, using the resource's full path.
	 */
	public static String getTransferType(IResource resource) {
		PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.model.PBSystemMappingUtil.getTransferType(IResource) begins ..."); //$NON-NLS-1$
		String retVal = getTransferType(resource.getFullPath());
		PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.model.PBSystemMappingUtil.getTransferType(IResource) ends."); //$NON-NLS-1$
		return retVal;
	}

	/**
	 * Normalize the specified extension to an "official" extension as it is
	 * used in the underlying system.  If the specified extension is not a
	 * valid local extension, then null is returned.
	 */
	public String normalizeExtension(IPath path, String extension) {
		PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.model.PBSystemMappingUtil.normalizeExtension(IPath,String) begins ..."); //$NON-NLS-1$
		String retVal = null;
		MappingElement map;
		Vector mappings = system.getSystemElement().getMappings();
		for (int j = 0; j < mappings.size(); j++) {
			map = (MappingElement)mappings.elementAt(j);
			if (map.getLocalmap().equalsIgnoreCase(extension)) {
				if (MappingElement.matchHostMapping(path, map.getHostmap())) {
					retVal = map.getLocalmap();
					break;
				}
			}
		}
		PBPlugin.writeMsg(7, "*** com.ibm.ftt.ui.model.PBSystemMappingUtil.normalizeExtension(IPath,String) ends."); //$NON-NLS-1$
		return retVal;
	}
}
