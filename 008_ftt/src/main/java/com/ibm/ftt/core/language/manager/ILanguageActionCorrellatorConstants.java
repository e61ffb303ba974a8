/*
 * Holds shared constants for the language manager: single-bit int flags for correlator factories,
 * the language name strings, and lowercase language-group names read from
 * LanguageManagerResources. The group names are joined with single spaces into three lists:
 * LocalSourceLanguageGroup, MvsFixedSourceLanguageGroup and MvsVariableSourceLanguageGroup. The
 * flags and language names are compile-time constants. The group fields are computed when the
 * interface is first initialized.
 */
package com.ibm.ftt.core.language.manager;

public interface ILanguageActionCorrellatorConstants {

    public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2004 All rights reserved. "
        + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
            "GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Correlator factory flags.
     */
    public static final int MVS = 1;
    /**
     * Each flag is a distinct power of two from 1 to 131072, and 8 is not used, so flags combine
     * with | and are tested with &. For example, MVS | FILE | EDITOR = 1 + 16 + 131072 = 131089,
     * and 131089 & FILE is nonzero while 131089 & USS is zero.
     */
    public static final int LOCAL = 2;
    public static final int USS = 4;
    public static final int FILE = 16;
    public static final int FOLDER = 32;
    public static final int PROJECT = 64;
    public static final int OTHER = 128;
    public static final int ONLINE = 256;
    public static final int OFFLINE = 512;
    public static final int SYSTEM_ONLINE = 1024;
    public static final int JES_ONLINE = 2048;
    public static final int NOT_MIGRATED = 4096;
    public static final int NOT_VOL_OFFLINE = 8192;
    public static final int MIGRATED = 16384;
    public static final int VOL_OFFLINE = 32768;
    public static final int NAVIGATOR = 65536;
    public static final int EDITOR = 131072;
    
    // programming languages
    public static final java.lang.String CobolLanguage = "COBOL";
    public static final java.lang.String PliLanguage = "PLI";
    public static final java.lang.String HlasmLanguage = "HLASM";
    public static final java.lang.String JclLanguage = "JCL";
    public static final java.lang.String RexxLanguage = "REXX";
    public static final java.lang.String ClistLanguage = "CLIST";
    /**
     * Unlike the other language names, this value is the lowercase word load, so any
     * case-sensitive comparison must use it as written.
     */
    public static final java.lang.String ExeLanguage = "load";
    public static final java.lang.String BatLanguage = "BAT";
    public static final java.lang.String CommandLanguage = "CMD";
    public static final java.lang.String XmlLanguage = "XML";
    
    // corresponding language groups
    public static final java.lang.String CobolLanguageGroup =
        LanguageManagerResources.LanguageManager_CobolLanguageGroup.toLowerCase();
    /**
     * Like the COBOL group above, each group name is read from LanguageManagerResources and
     * lowercased with the default locale when the interface initializes, so its text follows the
     * loaded resources.
     */
    public static final java.lang.String PliLanguageGroup =
        LanguageManagerResources.LanguageManager_PliLanguageGroup.toLowerCase();
    public static final java.lang.String HlasmLanguageGroup =
        LanguageManagerResources.LanguageManager_HlasmLanguageGroup.toLowerCase();
    public static final java.lang.String JclLanguageGroup =
        LanguageManagerResources.LanguageManager_JclLanguageGroup.toLowerCase();
    public static final java.lang.String RexxLanguageGroup = 
        LanguageManagerResources.LanguageManager_RexxLanguageGroup.toLowerCase();
    public static final java.lang.String ClistLanguageGroup =
        LanguageManagerResources.LanguageManager_ClistLanguageGroup.toLowerCase();
    public static final java.lang.String ExeLanguageGroup =
        LanguageManagerResources.LanguageManager_ExeLanguageGroup.toLowerCase();
    public static final java.lang.String BatLanguageGroup =
        LanguageManagerResources.LanguageManager_BatLanguageGroup.toLowerCase();
    public static final java.lang.String CommandLanguageGroup =
        LanguageManagerResources.LanguageManager_CommandLanguageGroup.toLowerCase();
    /**
     * The XML group is the only member of MvsVariableSourceLanguageGroup. It is also in
     * LocalSourceLanguageGroup but not in MvsFixedSourceLanguageGroup.
     */
    public static final java.lang.String XmlLanguageGroup =
        LanguageManagerResources.LanguageManager_XmlLanguageGroup.toLowerCase();
    
    // local language association group
    public static final String LocalSourceLanguageGroup=
    	CobolLanguageGroup + ' ' +
    	PliLanguageGroup + ' ' +
    	HlasmLanguageGroup + ' ' +
    	JclLanguageGroup + ' ' +
    	ClistLanguageGroup + ' '+
    	BatLanguageGroup + ' '+
    	CommandLanguageGroup + ' '+
    	XmlLanguageGroup;     
    
   // MVS fixed length language association group
    public static final String MvsFixedSourceLanguageGroup=
    	CobolLanguageGroup + ' ' +
    	PliLanguageGroup + ' ' +
    	HlasmLanguageGroup + ' ' +
    	JclLanguageGroup + ' ' +
    	ClistLanguageGroup + ' ' +
    	CommandLanguageGroup;
    
   // MVS variable length language association group
    public static final String MvsVariableSourceLanguageGroup=
    	XmlLanguageGroup;
}
