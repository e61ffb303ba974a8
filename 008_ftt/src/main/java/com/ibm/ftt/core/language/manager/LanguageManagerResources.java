/*
 * Gathers the language manager's user-visible texts and image keys as public static String fields.
 * The Eclipse NLS mechanism fills these fields once, in the static initializer, from the
 * properties bundle named by BUNDLE_NAME. Each non-final field is paired with the bundle key that
 * has exactly its name. The values are therefore in place as soon as the class is first loaded,
 * and callers simply read the fields.
 */
package com.ibm.ftt.core.language.manager;

import org.eclipse.osgi.util.NLS;

/**
 * LanguageManagerResources is a repository for FTT string resources
 * that are used internally within the com.ibm.ftt.language.manager plugin.
 * 
 */

public final class LanguageManagerResources extends NLS {

	/**
	 * Being static final, this constant is set by the compiler and left alone by
	 * NLS.initializeMessages, which only assigns the non-final public static fields.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved."
			+ "  US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule"
			+ " Contract with IBM Corp.";


	/**
	 * Base name of the properties bundle, which NLS looks up through this class's class loader. If
	 * it no longer matches where the bundle lives, NLS cannot load it and the message fields do
	 * not get their texts.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.core.language.manager.LanguageManagerResources"; // //$NON-NLS-1$

	/**
	 * Keys for string resources.
	 *
	 */
	public static String IMG_OBJ_DATAITEM;
	public static String IMG_OBJ_RECORD;
	public static String IMG_OBJ_CONDITION;
	public static String IMG_OBJ_FILE;
	public static String IMG_OBJ_PROCEDURE;
	public static String IMG_OBJ_KEYWORD;
	public static String IMG_OBJ_SYMBOL;
	public static String IMG_OBJ_WARNING;
	
	/**
	 * Display names of the language groups. As with every field here, each name must equal its key
	 * in the bundle, because NLS matches them by name and a renamed field loses its text.
	 */
	public static String LanguageManager_PliLanguageGroup;
	public static String LanguageManager_CobolLanguageGroup;
	public static String LanguageManager_HlasmLanguageGroup;
	public static String LanguageManager_JclLanguageGroup;
	public static String LanguageManager_RexxLanguageGroup;
	public static String LanguageManager_CommandLanguageGroup;
	public static String LanguageManager_ExeLanguageGroup;
	public static String LanguageManager_BatLanguageGroup;
	public static String LanguageManager_ClistLanguageGroup;
	public static String LanguageManager_XmlLanguageGroup;
	
	/**
	 * Texts of the open action for the file-already-open case, with a separate message for a file
	 * already open as a stored procedure, all under one dialog title.
	 */
	public static String OpenPBFileAction_StoredProcedureExtension;
	public static String OpenPBFileAction_FileAlreadyOpenTitle;
	public static String OpenPBFileAction_FileAlreadyOpenMsg;
	public static String OpenPBFileAction_FileAlreadyOpenAsSPMsg;
	
	/**
	 * Error texts grouped by prefix: plain definition-file errors, then
	 * MalformedSyntaxGroupDefinitionException entries and ApplicationAssertionError entries. Only
	 * the field names tie them to their bundle keys, so the long names must stay exactly as
	 * written.
	 */
	public static String Error_Message_DefinitionFileInvalid;
	public static String Error_Message_DefinitionFileNameInvalid;
	public static String Error_Message_NoProposal;
	public static String Error_Message_DefinitionFileNotFound;
	public static String Error_Message_DefinitionFileReadError;
	public static String Error_Message_MalformedSyntaxGroupDefinitionException_FormatLocationAndMessage;
	public static String Error_Message_ApplicationAssertionError_SyntaxElementEndOfSyntaxMatchesIsCalled;
	public static String Error_Message_ApplicationAssertionError_SyntaxElementGroupMatchesIsCalled;
	public static String Error_Message_ApplicationAssertionError_SyntaxGraphHeaderMatchesIsCalled;
	public static String Error_Message_MalformedSyntaxGroupDefinitionException_MissingSyntaxGroupDefinition;
	public static String Error_Message_ApplicationAssertionError_ListReturnedByReadSyntaxDefinitionBlockMustNotBeNull;
	public static String Error_Message_MalformedSyntaxGroupDefinitionException_DuplicateGroupName;
	public static String Error_Message_MalformedSyntaxGroupDefinitionException_MissingGroupDeclaration;
	public static String Error_Message_MalformedSyntaxGroupDefinitionException_UnexpectedStructureDescriptor;
	public static String Error_Message_MalformedSyntaxGroupDefinitionException_IllegalGroupName;
	public static String Error_Message_MalformedSyntaxGroupDefinitionException_SemiCollonExpected;
	public static String Error_Message_MalformedSyntaxGroupDefinitionException_FileNameExpected;
	public static String Error_Message_MalformedSyntaxGroupDefinitionException_IncludeExpectedAfterSharp;
	public static String Error_Message_MalformedSyntaxGroupDefinitionException_IllegalTokenAfterAmpersand;
	public static String Error_Message_MalformedSyntaxGroupDefinitionException_IllegalUseOfAtMark;
	public static String Error_Message_MalformedSyntaxGroupDefinitionException_EmptyBlock;
	public static String Error_Message_MalformedSyntaxGroupDefinitionException_UnmatchedParenthesis;
	public static String Error_Message_MalformedSyntaxGroupDefinitionException_EmptyChoice;
	public static String Error_Message_MalformedSyntaxGroupDefinitionException_OpenBracesExpectedAfterDollar;
	public static String Error_Message_MalformedSyntaxGroupDefinitionException_OpenBracesExpectedAfterPlus;
	public static String Error_Message_MalformedSyntaxGroupDefinitionException_UnexpectedEndOfFile;
	public static String Error_Message_MalformedSyntaxGroupDefinitionException_UnexpectedToken;
	public static String Error_Message_MalformedSyntaxGroupDefinitionException_MissingSyntaxGroupDeclarationException;
	public static String Error_Message_MalformedSyntaxGroupDefinitionException_DetectedEmptyPassInGroup;
	

	public static String OpenCopyIncludeMemberAction_blockText;
	public static String OpenCopyMemberAction_textNotHilighted;
	
	public static String OpenCopyIncludeMemberAction_SparseTitle;
	public static String OpenCopyIncludeMemberAction_SparseQuestion;
	public static String OpenCopyIncludeMemberAction_UserNeedsToAddFilter;
	
	/**
	 * One problem title shared by the messages for the not-found, not-connected and
	 * found-in-file-system cases of opening a copy member.
	 */
	public static String OpenCopyMemberAction_problemTitle;
	public static String OpenCopyMemberAction_fileNotFoundMsg;
	public static String OpenCopyMemberAction_notConnectedMsg;
	public static String OpenCopyMemberAction_fileFoundInFileSystemMsg;
	public static String OpenCopyMemberAction_remoteSystemNotConnected;

	/**
	 * Texts for opening a program named in a CALL statement.
	 */
	public static String OpenProgramAction_problemTitle;
	public static String OpenProgramAction_fileNotFoundMsg;
	public static String OpenProgramAction_notConnectedMsg;
	public static String OpenProgramAction_fileFoundInFileSystemMsg;

	public static String OpenJCLMemberAction_problemTitle;
	public static String OpenJCLMemberAction_resourceNotFoundMessage;

	/**
	 * Texts of the JCL navigation actions (open procedure, show data set); JCLNavigation_entireLine
	 * is the editor query for the text of the cursor line.
	 */
	public static String JCLNavigation_entireLine;
	public static String JCLNavigation_OpenJCLProcedure_problemTitle;
	public static String JCLNavigation_NavigateToDatasetName_problemTitle;
	public static String JCLNavigationError_datasetNotFound;
	public static String JCLNavigationError_datasetMigrated;

	public static String Os390SolutionsEditor_OpenSourceMemberFromJCL;

	public static String CobolOrPLI_RefreshCachedCopy;
	public static String CobolLanguage_OpenCopyMember;
	public static String CobolLanguage_BrowseCopyMember;
	public static String PliLanguage_OpenIncludeMember;
	public static String PliLanguage_BrowseIncludeMember;
	
	/**
	 * Two sets for mark element properties: the plain names (name, lineno, start, length) and
	 * their Label_ variants. Each is a separate key in the bundle and is loaded on its own.
	 */
	public static String MarkElementProperties_name;
	public static String MarkElementProperties_lineno;
	public static String MarkElementProperties_start;
	public static String MarkElementProperties_length;
	public static String MarkElementProperties_Label_Name;
	public static String MarkElementProperties_Label_LineCount;
	public static String MarkElementProperties_Label_TitleStart;
	public static String MarkElementProperties_Label_TitleLength;
	/**
	 * These four fields follow the mark element properties but are loaded the same way, since NLS
	 * does not depend on the order of fields in the class.
	 */
	public static String CobolLanguage_ViewCopyMember;
	public static String PliLanguage_ViewIncludeMember;
	public static String JCLNavigation_OpenJCLProcedure;
	public static String JCLNavigation_NavigateToDataset;

	

	
    static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, LanguageManagerResources.class);
	}

	/**
	 * The constructor is private and the class final, so the class only holds static fields and is
	 * never instantiated.
	 */
	private LanguageManagerResources() {
	}
}
