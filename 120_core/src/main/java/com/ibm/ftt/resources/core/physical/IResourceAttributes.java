package com.ibm.ftt.resources.core.physical;

import java.util.Date;

/**
 * The definition of an Physical Resource Attribute.
 * 
 * A resource attribute describes the physical resource object. It defines
 * everything from the local side to the resource such as the active mapping
 * that is used when transferring the file or read only information. Host
 * side related attributes will also be defined such as host code page etc.
 * 
 *
 */
public interface IResourceAttributes
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

    /**
     * Host and local code pages give the two sides of a text transfer; they are ignored when
     * isBinary is true.
     */
    public String getHostCodePage();

    public void setHostCodePage(String hostCodePage);

    public boolean isReadable();

    public void setReadable(boolean readable);

    public boolean isWriteable();

    public void setWriteable(boolean writeable);

    public String getLocalCodePage();

    public void setLocalCodePage(String localCodePage);

    public boolean isBinary();

    public void setBinary(boolean binary);

    /**
     * Creation and last-modified dates are stored values and are not refreshed from the file on
     * their own.
     */
    public Date getCreationDate();

    public void setCreationDate(Date date);

    public Date getLastModifiedDate();

    public void setLastModifiedDate(Date date);
}
