/*
 * Listing option section that forwards each read and write for one stored object to
 * PersistenceUtil, along with its own reset flag.
 */
package com.ibm.ftt.cdz.core.persistence;

import com.ibm.cdz.common.extnpt.api.AbstractListingObject;

public class WDzListingCompileObject extends AbstractListingObject {
	private Object object = null;
	private boolean reset = false;
	public WDzListingCompileObject(Object object){
		this.object = object;
	}

	public void setValue(String key, String value) {
		PersistenceUtil.setValue(object, key, value, reset);
	}

	public String loadValue(String key, String defaultValue) {
		return PersistenceUtil.loadValue(object, key, defaultValue, reset);
	}
	
	/**
	 * The flag applies to all subsequent setValue and loadValue calls until it is changed.
	 */
	public void reset(boolean value){
		reset = value;
	}
}
