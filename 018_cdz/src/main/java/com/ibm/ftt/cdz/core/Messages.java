/*
 * Holds the localized UI strings of this package as public static fields, which Eclipse NLS fills
 * from the messages bundle when the class is first loaded. It also offers a helper that
 * substitutes arguments into such a string. A field receives a value only if its name matches a
 * key in the bundle.
 */
package com.ibm.ftt.cdz.core;

import com.ibm.cdz.common.TraceUtil;

import java.text.MessageFormat;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.ftt.cdz.core.messages";//$NON-NLS-1$

	//CPPCompileOptionDialog
	public static String CPPCompileOptionsDialog_DialogTitle;
	public static String CPPCompileOptionsDialog_FormHeading;
	public static String CPPCompileOptionsDialog_SysLibLabel;
	public static String CPPCompileOptionsDialog_UserLibLabel;
	public static String CPPCompileOptionsDialog_MacrosLabel;
	public static String CPPCompileOptionsDialog_EventFileLabel;
	public static String CPPCompileOptionsDialog_ObjDeckLabel;
	public static String CPPCompileOptionsDialog_RequiredDataSetInstructions;
	
	//CPPSettingsPropertyPage 
	public static String CPPSettingsPropertyPage_PerformDefaultsDialogTitle;
	public static String CPPSettingsPropertyPage_1;
	
	//RemoteIncludesForm
	public static String RemoteIncludesForm_IncludePath;
	
	//VariableSupportProvider
	public static String VariableSupportProvider_1;
	public static String VariableSupportProvider_11;
	public static String VariableSupportProvider_13;
	public static String VariableSupportProvider_15;
	public static String VariableSupportProvider_17;
	public static String VariableSupportProvider_3;
	public static String VariableSupportProvider_5;
	public static String VariableSupportProvider_7;
	public static String VariableSupportProvider_9;
	
	//WDzInfoProvider
	public static String WDzInfoProvider_1;
	public static String WDzInfoProvider_2;
	public static String WDzInfoProvider_3;
	public static String WDzInfoProvider_4;
	
	//RemoteSyntaxCheck
	public static String RemoteSyntaxCheck_saveEditors_title;
	public static String RemoteSyntaxCheck_saveEditors_message;
	public static String RemoteSyntaxCheck_save;
	
	// Dataset / USS validation
	public static String Dataset_uss_Validation;
	public static String checkDataSetUSSButton;
	public static String dataset_uss_file_column;
	public static String Dataset_uss_Drag_And_Drop;
	public static String order;
	
	//ShowCDependencies
	public static String ShowCDependencies_title;
	public static String ShowCDependencies_selectAll;
	public static String ShowCDependencies_deselectAll;
	public static String ShowCDependencies_warning;
	public static String ShowCDependencies_instructions;
	
	//Editor options
	public static String EDITOR_OPTIONS;
	public static String EDITOR_OPTIONS_TEXT;
	
	static {
		// Runs once at class load and assigns each public static String field from the bundle
		// entry of the same name.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}

	/**
	 * Applies MessageFormat placeholders, so "Open {0}" with args {"A.B"} gives "Open A.B". With
	 * null args, msg comes back unchanged; when formatting throws, the error is traced and msg is
	 * likewise returned as is.
	 */
	public static String getReplacedMessage(String msg, Object[] args)
	{
		if (args != null)
		{
			try {
				String replaced = MessageFormat.format(msg, args);
				return replaced;
			}
			catch (Exception e) {
				TraceUtil.getInstance().write(Messages.class.getName(),
						"replacement of "+msg+" failed:"+e.getMessage());
			}
		}
		return msg;
	}
	
	/**
	 * Although these are declared after the static block, they have no initializer, so they keep
	 * the values the block assigns.
	 */
	public static String SystemMacroDefinition_GettingMacros;

	public static String SystemMacroDefinition_RefreshUI;
	
	public static String GENERAL;
}
