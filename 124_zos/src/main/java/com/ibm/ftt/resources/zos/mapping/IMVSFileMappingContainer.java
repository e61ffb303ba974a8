package com.ibm.ftt.resources.zos.mapping;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;

import java.util.List;

/**
 * Interface for containers of MVS file mappings.
 */
public interface IMVSFileMappingContainer
{
    /**
     * Copyright notice.
     */
    public final static String COPY_RIGHT =
        "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Get the container (if any) that holds this one.
     */
    IMVSFileMappingContainer getParent();

    /**
     * Get list of children in this container.
     */
    List<IMVSFileMapping> getChildren();

    /**
     * Add a child to this container, placing it at the end of the list of
     * children.
     */
    void add(IMVSFileMapping mapping);

    /**
     * Add a child to this container, placing that child at the specifying 
     * location with respect to the other children, if any.
     */
    void add(int position, IMVSFileMapping mapping);

    /**
     * Remove child from container.
     * @param mapping child to remove
     */
    void remove(IMVSFileMapping mapping);

    /**
     * Find first mapping whose name matches the specified name.
     * @param name the name
     */
    IMVSFileMapping locate(String name);
}
