/*
 * Holds the plug-in's translatable texts as public static String fields that Eclipse NLS fills
 * when the class is loaded. The static initializer hands BUNDLE_NAME and this class to
 * NLS.initializeMessages, which reads the matching properties bundle and assigns each public,
 * static, non-final field the value stored under the key with the same name. A field and its key
 * must therefore be renamed together. Callers such as CICSLevelCommand read the fields directly
 * and pass the parameterized ones through NLS.bind.
 */
package com.ibm.ftt.lpex.mvs;

import org.eclipse.osgi.util.NLS;

public final class MvsLpexResources extends NLS 
{
    
    // Textual strings used by this plug-in.
    
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Corp. 2007, 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";  ////$NON-NLS-1$//  //
    /**
     * NLS resolves this dotted name as a properties resource next to this class; being private and
     * final, the field itself is skipped by NLS, as is the final COPY_RIGHT.
     */
    private static final String BUNDLE_NAME = "com.ibm.ftt.lpex.mvs.MvsLpexResources"; ////$NON-NLS-1$//
    public static String preferencePage_EnableSeqNum;
    public static String preferencePage_SeqNumExplain1;
    public static String preferencePage_SeqNumExplain2;
    
    public static String EditorActionDelegate_infoTitle;
    public static String EditorActionDelegate_infoMsg;
    public static String Os390SolutionsEditor_CodeAssist;
    public static String Os390SolutionsEditor_CodeAssistPreParse;
    public static String Os390SolutionsEditor_fillSyntaxCheckMenuName;
    public static String Os390SolutionsEditor_fillLocalSaveAndSyntaxCheckMenuName;
    public static String Os390SolutionsEditor_fillRemoteSaveAndSyntaxCheckMenuName;
    public static String Os390SolutionsEditor_LocalRemoteDependenciesMenuText1;
    public static String Os390SolutionsEditor_LocalRemoteSyntaxCheckMenuText2;
    public static String Os390SolutionsEditor_RemoteRemoteSyntaxCheckMenuText3;
    public static String Os390SolutionsEditor_ProblemWithSaveDialogTitle;
    public static String Os390SolutionsEditor_ProblemWithSaveDialogMessageText;
    public static String Os390SolutionsEditor_LocalSyntaxCheckNotAvailable;
    public static String Os390SolutionsEditor_LocalSyntaxCheckNotAvailableMessage;
    public static String Os390SolutionsEditor_RefreshDependenciesNotAvailable;
    public static String Os390SolutionsEditor_RefreshDependenciesNotAvailableMessage;
    public static String JCLNavigation_entireLine;
    public static String blockRowStart;
    public static String blockRowEnd;
    public static String OpenCopyIncludeMemberAction_blockText;
    public static String hilightedText;
    public static String Os390SolutionsEditor_ContentAssistProposal;
    public static String Os390SolutionsEditor_ContentAssistProposal1;
    public static String Os390SolutionsEditor_LocalSyntaxCheck;
    public static String Os390SolutionsEditor_LocalSyntaxCheck2;
    public static String Os390SolutionsEditor_LocalSyntaxCheck3;
    public static String Os390SolutionsEditor_LocalDependenciesCheck;
    /**
     * Shown by CICSLevelCommand when its argument string holds more than one token; the command
     * then returns false.
     */
    public static String Err_ArgWrongNumber;
    public static String Err_ArgBad;
    /**
     * Bound by CICSLevelCommand.incorrectParameter with two arguments, the offending token and the
     * literal "submit", so the text can use placeholders {0} and {1}.
     */
    public static String Err_ArgBad2;
    public static String Err_NumCob;
    public static String Err_IllegalCommand_Readonly;
    public static String Err_Submit_SystemRequiredOnLocal;
    public static String Err_Submit_NotConnected;
    public static String Err_Submit_JMException;
    public static String Err_Submit_SubmitFailed;
    public static String Msg_SeqNumOn;
    public static String Msg_SeqNumOffPresent1;
    public static String Msg_SeqNumOffNoPresent;
    public static String Msg_SeqNumCobUnsupported;
    public static String Err_Unnum_NumberModeOff;
    public static String Err_SaveAs_NewLockFailed;
    public static String Err_SaveAs;
    public static String Err_SaveAs_Title;
    public static String Err_SaveAs_LocalEncoding;
    public static String Err_SaveAs_HostEncoding;
    /**
     * Reported when the cicsLevel argument, compared without regard to case, is not one of CTS31,
     * CTS32, CTS41, CTS42 or CTS51 through CTS56.
     */
    public static String Err_Invalid_CICSLevel;
    /**
     * Bound with one argument, the level. With no argument it reports the current level, which is
     * CTS31 when the resource has none; after a valid set it reports the new uppercased level.
     */
    public static String Msg_CICSLevel;
    /**
     * Used by CICSLevelCommand when it was built with a null resource; the command then returns
     * false before reading any properties.
     */
    public static String Err_NotIFile;
    public static String Dialog_RoundTripErrorTitle;
    public static String Dialog_RoundTripErrorMsg1;
    public static String Dialog_RoundTripErrorMsg3;
    public static String Dialog_RoundTripErrorMsg4;
    public static String HoverTextNonRoundTrippable;
    public static String HoverTextNonRoundTrippableHex;
    public static String preferencePage_EnableColIndicatorLn;
    public static String preferencePage_EnableVisRecBound;
    public static String preferencePage_EnableHighlightMatches;
    public static String preferencePage_Note;
    public static String preferencePage_EnableHighlightMatchesWarning;
    public static String preferencePage_EditSessionWarning;
    public static String preferencePage_ColIndicatorLn;
    public static String preferencePage_VisRecBound;
    public static String preferencePage_EncodingCheckboxLabel;
    public static String FindTextCommand_msg1;
    public static String FindTextCommand_msg2;
    public static String FindTextCommand_msg3;
    public static String preferencePage_OnsaveactionLabel;
    public static String preferencePage_UppercaseCOBOLCheckboxLabel;
    public static String preferencePage_UppercaseJCLCheckboxLabel;
    public static String preferencePage_UppercasePLICheckboxLabel;
    public static String SavePreferencePage_PseudoSOSIGroupLabel;
    public static String SavePreferencePage_PseudoSOSIGroupLabel_Add;
    public static String SavePreferencePage_PseudoSOSIGroupLabel_DoNotAdd;


    /**
     * Runs once when the class loads, so every field is filled before any caller reads it. A key
     * missing from the bundle leaves its field with NLS's missing-message text rather than null.
     */
    static 
    {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, MvsLpexResources.class);
    }

    /**
     * Private so the class is never instantiated; all access goes through the static fields.
     */
    private MvsLpexResources() 
    {
    }
}
