/*
 * Holds the preference-store keys for the DCLGEN settings. Each key is the plug-in id, a dot, and
 * a setting name. DCLGENPersistenceUtil reads all of these keys only when the subsystem key holds
 * a non-blank value. Otherwise it uses the XML defaults, which are keyed by the unprefixed names
 * in DCLGENPropertyConstants.
 */
package com.ibm.ftt.database.server.actions.util;

/**
 * Preference Constants class.  The names of the DCLGEN generator preferences are defined here.
 */
public class DCLGENPreferenceConstants {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 " + //$NON-NLS-1$
                          "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted " + //$NON-NLS-1$
                          "by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    public static final String PLUGIN_ID=
    	"com.ibm.ftt.database.server.actions";	 //$NON-NLS-1$
    /**
     * The trailing dot makes, for example, DCLGEN_SubSystem equal
     * com.ibm.ftt.database.server.actions.DCLGENSUBSYSTEM. IsValuesFromPreferences spells out that
     * literal, so changing PLUGIN_ID breaks the match.
     */
    public static final String PREFIX = PLUGIN_ID+"."; //$NON-NLS-1$
    public static final String DCLGEN_System = PREFIX + "DCLGENSYSTEM"; //$NON-NLS-1$
    public static final String DCLGEN_SubSystem = PREFIX + "DCLGENSUBSYSTEM"; //$NON-NLS-1$
    public static final String DCLGEN_JCLProcedure = PREFIX + "DCLGENJCLPROCEDURE"; //$NON-NLS-1$
    public static final String DCLGEN_JCLStep = PREFIX + "DCLGENJCLSTEP"; //$NON-NLS-1$
    public static final String DCLGEN_JCLJobCard = PREFIX + "DCLGENJCLJOBCARD"; //$NON-NLS-1$
    public static final String DCLGEN_Language = PREFIX + "DCLGENLANGUAGE"; //$NON-NLS-1$
    /**
     * A value read under this key is used as stored, while the XML default is prefixed with the
     * user id.
     */
    public static final String DCLGEN_OutputDataSet = PREFIX + "DCLGENOUTPUTDATASET"; //$NON-NLS-1$
    public static final String DCLGEN_Prefix = PREFIX + "DCLGENPREFIX"; //$NON-NLS-1$    
    public static final String DCLGEN_Action = PREFIX + "DCLGENACTION"; //$NON-NLS-1$
    public static final String DCLGEN_StringDelimiter = PREFIX + "DCLGENSTRINGDELIMITER"; //$NON-NLS-1$
    public static final String DCLGEN_Label = PREFIX + "DCLGENLABEL"; //$NON-NLS-1$
    public static final String DCLGEN_DBCSSymbol = PREFIX + "DCLGENDBCSSYMBOL"; //$NON-NLS-1$
    public static final String DCLGEN_DBCSDelim = PREFIX + "DCLGENDBCSDELIM"; //$NON-NLS-1$
    public static final String DCLGEN_COLSuffix = PREFIX + "DCLGENCOLSUFFIX"; //$NON-NLS-1$
    public static final String DCLGEN_IndVar = PREFIX + "DCLGENINDVAR"; //$NON-NLS-1$
}
