/*
 * Groups a data set name with the member names collected for it and the z/OS resource that backs
 * it.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search.ispf.util;

import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;

import java.util.ArrayList;
import java.util.List;

public class ISPFSearchForDSNContainer {
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07," + //$NON-NLS-1$
            " Copyright IBM Corp. 2014 All rights reserved." + //$NON-NLS-1$
            "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" + //$NON-NLS-1$
            " Schedule Contract with IBM Corp."; //$NON-NLS-1$
	private String dsn;
	private List<String> members = new ArrayList<String>();
	private ZOSResource zosResource;
	
	public ISPFSearchForDSNContainer(){
		
	}
	
	public void setDSN(String dsn){
		this.dsn = dsn;
	}
	
	public String getDSN(){
		return dsn;
	}
	
	/**
	 * Adds a member only once, comparing names with equals, so a repeat keeps its first position.
	 */
	public void addMemberName(String name){
		if (!members.contains(name))
			members.add(name);
	}
	
	public void setZosResource(ZOSResource zosResource){
		this.zosResource = zosResource;
	}
	
	public ZOSResource getZosResource(){
		return zosResource;
	}
	
	/**
	 * Returns the internal list itself, so additions made through it bypass the duplicate check in
	 * addMemberName.
	 */
	public List<String> getMembers(){
		return members;
	}
}
