/*
 * Declares localized message fields that are filled from the properties bundle named by
 * BUNDLE_NAME when the class is first loaded. NLS.initializeMessages assigns each public static
 * String field the bundle entry whose key equals the field name. The private constructor prevents
 * instances.
 */
package com.ibm.ftt.rse.mvs.util;

import org.eclipse.osgi.util.NLS;

public final class MVSUtilResources extends NLS {
    public static final String  COPY_RIGHT    = "  Licensed Materials - Property of Example Company. All rights reserved."; //$NON-NLS-1$

    /**
     * The bundle base name; a properties file at this package path must hold keys matching the
     * field names below.
     */
    private static final String BUNDLE_NAME = "com.ibm.ftt.rse.mvs.util.MVSUtilResources"; //$NON-NLS-1$
   
    
    static {
        // Initialize resource bundle.
        NLS.initializeMessages(BUNDLE_NAME, MVSUtilResources.class);
    }

    private MVSUtilResources() {
    }


//  DataSetAttributes   
    public static String DataSetAttributes_unavailableMsg;
    public static String DataSetAttributes_NoneMsg;

//  Properties fetched from the host
    public static String PROPERTY_PENDING_MSG;
    public static String PROPERTY_TEMPORARY_UNAVAILABLE_MSG;

//  MVSResourceImpl
    public static String MVSResourceImpl_error_RSE_REASON_MEMORY_SHORTAGE;
}
