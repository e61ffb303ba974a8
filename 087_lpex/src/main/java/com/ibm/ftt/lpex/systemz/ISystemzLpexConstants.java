package com.ibm.ftt.lpex.systemz;

/**
 * Plugin-wide identifiers. Preference keys and help IDs are all built on PREFIX so they stay
 * unique to this plugin.
 */
public interface ISystemzLpexConstants {

    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2007 All rights reserved.  " + //$NON-NLS-1$
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " + //$NON-NLS-1$
        "Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * Common prefix for strings that are meant to be unique to this plugin
     */

    public static final String PLUGIN_ID = "com.ibm.ftt.lpex.systemz"; //$NON-NLS-1$
    public static final String PREFIX = PLUGIN_ID + "."; //$NON-NLS-1$

    /**
     * The ID of the JLPEX editor extension point.
     */
    public static final String         JLPEX_EDITOR_ID = PREFIX + "SystemzLpex"; //$NON-NLS-1$

    /**
     * Common prefix for context help identifiers.
     */
    public static final String         CONTEXT = PREFIX + "cshelp."; //$NON-NLS-1$

    // Help IDs
    /**
     * The help ID for the JLPEX preference configuration pane.
     */
    public static final String         JLPEX_PREFERENCES = CONTEXT + "jlpf0001"; //$NON-NLS-1$

    /**
     * The help ID for the Autosave preference configuration pane.
     */
    public static final String         AUTOSAVE_PREFERENCES = CONTEXT + "aspf0001"; //$NON-NLS-1$

    public static final String         PREF_AUTOSAVE = PREFIX + "pref_autosave"; //$NON-NLS-1$
    public static final boolean        PREF_AUTOSAVE_DEFAULT = true;

    public static final String         PREF_AUTOSAVE_FREQ = PREFIX + "pref_autosave_freq"; //$NON-NLS-1$
    /**
     * Autosave interval in minutes. AutosaveController converts it to milliseconds.
     */
    public static final int            PREF_AUTOSAVE_FREQ_DEFAULT = 5;

    public static final String         PREF_COBSEQNUMREMOVE = PREFIX + "pref_cobseqnumremove"; //$NON-NLS-1$
    public static final boolean        PREF_COBSEQNUMREMOVE_DEFAULT = false;

    /**
     * The same name as the parser property below, with the "userParameter." prefix, so the two
     * must stay in step.
     */
    public static final String		   LPEXPARAMETER_NumberOfColumnsRemoved = "userParameter.document.IbmSystemzLpexColumnsRemoved"; //$NON-NLS-1$

    public static final String         LPEXPARSERPROPERTY_NumberOfColumnsRemoved = "document.IbmSystemzLpexColumnsRemoved"; //$NON-NLS-1$
}
