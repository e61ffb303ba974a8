/*
 * Holds localized message text in public static String fields that Eclipse NLS fills from a
 * properties bundle when the class is first loaded. The static initializer binds each field to the
 * bundle entry whose key equals the field name. Callers read a field directly, or pass it to
 * NLS.bind with arguments when the text is a pattern.
 */
package com.ibm.ftt.common.language.manager;

import org.eclipse.osgi.util.NLS;

/**
 * Utility class to get localized strings.
 */
public class Messages extends NLS {

	/**
	 * Base name of the properties bundle, resolved through the class loader together with its
	 * locale variants; it must match the properties file's package path for any key to be found.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.common.language.manager.Messages";//$NON-NLS-1$

	/**
	 * Each field below is assigned by NLS from the bundle key with the same name, so renaming a
	 * field means renaming its key in every properties file as well.
	 */
	public static String Error_Message_DefinitionFileInvalid;

	public static String Error_Message_DefinitionFileNameInvalid;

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


	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
