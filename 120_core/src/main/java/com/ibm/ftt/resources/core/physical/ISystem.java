package com.ibm.ftt.resources.core.physical;

import java.util.List;

/**
 * Represents a physical system or an image of a system.
 * 
 */
public interface ISystem extends IContainer {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Retrieve the IOSImages corresponding to a composite system.
     */
    public List getIOSImage();

    /**
     * Connects to this system
     */
    public void connect();
}
