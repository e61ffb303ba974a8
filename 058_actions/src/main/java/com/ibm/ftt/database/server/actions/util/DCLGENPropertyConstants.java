package com.ibm.ftt.database.server.actions.util;

/**
 * Constants used to identify the properties specific to the DCLGEN generator, as read
 * from the XML file of default values.
 */
public class DCLGENPropertyConstants {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 " + //$NON-NLS-1$
                          "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted " + //$NON-NLS-1$
                          "by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * Each name must match an entry in DCLGENDefaults.xml, or the wizard field gets null.
     */
    public static final String DCLGEN_System = "DCLGENSYSTEM"; //$NON-NLS-1$
    public static final String DCLGEN_SubSystem = "DCLGENSUBSYSTEM"; //$NON-NLS-1$
    public static final String DCLGEN_JCLProcedure = "DCLGENJCLPROCEDURE"; //$NON-NLS-1$
    public static final String DCLGEN_JCLStep = "DCLGENJCLSTEP"; //$NON-NLS-1$
    public static final String DCLGEN_JCLJobCard = "DCLGENJCLJOBCARD"; //$NON-NLS-1$
    public static final String DCLGEN_Language = "DCLGENLANGUAGE"; //$NON-NLS-1$
    public static final String DCLGEN_OutputDataSet = "DCLGENOUTPUTDATASET"; //$NON-NLS-1$
    public static final String DCLGEN_Prefix = "DCLGENPREFIX"; //$NON-NLS-1$    
    public static final String DCLGEN_Action = "DCLGENACTION"; //$NON-NLS-1$
    public static final String DCLGEN_StringDelimiter = "DCLGENSTRINGDELIMITER"; //$NON-NLS-1$
    public static final String DCLGEN_Label = "DCLGENLABEL"; //$NON-NLS-1$
    public static final String DCLGEN_DBCSSymbol = "DCLGENDBCSSYMBOL"; //$NON-NLS-1$
    public static final String DCLGEN_DBCSDelim = "DCLGENDBCSDELIM"; //$NON-NLS-1$
    public static final String DCLGEN_COLSuffix = "DCLGENCOLSUFFIX"; //$NON-NLS-1$
    public static final String DCLGEN_IndVar = "DCLGENINDVAR"; //$NON-NLS-1$
}
