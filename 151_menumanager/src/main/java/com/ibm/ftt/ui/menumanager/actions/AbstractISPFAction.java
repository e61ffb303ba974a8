package com.ibm.ftt.ui.menumanager.actions;

import com.ibm.etools.zos.system.zOSSystem;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingRoot;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;

import java.util.StringTokenizer;

import org.eclipse.core.runtime.IStatus;

/**
 * Command actions whose command string ends with two field names, for a user ID and a password.
 * The helpers read host details from the system that owns the selected resource.
 */
public abstract class AbstractISPFAction extends AbstractCommandAction {
	public static final String COPY_RIGHT = 
	"  Licensed Materials - Property of Example Software, 5724-T07, Copyright Example Software 2005, 2016 " + //$NON-NLS-1$
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Software."; //$NON-NLS-1$
	
	public AbstractISPFAction() {
		super();
	}
	
	/**
	 * Uses a sliding window of two tokens. For "a b c d", it collects "a b" as the command, with
	 * "c" as the user ID field and "d" as the password field. With exactly two tokens the command
	 * passed on is null, not empty. With fewer than two tokens, an error is logged and nothing
	 * runs.
	 */
	protected void processObject(Object selectedObject, String command) {
		// The last two tokens of the command string are the user ID and password field names.
		// The remaining tokens are collected into the command
		StringTokenizer st = new StringTokenizer(command);
		StringBuffer commandLessParms = null;
		String userIDFieldName = null;
		String passwordFieldName = null;
		while (st.hasMoreTokens()) {
			// A token joins the command only once it has slid out of the two-token window. This
			// happens when a third or later token is read.
			if (userIDFieldName != null) {
				if (commandLessParms == null) {
					commandLessParms = new StringBuffer();
				} else {
					commandLessParms.append(" "); //$NON-NLS-1$
				}
				commandLessParms.append(userIDFieldName);
			}
			// Shift the window: the previous password slot becomes the user ID slot, and the new
			// token fills the password slot.
			userIDFieldName = passwordFieldName;
			passwordFieldName = st.nextToken();
		}
		// The last two tokens should be the userID and password parameter names
		if ((userIDFieldName != null) && (passwordFieldName != null)) {
			processObject(selectedObject, (commandLessParms == null ? null : commandLessParms.toString()), userIDFieldName, passwordFieldName);
		} else { // Log -- invalid
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.menumanager.actions.AbstractISPFAction#processObject(Object,String): missing user ID or password field name: " + userIDFieldName + ", " + passwordFieldName, "com.ibm.ftt.ui.menumanager"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	// Processor for ISPF actions which will need the extra field name parms
	protected abstract void processObject(Object selectedObject, String command, String userIDFieldName, String passwordFieldName);
	
	
	/**
	 * Logical resources resolve through their physical resource. For any other type, including
	 * null, a trace entry is written and null is returned.
	 */
	protected IOSImage getSystem(Object selectedObject) {
		IOSImage system = null;
		if (selectedObject instanceof ILogicalResource) {
			ILogicalResource resource = (ILogicalResource)selectedObject;
			system = resource.getPhysicalResource().getSystem();
		} else if (selectedObject instanceof IPhysicalResource) {
			IPhysicalResource resource = (IPhysicalResource)selectedObject;
			system = resource.getSystem();
		} else { // Log -- this method needs to be more complete to not fail here
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "*** com.ibm.ftt.ui.menumanager.actions.AbstractISPFAction#getSystem(Object): Could not obtain system for object of type " + (selectedObject == null ? null : selectedObject.getClass().getName())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return system;
	}
	
	
	protected String getHostIPAddress(Object selectedObject) {
		IOSImage system = getSystem(selectedObject);
		return (system == null ? null : system.getIpAddress());
	}
	
	
	/**
	 * Only a system that implements IZOSSystemImage is handled, and it is then cast to the
	 * concrete ZOSSystemImageImpl. The user ID comes from the host's user information.
	 */
	protected String getUserID(Object selectedObject) {
		IOSImage system = getSystem(selectedObject);
		String userID = null;
		if (system instanceof IZOSSystemImage) {
			ZOSSystemImageImpl zSystemImage = (ZOSSystemImageImpl)system;
			zOSSystem zSystem = (zOSSystem)zSystemImage.getMVSFileSystemImpl().getSubSystem().getHost(); 
			userID = zSystem.getUserInformation().getUserId();
		} else { // Log -- this method needs to be more complete to not fail here
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "*** com.ibm.ftt.ui.menumanager.actions.AbstractISPFAction#getUserID(Object): Could not obtain userID for object of type " + (selectedObject == null ? null : selectedObject.getClass().getName())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return userID;
	}
	
	
	/**
	 * Same resolution path as getUserID, but it returns the password from the host's user
	 * information. Any other system type returns null.
	 */
	protected String getPassword(Object selectedObject) {
		IOSImage system = getSystem(selectedObject);
		String password = null;
		if (system instanceof IZOSSystemImage) {
			ZOSSystemImageImpl zSystemImage = (ZOSSystemImageImpl)system;
			zOSSystem zSystem = (zOSSystem)zSystemImage.getMVSFileSystemImpl().getSubSystem().getHost(); 
			password = zSystem.getUserInformation().getPassword();
		} else { // Log -- this method needs to be more complete to not fail here
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "*** com.ibm.ftt.ui.menumanager.actions.AbstractISPFAction#getPassword(Object): Could not obtain password for object of type " + (selectedObject == null ? null : selectedObject.getClass().getName())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return password;
	}
	
	
	/**
	 * The code page comes from the default host code page of the file system's mapping root.
	 * Systems that do not implement IZOSSystemImage return null.
	 */
	protected String getSystemCodePage(Object selectedObject) {
		IOSImage system = getSystem(selectedObject);
		String codePage = null;
		if (system instanceof IZOSSystemImage) {
			ZOSSystemImageImpl zSystemImage = (ZOSSystemImageImpl)system;
			IMVSFileMappingRoot mapping = zSystemImage.getMVSFileSystemImpl().getMappingRoot();
			codePage = mapping.getDefaultHostCodePage();
		} else { // Log -- this method needs to be more complete to not fail here
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "*** com.ibm.ftt.ui.menumanager.actions.AbstractISPFAction#getSystemCodePage(Object): Could not obtain system code page for object of type " + (selectedObject == null ? null : selectedObject.getClass().getName())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return codePage;
	}
	
	
}
