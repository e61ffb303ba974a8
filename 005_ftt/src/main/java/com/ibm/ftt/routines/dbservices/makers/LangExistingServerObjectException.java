package com.ibm.ftt.routines.dbservices.makers;

import com.ibm.datatools.routines.dbservices.makers.BuildException;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This is a BuildException type for custom handling of an existing server object related exception.
 */
public class LangExistingServerObjectException extends BuildException {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/** the given specific name in the conflicting object */
	private String existingSpecificName;

	/** the jar id of jarred object */
	private String existingJarID;

	/** the action for the conflicting object */
	private String action;

	/** the user messages */
	private ArrayList userMsg = new ArrayList(3);

	public LangExistingServerObjectException() {
		super();
	}

	/**
	 * This function constructs a LangExistingServerObjectException with aMsg as exception message.
	 */
	public LangExistingServerObjectException(String aMsg) {
		super(aMsg);
	}

	/**
	 * This function sets the given spec name for later retrieval
	 */
	public void setExistingSpecificName(String specific) {
		existingSpecificName = specific;
	}

	/**
	 * This function retrieves the given spec name
	 */
	public String getExistingSpecificName() {
		return existingSpecificName;
	}

	/**
	 * This function sets the jar id for later retrieval
	 */
	public void setExistingJarID(String jarid) {
		existingJarID = jarid;
	}

	/**
	 * This function retrieves the jar id
	 */
	public String getExistingJarID() {
		return existingJarID;
	}

	/**
	 * This function sets the action for the conflicting object
	 */
	public void setAction(String act) {
		action = act;
	}

	/**
	 * This function retrieves the action
	 */
	public String getAction() {
		return action;
	}

	/**
	 * This function adds the user message for the conflicting object
	 */
	public void setUserMsg(String msg) {
		// Same as addUserMsg: messages are appended, not replaced.
		userMsg.add(msg);
	}

	/**
	 * This function retrieves the first user message
	 */
	public String getUserMsg() {
		// Throws IndexOutOfBoundsException if no message has been added yet.
		return (String) userMsg.get(0);
	}

	/**
	 * To support multiple user msgs
	 */
	public void addUserMsg(String msg) {
		userMsg.add(msg);
	}

	/**
	 * Returns the user message iterator
	 */
	public Iterator getUserMsgs() {
		return userMsg.iterator();
	}

}
