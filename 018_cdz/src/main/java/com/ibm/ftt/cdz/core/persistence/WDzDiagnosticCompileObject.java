/*
 * Diagnostic option section that passes each read and write for one wrapped object to
 * PersistenceUtil, along with its own reset flag.
 */
package com.ibm.ftt.cdz.core.persistence;

import com.ibm.cdz.common.extnpt.api.AbstractDiagnosticObject;

public class WDzDiagnosticCompileObject extends AbstractDiagnosticObject {
	private Object object = null;
	private boolean reset = false;
	public WDzDiagnosticCompileObject(Object object){
		this.object = object;
	}

	public void setValue(String key, String value) {
		PersistenceUtil.setValue(object, key, value, reset);
	}

	public String loadValue(String key, String defaultValue) {
		return PersistenceUtil.loadValue(object, key, defaultValue, reset);
	}
	
	/**
	 * The flag holds for every later setValue and loadValue call until it is set again.
	 */
	public void reset(boolean value){
		reset = value;
	}
}
