/*
 * String keys for the remote search miners: index type names, field names, delete status codes and
 * error names, which LuceneMiner uses unqualified because it implements this interface.
 */
package com.ibm.etools.remote.search.miners;

public interface IndexerConstants {
	
	/**
	 * findIndexFor and getIndexFor put the type name between the index directory and the source
	 * path, so each index type gets its own subtree; has-index and creation-date requests take the
	 * type from an element name instead.
	 */
	public static final String INDEX_TYPE_GENERIC = "generic.index";
	public static final String INDEX_TYPE_CDT = "cdt.index";
	
    public static final String FIELD_PATH = "filepath";
    public static final String FIELD_FILENAME = "filename";
    public static final String FIELD_CONTENT = "content";
    public static final String FIELD_LINE_NO = "lineno";
    public static final String FIELD_LINE_CONTENT = "linecontent";
    public static final String FIELD_TITLE = "title";
    public static final String FIELD_MODIFIED = "modified";
    
    public static final String FIELD_DECLARATION_TYPE = "declarationType";
    public static final String FIELD_DECLARATION_NAME = "declarationName";
    public static final String FIELD_DECLARATION_CONTENT = "declarationContent";
    public static final String FIELD_LINE_NO_START = "lineStart";
    public static final String FIELD_LINE_NO_END = "lineEnd";
    public static final String FIELD_NODE_OFFSET = "nodeOffset";
    public static final String FIELD_NODE_LENGTH = "nodeLength";
    
    //Status msg
    public static final String DELETE_SUCCESS = "deleteSuccess";
    /**
     * handleDeleteIndex starts from the generic code, reports success when the deletion works or
     * the path does not exist, and reports no-access when a file is not writable or a
     * SecurityException occurs.
     */
    public static final String DELETE_ERROR_NO_ACCESS = "deleteErrorAccess";
    public static final String DELETE_ERROR_GENERIC = "deleteErrorGeneric";
    
    public static final String PROPERTY_SEPARATOR = "<<>>";
    
    public static final String ERROR_GENERIC = "GenericError";
    public static final String ERROR_OUTOFSPACE = "OutOfSpaceError";
    public static final String ERROR_OUTOFMEMORY = "OutOfMemoryError";
}
