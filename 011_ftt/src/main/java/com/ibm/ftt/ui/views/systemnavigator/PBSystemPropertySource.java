/*
 * Presents a PBSystem in the properties view as six text rows: system name, user ID, local and
 * host code pages, web port and job port. Descriptor IDs and labels come from the plugin's
 * resource lookup, and getPropertyValue resolves the same keys to recognise which row is being
 * asked for. Each value request rescans the connections model for a system with a matching name
 * and copies its fields before answering. Edits are discarded and no property is reported as set.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.pb.mcm.ConnectionsElement;
import com.ibm.pb.mcm.SystemElement;

import java.util.Vector;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class PBSystemPropertySource implements IPropertySource {
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, (C) Copyright Example Vendor Inc. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";//$NON-NLS-1$

	protected PBSystem fSystem;

	private IPropertyDescriptor propertyDescriptors[];
	
	/**
	 * Cache of the last matched system's fields. They start null and keep their earlier values
	 * when a later scan finds no match.
	 */
	private String userName = null;
	private String hostName = null;
	private String webPort = null;
	private String jobPort = null;
	private String localCp = null;
	private String hostCp = null;

	/**
	 * Constructor for PBSystemPropertySource
	 * @param system
	 */
	public PBSystemPropertySource(PBSystem system) {
		super();
		fSystem = system;
	}
    /**
     * Null means this source has no single value to be edited as a whole.
     */
    public Object getEditableValue() {
        return null;
    }

	/**
	 * IDs and labels are resolved strings. When a key is not found, the key itself becomes the ID,
	 * and this still matches getPropertyValue because it resolves the same key.
	 */
	private IPropertyDescriptor[] getInitialPropertyDescriptor() {

		IPropertyDescriptor[] descriptors = new IPropertyDescriptor[] {			
			new TextPropertyDescriptor(PBSystemPlugin.getResource("%PBSystemPropertySource.systemNameProperty"), PBSystemPlugin.getResource("%PBSystemPropertySource.systemNameLabel")),//$NON-NLS-1$ //$NON-NLS-2$
			new TextPropertyDescriptor(PBSystemPlugin.getResource("%PBSystemPropertySource.userIdProperty"), PBSystemPlugin.getResource("%PBSystemPropertySource.userIdLabel")),//$NON-NLS-1$ //$NON-NLS-2$
			new TextPropertyDescriptor(PBSystemPlugin.getResource("%PBSystemPropertySource.localCodePageProperty"), PBSystemPlugin.getResource("%PBSystemPropertySource.localCodePageLabel")),//$NON-NLS-1$ //$NON-NLS-2$
			new TextPropertyDescriptor(PBSystemPlugin.getResource("%PBSystemPropertySource.hostCodePageProperty"), PBSystemPlugin.getResource("%PBSystemPropertySource.hostCodePageLabel")),//$NON-NLS-1$ //$NON-NLS-2$
			new TextPropertyDescriptor(PBSystemPlugin.getResource("%PBSystemPropertySource.webPortProperty"), PBSystemPlugin.getResource("%PBSystemPropertySource.webPortLabel")),//$NON-NLS-1$ //$NON-NLS-2$
			new TextPropertyDescriptor(PBSystemPlugin.getResource("%PBSystemPropertySource.jobPortProperty"), PBSystemPlugin.getResource("%PBSystemPropertySource.jobPortLabel")),//$NON-NLS-1$ //$NON-NLS-2$
		};
		return descriptors;
	}

    public IPropertyDescriptor[] getPropertyDescriptors() {
        // Built on the first request and reused, so every call returns the same array.
        if (propertyDescriptors == null) {
            initializePropertyDescriptors();
        }
        return propertyDescriptors;
    }

	/**
	 * See IPropertySource.
	 * 
	 * @param id
	 * @return
	 */
	public Object getPropertyValue(Object id) {
		// Get model
		PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();	  
		// The connections model is read through a static accessor on every call, so values reflect
		// the model at the time they are asked for.
		ConnectionsElement root = PBWorkspace.getConnectionsModel().getRootElement();
			Vector systems = root.getSystems(); 
			for(int i=0; i<systems.size(); i++)
			{
			  SystemElement system = (SystemElement ) systems.elementAt(i);
			  // Names are matched ignoring case; if several systems match, the fields of the last
			  // one win.
			  if (system.getName().equalsIgnoreCase(this.fSystem.getName()))   
			  {  
			    userName = system.getUser();  
			    localCp = system.getLocalcp();
			    hostName =  system.getHostname();
			    webPort = system.getWebport();
			    jobPort = system.getJobport();
			    hostCp = system.getHostcp();			    

			  }
		}

	    // The system-name row reports the host name from the model, not the PBSystem's name.
	    if (id.equals(PBSystemPlugin.getResource("%PBSystemPropertySource.systemNameProperty")))
	    	return hostName;
	    if (id.equals(PBSystemPlugin.getResource("%PBSystemPropertySource.userIdProperty")))
	    	return userName;
	    if (id.equals(PBSystemPlugin.getResource("%PBSystemPropertySource.localCodePageProperty")))
	    	return localCp;
	    if (id.equals(PBSystemPlugin.getResource("%PBSystemPropertySource.hostCodePageProperty")))
	    	return hostCp;

	    if (id.equals(PBSystemPlugin.getResource("%PBSystemPropertySource.webPortProperty")))
	    	return webPort;
	    if (id.equals(PBSystemPlugin.getResource("%PBSystemPropertySource.jobPortProperty")))
	    	return jobPort;
	
		  // An ID that matches none of the six rows yields null.
		  return null;
	}

	private void initializePropertyDescriptors() {
		PropertyDescriptor defaultPropertyDescriptors[] = new PropertyDescriptor[4];
		IPropertyDescriptor tmpDescriptors[] = getInitialPropertyDescriptor();
		// Copies the six initial descriptors, so this count must match the array built by
		// getInitialPropertyDescriptor.
		propertyDescriptors = new IPropertyDescriptor[6];
		int i;
		for (i = 0; i < 6; i++)
			propertyDescriptors[i] = tmpDescriptors[i];
	}

	/**
	 * Always false, and reset does nothing, so no row is ever reported as changed from a default.
	 */
	public boolean isPropertySet(Object id) {
		return false;
	}
	public void resetPropertyValue(Object id) {
	}
	/**
	 * Does nothing, so values typed into a row are stored neither in the model nor in this source.
	 */
	public void setPropertyValue(Object id, Object value) {
	}	
}
