/*
 * Carries one preference entry as read from a preference file: the class id that names its node,
 * its key and its value. It also holds client and server counters that callers can set and read.
 */
package com.ibm.ftt.configurations.eclipse.preferences;

public class PreferenceChangedElement {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Both counters start at 0 with either constructor, and only their setters change them.
	 */
	private int clientCounter;
	private int serverCounter;
	/**
	 * classId has no setter, so only the three-argument constructor gives it a value; after the
	 * no-argument constructor it stays null.
	 */
	private String classId;
	private String preferenceKey;
	private String preferenceValue;
	
	public PreferenceChangedElement() {
		
	}	
	public PreferenceChangedElement(String classId,
			String preferenceKey, String preferenceValue) {
		this.classId = classId;
		this.preferenceKey = preferenceKey;
		this.preferenceValue = preferenceValue;
		this.clientCounter = 0;
	}
	
	public String getClassId() {
		return classId;
	}
	
	public int getClientCounter() {
		return clientCounter;
	}
	
	public int getServerCounter() {
		return serverCounter;
	}

	public String getPreferenceKey() {
		return preferenceKey;
	}

	public String getPreferenceValue() {
		return preferenceValue;
	}

	public void setClientCounter(int clientCounter) {
		this.clientCounter = clientCounter;
	}

	public void setServerCounter(int serverCounter) {
		this.serverCounter = serverCounter;
	}
	
	public void setPreferenceKey(String preferenceKey) {
		this.preferenceKey = preferenceKey;
	}

	public void setPreferenceValue(String preferenceValue) {
		this.preferenceValue = preferenceValue;
	}

}
