package com.ibm.ftt.resources.core;

import com.ibm.ftt.common.team.integration.IResourcePropertiesConstants;

/**
 * These are constants for PreProcessor Explorer stored in IResourceProperties
 */
public interface IPreProcessorConstants extends IResourcePropertiesConstants {
    /**
     * Copy Right
     */
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
}
