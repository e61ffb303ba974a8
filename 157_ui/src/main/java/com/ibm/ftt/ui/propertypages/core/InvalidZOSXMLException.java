/*
 * Wraps failures in reading z/OS XML files in an Eclipse CoreException. Its status carries a
 * numeric code and a localized message, both chosen by an error-type key. Two static tables map
 * each of the four key constants to a code and a message. Both constructors look the key up in
 * both tables and attach the cause; the second also fills placeholders in the message.
 */
package com.ibm.ftt.ui.propertypages.core;

import com.ibm.ftt.ui.properties.util.PropertiesUtilResources;

import java.util.Hashtable;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

public class InvalidZOSXMLException extends CoreException {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07," + //$NON-NLS-1$ 
	" Copyright IBM Corp. 2004 All rights reserved." + //$NON-NLS-1$ 
	"  US Government Users Restricted Rights - Use, duplication or disclosure"+ //$NON-NLS-1$ 
	" restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$ 
	
	private static final String PLUGIN_ID = "com.ibm.ftt.ui.propertypages"; //$NON-NLS-1$
	
	public static final String INVALID_ZOS_SYSTEM_XML = "notSystemXML"; //$NON-NLS-1$

	public static final String INVALID_ZOS_MVS_PROJECT_XML = "notMVSProjectXML"; //$NON-NLS-1$

	public static final String INVALID_ZOS_LOCAL_PROJECT_XML = "notLocalProjectXML"; //$NON-NLS-1$

	public static final String IMPORT_XML_FAILED = "loadErrorMessage"; //$NON-NLS-1$
	
	protected static final Hashtable errorCodeMap = new Hashtable();

	protected static final Hashtable errorMsgMap = new Hashtable();

	static {
		
	    // Each key needs an entry in both this table and errorMsgMap, because both constructors
	    // read from both tables.
	    errorCodeMap.put(INVALID_ZOS_SYSTEM_XML, new Integer(268435468)); 
		errorCodeMap.put(INVALID_ZOS_MVS_PROJECT_XML, new Integer(268435469));
		errorCodeMap.put(INVALID_ZOS_LOCAL_PROJECT_XML, new Integer(268435470));
		errorCodeMap.put(IMPORT_XML_FAILED, new Integer(268435471));
		
		errorMsgMap.put(INVALID_ZOS_SYSTEM_XML, PropertiesUtilResources.InvalidZOSXMLException_notSystemXML);
		errorMsgMap.put(INVALID_ZOS_MVS_PROJECT_XML, PropertiesUtilResources.InvalidZOSXMLException_notMVSProjectXML);
		errorMsgMap.put(INVALID_ZOS_LOCAL_PROJECT_XML, PropertiesUtilResources.InvalidZOSXMLException_notLocalProjectXML);
		errorMsgMap.put(IMPORT_XML_FAILED, PropertiesUtilResources.PBSystemPropertyDialog_loadErrorMessage);
	}

	/**
	 * errorType must be one of the four key constants. For any other key, get returns null and
	 * intValue then throws NullPointerException. The status severity is always ERROR.
	 */
	public InvalidZOSXMLException(Throwable ex, String errorType) {
		super(new Status(IStatus.ERROR, PLUGIN_ID, ((Integer) errorCodeMap.get(errorType)).intValue(), (String) errorMsgMap.get(errorType), ex));
	}

	public InvalidZOSXMLException(Throwable ex, String errorType, Object[] insertVar)  {
		// NLS.bind substitutes the insertVar elements, in order, into the {0}, {1}… placeholders
		// of the looked-up message.
		super(new Status(IStatus.ERROR, PLUGIN_ID, ((Integer) errorCodeMap.get(errorType)).intValue(), NLS.bind((String) errorMsgMap.get(errorType), insertVar), ex)); 
	}

	
}
