/*
 * Shared string constants that name two index types, the field keys of an indexed entry and a
 * property separator; changing a value changes the key that every referencing class uses.
 */
package com.ibm.ftt.cdz.remote.search.miners;

public interface IndexerConstants
{
	
	public static final String INDEX_TYPE_GENERIC = "generic.index";
	public static final String INDEX_TYPE_CDT = "cdt.index";
	
	/**
	 * The path field's key is "filename", not "path".
	 */
	public static final String FIELD_PATH = "filename";
	public static final String FIELD_CONTENT = "content";
	public static final String FIELD_LINE_NO = "lineno";
	public static final String FIELD_LINE_CONTENT = "linecontent";
	public static final String FIELD_TITLE = "title";
	public static final String FIELD_MODIFIED = "modified";
	
	/**
	 * These keys describe one declaration by a line range plus node offset and length.
	 */
	public static final String FIELD_DECLARATION_TYPE = "declarationType";
	public static final String FIELD_DECLARATION_NAME = "declarationName";
	public static final String FIELD_DECLARATION_CONTENT = "declarationContent";
	public static final String FIELD_LINE_NO_START = "lineStart";
	public static final String FIELD_LINE_NO_END = "lineEnd";
	public static final String FIELD_NODE_OFFSET = "nodeOffset";
	public static final String FIELD_NODE_LENGTH = "nodeLength";
	
	/**
	 * It has no regex metacharacters, so String.split can use it as is.
	 */
	public static final String PROPERTY_SEPARATOR = "<<>>";
	
}
