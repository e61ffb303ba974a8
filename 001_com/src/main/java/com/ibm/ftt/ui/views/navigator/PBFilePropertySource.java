/*
 * Property source that adds host dataset attributes (record format, record length, size) to the
 * standard resource properties. The constructor calls getAttributes. For locations starting with
 * "//", getAttributes splits the path into a system name, a dataset qualifier and a member, takes
 * host details from the matching system in the connections model, and fills attributeVector
 * through GoldenS390FileSystem. getPropertyDescriptors builds the descriptor array once and caches
 * it; files get four extra descriptors and other resource types get two. getPropertyValue asks the
 * superclass first, then answers attribute properties from fixed positions in attributeVector.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.s390.GoldenS390FileSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.pb.mcm.ConnectionsElement;
import com.ibm.pb.mcm.SystemElement;

import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.ResourcePropertySource;

public class PBFilePropertySource extends ResourcePropertySource {
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, " //$NON-NLS-1$
			+ "(C) Copyright Example Vendor 2001, 2002 All rights reserved.  US Government " //$NON-NLS-1$
			+ "Users Restricted Rights - Use, duplication or disclosure restricted by " //$NON-NLS-1$
			+ "GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	/**
	* The <code>IAdaptable</code> object whose properties are 
	*  being shown.
	*/
	protected IResource element;

	/**
	 * member becomes true when the path has five or more segments after "//". seq becomes true for
	 * a file with exactly four segments.
	 */
	protected boolean member;
	protected boolean seq;

	protected String errorMessage = PBPlugin.getResource(
			"%FilePropertySource.readOnly"); //$NON-NLS-1$

	/**
	 * Attribute list of this instance's resource; each property source holds its own list.
	 */
	protected Vector attributeVector = new Vector();

	/**
	 * Built on first request by initializePropertyDescriptors and reused afterwards.
	 */
	private IPropertyDescriptor[] propertyDescriptors;
	/**
	 * The host fields are copied from the first matching system element and stay null if no system
	 * name matches.
	 */
	private String userName = null;
	private String hostName = null;
	private String webPort = null;
	private String password = null;
	private String shortName = null;
	private String directory = null;
	private String appendDir = null;
	GoldenS390FileSystem FileSystem1 = new GoldenS390FileSystem();
	StringBuffer buf = new StringBuffer(" ");
	String dirInfo = null;

	//  Class constructor

	public PBFilePropertySource(IResource res) {
		// Attributes are read during construction, so a host path makes a remote request before
		// any property is shown.
		super(res);
		element = res;
		getAttributes();
	}

	public Vector getAttributes() {
		// Resolve the resource name on the File System
		StringTokenizer st;
		int counter;

		// Locations that do not start with "//" are local: the list is cleared and stays empty, so
		// the attribute properties read as null.
		if (!element.getLocation().toString().startsWith("//")) { //$NON-NLS-1$
			if (attributeVector != null)
				attributeVector.removeAllElements();
		}
		//  If this resource is in MVS, get the file attributes from MVS.  If this
		//	is a container, get the first member's attributes ..
		if (element.getLocation().toString().startsWith("//")) { //$NON-NLS-1$

			// Projects and other types skip the lookup and keep whatever attributeVector already
			// holds.
			if (element.getType() == IResource.FILE
					|| element.getType() == IResource.FOLDER) {
				// get the user name, password, hostname, webport
				PBWorkspaceFactory.getWorkspace();

				ConnectionsElement root = PBWorkspace.getConnectionsModel()
						.getRootElement();
				Vector systemElements = root.getSystems();
				// element.getLocation() will have //systemname/directory
				String sysName = element.getLocation().toString();
				// set sysName to systemname/directory
				sysName = sysName.substring(2);
				// pick the system name and directory out of the path segments
				st = new StringTokenizer(sysName, "/");
				// Trace for "//h/SYS/USER/SRC/MEM.cbl". Token 1 "h" is skipped, token 2 sets
				// sysName "SYS", token 3 sets directory "USER", and token 4 stores "SRC" in
				// appendDir. Token 5 makes directory "USER.SRC", sets member, and stores
				// "MEM.cbl".
				counter = 0;
				while (st.hasMoreTokens()) {
					counter++;
					if (counter == 2) {
						sysName = st.nextToken();
					} else if (counter == 3) {
						directory = st.nextToken();
					} else if (counter > 3) {
						if (counter > 4) {
							directory = directory + "." + appendDir;
							member = true;
						} else {
							member = false;
							if (element.getType() == IResource.FILE)
								seq = true;
						}
						appendDir = st.nextToken();
					} else {
						st.nextToken();
					}
				}
				// Get the proper system name from MCM
				for (int i = 0; i < systemElements.size(); i++) {
					SystemElement e = (SystemElement) systemElements
							.elementAt(i);
					// The name comparison ignores case, and the first match wins because of the
					// break.
					if (e.getName().equalsIgnoreCase(sysName)) {
						// get the user id, password, hostname and web port for this system name
						userName = e.getUser();
						password = e.getPassword();
						hostName = e.getHostname();
						webPort = e.getWebport();
						shortName = e.getName();
						break;
					}
				}
				// The list is cleared before refilling, so results from an earlier call do not mix
				// in.
				if (attributeVector != null)
					attributeVector.removeAllElements();
				if (member) {

					// "MEM.cbl" becomes "MEM", so the request is for "USER.SRC(MEM)"; a name
					// without a dot is used whole.
					String str = element.getName();
					if (str.lastIndexOf(".") > -1) {
						str = str.substring(0, str.lastIndexOf("."));
					}
					if (attributeVector == null)
						attributeVector = new java.util.Vector();
					attributeVector = FileSystem1.getFileAttributes(directory
							+ "(" + str + ")", attributeVector);
				} else if (seq) {
					if (attributeVector == null)
						attributeVector = new java.util.Vector();
					// For "//h/SYS/USER/DATA.txt" this asks for "USER.DATA.txt".
					attributeVector = FileSystem1.getFileAttributes(directory
							+ "." + element.getName(), attributeVector);
				} // This is a folder

				else {

					// For a folder, the members of directory.name are listed, and the first
					// returned entry stands in for the folder's attributes.
					GoldenS390FileSystem s390FileSystem = new GoldenS390FileSystem();
					String msg;
					Vector folders = new Vector();
					Vector files = new Vector();
					msg = s390FileSystem.getDir(hostName, shortName, directory
							+ "." + element.getName() + "(*)", null, "NO",
							folders, files);
					// The first three characters of the reply are the status code, and only "200"
					// counts as success.
					String rc = msg.substring(0, 3);
					if (rc.equals("200")) {
						if (folders.size() > 0) {
							String memname = (String) folders.elementAt(0);
							if (attributeVector == null)
								attributeVector = new java.util.Vector();
							attributeVector = FileSystem1.getFileAttributes(
									directory + "." + element.getName() + "("
											+ memname + ")", attributeVector);
						} else {
							if (attributeVector != null)
								attributeVector.removeAllElements();
						}
					} else {
						// On failure the message is logged at level 4 and the attributes become an
						// empty list.
						PBPlugin
								.writeMsg(
										4,
										"PBWorkspace#expandFolders: Problems encountered while doing getDir: msg: "
												+ msg);
						attributeVector = new Vector();

					}
				}
				if (attributeVector != null) {
					for (int i = 0; i < attributeVector.size(); i++) {
						PBPlugin.writeMsg(7,
								(String) attributeVector.elementAt(i));
					}
				}
			}
		}
		// Returns the same vector instance that getPropertyValue reads.
		return attributeVector;
	}

	/**
	 * Fixed order: record format, record length, file size, extension.
	 * initializePropertyDescriptors relies on this order when it takes only the first two. The ids
	 * are the resolved resource strings (and "ext") that getPropertyValue compares against.
	 */
	private IPropertyDescriptor[] getInitialPropertyDescriptor(){
		PropertyDescriptor descriptor;
		PropertyDescriptor[] descriptors = new PropertyDescriptor[4];

		descriptor = new PropertyDescriptor(
				PBPlugin.getResource("%FilePropertySource.recordFormat"),
				PBPlugin
						.getResource("%FilePropertySource.Description.recfm")); //$NON-NLS-1$
		descriptors[0] = descriptor;
		descriptor = new PropertyDescriptor(
				PBPlugin.getResource("%FilePropertySource.recordLength"),
				PBPlugin.getResource("%FilePropertySource.lrecl")); //$NON-NLS-1$
		descriptors[1] = descriptor;
		descriptor = new PropertyDescriptor(PBPlugin
				.getResource("%FilePropertySource.fileSize"), PBPlugin
				.getResource("%PBFilePropertySource.remoteFileSize")); //$NON-NLS-1$
		descriptors[2] = descriptor;
		descriptor = new PropertyDescriptor("ext", PBPlugin
				.getResource("%PBFilePropertySource.fileExtension")); //$NON-NLS-1$ //$NON-NLS-2$
		descriptors[3] = descriptor;
		
		return descriptors;
		}
	/**
	 * @see IPropertySource#getPropertyDescriptors()
	 */
	public IPropertyDescriptor[] getPropertyDescriptors() {
		
		if (this.propertyDescriptors == null)
			initializePropertyDescriptors();
		
		return this.propertyDescriptors;
	}
	/**
	* @see IPropertySource#getPropertyValue(Object id)
	*/
	public Object getPropertyValue(Object name) {
		// Values from the superclass take precedence; the checks below run only when it returns
		// null.
		Object returnValue = super.getPropertyValue(name);
		if (returnValue != null)
			return returnValue;

		else if (name.equals("ext")) { //$NON-NLS-1$
			return element.getFileExtension();
		} else if (name.equals(PBPlugin.getResource("%FilePropertySource.package"))) { //$NON-NLS-1$
			return element.getLocation().toString();
		} else {
			// Attribute positions are fixed: record format at index 1, record length at 2, size at
			// 3.
			if ((name
					.equals(PBPlugin
							.getResource("%FilePropertySource.recordFormat")))
					&& (attributeVector != null)) {
				
				if (attributeVector.size() > 0) {
					return (String) attributeVector.elementAt(1);
				} else {
					return null;
				}
			} else if ((name
					.equals(PBPlugin
							.getResource("%FilePropertySource.recordLength")))
					&& (attributeVector != null)) {
				if (attributeVector.size() > 1) {
					return (String) attributeVector.elementAt(2);
				} else {
					return null;
				}
			} else if ((name.equals(PBPlugin
					.getResource("%FilePropertySource.fileSize")))
					&& (attributeVector != null)) {

				if (attributeVector.size() > 2) {
					return (String) attributeVector.elementAt(3);
				} else {
					return null;
				}
			} else {
				return null;
			}
		}

	}

	/**
	 * The result is the superclass descriptors followed by the extra ones.
	 */
	private void initializePropertyDescriptors() {
		// append the file descriptors to the end of super's list of descriptors
		IPropertyDescriptor[] superDescriptors = super
		.getPropertyDescriptors();
				int superLength = superDescriptors.length;
				
				
				// add the file descriptor list after super's
				
				PropertyDescriptor[] descriptors = new PropertyDescriptor[4];

				IPropertyDescriptor[] tempDescriptors = getInitialPropertyDescriptor();
		if (element.getType() == IResource.FILE) {
			
			// For example, if the superclass supplies 5 descriptors, a file ends up with 9.
			propertyDescriptors = new IPropertyDescriptor[superLength + 4];

			System.arraycopy(superDescriptors, 0, propertyDescriptors, 0,
					superLength);

			for (int i = 0; i < 4; i++) {
				propertyDescriptors[superLength + i] = tempDescriptors[i];
			}

		} else {
			propertyDescriptors = new IPropertyDescriptor[superLength + 2];
			System.arraycopy(superDescriptors, 0, propertyDescriptors, 0,
					superLength);

			// only the record format and record length descriptors apply here
			for (int i = 0; i < 2; i++) {
				propertyDescriptors[superLength + i] = tempDescriptors[i];
			}
		}
	}
}
