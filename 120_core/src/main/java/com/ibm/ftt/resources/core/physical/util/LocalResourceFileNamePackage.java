/*
 * Pairs an Eclipse workspace resource with a file name in one mutable holder; the two values are
 * independent, so callers set each one separately and read them back later.
 */
package com.ibm.ftt.resources.core.physical.util;

import org.eclipse.core.resources.IResource;

/** Combines the local resource object with its file name.
 * 
 */
public class LocalResourceFileNamePackage {
	   public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008, 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	   String resourceFileName;
	   /**
	    * Starts null, as does the name, so the getters return null until the matching setter runs.
	    */
	   IResource resource = null;
	
	   
	   public String getResourceFileName() {
		    return resourceFileName;
		  }

		  public void setResourceFileName(String resourceFileName) {
		    this.resourceFileName = resourceFileName;
		  }

		  public IResource getResource() {
			    return resource;
			  }

			  public void setResource(IResource resource) {
			    this.resource = resource;
			  }


	
}
