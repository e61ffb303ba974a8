/*
 * Supplies localized text as static fields. The first time the class is used, its static block has
 * the Eclipse NLS utility read the properties bundle named by BUNDLE_NAME and write each entry
 * into the public static field with the same name. Callers such as the completion processor then
 * read the fields directly, with no instance and no lookup call.
 */
package com.ibm.ftt.common.language.manager;

import org.eclipse.osgi.util.NLS;

public final class CommonLanguageManagerResources extends NLS {
	
	public static final String COPY_RIGHT =
		  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007" +
		  " All rights reserved.  US Government Users Restricted Rights - Use, " +
		  "duplication or disclosure restricted by GSA ADP Schedule Contract with " +
		  "IBM Corp.";
  
  /**
   * Base name of the properties bundle looked up on the class path. If the bundle is moved or
   * renamed without changing this string, no field gets its text from the file.
   */
  private static final String BUNDLE_NAME = "com.ibm.ftt.common.language.manager.CommonLanguageManagerResources"; //$NON-NLS-1$

  /**
   * NLS can only assign public static fields that are not final, which is why none of these are
   * final. The completion processor passes IMG_OBJ_WARNING to the plug-in's image lookup to get
   * the icon for the still-parsing proposal.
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
   * Each field name must match its bundle key exactly, because NLS pairs them by name. A field
   * renamed here but not in the bundle stays unset from the file.
   */
  public static String Error_Message_DefinitionFileInvalid;
  public static String Error_Message_DefinitionFileNameInvalid;
  public static String Error_Message_NoProposal;
  public static String Error_Message_DefinitionFileNotFound;
  public static String Error_Message_DefinitionFileReadError;

  /**
   * Texts for malformed syntax group definitions and for internal assertion failures. The names
   * stay as they are, since each one is also a bundle key.
   */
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
  
  public static String MarkElementProperties_name;
  public static String MarkElementProperties_lineno;
  public static String MarkElementProperties_start;
  public static String MarkElementProperties_length;

  /**
   * The plain names above and these label variants are separate keys, so each needs its own bundle
   * entry.
   */
  public static String MarkElementProperties_Label_Name;
  public static String MarkElementProperties_Label_LineCount;
  public static String MarkElementProperties_Label_TitleStart;
  public static String MarkElementProperties_Label_TitleLength;
  
  /**
   * The completion processor uses Language_CodeAssistPreParseBusy as the text of the busy
   * proposal. It later finds that proposal by testing whether a proposal string starts with this
   * text, so a real proposal beginning with the same text would also get the warning icon.
   */
  public static String Language_CodeAssistPreParseBusy;
  public static String Language_CodeAssistCalculating;

  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, CommonLanguageManagerResources.class);
  }
  
  private CommonLanguageManagerResources() { // disable instantiation
  }
}
