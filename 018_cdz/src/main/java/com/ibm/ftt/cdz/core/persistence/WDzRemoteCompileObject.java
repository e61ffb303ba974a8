/*
 * Groups the general, diagnostic, listing and other option sections for one object. All four are
 * built over the same adaptable, so they read and write the same store through PersistenceUtil.
 * reset passes the flag to every section, so they switch together between current and default
 * values.
 */
package com.ibm.ftt.cdz.core.persistence;

import com.ibm.cdz.common.extnpt.api.AbstractRemoteCompileObject;
import com.ibm.cdz.common.extnpt.api.IDiagnosticObject;
import com.ibm.cdz.common.extnpt.api.IGeneralObject;
import com.ibm.cdz.common.extnpt.api.IListingObject;
import com.ibm.cdz.common.extnpt.api.IOtherObject;

public class WDzRemoteCompileObject extends AbstractRemoteCompileObject {
	private WDzGeneralCompileObject generalObj;
	private WDzDiagnosticCompileObject diagObj;
	private WDzListingCompileObject listingObj;
	private WDzOtherCompileObject otherObj;
	
	/**
	 * The adaptable is not checked here; its type matters only when a section reads or writes.
	 */
	public WDzRemoteCompileObject(Object adaptable){
		generalObj = new WDzGeneralCompileObject(adaptable);
		diagObj = new WDzDiagnosticCompileObject(adaptable);
		listingObj = new WDzListingCompileObject(adaptable);
		otherObj = new WDzOtherCompileObject(adaptable);
	}
	
	public IDiagnosticObject getDiagnosticObject() {
		return diagObj;
	}

	public IGeneralObject getGeneralObject() {
		return generalObj;
	}

	public IListingObject getListingObject() {
		return listingObj;
	}

	public IOtherObject getOtherObject() {
		return otherObj;
	}
	
	public void reset(boolean value){
		generalObj.reset(value);
		diagObj.reset(value);
		listingObj.reset(value);
		otherObj.reset(value);
	}
}
