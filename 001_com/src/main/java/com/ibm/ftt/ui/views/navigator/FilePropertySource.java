/*
 * Supplies property-sheet values for one workspace resource: name, full path, extension, location,
 * and for remote files record format, record length and file size. Reading the "ext" property also
 * fills attributeVector, and the record format, length and size values are read from that vector
 * afterward. They only hold data once "ext" has been read on the same instance. For "//" file
 * locations that lookup parses a system name and data set path from the location, finds the
 * matching connection, connects and fetches the attributes. The descriptor array is static, so
 * every construction replaces the descriptors that all instances share.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.s390.GoldenS390FileSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.pb.mcm.ConnectionsElement;
import com.ibm.pb.mcm.ConnectionsModel;
import com.ibm.pb.mcm.SystemElement;

import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.IResourcePropertyConstants;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class FilePropertySource implements IPropertySource {

	protected IResource element;

	protected boolean member; // flag to indicate whether it represents a member
	protected String errorMessage = PBPlugin.getResource("%FilePropertySource.readOnly"); //$NON-NLS-1$
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-B67, (C) Copyright Sample Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";  //$NON-NLS-1$
	/**
	 * Attribute list of this instance's resource; each property source holds its own list.
	 */
	protected Vector attributeVector = new Vector();
	/**
	 * Static array of seven slots, all filled by the constructor at indexes 0 to 6, and every instance
	 * rewrites those same slots.
	 */
	protected static PropertyDescriptor[] propertyDescriptors = new PropertyDescriptor[7];

	/**
	 * The first three descriptors have fixed ids, while the last four use localized resource
	 * strings as ids. getPropertyValue fetches the same resources again to match them.
	 */
	public FilePropertySource(IResource res) {
		PropertyDescriptor calculatedDescriptor;
		calculatedDescriptor = new TextPropertyDescriptor(
				"org.eclipse.jface.text", //$NON-NLS-1$
				PBPlugin.getResource("%FilePropertySource.resourceName")); //$NON-NLS-1$
		calculatedDescriptor
				.setDescription(IResourcePropertyConstants.P_LABEL_RES);
		propertyDescriptors[0] = calculatedDescriptor;
		
		calculatedDescriptor = new TextPropertyDescriptor(
				"org.eclipse.ui.path", PBPlugin.getResource("%FilePropertySource.path")); //$NON-NLS-1$ //$NON-NLS-2$
		calculatedDescriptor
				.setDescription(IResourcePropertyConstants.P_DISPLAYPATH_RES);
		propertyDescriptors[1] = calculatedDescriptor;
		
		calculatedDescriptor = new TextPropertyDescriptor("ext", //$NON-NLS-1$
				PBPlugin.getResource("%FilePropertySource.fileExtension") //$NON-NLS-1$
				);
		calculatedDescriptor.setDescription(PBPlugin.getResource("%FilePropertySource.Description.extension")); //$NON-NLS-1$
		propertyDescriptors[2] = calculatedDescriptor;
		
		calculatedDescriptor = new TextPropertyDescriptor(PBPlugin.getResource("%FilePropertySource.package"),  //$NON-NLS-1$
				PBPlugin.getResource("%FilePropertySource.packageTest")); //$NON-NLS-1$
		calculatedDescriptor.setDescription(PBPlugin.getResource("%FilePropertySource.Description.location")); //$NON-NLS-1$
		propertyDescriptors[3] = calculatedDescriptor;
		
		calculatedDescriptor = new TextPropertyDescriptor(PBPlugin.getResource("%FilePropertySource.recordFormat"), //$NON-NLS-1$
				PBPlugin.getResource("%FilePropertySource.record_format")); //$NON-NLS-1$
		calculatedDescriptor.setDescription(PBPlugin.getResource("%FilePropertySource.Description.recfm")); //$NON-NLS-1$
		propertyDescriptors[4] = calculatedDescriptor;
		
		calculatedDescriptor = new TextPropertyDescriptor(PBPlugin.getResource("%FilePropertySource.recordLength"), //$NON-NLS-1$
				PBPlugin.getResource("%FilePropertySource.logicalRecordLength")); //$NON-NLS-1$
		calculatedDescriptor.setDescription(PBPlugin.getResource("%FilePropertySource.Description.lrecl")); //$NON-NLS-1$
		propertyDescriptors[5] = calculatedDescriptor;
		
		calculatedDescriptor = new TextPropertyDescriptor(PBPlugin.getResource("%FilePropertySource.fileSize"), //$NON-NLS-1$
				PBPlugin.getResource("%FilePropertySource.ffs_file_size")); //$NON-NLS-1$
		calculatedDescriptor.setDescription(PBPlugin.getResource("%FilePropertySource.Description.filesize")); //$NON-NLS-1$
		propertyDescriptors[6] = calculatedDescriptor;
		
		element = res;
	}

	public Object getEditableValue() {
		return this;
	}

	/**
	 * Returns the shared static array, so every instance hands out the descriptors written by the
	 * most recent construction.
	 */
	public IPropertyDescriptor[] getPropertyDescriptors() {
		return propertyDescriptors;
	}

	public Object getPropertyValue(Object name) {
		if (name.equals("org.eclipse.jface.text")) { //$NON-NLS-1$
			return element.getName();
		}

		if (name.equals("org.eclipse.ui.path")) { //$NON-NLS-1$
			return element.getFullPath().toString();
		}

		if (name.equals("ext")) { //$NON-NLS-1$
			// Local locations clear the vector, so the later record properties return null instead
			// of values from an earlier lookup.
			if (!element.getLocation().toString().startsWith("//")) { //$NON-NLS-1$
				attributeVector.removeAllElements();
			}
			if (element.getLocation().toString().startsWith("//") && element.getType() == IResource.FILE) //$NON-NLS-1$
			{
				//get connection name
				PBWorkspaceFactory.getWorkspace();
				ConnectionsModel cm = PBWorkspace.getConnectionsModel();
				ConnectionsElement root = cm.getRootElement();
				Vector systemElements = root.getSystems();
				// Drops the leading "//" and splits the rest on "/". For "//x/S/A/B/C.e" the
				// tokens are x (skipped), S as sysName and A as directory. At token four member is
				// false and appendDir is B. At token five directory becomes "A.B", member becomes
				// true and appendDir becomes "C.e".
				String sysName = element.getLocation().toString().substring(2);
				StringTokenizer st = new StringTokenizer(sysName, "/");  //$NON-NLS-1$
				int counter = 0;
				String directory = null;
				String appendDir = null;
				while (st.hasMoreTokens()) {
					counter++;
					if (counter == 2) {
						sysName = st.nextToken();
					} else if (counter == 3) {
						directory = st.nextToken();
					} else if (counter > 3) {
						if (counter > 4) {
							directory = directory + "." + appendDir; //$NON-NLS-1$
							member = true;
						} else {
							member = false;
						}
						appendDir = st.nextToken();
					}
					else
						st.nextToken();
				}
				//local vars
				String userName = null;
				String hostName = null;
				String webPort = null;
				String password = null;
				String shortName = null;
				// Keeps the values of the last system whose name matches sysName, ignoring case.
				// If none matches, all connection values stay null.
				for (int i = 0; i < systemElements.size(); i = i + 1) {

					SystemElement e = (SystemElement) systemElements.elementAt(i);
					if (e.getName().equalsIgnoreCase(sysName)) {
						userName = e.getUser();
						password = e.getPassword();
						hostName = e.getHostname();
						webPort = e.getWebport();
						shortName = e.getName();
					}
				}
				GoldenS390FileSystem fileSystem = new GoldenS390FileSystem();
				// The web port is turned from its stored string into an Integer for the connect
				// call.
				String rc = fileSystem.connect(userName, password, hostName, new Integer(webPort), shortName);
				// log the connection result
				PBPlugin.writeMsg(7, rc);
				// The vector is emptied before it is passed to getFileAttributes, and its result
				// replaces attributeVector.
				attributeVector.removeAllElements();
				// A member is addressed as directory(name) and anything else as directory.name.
				// "A.B" with element "C.e" gives "A.B(C)", while four tokens with directory "A"
				// give "A.C.e".
				if (member) {
					String str = element.getName();
					// Cuts the member name at its last dot, so "C.e" becomes "C". A name without a
					// dot is kept whole.
					if (str.lastIndexOf(".") > -1) //$NON-NLS-1$
						str = str.substring(0, str.lastIndexOf(".")); //$NON-NLS-1$
					attributeVector =
						fileSystem.getFileAttributes(new StringBuffer().append(directory).append("(").append(str).append(")").toString(), attributeVector); //$NON-NLS-1$ //$NON-NLS-2$
				} else {
					attributeVector =
						fileSystem.getFileAttributes(new StringBuffer().append(directory).append(".").append(element.getName()).toString(), attributeVector); //$NON-NLS-1$
				}
			}
			// The extension is returned whatever the lookup did, because the attribute fetch above
			// is only a side effect of reading this property.
			return element.getFileExtension();
		}

		// Matches the localized id given to descriptor 3 and returns the resource's full location
		// string.
		if (name.equals(PBPlugin.getResource("%FilePropertySource.package"))) //$NON-NLS-1$
			{
			return element.getLocation().toString();
		}

		if (name.equals(PBPlugin.getResource("%FilePropertySource.recordFormat")) //$NON-NLS-1$
			&& attributeVector != null
			) {
			// Record format, length and size come from positions 1, 2 and 3 of the attribute
			// vector filled during the "ext" lookup. If the vector is too short, null is returned.
			if (attributeVector.size() > 0)
				return (String) attributeVector.elementAt(1);
			else
				return null;
		}

		if (name.equals(PBPlugin.getResource("%FilePropertySource.recordLength")) && attributeVector != null) //$NON-NLS-1$
			{
			if (attributeVector.size() > 1)
				return (String) attributeVector.elementAt(2);
			else
				return null;
		}

		if (name.equals(PBPlugin.getResource("%FilePropertySource.fileSize")) && attributeVector != null) //$NON-NLS-1$
			{
			if (attributeVector.size() > 2)
				return (String) attributeVector.elementAt(3);
			else
				return null;
		}

		// Names that match no descriptor id give null.
		return null;
	}

	/**
	 * Always reports properties as unset and ignores reset and set calls, so no value can be
	 * changed through this source.
	 */
	public boolean isPropertySet(Object property) {
		return false;
	}

	public void resetPropertyValue(Object property) {
	}

	public void setPropertyValue(Object name, Object value) {
	}
}
