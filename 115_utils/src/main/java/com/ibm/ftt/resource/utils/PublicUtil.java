/*
 * Returns the stored remote edit object for a file that is not local, and null for a local file.
 */
package com.ibm.ftt.resource.utils;

import com.ibm.ftt.common.team.integration.IResourceUtil;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;

import org.eclipse.core.resources.IFile;

public class PublicUtil implements IResourceUtil {

	 public Object getRemoteObjectFromFile(IFile file) {
	    	if(!PBResourceUtils.isLocal(file)){
	    		PBSystemIFileProperties props = new PBSystemIFileProperties(file);
	    		return props.getRemoteEditObject();	    		
	    	}
	        return null;
	    }
}
