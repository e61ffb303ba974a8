/*
 * String constants used as DataStore element types for parsed C and C++ constructs such as types,
 * functions, class fields by access, variables, namespaces, macros and includes.
 */
package com.ibm.cdz.remote.search.miners.parser;

public interface ICBindingTypes {
	
	public final static String Ctype_TypeDef = "Ctype_TypeDef";
	public final static String Ctype_Class = "Ctype_Class";
	
	public final static String Ctype_Struct = "Ctype_Struct";
	public final static String Ctype_Union = "Ctype_Union";
	
	// types for functions
	public final static String Ctype_CPP_Function = "Ctype_CPP_Function";
	public final static String Ctype_Function = "Ctype_Function";
	
	// CPP class fields types
	public final static String Ctype_Field_Private = "Ctype_Field_Private";
	public final static String Ctype_Field_Protected = "Ctype_Field_Protected";
	public final static String Ctype_Field_Public = "Ctype_Field_Public";
	
	public final static String Ctype_Variable = "Ctype_Variable";
	public final static String Ctype_Enumerator = "Ctype_Enumerator";
	public final static String Ctype_Namespace = "Ctype_Namespace";
	
	public final static String Ctype_Function_Template = "Ctype_Function_Template";
	public final static String Ctype_Using = "Ctype_Using";
	
	public final static String Ctype_Macro = "Ctype_Macro";
	
	/**
	 * The type IncludeHierarchyThread gives each include child element.
	 */
	public final static String Ctype_Include = "Ctype_Include";

}
