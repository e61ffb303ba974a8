/*
 * Option section for the remaining settings, forwarding each read and write for one object to
 * PersistenceUtil with its reset flag.
 */
package com.ibm.ftt.cdz.core.persistence;

import com.ibm.cdz.common.extnpt.api.AbstractOtherObject;

public class WDzOtherCompileObject extends AbstractOtherObject {
	private Object object = null;
	private boolean reset = false;
	public WDzOtherCompileObject(Object object){
		this.object = object;
	}

	public void setValue(String key, String value) {
		PersistenceUtil.setValue(object, key, value, reset);
	}

	public String loadValue(String key, String defaultValue) {
		return PersistenceUtil.loadValue(object, key, defaultValue, reset);
	}
	
	/**
	 * Applies to all following reads and writes until it is set again.
	 */
	public void reset(boolean value){
		reset = value;
	}
}
