// Stand-in for the remote C/C++ tools' UI strings (com.ibm.cdz.remote.ui.Messages), outside code: the texts of the
// includes and macros forms and of the settings choice.
package com.ibm.cdz.remote.ui;

public class Messages {
	public static String RemoteIncludesForm_Verbage = "Include paths searched for header files, in order:"; //$NON-NLS-1$
	public static String RemoteIncludesForm_UserIncludes = "User include paths"; //$NON-NLS-1$
	public static String RemoteIncludesForm_SystemIncludes = "System include paths"; //$NON-NLS-1$
	public static String RemoteIncludesForm_AddButton_label = "Add..."; //$NON-NLS-1$
	public static String RemoteIncludesForm_AddButton_tooltip = "Add an include path"; //$NON-NLS-1$
	public static String RemoteIncludesForm_RemoveButton_label = "Remove"; //$NON-NLS-1$
	public static String RemoteIncludesForm_MoveUpButton_label = "Move Up"; //$NON-NLS-1$
	public static String RemoteIncludesForm_MoveUpButton_tooltip = "Move the include path up"; //$NON-NLS-1$
	public static String RemoteIncludesForm_MoveDownButton_label = "Move Down"; //$NON-NLS-1$
	public static String RemoteIncludesForm_MoveDownButton_tooltip = "Move the include path down"; //$NON-NLS-1$
	public static String RemoteMacrosForm_Verbage = "Preprocessor macros defined when parsing, as name=value separated by commas:"; //$NON-NLS-1$
	public static String RemoteMacrosForm_Macros = "Macros"; //$NON-NLS-1$
	public static String HierarchyChoiceComposite_UseSubSystem = "Use the subsystem settings"; //$NON-NLS-1$
	public static String HierarchyChoiceComposite_UseFile = "Use settings for this file"; //$NON-NLS-1$
}
