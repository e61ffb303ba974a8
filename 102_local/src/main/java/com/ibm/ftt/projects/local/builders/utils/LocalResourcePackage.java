/*
 * A plain mutable holder that pairs a workspace resource with a file name string. Both fields
 * start null and are set only by the caller. Nothing checks that the name matches the resource.
 */
package com.ibm.ftt.projects.local.builders.utils;

import org.eclipse.core.resources.IResource;

/**
 * This class holds a resource and its resourceFileName
 */
public class LocalResourcePackage {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM"
                                            + ", 5724-T07, Copyright IBM Corp. 2008, 2009 All rights reserved."
                                            + "  US Government Users Restricted Rights - Use, duplication or disclosure "
                                            + "restricted by GSA ADP Schedule Contract with IBM Corp.";
    /**
     * Both fields are package-private, so other classes in this package can read or write them
     * directly without the accessors.
     */
    String resourceFileName;
    IResource resource;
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
