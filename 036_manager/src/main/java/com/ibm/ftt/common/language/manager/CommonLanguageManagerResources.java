/*
 * Loads localized strings at class initialization: NLS.initializeMessages reads the bundle named
 * by BUNDLE_NAME and assigns each public static String field the value whose key matches the
 * field's name. Callers then read the fields directly; there are no methods to call.
 */
package com.ibm.ftt.common.language.manager;

import org.eclipse.osgi.util.NLS;

/**
 * Resources for the common language manager plugin
 * 
 */
public final class CommonLanguageManagerResources extends NLS {

    /**
     * Copyright
     */
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " +
    		"5724-T07, Copyright IBM Corp. 2007 All rights reserved.  " +
    		"US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
    		"by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Base name of the properties bundle, which must exist under this package path for the fields
     * below to be filled.
     */
    private static final String BUNDLE_NAME = "com.ibm.ftt.common.language.manager.CommonLanguageManagerResources"; //$NON-NLS-1$

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, CommonLanguageManagerResources.class);
    }

    /**
     * Only the static fields are used, so no instance is ever needed.
     */
    private CommonLanguageManagerResources() {
    }

    /**
     * Renaming a field also requires renaming its key in the properties bundle, because NLS binds
     * strictly by field name.
     */
    public static String IMG_OBJ_DATAITEM;
    public static String IMG_OBJ_RECORD;
    public static String IMG_OBJ_CONDITION;
    public static String IMG_OBJ_FILE;
    public static String IMG_OBJ_PROCEDURE;
    public static String IMG_OBJ_KEYWORD;
    public static String IMG_OBJ_SYMBOL;
    public static String IMG_OBJ_WARNING;

    public static String Error_Message_NoProposal;
    
    public static String MarkElementProperties_name;
    public static String MarkElementProperties_lineno;
    public static String MarkElementProperties_start;
    public static String MarkElementProperties_length;

    public static String MarkElementProperties_Label_Name;
    public static String MarkElementProperties_Label_LineCount;
    public static String MarkElementProperties_Label_TitleStart;
    public static String MarkElementProperties_Label_TitleLength;
    
    public static String Language_CodeAssistPreParseBusy;
    public static String Language_CodeAssistCalculating;
}
