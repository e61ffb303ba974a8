package com.ibm.cdz.remote.search.miners;

/**
 * Common constant definitions for the code indexers
 */
public interface IndexerConstants {

	/**
	 * The indices used to store C source files as individual documents.
	 */
	public static final String INDEX_TYPE_GENERIC = "generic.index";
	
	/**
	 * The indices used to store the CDT DOM.
	 */
	public static final String INDEX_TYPE_CDT = "cdt.index";
	
	/**
	 * Index field: File path
	 */
	public static final String FIELD_PATH = "filename";

	/**
	 * Index field: File contents.
	 */
	public static final String FIELD_CONTENT = "content";

	/**
	 * Index field: Line number
	 */
	public static final String FIELD_LINE_NO = "lineno";

	/**
	 * Index field: Line content
	 */
	public static final String FIELD_LINE_CONTENT = "linecontent";

	/**
	 * Title of an indexed file
	 */
	public static final String FIELD_TITLE = "title";

	/**
	 * Timestamp of last indexing 
	 */
	public static final String FIELD_MODIFIED = "modified";

	/**
	 * CDT DOM Field: Declaration Type
	 */
	public static final String FIELD_DECLARATION_TYPE = "declarationType";
	
	/**
	 * CDT DOM Field: Declaration Name
	 */
	public static final String FIELD_DECLARATION_NAME = "declarationName";
	
	/**
	 * CDT DOM Field: Declaration Content - the body of functions, methods, etc.
	 */
	public static final String FIELD_DECLARATION_CONTENT = "declarationContent";
	
	/**
	 * CDT DOM Field: Starting Line Number for a declaration
	 */
	public static final String FIELD_LINE_NO_START = "lineStart";
	
	/**
	 * CDT DOM Field: Ending Line Number for a declaration
	 */
	public static final String FIELD_LINE_NO_END = "lineEnd";
	
	/**
	 * CDT DOM Field: Starting offset for a node
	 */
	public static final String FIELD_NODE_OFFSET = "nodeOffset";
	
	/**
	 * CDT DOM Field: Length of a node
	 */
	public static final String FIELD_NODE_LENGTH = "nodeLength";
	
	/**
	 * A separator to be used between properties.
	 */
	public static final String PROPERTY_SEPARATOR = "<<>>";
	
	/**
	 * Used as a list delimiter; search paths are split on this same character by the code reader
	 * factory.
	 */
	public static final String COMMA = ",";
}
